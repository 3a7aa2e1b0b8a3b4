/*
 * Tests the store opened from level select. Coin-priced items are checked against the saved
 * balance, and real-money items count only once the activity's purchase listener reports them.
 * Free coins come from videos and a share, and the card row scrolls between fixed ends. Coins are
 * read from play_games, purchases from in_app_billing_prefs, and the store's first Text child
 * shows the balance.
 */
package com.velritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.velritix.superios.adventure.R;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The store opened from level select; card i's buy button sits at (150 + 220 i, 295). */
public class StoreTest extends GameTestBase {

	@Test
	public void coinItemsNeedEnoughCoinsAndPaidCoinsShowAtOnce() {
		prefs("play_games").edit().putInt(SPConstants.coinsCollectedGP, 150).commit();
		Scene store = openStore();
		// 1030 is card 4 (150 + 220 * 4); 150 coins are too few for it, so the tap only toasts.
		tap(1030, 295);
		assertEquals(activity.getString(R.string.store_purchase_no_coins), ShadowToast.getTextOfLatestToast());
		assertFalse(billing().getBoolean(SPConstants._1000Coins, false));
		assertEquals(150, coins());
		// A paid 1000-coin pack reported to the listener adds 1000 at once: 150 + 1000 = 1150, and
		// the shown text follows.
		activity.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(activity.getString(R.string.inapp_1000_coins)));
		assertEquals(1150, coins());
		assertEquals(activity.getString(R.string.coins) + " 1150", coinsText(store));
		// Now card 4 is bought, marked owned and charged 200 coins: 1150 - 200 = 950.
		tap(1030, 295);
		assertEquals(activity.getString(R.string.store_purchase_successfull), ShadowToast.getTextOfLatestToast());
		assertTrue(billing().getBoolean(SPConstants._1000Coins, false));
		assertEquals(950, coins());
		assertEquals(activity.getString(R.string.coins) + " 950", coinsText(store));
	}

	@Test
	public void draggingScrollsBetweenTheEndsToMoreItems() {
		prefs("play_games").edit().putInt(SPConstants.coinsCollectedGP, 1000).commit();
		// World 2 is marked bought beforehand so that the store can refuse it.
		billing().edit().putBoolean(SPConstants.unlockWorld2, true).commit();
		Scene store = openStore();
		IEntity cards = find(store, resources.buyButton).get(0).getParent().getParent();
		// Dragging from 1100 to 100 moves the row by exactly the 1000 px dragged.
		drag(1100, 100);
		assertEquals(-1000, cards.getX(), 0.01f);
		// an owned world is refused
		tap(1130, 295);
		assertEquals(activity.getString(R.string.item_already_purchased), ShadowToast.getTextOfLatestToast());
		assertEquals(1000, coins());
		// unlocking a level saves a result for the next level
		tap(910, 295);
		assertEquals("0,0;", prefs("levels").getString(SPConstants.Points + 0, ""));
		assertEquals(500, coins());
		// A 5100 px drag to the left stops at -2840, the row's far end.
		drag(1100, -4000);
		assertEquals(-2840, cards.getX(), 0.01f);
		// Dragging 3900 px back would reach 1060, but the row stops at 0.
		drag(100, 4000);
		assertEquals(0, cards.getX(), 0.01f);
	}

	@Test
	public void freeCoinsComeFromVideosAndASuccessfulShare() {
		MobileAds.fill = true;
		Scene store = openStore();
		// Card 1's video from the mobile ads fill pays 20.
		tap(370, 295);
		assertEquals(20, coins());
		assertEquals(activity.getString(R.string.coins) + " 20", coinsText(store));
		UnityAds.fill = UnityAds.FinishState.COMPLETED;
		// Card 2's completed Unity video pays 50: 20 + 50 = 70.
		tap(590, 295);
		assertEquals(70, coins());
		tap(810, 295);
		// A cancelled share pays nothing and shows the share error toast.
		share(Activity.RESULT_CANCELED);
		assertEquals(activity.getString(R.string.store_free_share_error), ShadowToast.getTextOfLatestToast());
		assertEquals(70, coins());
		tap(810, 295);
		share(Activity.RESULT_OK);
		// A successful share pays 100: 70 + 100 = 170.
		assertEquals(170, coins());
		assertEquals(activity.getString(R.string.coins) + " 170", coinsText(store));
	}

	@Test
	public void realMoneyItemsArePaidOnlyThroughThePurchaseListener() {
		openStore();
		// Tapping card 0 alone sets nothing; only the listener call below grants the item.
		tap(150, 295);
		assertFalse(activity.mIsPremium);
		activity.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(activity.getString(R.string.inapp_remove_ads)));
		assertTrue(activity.mIsPremium);
		// Remove ads both sets the premium field and saves a flag under its product id.
		assertTrue(billing().getBoolean(activity.getString(R.string.inapp_remove_ads), false));
		activity.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(activity.getString(R.string.inapp_unlock_world3)));
		assertTrue(billing().getBoolean(SPConstants.unlockWorld3, false));
	}

	/**
	 * The play button opens level select, the button at (1080, 120) opens the store, and the store
	 * is level select's child scene.
	 */
	private Scene openStore() {
		start();
		tap(600, 130);
		tap(1080, 120);
		return scene().getChildScene();
	}

	/**
	 * Drags along row y 200, with a single move between down and up.
	 */
	private void drag(float fromX, float toX) {
		engine.onTouch(fromX, 200, TouchEvent.ACTION_DOWN);
		engine.onTouch(toX, 200, TouchEvent.ACTION_MOVE);
		engine.onTouch(toX, 200, TouchEvent.ACTION_UP);
	}

	private void share(int result) {
		// Takes the screen that the tap started for a result and returns the given code, then
		// idles so the result handler's posted work runs.
		Intent shareScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(shareScreen, result, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the first Text child of the store, or null when there is none.
	 */
	private String coinsText(Scene store) {
		for (int i = 0; i < store.getChildCount(); i++) {
			if (store.getChildByIndex(i) instanceof Text) return ((Text) store.getChildByIndex(i)).getText().toString();
		}
		return null;
	}

	private int coins() {
		return prefs("play_games").getInt(SPConstants.coinsCollectedGP, 0);
	}

	private android.content.SharedPreferences billing() {
		return prefs("in_app_billing_prefs");
	}
}
