// Stand-in for the Google Play Games leaderboards API: no network; best scores are kept in memory.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
	private final Map<String, Long> best = new HashMap<String, Long>();
	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		check(client);
		Long old = best.get(leaderboardId);
		if (old == null || score > old) { best.put(leaderboardId, score); }
	}
	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		check(client);
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}
	private static void check(GoogleApiClient client) {
		if (client == null || !client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}
}
