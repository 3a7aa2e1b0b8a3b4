/*
 * Builds the main menu from a dithered full-screen background, a child MenuScene with four scaling
 * buttons, and ten sparkle sprites that pulse and spin forever. createScene also updates launch
 * counters in shared preferences, stores default volumes on first run and applies them to the
 * engine's music and sound managers, may show a reward dialog, starts the menu music, and
 * prebuilds the CountDownScene with this scene and that music. Button taps arrive at
 * onMenuItemClicked, which plays a click sound and then branches on the item ID.
 */
package com.velritix.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import com.velritix.SPConstants;
import com.velritix.VideoAdsController;
import com.velritix.base.BaseScene;
import com.velritix.extras.SoundAdjustScreen;
import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;
import com.velritix.superios.adventure.R;

import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;

public class MainMenuScene extends BaseScene implements
		MenuScene.IOnMenuItemClickListener {
	/**
	 * Holds the buttons; it is also passed to SoundAdjustScreen when the sound item opens that
	 * screen.
	 */
	private MenuScene menuChildScene;
	/**
	 * Each SpriteMenuItem carries one of these IDs, and onMenuItemClicked switches on it; only
	 * PLAY, SOUND, EXIT and VIDEO are added as items.
	 */
	private final int MENU_PLAY = 0;
	private final int MENU_OPTIONS = 1;
	private final int MENU_EXIT = 2;
	private final int MENU_SOUND = 3;
	private final int MENU_RATE = 4;
	private final int MENU_SHARE = 5;
	private final int MENU_OTHER = 6;
	private final int MENU_VIDEO = 7;

	private Sprite soundDisabled;
	private boolean isSoundEnabled = true;

	SequenceEntityModifier modifier = null;

	private SharedPreferences prefs;

	private Music music;
	private SharedPreferences prefs2;

	// ---------------------------------------------
	// METHODS FROM SUPERCLASS
	// ---------------------------------------------

	@Override
	public void createScene() {
		// With binding on action down, the move and up events of a gesture go to the touch area
		// that received the down.
		setTouchAreaBindingOnActionDownEnabled(true);

		createBackground();
		createMenuChildScene();
		// Stops the camera from following any entity, so the menu view stays fixed.
		camera.setChaseEntity(null);
		prefs = ResourcesManager.getInstance().activity.getSharedPreferences(
				"sound", 0);

		// Runs on every menu creation, so FirstStart counts menu visits (0 becomes 1 on the first
		// visit, 1 becomes 2 on the next) rather than flagging only the first.
		prefs.edit()
				.putInt(SPConstants.FirstStart,
						prefs.getInt(SPConstants.FirstStart, 0) + 1).commit();

		// The -100 default means the key is missing; then music is stored as 0.2 and effects as
		// 1.0, while a saved 0 (muted) is kept because it is not below 0.
		if (prefs.getFloat(SPConstants.SoundMusic, -100) < 0)
			prefs.edit().putFloat(SPConstants.SoundMusic, 0.2f).commit();
		if (prefs.getFloat(SPConstants.SoundEffects, -100) < 0)
			prefs.edit().putFloat(SPConstants.SoundEffects, 1.0f).commit();

		// The fallback of 1 here is never used, because both keys were written just above if they
		// were missing.
		ResourcesManager.getInstance().engine.getMusicManager().setMasterVolume(
				prefs.getFloat(SPConstants.SoundMusic, 1));
		ResourcesManager.getInstance().engine.getSoundManager().setMasterVolume(
				prefs.getFloat(SPConstants.SoundEffects, 1));

		if (resourcesManager.showAppGratisInfo) {
			// runOnUiThread makes sure the AlertDialog is built and shown on the Android UI
			// thread, whatever thread calls createScene.
			resourcesManager.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							resourcesManager.activity);
					builder.setTitle("Congrats!");
					builder.setMessage(resourcesManager.reward_message);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					builder.show();

				}
			});

		}

		music = ResourcesManager.getInstance().menu_music;
		if (music != null) {
			// The track is started only if it is stopped, so coming back to the menu does not
			// restart it.
			if (!music.isPlaying())
				music.play();
		}

		prefs2 = activity.getSharedPreferences("facebook", 0);

		// The countdown scene is kept on the ResourcesManager singleton, so later code can reach
		// it with this menu and the menu music attached.
		ResourcesManager.getInstance().countDownScene = new CountDownScene(
				resourcesManager, vbom, this, music);

		// The banner is hidden on the menu; PauseScene shows it again.
		resourcesManager.activity.setBannerAdVisible(false);

		SharedPreferences playGamesPrefs = ResourcesManager.getInstance().activity
				.getSharedPreferences("play_games", 0);
		// This counter lives in its own "play_games" preferences file and goes up by one each time
		// the menu is built.
		playGamesPrefs.edit()
				.putInt(SPConstants.timesPlayedGP,
						playGamesPrefs.getInt(SPConstants.timesPlayedGP, 0) + 1)
				.commit();

	}

	@Override
	public void onBackKeyPressed() {
		// The back key and the exit item both end the whole process with System.exit(0).
		System.exit(0);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {

	}

	// ---------------------------------------------
	// METHODS
	// ---------------------------------------------

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent evt) {
		// Returning false leaves every key event unhandled by this scene.
		return false;
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		// The click sound plays before the switch, so it also plays for IDs that fall through to
		// default.
		if (resourcesManager.bubble_sound != null)
			resourcesManager.bubble_sound.play();
		switch (pMenuItem.getID()) {
		case MENU_PLAY:
			// Menu textures are unloaded before the level select scene loads.
			ResourcesManager.getInstance().unloadMenuTextures();
			SceneManager.getInstance().loadLevelSelectScene(engine);
			return true;
		case MENU_OPTIONS:
			return true;
		case MENU_EXIT:
			System.exit(0);
			return true;

		case MENU_SOUND:
			setChildScene(new SoundAdjustScreen(vbom, this, menuChildScene));
			return true;

		case MENU_RATE:
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id="
							+ activity.getPackageName())));
			return true;
		case MENU_OTHER:
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:Sample+Studio")));
			return true;
		case MENU_VIDEO:
			// The reward amount comes from the integer resource main_menu_reward_coins.
			VideoAdsController
					.showVideoAd(
							false,
							resourcesManager.activity
									.getResources()
									.getInteger(R.integer.main_menu_reward_coins));
			return true;
		default:
			return false;
		}
	}

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	private void createBackground() {

		// AndEngine positions sprites by their centre, so centre (600, 352) and size 1200x704
		// cover a 1200x704 view; preDraw turns on dithering before every draw to reduce colour
		// banding.
		Sprite splash = new Sprite(600, 352, 1200, 704, resourcesManager.loadingregion, vbom) {
		    @Override
		    protected void preDraw(GLState pGLState, Camera pCamera) {
		       super.preDraw(pGLState, pCamera);
		       pGLState.enableDither();
		    }
		};
		
		attachChild(splash);
	}

	private void createMenuChildScene() {
		menuChildScene = new MenuScene(camera);

		// The decorator draws the item at 1.1 scale while it is selected and at 1 otherwise.
		final IMenuItem playMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_PLAY, resourcesManager.play_region,
						vbom), 1.1f, 1);

		final IMenuItem soundMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_SOUND, resourcesManager.sound_region,
						vbom), 1.1f, 1);

		final IMenuItem exitMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_EXIT, resourcesManager.exit_region,
						vbom), 1.1f, 1);
		
		final IMenuItem videoMenuItem = new ScaleMenuItemDecorator(
				new SpriteMenuItem(MENU_VIDEO, resourcesManager.watch_video_region,
						vbom), 1.1f, 1);

		menuChildScene.addMenuItem(playMenuItem);
		menuChildScene.addMenuItem(soundMenuItem);
		menuChildScene.addMenuItem(exitMenuItem);
		menuChildScene.addMenuItem(videoMenuItem);

		menuChildScene.buildAnimations();
		menuChildScene.setBackgroundEnabled(false);

		// Positions are set after buildAnimations, so these coordinates replace the layout it
		// computed.
		playMenuItem.setPosition(600, 130);
		soundMenuItem.setPosition(880, 130);
		exitMenuItem.setPosition(320, 130);
		videoMenuItem.setPosition(1050, 370);
		menuChildScene.setOnMenuItemClickListener(this);
		
		
		// The two arrays are read in pairs, so sparkle i sits at (xs[i], ys[i]); both need at
		// least as many entries as the loop's count of 10.
		float[] xs = new float[] {410, 314, 450, 530, 670, 750, 890, 640, 320, 790};
		float[] ys = new float[] {530, 370, 430, 370, 460, 370, 470, 360, 460, 450};

		AnimatedSprite sprite;
		for (int i = 0; i < 10; i++) {
			sprite = new AnimatedSprite(xs[i], ys[i], resourcesManager.menu_effects_region, vbom);
			// Scale 0 keeps each sparkle hidden until its first pulse.
			sprite.setScale(0);
			
			attachChild(sprite);
			// Each sparkle gets its own random delay and spin speed. The delay
			// (nextInt(2)+1)*(1+nextFloat()) lies between 1 and 4 seconds, for example 2*1.5 = 3
			// s; the sparkle then grows from 0 to 0.35 in 0.6 s and shrinks back in 0.6 s.
			Random rnd = new Random();
			// Random delay, then pulse the sparkle in and out
			LoopEntityModifier loop = new LoopEntityModifier(new SequenceEntityModifier(//
                    new DelayModifier((rnd.nextInt(2) + 1) * (1 + rnd.nextFloat())),//
                    new ScaleModifier(0.6f, 0, 0.35f),//
                    new ScaleModifier(0.6f, 0.35f, 0, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted( final IModifier<IEntity> pModifier, final IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished( final IModifier<IEntity> pModifier, final IEntity pItem) {
                        }
                    })));
           
            // Each 0.06 s step turns the sparkle by 1 to 3 degrees, so it spins at about 17 to 50
            // degrees per second; for example, 1.5 degrees gives 25 degrees per second.
            sprite.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.06f, (rnd.nextInt(2) + 1) + rnd.nextFloat())));
			sprite.registerEntityModifier(loop);

		}

		// The button scene is set as the child scene last, so it draws and takes touches above the
		// background and the sparkles.
		setChildScene(menuChildScene);
	}

}
