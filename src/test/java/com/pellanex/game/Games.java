package com.pellanex.game;

import com.badlogic.gdx.graphics.Texture;
import com.pellanex.wwcmr.cache.AssetRegistry;
import com.pellanex.wwcmr.screens.menu.MenuScreen;

/** Ways into the launched game that the tests share. */
final class Games {
	/**
	 * Launches the game and waits on the menu until its fade-in hands it input. Robolectric keeps
	 * the game's statics from test to test, where a phone would start a new process: the ones a
	 * launch relies on start as a new process has them.
	 */
	static GameHost menu() {
		GameConfig.controlType = 0;
		// Drops what the registry cached for the previous test's game.
		AssetRegistry.clearAll();
		GameHost host = GameHost.launch();
		host.until(MenuScreen.class, 300);
		// These 15 frames cover the menu fade-in; before that, taps are not handled.
		host.frames(15);
		return host;
	}

	/** The textures that the game of the last play() held at its menu, before the stage. */
	static int menuTextures;

	/**
	 * Launches a game that has been played before with the given saved rank, starts that stage
	 * from the menu (Start for stage 1, Continue after it) and waits for the ship to fly in.
	 */
	static GameHost play(int stage) {
		GameConfig.firstStart = false;
		GameConfig.difficulty = 1;
		GameAssets.stageNumber = (byte) stage;
		GameHost host = menu();
		// Counted before the stage loads, so tests can check that leaving the stage gives back
		// every texture it loaded.
		menuTextures = Texture.getNumManagedTextures();
		// 361 is Continue and 272 is Start.
		host.tap(240, stage > 1 ? 361 : 272);
		GameScene scene = host.until(GameScene.class, 60);
		// Capped at 100 frames. The method returns even if the ship is still not controllable.
		for (int i = 0; i < 100 && !scene.player.controllable; i++) {
			host.frames(1);
		}
		return host;
	}
}
