// Stand-in for the billing SDK (the real SDK cannot be had here). No purchase is ever paid:
// purchase() answers unpaid and never calls onReady, so nothing is granted.
package com.billing;

import android.app.Activity;
import android.content.Intent;

public final class BillingHelper
{
	/** The pack the last purchase asked for, set by the game. */
	public static int state;

	public static void setup(Activity activity)
	{
	}

	public static void setCallback(BillingCallback c)
	{
	}

	/** Answers unpaid: no payment service is here, so the callback is not called. */
	public static void purchase(String product)
	{
	}

	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public static void dispose()
	{
	}
}
