// Stand-in for the Google Mobile Ads SDK ad screen: an empty activity.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {}
