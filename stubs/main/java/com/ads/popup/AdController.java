// Stand-in for the ad SDK (the real SDK cannot be had here): shows no ads. Its exit dialog stands
// for the SDK's confirm-and-quit and ends the activity handed to showExitDialog.
package com.ads.popup;

import android.app.Activity;

public final class AdController
{
	private static Activity activity;

	public static void showExitDialog(Activity a)
	{
		activity = a;
	}

	public static void showDialog()
	{
		if (activity != null)
		{
			activity.finish();
		}
	}

	public static void showToast(String text)
	{
	}

	public static void showInterstitial()
	{
	}
}
