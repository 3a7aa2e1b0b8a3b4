// Stand-in for the Google Play services API client: a local sign-in with no network, connected at once.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	private boolean connected;
	private GoogleApiClient() {}
	/**
	 * Connected at once here; Play services connects asynchronously.
	 */
	public void connect() { connected = true; }
	public void disconnect() { connected = false; }
	public boolean isConnected() { return connected; }
	public static class Builder {
		public Builder(Context context) {}
		public Builder addApi(Api api) { return this; }
		public Builder addScope(Scope scope) { return this; }
		public GoogleApiClient build() { return new GoogleApiClient(); }
	}
}
