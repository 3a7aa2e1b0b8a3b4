// Stand-in for the Google Consent SDK form: a local two-button dialog instead of the web form.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import java.net.URL;

public class ConsentForm {
	private final Context context;
	private final ConsentFormListener listener;
	private boolean isShowing;
	private ConsentForm(Context context, ConsentFormListener listener) {
		this.context = context;
		this.listener = listener;
	}
	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override public void run() {
				if (listener != null) { listener.onConsentFormLoaded(); }
			}
		});
	}
	public void show() {
		isShowing = true;
		if (listener != null) { listener.onConsentFormOpened(); }
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				isShowing = false;
				if (listener != null) {
					// The SDK form reports whether the user chose the ad-free option; this stub
					// always reports false, and its Builder ignores the privacy URL and the option
					// methods.
					listener.onConsentFormClosed(which == DialogInterface.BUTTON_POSITIVE
							? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED, Boolean.FALSE);
				}
			}
		};
		new AlertDialog.Builder(context)
				.setTitle("Ads consent")
				.setPositiveButton("Personalized", click)
				.setNegativeButton("Non-personalized", click)
				.setCancelable(false)
				.show();
	}
	public boolean isShowing() { return isShowing; }
	public static class Builder {
		private final Context context;
		private ConsentFormListener listener;
		public Builder(Context context, URL privacyUrl) { this.context = context; }
		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}
		public Builder withPersonalizedAdsOption() { return this; }
		public Builder withNonPersonalizedAdsOption() { return this; }
		public ConsentForm build() { return new ConsentForm(context, listener); }
	}
}
