// Stand-in for the Google+ +1 button: an empty view, no network.
package com.google.android.gms.plus;

import android.content.Context;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
	public PlusOneButton(Context context) { super(context); }
	public void initialize(String url, int activityRequestCode) {}
}
