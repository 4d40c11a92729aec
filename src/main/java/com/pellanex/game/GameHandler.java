package com.pellanex.game;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class GameHandler extends Handler 
{
	final PlayGame game;
	
	GameHandler(PlayGame game) 
	{
		super();
		this.game = game;
	}

	/**
	 * Runs on the UI thread, so the Toast can be shown here.
	 */
	public final void handleMessage(Message message) 
	{
		switch (message.what) 
		{
		case 1:
			this.game.busy = false;
			break;
		case 99:
			Toast.makeText(this.game, "Not money."
	                   , Toast.LENGTH_SHORT).show();
			break;
		}

	}
}
