// Stand-in for the Google Mobile Ads SDK banner view: no network, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) { super(context); }
	public void setAdSize(AdSize adSize) {}
	public void setAdUnitId(String adUnitId) {}
	public void loadAd(AdRequest request) {}
}
