// Stand-in for the Google Mobile Ads SDK interstitial: no network; loads only when a test sets MobileAds.fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Context context;
	private AdListener listener;
	private boolean loaded;
	public InterstitialAd(Context context) { this.context = context; }
	public void setAdUnitId(String adUnitId) {}
	public void setAdListener(AdListener listener) { this.listener = listener; }
	public void loadAd(AdRequest request) {
		// Without fill no callback comes at all. The SDK reports a failed load.
		if (!MobileAds.fill) { return; }
		loaded = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override public void run() {
				if (listener != null) { listener.onAdLoaded(); }
			}
		});
	}
	public void show() {
		if (!loaded) { return; }
		loaded = false;
		MobileAds.startAdScreen(context);
	}
}
