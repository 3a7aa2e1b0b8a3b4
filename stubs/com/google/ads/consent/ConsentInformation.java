// Stand-in for the Google Consent SDK: no network; the status lives in local SharedPreferences. The player's
// location counts as in the EEA or unknown unless a test sets inEeaOrUnknown.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
	public static boolean inEeaOrUnknown = true;
	private final SharedPreferences prefs;
	private ConsentInformation(Context context) {
		prefs = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
	}
	/**
	 * Gives a new object on every call, unlike the SDK's single instance. All of them share the
	 * stored status.
	 */
	public static ConsentInformation getInstance(Context context) {
		Context app = context.getApplicationContext();
		return new ConsentInformation(app != null ? app : context);
	}
	public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override public void run() {
				if (listener != null) { listener.onConsentInfoUpdated(getConsentStatus()); }
			}
		});
	}
	public void setConsentStatus(ConsentStatus status) {
		prefs.edit().putString("status", (status != null ? status : ConsentStatus.UNKNOWN).name()).apply();
	}
	public ConsentStatus getConsentStatus() {
		try {
			return ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
		} catch (IllegalArgumentException e) {
			return ConsentStatus.UNKNOWN;
		}
	}
	public boolean isRequestLocationInEeaOrUnknown() { return inEeaOrUnknown; }
}
