/*
 * Hides a ScrollBanner when run, as the final step of its fade-out sequence.
 */
package com.pellanex.game;

final class BannerHideTask implements Runnable 
{
	final ScrollBanner target;

	BannerHideTask(ScrollBanner banner) 
	{
		this.target = banner;
	}

	public final void run() 
	{
		this.target.setVisible(false);
	}
}
