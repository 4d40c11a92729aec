// Stand-in for the ad SDK's banner control (the real SDK cannot be had here): holds no ad.
package com.core.adstop;

public final class AdControl
{
	public static void DestroyAd()
	{
	}
}
