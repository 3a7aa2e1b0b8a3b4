// Stand-in for the Unity Ads SDK: no network; an ad is ready only when a test supplies one.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
	public enum FinishState { SKIPPED, COMPLETED }
	public enum UnityAdsError {}
	public static FinishState fill;
	private static boolean initialized;
	private static IUnityAdsListener listener;
	private UnityAds() {}
	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.listener = listener;
		initialized = true;
	}
	public static boolean isReady() { return initialized && fill != null; }
	public static void show(Activity activity) {
		if (!isReady()) { return; }
		FinishState outcome = fill;
		fill = null;
		// Calls back before show returns; real Unity Ads calls back only after the ad plays.
		if (listener != null) {
			listener.onUnityAdsStart("video");
			listener.onUnityAdsFinish("video", outcome);
		}
	}
}
