// Stand-in for the Google Play Games leaderboards API: no network; calls only check that the client is connected.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;

public class Leaderboards {
	public void submitScore(GoogleApiClient client, String leaderboardId, long score) { check(client); }
	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		check(client);
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}
	private static void check(GoogleApiClient client) {
		if (client == null || !client.isConnected()) {
			throw new IllegalStateException("Play Games needs a signed-in client: call connect() first.");
		}
	}
}
