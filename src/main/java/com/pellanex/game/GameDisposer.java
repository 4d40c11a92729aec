/*
 * A Runnable that MainGame.dispose starts on its own thread, holding a reference to the game.
 */
package com.pellanex.game;

final class GameDisposer implements Runnable
{
	final MainGame game;

	GameDisposer(MainGame game)
	{
		this.game = game;
	}

	public final void run()
	{
	}
}
