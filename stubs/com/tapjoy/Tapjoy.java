// Stand-in for the Tapjoy SDK: no network; the offer wall balance is a local counter that only a test's own
// call sets (0 unless set), and it answers only once connected.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Tapjoy {
	public static int balance;
	private static boolean connected;
	private Tapjoy() {}
	public static void connect(Context context, String sdkKey) {
		connected = true;
	}
	public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
		if (!connected) {
			post(new Runnable() {
				@Override public void run() { listener.onGetCurrencyBalanceResponseFailure("Not connected"); }
			});
			return;
		}
		final int current = balance;
		post(new Runnable() {
			@Override public void run() { listener.onGetCurrencyBalanceResponse("coins", current); }
		});
	}
	public static void spendCurrency(final int amount, final TJSpendCurrencyListener listener) {
		if (amount < 0 || amount > balance) {
			post(new Runnable() {
				@Override public void run() {
					listener.onSpendCurrencyResponseFailure(amount < 0 ? "Invalid amount" : "Balance too low");
				}
			});
			return;
		}
		balance -= amount;
		final int current = balance;
		post(new Runnable() {
			@Override public void run() { listener.onSpendCurrencyResponse("coins", current); }
		});
	}
	private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
