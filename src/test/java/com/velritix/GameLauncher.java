/*
 * Launches GameActivity under Robolectric and advances the engine in 0.1 s steps, draining the
 * main looper after each, until the scene manager reports the menu or ten simulated seconds pass.
 * It then prints the scene type and the time taken. It names each menu item by comparing its first
 * child's texture region with the resource manager's regions, then lists the content frame's views
 * with their visibility and every dialog shown so far.
 */
package com.velritix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game in Robolectric, its host here, the way a device starts its launcher activity,
 * runs the engine until the splash has given way to the main menu, and prints what is on screen.
 * Run it with: mvn -B -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void start() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ResourcesManager resources = ResourcesManager.getInstance();
		float seconds = 0;
		while (SceneManager.getInstance().getCurrentSceneType() != SceneManager.SceneType.SCENE_MENU && seconds < 10) {
			resources.engine.onUpdate(0.1f);
			// Idling runs whatever the update posted to the UI thread, so the next check sees its
			// effect.
			shadowOf(Looper.getMainLooper()).idle();
			seconds += 0.1f;
		}
		// Rounding to one decimal hides the drift from summing 0.1f, so 2.0000002 prints as 2.0.
		System.out.println("Scene: " + SceneManager.getInstance().getCurrentSceneType() + " after " + Math.round(seconds * 10) / 10f + " s");
		// The menu items live in the current scene's child scene. When there is none, the loop
		// prints nothing.
		Scene menu = SceneManager.getInstance().getCurrentScene().getChildScene();
		for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
			IEntity item = menu.getChildByIndex(i);
			if (item instanceof IMenuItem) {
				Object region = ((Sprite) ((Entity) item).getChildByIndex(0)).getTextureRegion();
				// Regions are compared by identity, and any item that matches none of the three
				// regions is reported as the video item.
				String name = region == resources.play_region ? "Play" : region == resources.sound_region ? "Sound"
						: region == resources.exit_region ? "Exit" : "Watch video";
				System.out.println("Menu item: " + name + " at " + item.getX() + ", " + item.getY());
			}
		}
		// The engine's views sit in the first child of the activity's content view.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < frame.getChildCount(); i++) {
			View view = frame.getChildAt(i);
			System.out.println(view.getClass().getSimpleName() + ": " + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Robolectric keeps dialogs that were shown and later dismissed, so these are marked
			// closed.
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + (dialog.isShowing() ? "" : " (closed)"));
		}
	}
}
