package com.velritix;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.velritix.manager.SceneManager;
import com.velritix.superios.adventure.R;

/**
 * Requests one full-screen ad and shows it as soon as it has loaded.
 */
public class InterstitialAdsController {

	private final Activity activity;

	public InterstitialAdsController(Activity activity) {
		this.activity = activity;
	}

	/** Nothing is requested once the player owns the remove-ads item. */
	public void loadAd(boolean isPremium) {
		if (isPremium) return;
		// The ads SDK is used on the UI thread; the scenes call this from the update thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final InterstitialAd interstitialAd = new InterstitialAd(activity);
				interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// Shown as soon as it loads. Every call builds a new ad object, so each
						// call can put one ad on screen.
						interstitialAd.show();
					}
				});
				interstitialAd.loadAd(SceneManager.getInstance().getAdRequest());
			}
		});
	}
}
