// Stand-in for the billing SDK's callback interface (the real SDK cannot be had here).
package com.billing;

public interface BillingCallback
{
	/** Called when a purchase has been paid. */
	void onReady();
}
