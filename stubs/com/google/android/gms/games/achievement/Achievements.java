// Stand-in for the Google Play Games achievements API: no network; calls only check that the client is connected.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;

public class Achievements {
	public void unlock(GoogleApiClient client, String id) { check(client); }
	public void increment(GoogleApiClient client, String id, int numSteps) { check(client); }
	public Intent getAchievementsIntent(GoogleApiClient client) {
		check(client);
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}
	private static void check(GoogleApiClient client) {
		if (client == null || !client.isConnected()) {
			throw new IllegalStateException("Play Games needs a signed-in client: call connect() first.");
		}
	}
}
