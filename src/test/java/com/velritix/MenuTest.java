/*
 * Drives the main menu of a started game with taps and drags in screen coordinates. It covers the
 * play button passing through the loading scene, the sound sliders, the reward video button, a
 * confirm window that wipes saved levels, and the rate window. Checks read the scene tree, the
 * engine's volumes and the saved preferences, and coins come from the play_games file.
 */
package com.velritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.velritix.extras.ConfirmWindowBase;
import com.velritix.extras.RateWindow;
import com.velritix.extras.SoundAdjustScreen;
import com.velritix.manager.SceneManager;
import com.velritix.scene.LevelSelectScene;
import com.velritix.superios.adventure.R;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends GameTestBase {

	@Test
	public void playOpensLevelSelectThroughTheLoadingScene() {
		start();
		// Touching directly instead of calling tap() leaves out the run, so the loading scene is
		// still current before any update moves on.
		engine.onTouch(600, 130, TouchEvent.ACTION_DOWN);
		engine.onTouch(600, 130, TouchEvent.ACTION_UP);
		assertEquals(SceneManager.SceneType.SCENE_LOADING, SceneManager.getInstance().getCurrentSceneType());
		run(0.2f);
		assertTrue(scene() instanceof LevelSelectScene);
	}

	@Test
	public void soundSlidersSetAndSaveTheVolumes() {
		start();
		tap(880, 130);
		assertTrue(scene().getChildScene() instanceof SoundAdjustScreen);
		// the dialog's 600 x 800 panel is centred at (600, 372): the music knob at 0.2 of its
		// 400 px track sits at (300 + 100 + 80, -28 + 515)
		drag(480, 487, 600);
		// The track starts at 400, so a drag to 600 puts the knob 200 px along its 400 px, which
		// sets both the music volume and its saved value to 0.5.
		assertEquals(0.5f, engine.getMusicManager().getMasterVolume(), 0.001f);
		assertEquals(0.5f, prefs("sound").getFloat(SPConstants.SoundMusic, 0), 0.001f);
		// the effects knob at 1.0, dragged past the track's left end
		drag(800, 652, 0);
		// Dragging to x 0 goes past the track start at 400, and the volume ends at 0 rather than
		// below it.
		assertEquals(0f, engine.getSoundManager().getMasterVolume(), 0.001f);
		assertEquals(0f, prefs("sound").getFloat(SPConstants.SoundEffects, 1), 0.001f);
		// Closing the dialog puts the menu's own MenuScene back as the child scene.
		tap(600, 167);
		assertTrue(scene().getChildScene() instanceof MenuScene);
	}

	@Test
	public void watchVideoCreditsEachCompletedViewOnce() {
		// With the mobile ads fill on, the first watch pays 20 coins.
		MobileAds.fill = true;
		start();
		tap(1050, 370);
		assertEquals(20, coins());
		// the next request goes to Unity, which has no video
		tap(1050, 370);
		// Unity's fill was reset to null, so the request shows the load error toast and pays
		// nothing.
		assertEquals(activity.getString(R.string.error_loading_video), ShadowToast.getTextOfLatestToast());
		tap(1050, 370);
		// The following tap pays 20 more, for 40 in all.
		assertEquals(40, coins());
		UnityAds.fill = UnityAds.FinishState.SKIPPED;
		tap(1050, 370);
		// A skipped view pays nothing, so the total stays at 40.
		assertEquals(40, coins());
		tap(1050, 370);
		UnityAds.fill = UnityAds.FinishState.COMPLETED;
		tap(1050, 370);
		// 80 counts both the unchecked tap before the fill change and this completed view, at 20
		// each on top of 40.
		assertEquals(80, coins());
	}

	@Test
	public void confirmWindowWipesTheLevelsOrCloses() {
		prefs("levels").edit().putString(SPConstants.Points + 0, "100,2;").commit();
		start();
		tap(600, 130);
		LevelSelectScene select = (LevelSelectScene) scene();
		// The window is built directly over level select with an empty entity rather than opened
		// from a button.
		ConfirmWindowBase confirm = new ConfirmWindowBase(resources.vbom, select, new Entity());
		// 600 x 600 at the camera centre: cancel at (300 + 180, 52), yes at (300 + 420, 52)
		confirm.display(select, resources.camera);
		tap(480, 52);
		// Cancel at (480, 52) detaches the window and leaves the saved levels untouched.
		assertNull(confirm.getParent());
		// the closed window's yes button is gone from the page
		tap(720, 52);
		// The tap at (720, 52) on the closed window therefore changed nothing.
		assertEquals("100,2;", prefs("levels").getString(SPConstants.Points + 0, ""));
		confirm.display(select, resources.camera);
		tap(720, 52);
		// Yes on a displayed window removes the saved results key and reloads level select as a
		// new scene instance.
		assertFalse(prefs("levels").contains(SPConstants.Points + 0));
		assertTrue(scene() instanceof LevelSelectScene);
		assertTrue(scene() != select);
	}

	@Test
	public void rateWindowRewardsRatingOrTogglesTheFacebookFlag() {
		start();
		Scene menu = scene();
		Scene menuItems = menu.getChildScene();
		// the dialog is centred on the camera: confirm at (600 + 120, 352 - 250), cancel at (600 - 120, ...)
		menu.setChildScene(new RateWindow(resources.vbom, menu, resources.camera, true, null, menuItems));
		tap(480, 102);
		assertSame(menuItems, menu.getChildScene());
		// Cancel saves no rating.
		assertFalse(prefs("sound").getBoolean(SPConstants.GameRated, false));
		menu.setChildScene(new RateWindow(resources.vbom, menu, resources.camera, true, null, menuItems));
		tap(720, 102);
		assertTrue(prefs("sound").getBoolean(SPConstants.GameRated, false));
		// In rating mode, confirm marks the game rated, pays 500 coins and opens the market page
		// for this package.
		assertEquals(500, coins());
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		assertSame(menuItems, menu.getChildScene());
		menu.setChildScene(new RateWindow(resources.vbom, menu, resources.camera, false, null, menuItems));
		tap(720, 102);
		// With false as the fourth argument, confirm flips a connected flag instead: the first
		// press sets it and the second clears it.
		assertTrue(prefs("facebook").getBoolean(SPConstants.Connected, false));
		assertSame(menuItems, menu.getChildScene());
		menu.setChildScene(new RateWindow(resources.vbom, menu, resources.camera, false, null, menuItems));
		tap(720, 102);
		assertFalse(prefs("facebook").getBoolean(SPConstants.Connected, true));
	}

	/**
	 * Down, one move to toX on the same row, then up, with no engine run in between, so the slider
	 * sees a single jump.
	 */
	private void drag(float x, float y, float toX) {
		engine.onTouch(x, y, TouchEvent.ACTION_DOWN);
		engine.onTouch(toX, y, TouchEvent.ACTION_MOVE);
		engine.onTouch(toX, y, TouchEvent.ACTION_UP);
	}

	private int coins() {
		return prefs("play_games").getInt(SPConstants.coinsCollectedGP, 0);
	}
}
