// Stand-in for the Tapjoy SDK: no network; the offer wall balance is a local counter that nothing here earns.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public final class Tapjoy {
	private static int balance;
	private Tapjoy() {}
	public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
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
