// Stand-in for the in-app billing helper: no store can be reached, so every purchase answers unpaid. A purchase
// flow before set-up is refused.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	private boolean setUp;
	public IabHelper(Context context, String base64PublicKey) {}
	public void startSetup(OnIabSetupFinishedListener listener) {
		setUp = true;
		if (listener != null) listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Set up"));
	}
	/**
	 * The real helper opens the Play purchase screen; this stub ends each purchase at once with
	 * error 6 and a null purchase.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (!setUp) throw new IllegalStateException("Billing is not set up: call startSetup first");
		if (listener != null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Billing unavailable: nothing was paid"), null);
		}
	}
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }
	public void dispose() {}
}
