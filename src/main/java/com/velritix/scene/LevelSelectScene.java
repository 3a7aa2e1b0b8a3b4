/*
 * Builds the level-select screen. It is a sliding strip with one 1200-unit-wide page per world of
 * 20 levels, a wide background that slides with it, and fixed back and store buttons. createScene
 * sets up ads, music and the achievement. createLevels then reads each world's saved results from
 * the "levels" preferences to decide which level buttons are open, which are shown as tile 2 with
 * no touch area, and which get stars. Arrow buttons shift the strip, the background and
 * currentWorld together, guarded by canChangeWorld. Releasing an open level computes its global
 * number, unloads this scene and asks SceneManager to load the game.
 */
package com.velritix.scene;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.games.Games;
import com.velritix.SPConstants;
import com.velritix.base.BaseScene;
import com.velritix.extras.ConfirmWindowBase;
import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;
import com.velritix.superios.adventure.R;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class LevelSelectScene extends BaseScene {
	private Sprite bg;
	private Music music;
	private Entity entity;
	private ButtonSprite[] worldButtons;
	/**
	 * Cleared when a page slide starts and set again only by the background move's finish
	 * listener, so arrow presses during the 0.35 s slide are ignored.
	 */
	boolean canChangeWorld = true;
	private Sprite splash;
	/**
	 * Index of the world page in view. The reset button passes it to StoreScene, and the arrow
	 * moves keep it in step with the strip.
	 */
	private int currentWorld;
	private SharedPreferences inAppBillingPreferences;
	/**
	 * Parent of the page strip and the back and store buttons; it is handed to ConfirmWindowBase
	 * and shown again by cancelButton.
	 */
	private Entity all;
	private ConfirmWindowBase confirm;

	@Override
	public void createScene() {
		// The ad is only preloaded when the string resource holds exactly "true"; loadAd receives
		// the premium flag.
		if (resourcesManager.activity.getString(R.string.show_ad_in_level_scelect_scene).equals("true")) {
			resourcesManager.activity.interstitialAdsController.loadAd(resourcesManager.activity.mIsPremium);
		}
		inAppBillingPreferences = resourcesManager.activity.getSharedPreferences("in_app_billing_prefs", 0);
		// Reset here, then overwritten by createLevels with the world it scrolls to.
		currentWorld = 0;
		resourcesManager.gameFinishedInApp = true;
		all = new Entity();
		confirm = new ConfirmWindowBase(vbom, this, all);
		createBackground();
		createLevels();
		music = ResourcesManager.getInstance().menu_music;
		// Music is restarted from the beginning only when it is not already playing, so a running
		// track continues without a jump.
		if (music != null) {
			if (!music.isPlaying()) {
				music.seekTo(0);
				music.play();
			}
		}
		// The world 1 achievement is unlocked each time the scene is built, but only while the
		// Games client exists and is connected.
		if (ResourcesManager.getInstance().mGoogleApiClient != null) {
			if (ResourcesManager.getInstance().mGoogleApiClient.isConnected()) {
				Games.Achievements.unlock(ResourcesManager.getInstance().mGoogleApiClient, ResourcesManager
						.getInstance().activity.getString(R.string.achievement_world_1_unlocked));
			}
		}
		// Registers this instance in ResourcesManager; the back and level buttons clear it again
		// before unloading the scene.
		resourcesManager.lvlSelectScene = this;
		resourcesManager.activity.setBannerAdVisible(false);
	}

	private void createBackground() {
		// A 5000-wide background centred at x 2475. createLevels and the arrow buttons shift it by
		// 1250 per world, so each world shows a different slice. Dithering is enabled before each
		// draw.
		bg = new Sprite(2475, 352f, 5000f, 720f, resourcesManager.load_screen_region, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		attachChild(bg);
	}

	/**
	 * Shows the container again; it is the one passed to ConfirmWindowBase in createScene.
	 */
	public void cancelButton() {
		all.setVisible(true);
	}

	public void createLevels() {
		entity = new Entity();
		resourcesManager.activity.setBannerAdVisible(false);
		// Fixed back button inside the container but outside the sliding strip. On release it
		// unloads the level-select textures and this scene, then loads the menu; on press it plays
		// the click sound.
		ButtonSprite backButton = new ButtonSprite(120f, 120f, resourcesManager.back_button_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					resourcesManager.activity.setBannerAdVisible(false);
					ResourcesManager.getInstance().unloadLevelSelectTextures();
					resourcesManager.lvlSelectScene = null;
					resourcesManager.unloadScene(LevelSelectScene.this);
					SceneManager.getInstance().loadMenuScene(engine);
					break;
				case TouchEvent.ACTION_DOWN:
					if (resourcesManager.bubble_sound != null) {
						resourcesManager.bubble_sound.play();
					}
					break;
				}
				return true;
			}
		};
		all.attachChild(backButton);
		registerTouchArea(backButton);
		// Fixed button that opens StoreScene as a child scene for the world in view, keeping this
		// scene underneath.
		ButtonSprite resetButton = new ButtonSprite(1080f, 120f, resourcesManager.resetlevels_button_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					Log.e("aa", currentWorld + "");
					setChildScene(new StoreScene(camera, resourcesManager, vbom, LevelSelectScene.this, engine, false,
							currentWorld, null, false), false, true, true);
					break;
				case TouchEvent.ACTION_DOWN:
					if (resourcesManager.bubble_sound != null) {
						resourcesManager.bubble_sound.play();
					}
					break;
				}
				return true;
			}
		};
		all.attachChild(resetButton);
		registerTouchArea(resetButton);
		// Holds per-world results under SPConstants.Points plus the world index, and per-world
		// unlock flags under SPConstants.worldUnlocked plus the index.
		SharedPreferences sp = ResourcesManager.getInstance().activity.getSharedPreferences("levels", 0);
		// Worlds are pages of 20 levels, rounded up: 45 levels give 2 full worlds plus 1 partial,
		// so 3 worlds.
		int levels = Integer.parseInt(resourcesManager.activity.getString(R.string.show_levels_count));
		int worlds = levels / 20;
		if (levels % 20 > 0) {
			worlds = worlds + 1;
		}
		worldButtons = new ButtonSprite[worlds];
		// Becomes the index after the last non-final world whose saved results have at least 20
		// entries; the strip opens there when no world was requested.
		int loadedFrontWorld = 0;
		boolean unlockWorlds = resourcesManager.activity.getString(R.string.unlock_all_levels).equals("true");
		for (int w = 0; w <= worlds; w++) {
			if (w > 0) {
				// Every page after the first gets a left arrow that steps one world back.
				ButtonSprite prev = new ButtonSprite((w * 1200) + 80, 370f, resourcesManager.change_button_region,
						vbom) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_UP:
							// The moves shift the page and background by exactly one step so
							// currentWorld stays matched to the visible page; a press while a page
							// still slides is ignored.
							if (!canChangeWorld) {
								break;
							}
							currentWorld = currentWorld - 1;
							canChangeWorld = false;
							entity.registerEntityModifier(new MoveXModifier(0.35f, entity.getX(), entity.getX()
									+ 1200f, EaseStrongOut.getInstance()));
							bg.registerEntityModifier(new MoveXModifier(0.35f, bg.getX(), bg.getX() + 1250f,
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
										}

										@Override
										public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
											canChangeWorld = true;
										}
									}, EaseStrongOut.getInstance()));
							break;
						case TouchEvent.ACTION_DOWN:
							if (resourcesManager.bubble_sound != null) {
								resourcesManager.bubble_sound.play();
							}
							break;
						}
						return true;
					}
				};
				entity.attachChild(prev);
				registerTouchArea(prev);
			}

			// Only pages before the last get a right arrow; it uses the same sprite flipped and
			// moves everything one world forward.
			if (w < worlds - 1) {
				ButtonSprite next = new ButtonSprite((w * 1200) + 1120, 370f, resourcesManager.change_button_region,
						vbom) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						switch (pSceneTouchEvent.getAction()) {
						case TouchEvent.ACTION_UP:
							if (!canChangeWorld) {
								break;
							}
							currentWorld = currentWorld + 1;
							canChangeWorld = false;
							entity.registerEntityModifier(new MoveXModifier(0.35f, entity.getX(), entity.getX()
									- 1200f, EaseStrongOut.getInstance()));
							bg.registerEntityModifier(new MoveXModifier(0.35f, bg.getX(), bg.getX() - 1250f,
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
										}

										@Override
										public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
											canChangeWorld = true;
										}
									}, EaseStrongOut.getInstance()));
							break;
						case TouchEvent.ACTION_DOWN:
							if (resourcesManager.bubble_sound != null) {
								resourcesManager.bubble_sound.play();
							}
							break;
						}
						return true;
					}
				};
				next.setFlippedHorizontal(true);
				entity.attachChild(next);
				registerTouchArea(next);
			}
			// Range label, such as "21 - 40" for w = 1.
			Text txt = new Text(385 + w * 1200, 640f, resourcesManager.font, (w * 20 + 1) + " - " + (w * 20 + 20),
					vbom);
			txt.setScale(0.75f);
			entity.attachChild(txt);

			// Results of the finished levels in this world, separated by ';'
			String savedData = sp.getString(SPConstants.Points + w, "");
			// An empty string splits into one empty element, which the lock checks below treat as
			// no finished levels. Each non-empty entry holds comma-separated fields, and the
			// second field is the star count.
			String[] savedDataArr = savedData.split(";");
			int groupY = 0;
			// The last world is never a jump target, so finishing it cannot push the opening page
			// past the final world.
			if (w != worlds - 1) {
				if (resourcesManager.setLevelSelectWorld < 0) {
					if (savedDataArr.length >= 20) {
						loadedFrontWorld = w + 1;
					}
				}

			}
			// Four rows of five buttons; rows run downward from y 590 in steps of 150, and columns
			// run rightward from page x + 300.
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 5; j++) {
					// levels counts down once per created button, so buttons stop at the
					// configured total even inside a partial world.
					if (levels > 0) {
						final int currW = w;
						final int currCol = j;
						final int currRow = i;
						ButtonSprite levelButton = new ButtonSprite(w * 1200 + 300 + j * 150, 590f - i * 150,
								resourcesManager.blank_button_region, vbom) {
							// Set on ACTION_DOWN on this button, so a release only starts a level
							// if the press began here.
							boolean canExecute = false;

							@Override
							public boolean onAreaTouched(TouchEvent event, float X, float Y) {
								super.onAreaTouched(event, X, Y);
								switch (event.getAction()) {
								case TouchEvent.ACTION_DOWN:
									if (resourcesManager.bubble_sound != null) {
										resourcesManager.bubble_sound.play();
									}
									canExecute = true;
									return true;
								case TouchEvent.ACTION_UP:
									if (canExecute) {
										music.pause();
										resourcesManager.lvlSelectScene = null;
										resourcesManager.unloadScene(LevelSelectScene.this);

										// Same formula as levelNum below: world 1, row 2, column 3
										// gives 20 + 4 + 10 = 34.
										resourcesManager.currentLevelForLoading = (currW * 20 + (currCol + 1))
												+ currRow * 5;

										SceneManager.getInstance().loadGameScene(engine,
												resourcesManager.currentLevelForLoading);
										resourcesManager.activity.setBannerAdVisible(false);
									}
									return true;
								default:
									// Other actions, such as moves, are reported as unhandled.
									return false;
								}
							}
						};
						// The first button of each world is kept so updateUnlockedWorlds can open
						// that world's first level.
						if (i == 0 && j == 0) {
							worldButtons[w] = levelButton;
						}
						entity.attachChild(levelButton);
						// groupY equals row*5, so levelNum is w*20 + row*5 + column + 1, the
						// global level number.
						int levelNum = (w * 20 + (j + 1)) + groupY;
						// In a world with no saved results, only its first level stays open unless
						// the unlock_all_levels resource is "true". Tile 2 buttons get no touch
						// area and no label.
						if (levelNum != (w * 20 + 1) && savedDataArr.length == 1 && savedDataArr[0].equals("")
								&& !unlockWorlds && levelNum > 0) {
							levelButton.setCurrentTileIndex(2);
						} else if (savedDataArr.length + w * 20 + 1 < levelNum && !unlockWorlds && levelNum > 0) {
							levelButton.setCurrentTileIndex(2);
						} else {
							// Worlds after the first also need an unlock flag in either the levels
							// or the billing preferences, unless all levels are unlocked.
							if (w != 0 && !sp.getBoolean(SPConstants.worldUnlocked + w, false)
									&& !inAppBillingPreferences.getBoolean(SPConstants.worldUnlocked + w, false)
									&& !unlockWorlds) {
								levelButton.setCurrentTileIndex(2);
							} else {
								registerTouchArea(levelButton);
								// Levels at positions 10 and 20 of a world get a castle sprite
								// instead of a number.
								if (levelNum % 20 == 0 || levelNum % 20 == 10) {
									Sprite castle = new Sprite(levelButton.getX(), levelButton.getY(),
											resourcesManager.castle_lvlselect_region, vbom);
									entity.attachChild(castle);
								} else {
									String text = String.valueOf(levelNum);
									Text txter = new Text(levelButton.getX(), levelButton.getY() - 5f,
											resourcesManager.font, text, vbom);
									txter.setScale(0.75f);
									entity.attachChild(txter);
								}
								// Stars are drawn only for levels covered by saved entries; the
								// entry index j + groupY is the level's position within its world.
								if (savedDataArr.length + (w * 20) >= levelNum && !savedDataArr[0].equals("")) {
									TiledSprite stars = new TiledSprite(levelButton.getX(),
											levelButton.getY() - 50f, resourcesManager.stars_levelselect_region,
											vbom);
									String[] starsarr = savedDataArr[j + groupY].split(",");
									String gstars = starsarr[1];
									// Star counts 0 to 3 map directly to tile indices; any other
									// value leaves the sprite's default tile.
									if (gstars.equals("0")) {
										stars.setCurrentTileIndex(0);
									} else if (gstars.equals("1")) {
										stars.setCurrentTileIndex(1);
									} else if (gstars.equals("2")) {
										stars.setCurrentTileIndex(2);
									} else if (gstars.equals("3")) {
										stars.setCurrentTileIndex(3);
									}
									entity.attachChild(stars);
								}
							}

						}
						levels -= 1;
					}
				}
				groupY += 5;
			}
		}
		// With no requested world, the strip opens on the world chosen from progress. The strip
		// and background shift by the same per-world steps as the arrows.
		if (resourcesManager.setLevelSelectWorld < 0) {
			entity.setX(entity.getX() - loadedFrontWorld * 1200);
			bg.setX(bg.getX() - loadedFrontWorld * 1250);
			currentWorld = loadedFrontWorld;
			Log.e("aa", "curr " + currentWorld);
		} else if (resourcesManager.setLevelSelectWorld >= 0) {
			Log.e("", "dd" + resourcesManager.setLevelSelectWorld);
			entity.setX(entity.getX() - resourcesManager.setLevelSelectWorld * 1200);
			bg.setX(bg.getX() - resourcesManager.setLevelSelectWorld * 1250);
			currentWorld = resourcesManager.setLevelSelectWorld;
		}
		// The request is consumed, so the next build falls back to progress.
		resourcesManager.setLevelSelectWorld = -1;
		all.attachChild(entity);
		attachChild(all);
		// Binds later touch events to the area pressed first, so each button receives its own
		// ACTION_UP even if the finger moved off it.
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	public void onBackKeyPressed() {
		if (resourcesManager.bubble_sound != null) {
			resourcesManager.bubble_sound.play();
		}
		resourcesManager.activity.setBannerAdVisible(false);
		ResourcesManager.getInstance().unloadLevelSelectTextures();
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LEVELSELECT;
	}

	@Override
	public void disposeScene() {
		// Detaches all children and touch areas before disposing; any exception is printed and not
		// thrown, so callers continue.
		try {
			detachChildren();
			clearTouchAreas();
			detachSelf();
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the whole scene from the preferences. Then, for each of worlds 2 to 4 whose billing
	 * flag unlockWorld2, unlockWorld3 or unlockWorld4 is set and whose first button is still tile
	 * 2, it shows that button with tile 0, makes it touchable and adds its level number (21, 41 or
	 * 61). Indexing worldButtons[3] requires at least four worlds, that is more than 60 configured
	 * levels.
	 */
	public void updateUnlockedWorlds() {
		disposeScene();
		createScene();
		if (inAppBillingPreferences.getBoolean(SPConstants.unlockWorld2, false)) {
			if (worldButtons[1].getCurrentTileIndex() == 2) {
				worldButtons[1].setCurrentTileIndex(0);
				registerTouchArea(worldButtons[1]);
				Text txter = new Text(worldButtons[1].getX(), worldButtons[1].getY() - 5f, resourcesManager.font, 21
						+ "", vbom);
				txter.setScale(0.75f);
				entity.attachChild(txter);
			}
		}
		if (inAppBillingPreferences.getBoolean(SPConstants.unlockWorld3, false)) {
			if (worldButtons[2].getCurrentTileIndex() == 2) {
				worldButtons[2].setCurrentTileIndex(0);
				registerTouchArea(worldButtons[2]);
				Text txter = new Text(worldButtons[2].getX(), worldButtons[2].getY() - 5f, resourcesManager.font, 41
						+ "", vbom);
				txter.setScale(0.75f);
				entity.attachChild(txter);
			}
		}
		if (inAppBillingPreferences.getBoolean(SPConstants.unlockWorld4, false)) {
			if (worldButtons[3].getCurrentTileIndex() == 2) {
				worldButtons[3].setCurrentTileIndex(0);
				registerTouchArea(worldButtons[3]);
				Text txter = new Text(worldButtons[3].getX(), worldButtons[3].getY() - 5f, resourcesManager.font, 61
						+ "", vbom);
				txter.setScale(0.75f);
				entity.attachChild(txter);
			}
		}
	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		return false;
	}
}
