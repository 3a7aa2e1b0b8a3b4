/*
 * Overlay that a GameScene shows while paused: a half-transparent black panel centred on the
 * camera, with a title and six buttons, fading in over one second. Resume removes the overlay and
 * resumes the music. Restart and select-level unload the game scene and hand control to
 * SceneManager. Achievements and leaderboards open Games API screens, and store opens a StoreScene
 * as a modal child. The constructor builds everything through createScene before it stores the
 * music; this still works because the buttons read the music only when touched.
 */
package com.velritix.scene;

import com.google.android.gms.games.Games;
import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;
import com.velritix.superios.adventure.R;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

class PauseScene extends Scene {

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private BoundCamera camera;
	private ResourcesManager resourcesManager;
	private VertexBufferObjectManager vbom;
	/**
	 * The game scene under this overlay; resume clears its child scene, and restart and
	 * select-level unload it.
	 */
	private GameScene parentScene;
	private Engine engine;
	/**
	 * Used to restart the same level and to work out the world index with (currentLevel - 1) / 20.
	 */
	private int currentLevel;

	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------

	public PauseScene(BoundCamera camera, ResourcesManager resourcesManager,
			VertexBufferObjectManager vbom, GameScene parentScene,
			Engine engine, int currentLevel, Music music) {
		this.camera = camera;
		this.resourcesManager = resourcesManager;
		this.vbom = vbom;
		this.parentScene = parentScene;
		this.engine = engine;
		this.currentLevel = currentLevel;

		// createScene runs before music is assigned, which is fine because only the touch
		// callbacks read that field.
		this.createScene();
		this.music = music;
	}

	private Music music;

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	public void createScene() {
		// Each time the pause screen opens, the activity is asked to check the currency balance.
		resourcesManager.activity.checkTapJoyCurrencyBalance();

		// The banner shows only while paused; every button below hides it again.
		resourcesManager.activity.setBannerAdVisible(true);

		this.setBackgroundEnabled(false);

		Entity dialog = new Entity();
		// Centring on the camera puts the panel in the current view even when the camera has
		// scrolled, and every child is placed as an offset from this centre.
		dialog.setPosition(camera.getCenterX(), camera.getCenterY());
		dialog.setAlpha(0);

		float width = resourcesManager.dialogrectwidth;
		float height = resourcesManager.dialogrectheight;

		Rectangle rectangle = new Rectangle(0, 0, width, height, vbom);
		rectangle.setColor(Color.BLACK);
		rectangle.setAlpha(.5f);
		dialog.attachChild(rectangle);

		dialog.attachChild(new Text(0, 0, resourcesManager.font, resourcesManager.activity.getString(R.string.pause), vbom));

		// The three action buttons sit 285 units below the centre, at x offsets -200, 0 and 200.
		ButtonSprite resume = new ButtonSprite(-200, -285,
				resourcesManager.resume_button_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				resourcesManager.activity.setBannerAdVisible(false);
				// The real work happens on action up; action down only plays the click. Resume
				// unloads this overlay, clears it from the parent, sets the HUD's y offset back to
				// 0 and resumes the music.
				if (pSceneTouchEvent.isActionUp()) {
					resourcesManager.unloadScene(PauseScene.this);
					parentScene.clearChildScene();
					camera.getHUD().setY(0);
					if (music != null)
						music.resume();
					
					resourcesManager.activity.setBannerAdVisible(false);
					
					if (resourcesManager.isBossFight) {
						// If resuming the boss-fight sound throws, the exception is ignored so
						// that resuming still finishes.
						try {
							resourcesManager.bossFightSound.resume();
						} catch (Exception e) {

						}
					}

				} else if (pSceneTouchEvent.isActionDown()) {
					if (resourcesManager.bubble_sound != null)
						resourcesManager.bubble_sound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		ButtonSprite restart = new ButtonSprite(0, -285,
				resourcesManager.restart_button_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				resourcesManager.activity.setBannerAdVisible(false);
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp()) {
					// Before the restart, the camera is reset to bounds 1200x704 centred at (600,
					// 352) with no chase entity, and checkpointReached is cleared.
					camera.setBounds(0, 0, 1200, 704);
					camera.setChaseEntity(null);
					camera.setCenter(600, 352);
					parentScene.unloadScene();
					resourcesManager.unloadScene(PauseScene.this);
					resourcesManager.checkpointReached = false;
					SceneManager.getInstance().restartGameScene(engine,
							currentLevel);

				} else if (pSceneTouchEvent.isActionDown()) {
					if (resourcesManager.bubble_sound != null)
						resourcesManager.bubble_sound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		ButtonSprite selectLevel = new ButtonSprite(200, -285,
				resourcesManager.selectlevel_button_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				resourcesManager.activity.setBannerAdVisible(false);
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pSceneTouchEvent.isActionUp()) {
					camera.setHUD(null);
					camera.setBounds(0, 0, 1200, 704);
					camera.setChaseEntity(null);
					camera.setCenter(600, 240);
					// Works out which world the level select should open on: levels 1 to 20 give
					// 0, 21 to 40 give 1, and 41 gives 2.
					resourcesManager.setLevelSelectWorld = (currentLevel - 1) / 20;

					// Game textures are unloaded before the level select scene loads.
					ResourcesManager.getInstance().unloadGameTextures();

					parentScene.unloadScene();
					resourcesManager.unloadScene(PauseScene.this);
					resourcesManager.checkpointReached = false;
					resourcesManager.gameFinishedInApp = true;
					SceneManager.getInstance().loadLevelSelectScene(engine);

				} else if (pSceneTouchEvent.isActionDown()) {
					if (resourcesManager.bubble_sound != null)
						resourcesManager.bubble_sound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		// Third-party store builds hide the Google Play Games buttons off screen
		int ach, lead, store;
		// In other builds the three top buttons sit at x -120, 0 and 120, and y 250.
		if (resourcesManager.isThirdPartyStoreVersion) {
			ach = -1000;
			lead = -1000;
			store = 0;
		} else {
			ach = -120;
			lead = 0;
			store = 120;
		}
		ButtonSprite achievements_button = new ButtonSprite(ach, 250,
				resourcesManager.achievements_button_region, vbom) {
			// Set on action down and used up on action up, so an up that follows no down on this
			// button does nothing; every event returns true and is treated as handled.
			boolean canExecute = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pSceneTouchEvent.isActionDown()) {
					if (resourcesManager.bubble_sound != null)
						ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				} else if (pSceneTouchEvent.isActionUp() && canExecute) {
					canExecute = false;
					// If the client is not connected, the tap only starts a connection, and the
					// user has to tap again to open the screen.
					if (ResourcesManager.getInstance().mGoogleApiClient
							.isConnected()) {
						ResourcesManager.getInstance().activity
								.startActivityForResult(
										Games.Achievements
												.getAchievementsIntent(resourcesManager.mGoogleApiClient),
										1234567);
					} else {
						ResourcesManager.getInstance().mGoogleApiClient
								.connect();
					}
					return true;
				}

				return true;
			}
		};

		ButtonSprite leaderboards_button = new ButtonSprite(lead, 250,
				resourcesManager.leaderboards_button_region, vbom) {
			boolean canExecute = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pSceneTouchEvent.isActionDown()) {
					if (resourcesManager.bubble_sound != null)
						ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				} else if (pSceneTouchEvent.isActionUp() && canExecute) {
					canExecute = false;
					// Same pattern as achievements: open the leaderboards screen if connected,
					// otherwise start a connection.
					if (resourcesManager.mGoogleApiClient.isConnected()) {
						resourcesManager.activity.startActivityForResult(
								Games.Leaderboards
										.getAllLeaderboardsIntent(resourcesManager.mGoogleApiClient),
								123456);
					} else {
						resourcesManager.mGoogleApiClient.connect();
					}
					return true;
				}

				return true;
			}
		};

		ButtonSprite store_button = new ButtonSprite(store, 250,
				resourcesManager.store_button_region, vbom) {

			boolean canExecute = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionDown()) {
					if (resourcesManager.bubble_sound != null)
						ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				} else if (pSceneTouchEvent.isActionUp() && canExecute) {
					canExecute = false;
					// The store opens as a child of this overlay with the current world index; the
					// three true flags make it modal for drawing, updating and touch, so the pause
					// buttons do not react while it is shown.
					setChildScene(new StoreScene(camera,
							resourcesManager, vbom, PauseScene.this, engine,
							false, (currentLevel - 1) / 20, null, false),
							false, true, true);
					return true;

				}
				return true;
			}
		};

		// The three top buttons are drawn at 0.6 scale.
		achievements_button.setScale(0.6f);
		leaderboards_button.setScale(0.6f);
		store_button.setScale(0.6f);
		dialog.attachChild(achievements_button);
		dialog.attachChild(leaderboards_button);
		dialog.attachChild(store_button);

		this.registerTouchArea(achievements_button);
		this.registerTouchArea(leaderboards_button);
		this.registerTouchArea(store_button);
		this.registerTouchArea(resume);
		this.registerTouchArea(restart);
		this.registerTouchArea(selectLevel);
		dialog.attachChild(resume);
		dialog.attachChild(restart);
		dialog.attachChild(selectLevel);

		// Keeps each gesture bound to the button that received its action down.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.attachChild(dialog);

		// The dialog goes from alpha 0 to 1 over one second. The alpha set on an Entity does not
		// reach its children, so each child fades from 0 to its own alpha with it.
		dialog.registerEntityModifier(new AlphaModifier(1, 0, 1));
		// For example, the rectangle fades from 0 to 0.5 and the buttons fade from 0 to 1;
		// getAlpha is read here, before any modifier has run.
		for (int i = 0; i < dialog.getChildCount(); i++) {
			IEntity child = dialog.getChildByIndex(i);
			child.registerEntityModifier(new AlphaModifier(1, 0, child.getAlpha()));
		}
	}
}
