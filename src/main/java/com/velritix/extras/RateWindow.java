/*
 * Shows a modal overlay that works in one of two modes chosen by a boolean: a rating prompt or a
 * toggle for a stored connection flag. The constructor builds a translucent black panel, a title
 * and two buttons on one Entity, then calls display. display stores the mode, reads the current
 * flag from the "facebook" preferences and sets the title. The touch handlers read those fields
 * only when tapped, so display must run before any touch. Both buttons close the overlay by making
 * the caller's childScene the parent scene's child scene again.
 */
package com.velritix.extras;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velritix.SPConstants;
import com.velritix.manager.ResourcesManager;
import com.velritix.superios.adventure.R;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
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

public class RateWindow extends Scene {

	private ButtonSprite confirm, cancel;

	private MenuScene all;
	private Text Titletext;
	private String bestScore = "0";

	private Sprite frame;

	private TiledSprite star1, star2, star3;
	private Music music;
	private Entity entity;
	/**
	 * Copy of the stored Connected flag, refreshed on each display call; confirm in connection
	 * mode writes its negation back.
	 */
	private boolean connected = false;
	private Scene childScene;
	private boolean displayed = false;
	private SharedPreferences prefs, prefs2;
	/**
	 * Mode set by display: true shows the rating prompt, false the connection toggle.
	 */
	private boolean type = false;

	/**
	 * The camera argument only positions the panel, and display receives the camera from
	 * ResourcesManager. scene is the parent whose child scene the buttons replace with childScene.
	 */
	public RateWindow(final VertexBufferObjectManager pVertexBufferObjectManager, final Scene scene, final BoundCamera camera, boolean type, Music music, Scene childScene) {
		this.setBackgroundEnabled(false);
		this.childScene = childScene;
		this.music = music;
		prefs2 = ResourcesManager.getInstance().activity.getSharedPreferences("facebook", Context.MODE_PRIVATE);
		prefs = ResourcesManager.getInstance().activity.getSharedPreferences("sound", Context.MODE_PRIVATE);
		this.setTouchAreaBindingOnActionDownEnabled(true);

		this.entity = new Entity();
		this.entity.setPosition(camera.getCenterX(), camera.getCenterY());
		this.entity.setAlpha(0);
		float dialogrectwidth = ResourcesManager.getInstance().dialogrectwidth;
		float dialogrectheight = ResourcesManager.getInstance().dialogrectheight;

		final Rectangle rect = new Rectangle(0, 0, dialogrectwidth, dialogrectheight, pVertexBufferObjectManager);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.65f);
		entity.attachChild(rect);

		// In AndEngine the length of the initial string sets how many characters the Text can hold
		// later, so every title given to setText in display must fit within it.
		Titletext = new Text(0, 25, ResourcesManager.getInstance().font, "##############################################################################################",
		                     new TextOptions(HorizontalAlign.CENTER),
		                     ResourcesManager.getInstance().vbom);

		Titletext.setScale(0.58f);
		entity.attachChild(Titletext);

		attachButtons(ResourcesManager.getInstance(), scene);

		this.attachChild(entity);

		display(scene, ResourcesManager.getInstance().camera, type);
	}

	private void attachButtons(ResourcesManager rmanager, final Scene scene) {
		final VertexBufferObjectManager vbom = rmanager.vbom;

		confirm = new ButtonSprite(120, -250, rmanager.confirmbutton_region, vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Actions run on release; pressing down only plays the click sound, if it has been
				// loaded.
				if (pSceneTouchEvent.isActionUp()) {
					// Rate mode marks the game as rated in the "sound" preferences, opens the
					// app's store page through a market URI built from the package name, closes
					// the overlay and credits coins.
					if (type) {
						prefs.edit().putBoolean(SPConstants.GameRated, true).commit();
						ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								                                                                 .parse("market://details?id=" + ResourcesManager.getInstance().activity.getPackageName())));
						scene.clearChildScene();
						scene.setChildScene(childScene);
						// reward the player with coins for rating the game
						int r = Integer.valueOf(ResourcesManager.getInstance().activity.getResources()
								                        .getString(R.string.store_price_500_coins));
						SharedPreferences prefs_play_store = ResourcesManager.getInstance().activity
								                                     .getSharedPreferences("play_games", Context.MODE_PRIVATE);
						prefs_play_store.edit().putInt(SPConstants.coinsCollectedGP, prefs_play_store.getInt(SPConstants.coinsCollectedGP, 0) + r)
								.commit();
					} else if (connected) {
						// Connection mode flips the stored flag, based on the value read at the
						// last display call.
						prefs2.edit().putBoolean(SPConstants.Connected, false).commit();
						scene.setChildScene(childScene);
					} else {
						prefs2.edit().putBoolean(SPConstants.Connected, true).commit();
						scene.setChildScene(childScene);

					}
				} else if (pSceneTouchEvent.isActionDown()) {
					if (ResourcesManager.getInstance().bubble_sound != null)
						ResourcesManager.getInstance().bubble_sound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		cancel = new ButtonSprite(-120, -250, rmanager.cancelbutton_region, vbom) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					// The swap is posted with runOnUpdateThread, so it happens on the engine's
					// update thread rather than inside this handler.
					rmanager.engine.runOnUpdateThread(new Runnable() {
						public void run() {
							scene.clearChildScene();
							scene.setChildScene(childScene);
						}
					});
				} else if (pSceneTouchEvent.isActionDown()) {
					if (ResourcesManager.getInstance().bubble_sound != null)
						ResourcesManager.getInstance().bubble_sound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		entity.attachChild(confirm);
		entity.attachChild(cancel);

		// Registering the buttons with this scene is what routes touches to them; attaching them
		// only draws them.
		this.registerTouchArea(confirm);
		this.registerTouchArea(cancel);
	}

	/**
	 * Can be called again to reuse the overlay in the other mode; it changes only the fields and
	 * the title, not the buttons.
	 */
	public void display(Scene scene, Camera camera, boolean type) {
		this.type = type;
		this.connected = prefs2.getBoolean(SPConstants.Connected, false);
		String c = "";

		// Only rate mode has a title; connection mode shows an empty one.
		if (type)
			c = ResourcesManager.getInstance().activity.getString(R.string.rate);
		else
			c = "";

		Titletext.setText(c);
	}
}
