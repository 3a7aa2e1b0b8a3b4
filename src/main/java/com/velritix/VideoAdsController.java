/*
 * Offers rewarded videos from AdMob and Unity Ads and adds coins to a stored total when a video is
 * watched to its end. init must run before any other method: it reads the ad IDs, opens the
 * preferences that hold the coin total, sets up both networks' listeners and starts the first
 * AdMob load. showVideoAd records the reward size in mCoinsVal and picks a network through
 * adIndex. Each network's completion callback later reads mCoinsVal, adds it to the total, shows a
 * toast and refreshes the store scene.
 */
package com.velritix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;
import com.velritix.superios.adventure.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class VideoAdsController {
	private static RewardedVideoAd mRewardedVideoAd; 
	
	/**
	 * Chooses the network showVideoAd tries: 0 tries AdMob and falls to Unity Ads if no AdMob
	 * video is loaded, 1 tries Unity Ads only; an AdMob show sets it to 1, and a Unity show or an
	 * error resets it to 0.
	 */
	private static int adIndex = 0;
	/**
	 * Coins per finished video, overwritten by each showVideoAd call and read later by the
	 * completion callbacks, so a reward uses the value from the latest request; 20 until the first
	 * call.
	 */
	private static int mCoinsVal = 20;
	private static String unityAdsID, vungleID, adMobRewardedAdID, adColonyID, adColonyZone;
	
	private static SharedPreferences prefsGP;
	private static String TAG = "Video Ads";
	
	
	public static void init(final Activity activity) {
		unityAdsID = activity.getString(R.string.unity3d_id);
		
		adMobRewardedAdID = activity.getResources().getString(R.string.admob_rewarded_video_id);
		
		// This file holds the coin total under SPConstants.coinsCollectedGP, which both reward
		// callbacks update.
		prefsGP = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewarded(RewardItem item) {
				// One view fires both onRewarded and onRewardedVideoCompleted; the coins are
				// credited once, in onRewardedVideoCompleted.
			}
			@Override
			public void onRewardedVideoAdClosed() {
				// Loading the next ad as soon as one closes lets the next showVideoAd find
				// isLoaded true.
				mRewardedVideoAd.loadAd(adMobRewardedAdID, SceneManager.getInstance().getAdRequest());
			}
			
			@Override
			public void onRewardedVideoAdLeftApplication() {}
			
			@Override
			public void onRewardedVideoAdLoaded() {}
			
			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				// A failed load requests another straight away, so AdMob keeps trying until an ad
				// is ready.
				mRewardedVideoAd.loadAd(adMobRewardedAdID, SceneManager.getInstance().getAdRequest());
			}
			
			@Override
			public void onRewardedVideoAdOpened() {}
			
			@Override
			public void onRewardedVideoCompleted() {
				// Read, add, write: a stored 100 with mCoinsVal 20 becomes 120; commit writes
				// synchronously before the toast.
				prefsGP.edit()
				.putInt(SPConstants.coinsCollectedGP, prefsGP.getInt(SPConstants.coinsCollectedGP, 0) + mCoinsVal )
				.commit();
				
				showRewardMessage();
				
				// storeScene is null when the store is not built, so the on-screen coin count is
				// refreshed only when it exists.
				if (ResourcesManager.getInstance().storeScene!=null) {
					ResourcesManager.getInstance().storeScene.updateCoins();
				}
			}
			@Override
			public void onRewardedVideoStarted() {}
		});
		// The first load; without it isLoaded stays false and every request goes to Unity Ads.
		mRewardedVideoAd.loadAd(adMobRewardedAdID, SceneManager.getInstance().getAdRequest());
		
		UnityAds.initialize(activity, unityAdsID, new IUnityAdsListener() {
			@Override
			public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
				// Only a video watched to its end is rewarded.
				if (state != UnityAds.FinishState.COMPLETED) return;
				prefsGP.edit()
				.putInt(SPConstants.coinsCollectedGP, prefsGP.getInt(SPConstants.coinsCollectedGP, 0) + mCoinsVal )
				.commit();
				
				showRewardMessage();
				
				if (ResourcesManager.getInstance().storeScene!=null) {
					ResourcesManager.getInstance().storeScene.updateCoins();
				}
			}				
			@Override 
			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) { }							
			@Override
			public void onUnityAdsReady(String placementId) { }							
			@Override
			public void onUnityAdsStart(String placementId) { }
		});

	}
	
	public static void showVideoAd(boolean isRemoveAds, int coins) {
		
		// With ads removed, nothing runs and mCoinsVal keeps its earlier value.
		if (isRemoveAds) return;

		mCoinsVal = coins;
		
		Log.e(TAG, "Loading video ad");

		// Both SDKs' show calls are made on the UI thread.
		ResourcesManager.getInstance().activity.runOnUiThread(new Runnable () {
        	public void run() {
        		// Trace: adIndex 0 with AdMob loaded shows AdMob and sets 1; the next call goes to
        		// case 1, shows Unity if ready and sets 0, or else shows the error toast, which
        		// also sets 0.
        		switch (adIndex) {
       		 	case 0 :
           			if(mRewardedVideoAd.isLoaded()){
           				mRewardedVideoAd.show();
                    	adIndex++;
                    	break;
                	}
           			// AdMob video not loaded: fall through to Unity Ads
   				case 1:
       				if (UnityAds.isReady()){
       					UnityAds.show(ResourcesManager.getInstance().activity);
       					adIndex = 0;
       				} else {
       					showVideoAdError();
       				}
        		}
           	}
        });
	}
		
	/**
	 * These forward the activity lifecycle to the AdMob ad and need init to have run, as
	 * mRewardedVideoAd is null before then.
	 */
	public static void onResume(Context context) {
		mRewardedVideoAd.resume(context);
	}
	public static void onPause(Context context) {
		mRewardedVideoAd.pause(context);
	}
	public static void onDestroy(Context context) {
		mRewardedVideoAd.destroy(context);
	}

	
	private static void showRewardMessage() {
		// A reward of 0 is still written to the total but shows no toast.
		if (mCoinsVal>0) {
			Toast.makeText(ResourcesManager.getInstance().activity, mCoinsVal + " " + ResourcesManager.getInstance().activity.getResources().getString(R.string.on_reward), Toast.LENGTH_SHORT).show();	
		}
	}
	
	private static void showVideoAdError() {
		// Resetting here makes the next request try AdMob first again.
		adIndex = 0;
		Toast.makeText(ResourcesManager.getInstance().activity, ResourcesManager.getInstance().activity.getResources().getString(R.string.error_loading_video), Toast.LENGTH_SHORT).show();	
	}

}
