// Stand-in for the Google Mobile Ads SDK entry point: no network; an ad is there only when a test sets fill.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
	public static boolean fill;
	private static StandInRewardedVideoAd rewardedVideoAd;
	private MobileAds() {}
	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		if (rewardedVideoAd == null || rewardedVideoAd.context != context) {
			rewardedVideoAd = new StandInRewardedVideoAd(context);
		}
		return rewardedVideoAd;
	}
	static void startAdScreen(Context context) {
		Intent intent = new Intent(context, AdActivity.class);
		if (!(context instanceof Activity)) { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); }
		context.startActivity(intent);
	}
	private static class StandInRewardedVideoAd implements RewardedVideoAd {
		final Context context;
		private RewardedVideoAdListener listener;
		private boolean loaded;
		StandInRewardedVideoAd(Context context) { this.context = context; }
		@Override public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }
		@Override public void loadAd(String adUnitId, AdRequest request) {
			if (!fill) { return; }
			loaded = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override public void run() {
					if (listener != null) { listener.onRewardedVideoAdLoaded(); }
				}
			});
		}
		@Override public boolean isLoaded() { return loaded; }
		@Override public void show() {
			if (!loaded) { return; }
			loaded = false;
			startAdScreen(context);
			RewardedVideoAdListener l = listener;
			if (l == null) { return; }
			// This stub fires every callback, reward included, at once as the ad screen starts;
			// the SDK calls them as the video plays and closes, and rewards only a finished video.
			l.onRewardedVideoAdOpened();
			l.onRewardedVideoStarted();
			l.onRewardedVideoCompleted();
			l.onRewarded(new RewardItem() {});
			l.onRewardedVideoAdClosed();
		}
		@Override public void resume(Context context) {}
		@Override public void pause(Context context) {}
		@Override public void destroy(Context context) {
			listener = null;
			loaded = false;
		}
	}
}
