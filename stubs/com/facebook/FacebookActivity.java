// Stand-in for the Facebook SDK share screen: an empty activity.
package com.facebook;

import android.app.Activity;

public class FacebookActivity extends Activity {}
