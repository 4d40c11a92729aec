/*
 * Runs on the thread that created it and turns integer codes posted by PlayGame into UI changes. A
 * code clears the busy flag, shows, hides or enables the ad layout, shows an interstitial, or
 * shows a short toast. Codes without a case are ignored.
 */
package com.pellanex.game;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ads.popup.AdController;

final class GameHandler extends Handler 
{
	final PlayGame game;
	
	GameHandler(PlayGame game) 
	{
		super();
		this.game = game;
	}

	public final void handleMessage(Message message) 
	{
		switch (message.what) 
		{
		case 1:
			this.game.busy = false;
			break;
		case 2:
			this.game.adLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			this.game.adLayout.setVisibility(View.GONE);
			break;
		case 4:
		case 5:
			// Codes 4 and 5 share one branch: 4 enables the ad layout and 5 disables it.
			this.game.adLayout.setEnabled(message.what == 4);
			break;
		case 6:
			// The offer wall of the ad SDK; it grants nothing by itself.
			AdController.showInterstitial();
			break;
		case 99:
			Toast.makeText(this.game, "Not money."
	                   , Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
