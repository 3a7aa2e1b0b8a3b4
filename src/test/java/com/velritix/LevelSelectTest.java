package com.velritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.velritix.scene.GameScene;
import com.velritix.scene.LevelSelectScene;
import com.velritix.scene.MainMenuScene;
import com.velritix.scene.StoreScene;

import java.util.List;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

public class LevelSelectTest extends GameTestBase {

	@Test
	public void locksAndStarsFollowTheSavedResults() {
		// Results are kept per world under Points + world index, one "points,stars;" pair per
		// finished level.
		prefs("levels").edit().putString(SPConstants.Points + 0, "100,2;50,3;").commit();
		start();
		// (600, 130) is the menu's Play button.
		tap(600, 130);
		List<ButtonSprite> levels = find(scene(), resources.blank_button_region);
		// 80 buttons: four worlds of 20 levels, all built up front.
		assertEquals(80, levels.size());
		// two results open levels 1 to 3; tile 2 is the locked look
		assertEquals(0, levels.get(2).getCurrentTileIndex());
		assertEquals(2, levels.get(3).getCurrentTileIndex());
		// a world after the first needs its unlock, even for its first level
		assertEquals(2, levels.get(20).getCurrentTileIndex());
		List<TiledSprite> stars = find(scene(), resources.stars_levelselect_region);
		assertEquals(2, stars.size());
		assertEquals(2, stars.get(0).getCurrentTileIndex());
		assertEquals(3, stars.get(1).getCurrentTileIndex());
		// a locked level takes no touch; an open one starts
		tap(750, 590);
		assertTrue(scene() instanceof LevelSelectScene);
		tap(600, 590);
		assertTrue(scene() instanceof GameScene);
		assertEquals(3, resources.currentLevelForLoading);
	}

	@Test
	public void worldButtonsPageAndBackReturnsToTheMenu() {
		start();
		tap(600, 130);
		ButtonSprite first = this.<ButtonSprite>find(scene(), resources.blank_button_region).get(0);
		// a second press while the page still slides is not taken
		tap(1120, 370);
		tap(1120, 370);
		run(0.4f);
		// One page is one screen width, so world 2 puts the pages at -1200.
		assertEquals(-1200, first.getParent().getX(), 0.01f);
		// the page of world 2 has its back arrow at its left edge
		tap(80, 370);
		run(0.4f);
		assertEquals(0, first.getParent().getX(), 0.01f);
		// (120, 120) is the back button.
		tap(120, 120);
		assertTrue(scene() instanceof MainMenuScene);
	}

	@Test
	public void resetButtonOpensTheStoreAndClosingItOpensBoughtWorlds() {
		// Three results for world 1, so only the purchase decides the later worlds.
		prefs("levels").edit().putString(SPConstants.Points + 0, "100,2;50,3;70,1;").commit();
		start();
		tap(600, 130);
		LevelSelectScene select = (LevelSelectScene) scene();
		// (1080, 120) opens the store; (600, 65) closes it.
		tap(1080, 120);
		assertTrue(select.getChildScene() instanceof StoreScene);
		// Written while the store is open; closing it reads the flag again.
		prefs("in_app_billing_prefs").edit().putBoolean(SPConstants.unlockWorld2, true).commit();
		tap(600, 65);
		assertNull(select.getChildScene());
		// the page is rebuilt once over, not stacked on the old one
		List<ButtonSprite> levels = find(select, resources.blank_button_region);
		assertEquals(80, levels.size());
		// Index 20 is world 2's first level, now open; index 40 is world 3's, still locked.
		assertEquals(0, levels.get(20).getCurrentTileIndex());
		assertEquals(2, levels.get(40).getCurrentTileIndex());
		// on world 2, the locked level 22 starts nothing
		tap(1120, 370);
		run(0.4f);
		tap(450, 590);
		assertSame(select, scene());
	}

	@Test
	public void levelSelectShowsAnInterstitialUnlessAdsWereRemoved() {
		MobileAds.fill = true;
		start();
		tap(600, 130);
		assertEquals(AdActivity.class.getName(), nextStarted().getComponent().getClassName());
		// the store shows the banner and hides it on close
		tap(1080, 120);
		assertEquals(View.VISIBLE, banner().getVisibility());
		tap(600, 65);
		assertEquals(View.GONE, banner().getVisibility());

		prefs("in_app_billing_prefs").edit().putBoolean(activity.getString(com.velritix.superios.adventure.R.string.inapp_remove_ads), true).commit();
		while (nextStarted() != null);
		// A second launch in the same test reuses the singletons, including the saved purchase.
		start();
		tap(600, 130);
		assertNull(nextStarted());
		tap(1080, 120);
		assertEquals(View.GONE, banner().getVisibility());
	}

	private Intent nextStarted() {
		Intent intent;
		// the video ads' own screens are not interstitials
		do {
			intent = shadowOf(activity).getNextStartedActivity();
		} while (intent != null && intent.getComponent() == null);
		return intent;
	}

	private View banner() {
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i) instanceof AdView) return frame.getChildAt(i);
		}
		// Null when the frame holds no banner.
		return null;
	}
}
