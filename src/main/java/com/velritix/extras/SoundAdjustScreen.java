/*
 * Shows a settings overlay with sliders for sound effects and music volume, plus a confirm button.
 * The constructor builds a half-transparent panel, the slider tracks and the buttons, then calls
 * display, which places the knobs from stored values and adds the labels, and finally shows a
 * banner ad. Each knob maps its x position within [xMin, xMax] to a volume from 0 to 1. While
 * dragged it applies that volume to the engine's sound or music manager, and on any other event it
 * saves the volume to the "sound" preferences. Confirm hides the ad and makes the given menu the
 * parent scene's child scene.
 */
package com.velritix.extras;

import android.content.Context;
import android.content.SharedPreferences;

import com.velritix.SPConstants;
import com.velritix.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class SoundAdjustScreen extends Scene {

	private ButtonSprite mfx, sfx;
	private Text titletext, titletext1;
	private String bestScore = "0";
	/**
	 * Vertical offset added to the y of every element inside the panel.
	 */
	private float centerY = 400;
	/**
	 * Horizontal middle of the panel, half the configured dialog width; each slider spans 200 on
	 * either side of it.
	 */
	private float centerX;
	private MenuScene all;
	private TiledSprite star1, star2, star3;
	private SharedPreferences prefs;
	private Rectangle rect;

	public SoundAdjustScreen(VertexBufferObjectManager pVertexBufferObjectManager, final Scene scene, MenuScene all) {
		this.setBackgroundEnabled(false);
		this.all = all;

		prefs = ResourcesManager.getInstance().activity.getSharedPreferences("sound", Context.MODE_PRIVATE);

		this.setTouchAreaBindingOnActionDownEnabled(true);

		final float dialogrectwidth = ResourcesManager.getInstance().dialogrectwidth;
		final float dialogrectheight = ResourcesManager.getInstance().dialogrectheight;
		centerX = (dialogrectwidth / 2);

		rect = new Rectangle(0, 0, dialogrectwidth, dialogrectheight, pVertexBufferObjectManager);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.5f);

		this.attachChild(rect);

		// Tracks sit at the same heights as their knobs, 280 and 115 above centerY.
		Sprite back_sfx = new Sprite(centerX, 280 + centerY, ResourcesManager.getInstance().sound_adjust_region, pVertexBufferObjectManager);
		Sprite back_mfx = new Sprite(centerX, 115 + centerY, ResourcesManager.getInstance().sound_adjust_region, pVertexBufferObjectManager);

		rect.attachChild(back_sfx);
		rect.attachChild(back_mfx);

		attachButtons(ResourcesManager.getInstance(), scene);

		// Must follow attachButtons, because display moves sfx and mfx, which are null until then.
		display(scene, ResourcesManager.getInstance().camera, all);

		ResourcesManager.getInstance().activity.setBannerAdVisible(true);
	}

	private void attachButtons(ResourcesManager rmanager, final Scene scene) {
		final VertexBufferObjectManager vbom = rmanager.vbom;

		ButtonSprite confirm = new ButtonSprite(centerX, centerY - 205, rmanager.confirmbutton_region, vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Calls super first so the button state updates, and returns true on every path so
				// the touch is always consumed.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp()) {

					rmanager.engine.runOnUpdateThread(new Runnable() {
						public void run() {
							ResourcesManager.getInstance().activity.setBannerAdVisible(false);
							scene.setChildScene(all);
						}
					});
					return true;
				} else if (pSceneTouchEvent.isActionDown()) {
					if (ResourcesManager.getInstance().bubble_sound != null)
						ResourcesManager.getInstance().bubble_sound.play();
				}
				return true;
			}
		};

		// Set before the sliders are built because their handlers read them. The 400-pixel span
		// gives volume = (x - xMin) / 400. Example: a dialog width of 800 gives centerX 400, xMin
		// 200 and xMax 600, and a stored 0.5 puts the knob at 400.
		xMin = (int) (centerX - 200);
		xMax = (int) (centerX + 200);

		sfx = new ButtonSprite(centerX - 200 + prefs.getFloat(SPConstants.SoundEffects, 1f) * 400, centerY + 280, ResourcesManager.getInstance().slider_button_region,
		                       ResourcesManager.getInstance().vbom) {
			// Set on touch down, so only a drag that starts on this knob moves it.
			boolean canMove = false;

			@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					canMove = true;
				} else if (pSceneTouchEvent.isActionMove()) {
					if (canMove == true && getX() >= xMin && getX() <= xMax) {

						// The touch x is shifted by 300 and clamped to the range. Example with
						// xMin 200 and xMax 600: a touch at 450 gives 150, which clamps to 200 for
						// volume 0; a touch at 800 gives 500 for volume 0.75.
						if (pSceneTouchEvent.getX() - 300 < xMin) {
							this.setX(xMin);
						} else if (pSceneTouchEvent.getX() - 300 > xMax) {
							this.setX(xMax);
						} else
							this.setX(pSceneTouchEvent.getX() - 300);

						ResourcesManager.getInstance().engine.getSoundManager().setMasterVolume((getX() - xMin) / 400);
					}
				} else {
					// Any event that is neither down nor move, such as up, ends the drag and saves
					// the current position as the volume.
					canMove = false;
					prefs.edit().putFloat(SPConstants.SoundEffects, (getX() - xMin) / 400).commit();

				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		mfx = new ButtonSprite(centerX - 200 + prefs.getFloat(SPConstants.SoundMusic, 1f) * 400, centerY + 115, ResourcesManager.getInstance().slider_button_region,
		                       ResourcesManager.getInstance().vbom) {
			boolean canMove = false;

			@Override public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					canMove = true;
				} else if (pSceneTouchEvent.isActionMove()) {
					if (canMove == true && getX() >= xMin && getX() <= xMax) {

						if (pSceneTouchEvent.getX() - 300 < xMin) {
							this.setX(xMin);
						} else if (pSceneTouchEvent.getX() - 300 > xMax) {
							this.setX(xMax);
						} else
							this.setX(pSceneTouchEvent.getX() - 300);
						// Uses the same mapping as the effects slider, applied to the music
						// manager.
						ResourcesManager.getInstance().engine.getMusicManager().setMasterVolume((getX() - xMin) / 400);
					}
				} else {
					canMove = false;
					prefs.edit().putFloat(SPConstants.SoundMusic, (getX() - xMin) / 400).commit();

				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		rect.attachChild(sfx);
		rect.attachChild(mfx);

		this.registerTouchArea(sfx);
		this.registerTouchArea(mfx);
		rect.attachChild(confirm);
		this.registerTouchArea(confirm);

	}

	/**
	 * Bounds for the x of both knobs, shared by the two slider handlers.
	 */
	int xMin;
	int xMax;

	public void display(Scene scene, Camera camera, MenuScene all) {
		this.all = all;

		// Music falls back to 0.3 here but to 1 when the knob is built, so with no saved value the
		// knob ends at 0.3.
		mfx.setX(centerX - 200 + prefs.getFloat(SPConstants.SoundMusic, 0.3f) * 400);
		sfx.setX(centerX - 200 + prefs.getFloat(SPConstants.SoundEffects, 1f) * 400);

		scene.setTouchAreaBindingOnActionDownEnabled(true);
		// Removes the HUD and stops the camera from chasing an entity while the overlay shows.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		// Labels are left-aligned 160 left of center, just above their tracks.
		titletext = new Text(centerX - 160, 172 + centerY, ResourcesManager.getInstance().font, "MFX", new TextOptions(HorizontalAlign.LEFT),
		                     ResourcesManager.getInstance().vbom);
		titletext.setScale(0.55f);
		rect.attachChild(titletext);
		titletext1 = new Text(centerX - 160, centerY + 336, ResourcesManager.getInstance().font, "SFX", new TextOptions(HorizontalAlign.LEFT),
		                      ResourcesManager.getInstance().vbom);
		titletext1.setScale(0.55f);

		rect.attachChild(titletext1);
		// Centers the overlay on the camera, offset 20 in y.
		this.setPosition(camera.getCenterX(), camera.getCenterY() + 20);
	}

}
