// Stand-in for the in-app billing helper purchase record.
package com.android.vending.billing;

public class Purchase {
	private final String sku;
	public Purchase(String sku) { this.sku = sku; }
	public String getSku() { return sku; }
}
