/*
 * Checks the first and second launches: the menu is reached, the start and play counters rise,
 * default then saved volumes apply, and the menu music plays. It also checks that the ads consent
 * form and the cookie notice appear once and that sign-in follows. A second test checks that
 * outside the EEA sign-in connects with no form. Dialogs are found by title among those
 * Robolectric recorded as shown.
 */
package com.velritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.velritix.manager.SceneManager;
import com.velritix.superios.adventure.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTestBase {

	@Test
	public void startReachesTheMenuWithItsFirstRunEffects() throws InterruptedException {
		// The activity is built by hand rather than through start() so the first update can run on
		// another thread.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		engine = resources.engine;
		// on a device the engine updates on its own thread, so the consent status can come
		// before the form that the menu posts to the UI thread is built
		Thread update = new Thread(new Runnable() {
			public void run() {
				// One 2.1 s update takes the place of the many 0.05 s steps that start() would
				// run.
				engine.onUpdate(2.1f);
			}
		});
		update.start();
		// Joining waits for the update to finish; only then does idling the main looper run what
		// the update posted.
		update.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SceneManager.SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentSceneType());
		// A first launch stores 1 in both counters and the default volumes of 0.2 for music and 1
		// for effects, and the engine applies them as well.
		assertEquals(1, prefs("sound").getInt(SPConstants.FirstStart, 0));
		assertEquals(1, prefs("play_games").getInt(SPConstants.timesPlayedGP, 0));
		assertEquals(0.2f, prefs("sound").getFloat(SPConstants.SoundMusic, 0), 0);
		assertEquals(1f, prefs("sound").getFloat(SPConstants.SoundEffects, 0), 0);
		assertEquals(0.2f, engine.getMusicManager().getMasterVolume(), 0);
		assertEquals(1f, engine.getSoundManager().getMasterVolume(), 0);
		assertTrue(resources.menu_music.isPlaying());

		// the consent form asks once; its answer is kept and sign-in follows
		AlertDialog consent = dialogs("Ads consent").get(0);
		// The negative button picks non-personalized ads, which the shared ad request then carries
		// as npa "1" in the AdMob adapter extras.
		consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
		assertEquals("1", SceneManager.getInstance().getAdRequest().getNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class).getString("npa"));
		assertTrue(resources.mGoogleApiClient.isConnected());

		AlertDialog cookies = dialogs(activity.getString(R.string.cookies_title)).get(0);
		assertTrue(cookies.isShowing());
		// The neutral button closes the notice and clears its first-run flag.
		cookies.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs("cookie_google_play_policy").getBoolean(SPConstants.isFirstRun, true));

		// a second launch counts again and keeps the saved volumes, without the notice
		prefs("sound").edit().putFloat(SPConstants.SoundMusic, 0.5f).commit();
		// start() builds a new activity, and the 0.5 music volume written just before must be the
		// one applied.
		start();
		assertEquals(2, prefs("sound").getInt(SPConstants.FirstStart, 0));
		assertEquals(2, prefs("play_games").getInt(SPConstants.timesPlayedGP, 0));
		assertEquals(0.5f, engine.getMusicManager().getMasterVolume(), 0);
		// There is still only one dialog with this title, so the notice was not shown again.
		assertEquals(1, dialogs(activity.getString(R.string.cookies_title)).size());
	}

	@Test
	public void outsideTheEeaSignInFollowsWithoutTheConsentForm() {
		ConsentInformation.inEeaOrUnknown = false;
		start();
		assertTrue(dialogs("Ads consent").isEmpty());
		assertTrue(resources.mGoogleApiClient.isConnected());
	}

	private List<AlertDialog> dialogs(String title) {
		List<AlertDialog> found = new ArrayList<AlertDialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a null title into "null", so untitled dialogs match none of the
			// titles used here.
			if (title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) found.add((AlertDialog) dialog);
		}
		return found;
	}
}
