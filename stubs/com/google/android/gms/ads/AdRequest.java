// Stand-in for the Google Mobile Ads SDK ad request: holds network extras only, sends nothing.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
	private final Map<Class<?>, Bundle> extras;
	private AdRequest(Map<Class<?>, Bundle> extras) { this.extras = extras; }
	public Bundle getNetworkExtrasBundle(Class<?> adapterClass) { return extras.get(adapterClass); }
	public static class Builder {
		private final Map<Class<?>, Bundle> extras = new HashMap<Class<?>, Bundle>();
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			this.extras.put(adapterClass, extras);
			return this;
		}
		public AdRequest build() { return new AdRequest(new HashMap<Class<?>, Bundle>(extras)); }
	}
}
