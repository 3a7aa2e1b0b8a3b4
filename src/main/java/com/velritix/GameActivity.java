/*
 * Starts the game and connects it to the Android-side services: ads, billing, the offer wall and
 * the Facebook callbacks. The engine calls onCreateEngineOptions, then onSetContentView from
 * inside super.onCreate, then onCreateResources, onCreateScene and onPopulateScene; the last shows
 * the splash for two seconds and then the menu. Purchases and offer-wall coins meet in two
 * preference files. "in_app_billing_prefs" holds the owned items, and "play_games" holds the coin
 * total that GameScene reads when a level starts. Views laid over the render surface are only
 * changed through setVisible, which posts to the UI thread.
 */
package com.velritix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.velritix.base.BaseScene;
import com.velritix.base.CookieInfoDialog;
import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;
import com.velritix.superios.adventure.R;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: builds the camera and engine, shows the splash, then the main menu after
 * two seconds. It also holds the banner, the +1 button, the ads, billing and share helpers.
 */
public class GameActivity extends BaseGameActivity {

	/**
	 * Created in onCreate; loadAd forwards to it with the premium flag.
	 */
	public InterstitialAdsController interstitialAdsController;
	/** True once the remove-ads item is owned; kept in "in_app_billing_prefs". */
	public boolean mIsPremium;
	/**
	 * Set up in onCreate and disposed in onDestroy; onActivityResult offers every result to it
	 * first.
	 */
	public IabHelper mHelper;
	/**
	 * Receives only the activity results the billing helper does not claim.
	 */
	public CallbackManager callbackManager;

	/**
	 * Made in onCreateEngineOptions and handed to ResourcesManager, through which the scenes reach
	 * it.
	 */
	private BoundCamera camera;
	private AdView adView;
	private PlusOneButton plusOneButton;
	/**
	 * Opened in onCreate; the purchase listener writes owned items to it.
	 */
	private SharedPreferences billingPrefs;

	/** A paid purchase removes the ads, adds coins or unlocks a world. */
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// A failed or cancelled purchase changes nothing.
			if (result.isFailure()) return;
			String sku = purchase.getSku();
			if (sku.equals(getString(R.string.inapp_remove_ads))) {
				mIsPremium = true;
				// Stored under the item's own id, the key onCreate reads back on the next start;
				// mIsPremium also makes setBannerAdVisible keep the banner hidden from now on.
				billingPrefs.edit().putBoolean(sku, true).commit();
				setBannerAdVisible(false);
			} else if (sku.equals(getString(R.string.inapp_1000_coins))) {
				// Coin packs go straight into the "play_games" total through addCoins.
				addCoins(1000);
			} else if (sku.equals(getString(R.string.inapp_5000_coins))) {
				addCoins(5000);
			} else if (sku.equals(getString(R.string.inapp_10000_coins))) {
				addCoins(10000);
			} else if (sku.equals(getString(R.string.inapp_unlock_world2))) {
				// World unlocks are stored only as flags under the SPConstants keys.
				billingPrefs.edit().putBoolean(SPConstants.unlockWorld2, true).commit();
			} else if (sku.equals(getString(R.string.inapp_unlock_world3))) {
				billingPrefs.edit().putBoolean(SPConstants.unlockWorld3, true).commit();
			} else if (sku.equals(getString(R.string.inapp_unlock_world4))) {
				billingPrefs.edit().putBoolean(SPConstants.unlockWorld4, true).commit();
			}
		}
	};

	@Override
	public EngineOptions onCreateEngineOptions() {
		// A fixed 1200 x 704 world; RatioResolutionPolicy keeps that aspect ratio on any screen by
		// letterboxing.
		camera = new BoundCamera(0, 0, 1200, 704);
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(1200, 704), camera);
		// Both flags are needed for the engine to have the sound and music managers that
		// ResourcesManager.LoadSounds uses.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// AndEngine's super.onCreate creates the engine and calls onSetContentView, so adView and
		// plusOneButton exist from this line on.
		super.onCreate(pSavedInstanceState);
		billingPrefs = getSharedPreferences("in_app_billing_prefs", MODE_PRIVATE);
		// A missing key reads as false, so a fresh install shows ads.
		mIsPremium = billingPrefs.getBoolean(getString(R.string.inapp_remove_ads), false);
		interstitialAdsController = new InterstitialAdsController(this);
		mHelper = new IabHelper(this, getString(R.string.billing_key));
		// Setup runs asynchronously, with no listener to report its result.
		mHelper.startSetup(null);
		Tapjoy.connect(this, getString(R.string.tapjoy_sdk_key));
		callbackManager = CallbackManager.Factory.create();
		plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), 0);
		// Premium players never request a banner; the view also stays GONE until
		// setBannerAdVisible(true).
		if (!mIsPremium) adView.loadAd(SceneManager.getInstance().getAdRequest());
		VideoAdsController.init(this);
	}

	/** The game view with the banner at the top and the +1 button in the top right corner. */
	@Override
	protected void onSetContentView() {
		FrameLayout frame = new FrameLayout(this);
		// mRenderSurfaceView and mEngine are fields of the base activity; the renderer must be set
		// before the view is shown.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		frame.addView(mRenderSurfaceView);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_banner_id));
		// Hidden at the start; only setBannerAdVisible makes it visible.
		adView.setVisibility(View.GONE);
		frame.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		plusOneButton = new PlusOneButton(this);
		plusOneButton.setVisibility(View.GONE);
		frame.addView(plusOneButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(frame);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Must run before any ResourcesManager load, because every loader reads the engine,
		// activity and camera set here.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		// Only built here; nothing in this method connects it.
		ResourcesManager.getInstance().mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// Fires after 2 seconds of engine time, while the splash scene is showing.
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Removes the spent handler from the engine.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				SceneManager.getInstance().createMenuScene();
				new CookieInfoDialog(GameActivity.this);
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/** Back goes to the current scene's back action, other keys to the scene first. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BaseScene scene = SceneManager.getInstance().getCurrentScene();
		// Back is always consumed, so the system never closes the activity on it; each scene
		// decides what back does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			scene.onBackKeyPressed();
			return true;
		}
		// Other keys reach the default handling only when the scene returns false.
		return scene.onKeyPressed(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// handleActivityResult returns true for the billing flow's own result; only other results
		// go on to the base class and the Facebook callback manager.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// VideoAdsController follows the lifecycle: it resumes after super.onResume, pauses before
		// super.onPause and is destroyed before super.onDestroy.
		VideoAdsController.onResume(this);
	}

	@Override
	protected void onPause() {
		VideoAdsController.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		VideoAdsController.onDestroy(this);
		// Releases the billing helper before the activity goes.
		mHelper.dispose();
		super.onDestroy();
	}

	public void setBannerAdVisible(boolean visible) {
		// Premium overrides the request, so setBannerAdVisible(true) on a premium install keeps
		// the banner GONE.
		setVisible(adView, visible && !mIsPremium);
	}

	public void setPlusOneButtonVisible(boolean visible) {
		setVisible(plusOneButton, visible);
	}

	public boolean isConnected() {
		// getActiveNetworkInfo returns null when no network is up, hence the null check.
		NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** Shows one interstitial, unless the ads were removed. */
	public void loadAd() {
		// The controller ignores the call when mIsPremium is true.
		interstitialAdsController.loadAd(mIsPremium);
	}

	/** Coins earned on the Tapjoy offer wall are spent there and added to the game's coins. */
	public void checkTapJoyCurrencyBalance() {
		Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
			public void onGetCurrencyBalanceResponse(String currencyName, final int balance) {
				// A zero or negative balance leaves nothing to move.
				if (balance <= 0) return;
				// Spends the whole offer-wall balance, then credits the same amount in the game;
				// balance is final so the inner callback can read it. A failed spend credits
				// nothing, and the balance stays on the offer wall.
				Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener() {
					public void onSpendCurrencyResponse(String currencyName, int newBalance) {
						addCoins(balance);
					}

					public void onSpendCurrencyResponseFailure(String error) {
					}
				});
			}

			public void onGetCurrencyBalanceResponseFailure(String error) {
			}
		});
	}

	/**
	 * Reads and rewrites the total in "play_games"; for example, 250 saved plus a 1000 pack gives
	 * 1250. The store scene redraws its count only when one exists.
	 */
	private void addCoins(int coins) {
		SharedPreferences prefs = getSharedPreferences("play_games", MODE_PRIVATE);
		prefs.edit().putInt(SPConstants.coinsCollectedGP, prefs.getInt(SPConstants.coinsCollectedGP, 0) + coins).commit();
		if (ResourcesManager.getInstance().storeScene != null) {
			ResourcesManager.getInstance().storeScene.updateCoins();
		}
	}

	private void setVisible(final View view, final boolean visible) {
		// Android views may only be changed on the UI thread, so the change is posted there from
		// whichever thread calls.
		runOnUiThread(new Runnable() {
			public void run() {
				view.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}
}
