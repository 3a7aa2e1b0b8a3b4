/*
 * Drives the game end to end through the engine's touch input and stepped time: each test reaches
 * a level and checks scenes, HUD, sprites, music and saved preferences. Purchases and checkpoints
 * are set up in advance by writing SharedPreferences or resource flags before the level loads. The
 * helpers look sprites up by texture region and hold the move pads while stepping the clock in
 * 0.05 s slices. Jump is pressed at (1100, 100) and fire at (940, 100). The pause button at (1130,
 * 630) and the dialog buttons near y 67 are hit by screen position, so moving those controls
 * breaks these tests.
 */
package com.velritix.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.tapjoy.Tapjoy;
import com.velritix.GameTestBase;
import com.velritix.SPConstants;
import com.velritix.extras.GameCompleteWindow;
import com.velritix.extras.LevelCompleteWindow;
import com.velritix.manager.SceneManager;
import com.velritix.object.BlockBonus;
import com.velritix.object.FlameBullet;
import com.velritix.superios.adventure.R;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;

public class GameSceneTest extends GameTestBase {

	@Test
	public void levelButtonStartsTheLevelAfterTheCountdown() {
		// Coins saved under play_games before start are what the HUD shows once the level runs,
		// here 500.
		prefs("play_games").edit().putInt(SPConstants.coinsCollectedGP, 500).commit();
		start();
		tap(600, 130);
		// A raw down/up at (300, 590) must leave the game on the loading scene before any time is
		// run.
		engine.onTouch(300, 590, TouchEvent.ACTION_DOWN);
		engine.onTouch(300, 590, TouchEvent.ACTION_UP);
		assertEquals(SceneManager.SceneType.SCENE_LOADING, SceneManager.getInstance().getCurrentSceneType());
		run(0.2f);
		GameScene level = (GameScene) scene();
		assertTrue(level.getChildScene() instanceof CountDownScene);
		assertFalse(level.gameStarted);
		// -704 is one full screen height, twice the camera centre y of 352, so the HUD sits off
		// screen while the countdown is up.
		assertEquals(-704, resources.camera.getHUD().getY(), 0);
		// 0.2 s plus 3 s covers loading and the whole countdown; after it the HUD is back at y 0
		// and the level music plays.
		run(3);
		assertTrue(level.gameStarted);
		assertFalse(level.hasChildScene());
		assertEquals(0, resources.camera.getHUD().getY(), 0);
		assertTrue(resources.game_music.isPlaying());
		assertEquals(activity.getString(R.string.coins) + " 500", hudText());
	}

	@Test
	public void coinBlockPaysOnceAndASmallPlayerOnlyBumpsTheBrick() {
		GameScene level = play();
		// The first block and brick found by region are the ones the player reaches at x 560 and x
		// 650.
		BlockBonus block = this.<BlockBonus>find(level, resources.block_bonus_region).get(0);
		Sprite brick = find(level, resources.brick_region).get(0);
		walkRightTo(560);
		jump(block);
		assertEquals(activity.getString(R.string.coins) + " 1", hudText());
		// Tile 5 is the frame the block shows once it has paid; the second jump must leave the
		// count at 1.
		assertEquals(5, block.getCurrentTileIndex());
		jump(block);
		assertEquals(activity.getString(R.string.coins) + " 1", hudText());
		walkRightTo(650);
		// The brick's highest y during the jump must pass 250, so it was bumped, yet it must stay
		// visible.
		assertTrue(jump(brick) > 250);
		assertTrue(brick.isVisible());
	}

	@Test
	public void strawberryMakesThePlayerBigEnoughToBreakTheBrick() {
		// With the _1000Coins flag set, loading the level must turn it false and scale the player
		// to 1.25; reading it with default true makes a missing key fail as well.
		prefs("in_app_billing_prefs").edit().putBoolean(SPConstants._1000Coins, true).commit();
		GameScene level = play();
		assertFalse(prefs("in_app_billing_prefs").getBoolean(SPConstants._1000Coins, true));
		assertEquals(1.25f, player(level).getScaleX(), 0);
		walkRightTo(650);
		jump(player(level));
		assertFalse(find(level, resources.brick_region).get(0).isVisible());
	}

	@Test
	public void pauseButtonAndBackKeyPauseUntilResume() {
		GameScene level = play();
		// Pausing hides the HUD at -704 and stops the music; both come back on resume.
		tap(1130, 630);
		assertTrue(level.getChildScene() instanceof PauseScene);
		assertEquals(-704, resources.camera.getHUD().getY(), 0);
		assertFalse(resources.game_music.isPlaying());
		// the dialog is centred on the camera, which is always at the screen's centre (600, 352)
		tap(400, 67);
		assertNull(level.getChildScene());
		assertEquals(0, resources.camera.getHUD().getY(), 0);
		assertTrue(resources.game_music.isPlaying());
		// The back key must open the same pause child scene as the button.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(level.getChildScene() instanceof PauseScene);
	}

	@Test
	public void pauseSpendsTheTapjoyBalanceIntoTheCoinsOnce() {
		// The test sets the static balance directly; pausing must move all 300 into the saved
		// coins and zero it.
		Tapjoy.balance = 300;
		play();
		tap(1130, 630);
		assertEquals(0, Tapjoy.balance);
		assertEquals(300, prefs("play_games").getInt(SPConstants.coinsCollectedGP, 0));
		tap(400, 67);
		// The second pause finds a zero balance, so the saved coins stay at 300.
		tap(1130, 630);
		assertEquals(300, prefs("play_games").getInt(SPConstants.coinsCollectedGP, 0));
	}

	@Test
	public void pauseRestartBeginsANewRunAtTheStart() {
		// A reached checkpoint makes the level start with the player at x 3200 instead of 200.
		resources.checkpointReached = true;
		GameScene level = play();
		assertEquals(3200, player(level).getX(), 1);
		tap(1130, 630);
		// Restart from pause must build a new GameScene and clear the checkpoint, so the player is
		// back at x 200.
		tap(600, 67);
		assertTrue(scene() instanceof GameScene);
		assertNotSame(level, scene());
		assertFalse(resources.checkpointReached);
		assertEquals(200, player((GameScene) scene()).getX(), 1);
	}

	@Test
	public void pauseOpensPlayGamesAndLevelSelect() {
		GameScene level = play();
		tap(1130, 630);
		// signed out: the first tap signs in
		resources.mGoogleApiClient.disconnect();
		// While disconnected, the first tap at (480, 602) only connects and starts no activity;
		// the second tap opens achievements.
		tap(480, 602);
		assertTrue(resources.mGoogleApiClient.isConnected());
		assertNull(shadowOf(activity).getNextStartedActivity());
		tap(480, 602);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
		tap(600, 602);
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
		tap(800, 67);
		assertTrue(scene() instanceof LevelSelectScene);
	}

	@Test
	public void strawberryBoughtInThePauseStoreIsAppliedOnClosingIt() {
		prefs("play_games").edit().putInt(SPConstants.coinsCollectedGP, 500).commit();
		GameScene level = play();
		// Hitting the coin block first puts one coin from this run on the HUD.
		walkRightTo(560);
		jump(this.<BlockBonus>find(level, resources.block_bonus_region).get(0));
		tap(1130, 630);
		Scene pause = level.getChildScene();
		// (720, 602) opens the store as a child of the pause scene, not of the level.
		tap(720, 602);
		assertTrue(pause.getChildScene() instanceof StoreScene);
		// strawberry is the fifth card: its buy button sits at (4 * 220 + 150, 430 - 180 + 45)
		tap(1030, 295);
		tap(600, 65);
		assertFalse(pause.hasChildScene());
		// Trace: the 500 saved coins less the strawberry's price of 200 leave coinsCollected at
		// 300, and the HUD adds the block's coin for 301. The strawberry is applied and its flag
		// cleared as soon as the store closes.
		assertEquals(300, level.coinsCollected);
		assertEquals(activity.getString(R.string.coins) + " 301", hudText());
		assertEquals(1.25f, player(level).getScaleX(), 0);
		assertFalse(prefs("in_app_billing_prefs").getBoolean(SPConstants._1000Coins, true));
	}

	@Test
	public void smallPlayerWalkingIntoAnEnemyLosesTheRun() {
		GameScene level = play();
		engine.onTouch(260, 100, TouchEvent.ACTION_DOWN);
		// Holds right in 0.05 s steps for at most 10 s, stopping as soon as any child scene opens.
		for (int i = 0; i < 200 && !level.hasChildScene(); i++) run(0.05f);
		engine.onTouch(260, 100, TouchEvent.ACTION_UP);
		assertTrue(level.getChildScene() instanceof GameOverScene);
		// stopped by the enemy that starts at x 1500
		assertTrue(player(level).getX() > 1200);
		// restart sits at (600 - 120, 352 - 285)
		tap(480, 67);
		assertTrue(scene() instanceof GameScene);
		assertNotSame(level, scene());
	}

	@Test
	public void fallingIntoThePitLosesTheRunAndRestartKeepsTheCheckpoint() {
		// The _10000Coins flag gives the shield named below; with the checkpoint the run starts at
		// x 3200.
		prefs("in_app_billing_prefs").edit().putBoolean(SPConstants._10000Coins, true).commit();
		resources.checkpointReached = true;
		GameScene level = play();
		// hold left from the checkpoint, hopping; the shield gets the player past the enemy at 2900
		engine.onTouch(100, 100, TouchEvent.ACTION_DOWN);
		// The loop calls no run(), so only the taps carry the game forward; the left pad stays
		// held for the whole loop.
		for (int i = 0; i < 100 && !level.hasChildScene(); i++) tap(1100, 100);
		assertTrue(level.getChildScene() instanceof GameOverScene);
		// A y below 0 shows the player fell into the pit rather than being stopped by an enemy.
		assertTrue(player(level).getY() < 0);
		tap(480, 67);
		// Restart after game over keeps the checkpoint, unlike restart from pause.
		assertEquals(3200, player((GameScene) scene()).getX(), 1);
	}

	@Test
	public void finishSavesTheResultAndNextOpensLevelTwo() {
		prefs("in_app_billing_prefs").edit().putBoolean(SPConstants._10000Coins, true).putBoolean(SPConstants._5000Coins, true).commit();
		resources.checkpointReached = true;
		GameScene level = play();
		runToTheFinish(level, LevelCompleteWindow.class);
		// Finishing must store a non-empty result under Points + "0".
		assertFalse(prefs("levels").getString(SPConstants.Points + "0", "").isEmpty());
		// next is at window-local (500, -20) of the 600 x 600 window centred at (600, 352 + 80)
		tap(800, 112);
		// A tap on next right away leaves the level in place; after 2.5 s the same tap opens a new
		// GameScene whose countdown text ends in 2.
		assertSame(level, scene());
		run(2.5f);
		tap(800, 112);
		assertTrue(scene() instanceof GameScene);
		assertNotSame(level, scene());
		assertEquals(activity.getString(R.string.count_down_scene_text) + " 2", ((Text) resources.countDownScene.getLastChild()).getText());
	}

	@Test
	public void bossLevelNeedsTheBossDeadAndEndsTheGame() {
		prefs("in_app_billing_prefs").edit().putBoolean(SPConstants._10000Coins, true).putBoolean(SPConstants._5000Coins, true).commit();
		resources.checkpointReached = true;
		start();
		// SceneManager loads the game scene for 80 directly, skipping the menus; 3.2 s covers
		// loading and the countdown, as in the first test.
		SceneManager.getInstance().loadGameScene(engine, 80);
		run(3.2f);
		GameScene level = (GameScene) scene();
		assertTrue(resources.isBossFight);
		assertTrue(resources.bossFightSound.isPlaying());
		assertFalse(resources.game_music.isPlaying());
		AnimatedSprite boss = this.<AnimatedSprite>find(level, resources.boss_region).get(0);
		// The boss must be hidden and a GameCompleteWindow must be shown in place of a
		// LevelCompleteWindow.
		runToTheFinish(level, GameCompleteWindow.class);
		assertFalse(boss.isVisible());
		assertNull(child(level, LevelCompleteWindow.class));
		// after the run, the store on level select leaves the boss music stopped
		run(2.5f);
		// After 2.5 s the window takes taps: (600, 112) leaves it, then (1080, 120) and (600, 65)
		// open and close the store.
		tap(600, 112);
		tap(1080, 120);
		tap(600, 65);
		assertTrue(scene() instanceof LevelSelectScene);
		assertFalse(resources.bossFightSound.isPlaying());
	}

	@Test
	public void resultWindowsKeepTheBestStarsAndAddUpTheTotals() {
		prefs("play_games").edit().putInt(SPConstants.coinsCollectedGP, 500).commit();
		GameScene level = play();
		// Trace: the entries for 1, 2 and 3 keep 59, 60 and 80, and the later 40 for 1 does not
		// replace 59. The total still adds all four: 59 + 60 + 80 + 40 = 239.
		new LevelCompleteWindow(resources.vbom).display(level, resources.camera, 1, 59, 100, 0, 0, 0, 0);
		new LevelCompleteWindow(resources.vbom).display(level, resources.camera, 2, 60, 100, 0, 0, 0, 0);
		new LevelCompleteWindow(resources.vbom).display(level, resources.camera, 3, 80, 100, 0, 0, 0, 0);
		new LevelCompleteWindow(resources.vbom).display(level, resources.camera, 1, 40, 100, 0, 0, 0, 0);
		assertEquals("59,1;60,2;80,3;", prefs("levels").getString(SPConstants.Points + "0", ""));
		assertEquals(239, prefs("play_games").getInt(SPConstants.totalScoreGP, 0));
		// The sixth argument, 7, is added to the 500 saved coins, giving 507.
		new GameCompleteWindow(resources.vbom).display(level, resources.camera, 80, 50, 100, 7, 0, 0, 0);
		assertEquals(507, prefs("play_games").getInt(SPConstants.coinsCollectedGP, 0));
		// the last level counts itself among the finished ones
		assertEquals(4, prefs("play_games").getInt(SPConstants.LevelsFinishedGP, 0));
	}

	@Test
	public void storeItemsAreUsedUpByOneRun() {
		// Both flags are cleared as the first level loads, so the hidden block and firing work
		// only in that run; after a restart from pause neither is there.
		prefs("in_app_billing_prefs").edit().putBoolean(SPConstants._5000Coins, true).putBoolean(SPConstants.HiddenBlock, true).commit();
		GameScene level = play();
		assertFalse(prefs("in_app_billing_prefs").getBoolean(SPConstants._5000Coins, true));
		assertFalse(prefs("in_app_billing_prefs").getBoolean(SPConstants.HiddenBlock, true));
		assertTrue(hiddenBlock(level).isVisible());
		tap(940, 100);
		assertTrue(bulletShown(level));
		tap(1130, 630);
		tap(600, 67);
		level = (GameScene) scene();
		run(3);
		assertFalse(hiddenBlock(level).isVisible());
		tap(940, 100);
		assertFalse(bulletShown(level));
	}

	/**
	 * Same menu path as the first test: (600, 130), then the level at (300, 590), then 3 s for the
	 * countdown.
	 */
	private GameScene play() {
		start();
		tap(600, 130);
		tap(300, 590);
		run(3);
		return (GameScene) scene();
	}

	private CharSequence hudText() {
		// The coins text is taken as the HUD's first child; any entity attached ahead of it would
		// break every coin check.
		return ((Text) resources.camera.getHUD().getChildByIndex(0)).getText();
	}

	private AnimatedSprite player(GameScene level) {
		// The player is the first sprite in the level that uses player_region.
		return this.<AnimatedSprite>find(level, resources.player_region).get(0);
	}

	private void walkRightTo(float x) {
		engine.onTouch(260, 100, TouchEvent.ACTION_DOWN);
		// Steps 0.05 s at a time for at most 200 steps (10 s), stopping once x reaches the target;
		// a player who never gets there just ends up short, and nothing fails here.
		for (int i = 0; i < 200 && player((GameScene) scene()).getX() < x; i++) run(0.05f);
		engine.onTouch(260, 100, TouchEvent.ACTION_UP);
	}

	/** Taps jump and runs a second; gives the highest y the sprite reached meanwhile. */
	private float jump(Sprite watched) {
		engine.onTouch(1100, 100, TouchEvent.ACTION_DOWN);
		engine.onTouch(1100, 100, TouchEvent.ACTION_UP);
		float top = watched.getY();
		// 20 steps of 0.05 s make the one second named above.
		for (int i = 0; i < 20; i++) {
			run(0.05f);
			top = Math.max(top, watched.getY());
		}
		return top;
	}

	/** Holds right, hopping and firing, for up to 60 s until the window shows. */
	private void runToTheFinish(GameScene level, Class<?> type) {
		engine.onTouch(260, 100, TouchEvent.ACTION_DOWN);
		// 300 rounds match the 60 s above. Each round presses jump with tap and fire with a raw
		// down/up, and the right pad is never released.
		for (int i = 0; i < 300 && child(level, type) == null; i++) {
			tap(1100, 100);
			engine.onTouch(940, 100, TouchEvent.ACTION_DOWN);
			engine.onTouch(940, 100, TouchEvent.ACTION_UP);
		}
		assertNotNull(child(level, type));
	}

	private static <T> T child(Entity parent, Class<T> type) {
		// Only direct children are checked; the first child of the type wins, and null means there
		// is none.
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) return type.cast(parent.getChildByIndex(i));
		}
		return null;
	}

	private BlockBonus hiddenBlock(GameScene level) {
		for (BlockBonus block : this.<BlockBonus>find(level, resources.block_bonus_region)) {
			// The hidden block is told apart by its exact x of 1200; null if no block sits there.
			if (block.getX() == 1200) return block;
		}
		return null;
	}

	private boolean bulletShown(GameScene level) {
		// True if any flame bullet in the level is visible.
		for (FlameBullet bullet : this.<FlameBullet>find(level, resources.bullet_region)) {
			if (bullet.isVisible()) return true;
		}
		return false;
	}
}
