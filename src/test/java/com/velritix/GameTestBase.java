package com.velritix;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;
import com.velritix.base.BaseScene;
import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as a player does and drives it with the engine's update and touches on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected final ResourcesManager resources = ResourcesManager.getInstance();
	protected GameActivity activity;
	protected Engine engine;

	/**
	 * The ad, consent and resource singletons are static and outlive a test, so every test starts
	 * from these values.
	 */
	@Before
	public void resetSharedState() {
		MobileAds.fill = false;
		// Null means Unity has no video to show.
		UnityAds.fill = null;
		Tapjoy.balance = 0;
		ConsentInformation.inEeaOrUnknown = true;
		resources.checkpointReached = false;
		resources.setLevelSelectWorld = -1;
	}

	/** Starts GameActivity and runs it until the main menu shows. */
	protected void start() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		engine = resources.engine;
		// 2.5 s of updates is enough to pass the splash and reach the menu.
		run(2.5f);
	}

	protected void run(float seconds) {
		// t is summed in floats, so the loop may run one step more than seconds / 0.05.
		for (float t = 0; t < seconds; t += 0.05f) {
			engine.onUpdate(0.05f);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A tap at a point of the screen (bottom-left origin), then a short run. */
	protected void tap(float x, float y) {
		// Down and up arrive with no update between; the run afterwards lets a scene change
		// finish.
		engine.onTouch(x, y, TouchEvent.ACTION_DOWN);
		engine.onTouch(x, y, TouchEvent.ACTION_UP);
		run(0.2f);
	}

	protected BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	protected SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/** Every sprite under root drawn with the given region, in tree order. */
	@SuppressWarnings("unchecked")
	protected <T extends Sprite> List<T> find(IEntity root, Object region) {
		List<T> found = new ArrayList<T>();
		// Regions are compared by identity, not by content.
		if (root instanceof Sprite && ((Sprite) root).getTextureRegion() == region) found.add((T) root);
		// Every node under root is taken to be an Entity.
		for (int i = 0; i < ((Entity) root).getChildCount(); i++) {
			found.addAll(this.<T>find(((Entity) root).getChildByIndex(i), region));
		}
		return found;
	}
}
