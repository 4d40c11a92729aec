/*
 * Stores the callback statically and loads GameAssets before MainGame's create runs.
 */
package com.pellanex.game;

public final class GameApp extends MainGame {

	public static GameCallback screen = null;
	
	public GameApp(GameCallback s){
		this.screen = s;
	}
	
	@Override
	public final void create () {
		GameAssets.initialize(); // load game global resources
		
        super.create();
	}
}
