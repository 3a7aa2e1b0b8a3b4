// Stand-in for the Google Play Games achievements API: no network; progress is kept in memory.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Achievements {
	private final Set<String> unlocked = new HashSet<String>();
	private final Map<String, Integer> steps = new HashMap<String, Integer>();
	public void unlock(GoogleApiClient client, String id) {
		check(client);
		unlocked.add(id);
	}
	public void increment(GoogleApiClient client, String id, int numSteps) {
		check(client);
		Integer old = steps.get(id);
		steps.put(id, (old != null ? old : 0) + numSteps);
	}
	public Intent getAchievementsIntent(GoogleApiClient client) {
		check(client);
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}
	private static void check(GoogleApiClient client) {
		if (client == null || !client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}
}
