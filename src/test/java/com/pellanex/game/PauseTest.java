/*
 * Checks the pause menu of a running stage. The HUD pause tap, the back key and a return from the
 * background each open STATE_PAUSE_MENU, which freezes frameCount and the music until resume. The
 * option, help and quit modes return to MODE_MAIN by Cancel, retry and quit both save the best
 * score, and the in-game help pages turn by taps. The quit test also counts managed textures to
 * check that the stage and the first quit prompt release theirs.
 */
package com.pellanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.pellanex.wwcmr.screen.dialog.PauseMenu;
import com.pellanex.wwcmr.screens.menu.LoadingScreen;
import com.pellanex.wwcmr.screens.menu.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void thePauseButtonPausesTheMusicAndResumeGoesOn() throws Exception {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		host.tap(430, 745);
		assertEquals(scene.STATE_PAUSE_MENU, scene.state);
		assertFalse(LaunchTest.music().isPlaying());
		// While paused, frameCount must not move over ten drawn frames; after resume it must move
		// past the kept value.
		int frame = scene.frameCount;
		host.frames(10);
		assertEquals(frame, scene.frameCount);
		host.tap(240, 585);
		assertEquals(scene.STATE_PLAYING, scene.state);
		assertTrue(LaunchTest.music().isPlaying());
		host.frames(10);
		assertTrue(scene.frameCount > frame);
	}

	@Test
	public void theBackKeyOpensThePauseMenuAndItsOptionsAreSaved() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		host.back();
		assertEquals(scene.STATE_PAUSE_MENU, scene.state);
		PauseMenu menu = scene.pauseMenu;
		// Vibration is switched on first, so the false read back below can only come from the tap.
		GameConfig.vibrateEnabled = true;
		host.tap(240, 465);
		assertEquals(menu.MODE_OPTION, menu.state);
		host.tap(133 + 70 + 20, 555 - 230 - 10 + 20); // vibrate off
		host.tap(394, 67); // Cancel
		assertEquals(menu.MODE_MAIN, menu.state);
		// Cancel leaves option mode, yet the change is already written to the config preferences.
		assertFalse(Prefs.getPreferences(Prefs.configSuffix).getBoolean("vibrate"));
	}

	@Test
	public void helpFromThePauseMenuShowsTwoPagesThenReturns() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		host.tap(430, 745);
		PauseMenu menu = scene.pauseMenu;
		host.tap(240, 375);
		assertEquals(menu.MODE_HELP, menu.state);
		// The first tap in help turns the page and keeps MODE_HELP; only the tap at (394, 67)
		// returns to MODE_MAIN.
		host.tap(240, 60);
		assertEquals(menu.MODE_HELP, menu.state);
		host.tap(394, 67);
		assertEquals(menu.MODE_MAIN, menu.state);
	}

	@Test
	public void retrySavesTheBestScoreAndReloadsTheStage() {
		GameHost host = Games.play(2);
		GameScene scene = (GameScene) host.screen();
		// The score is set by hand so that the retry's save can be recognised through
		// Prefs.loadScore afterwards.
		scene.score = 1234;
		host.tap(430, 745);
		host.tap(240, 285);
		host.until(LoadingScreen.class, 30);
		assertNotSame(scene, host.until(GameScene.class, 10));
		assertEquals(2, GameAssets.stageNumber);
		assertEquals(1234, Prefs.loadScore());
	}

	@Test
	public void quitAsksFirstAndItsOkSavesTheBestScoreAndGoesToTheMenu() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		scene.score = 4321;
		host.tap(430, 745);
		PauseMenu menu = scene.pauseMenu;
		host.tap(240, 195);
		assertEquals(menu.MODE_QUIT, menu.state);
		// The count is taken with the first quit prompt open; reopening the prompt after Cancel
		// must give the same count, which holds only if Cancel released the first prompt's
		// textures.
		int textures = Texture.getNumManagedTextures();
		host.tap(394, 67); // Cancel
		assertEquals(menu.MODE_MAIN, menu.state);
		host.tap(240, 195);
		assertEquals(textures, Texture.getNumManagedTextures()); // the first prompt's are released
		host.tap(86, 67); // OK
		host.until(MenuScreen.class, 30);
		assertEquals(4321, Prefs.loadScore());
		// the stage released every texture that it loaded
		assertEquals(Games.menuTextures, Texture.getNumManagedTextures());
	}

	@Test
	public void theAppSentToTheBackgroundComesBackPaused() throws Exception {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		host.backgroundAndReturn();
		assertEquals(scene.STATE_PAUSE_MENU, scene.state);
		host.tap(240, 585);
		assertEquals(scene.STATE_PLAYING, scene.state);
	}

	@Test
	public void theInGameHelpPagesTurnByTapsAndPlayGoesOn() {
		// Starts the stage named by helpTrigger[0] and waits until STATE_HELP, or until five
		// frames past helpTrigger[1], so a trigger that never fires fails at the assert.
		GameHost host = Games.play(GameConfig.helpTrigger[0]);
		GameScene scene = (GameScene) host.screen();
		while (scene.state != scene.STATE_HELP && scene.frameCount < GameConfig.helpTrigger[1] + 5) {
			host.frames(1);
		}
		assertEquals(scene.STATE_HELP, scene.state);
		// Pages 0 to 3 are checked before each tap; StoreAssets.turnPage moves to the next stage
		// on each tap and, once page reaches 4, sets STATE_PLAYING and turns input back on.
		for (int page = 0; page < 4; page++) {
			assertEquals(page, scene.helpPages.page);
			host.tap(240, 130);
		}
		assertEquals(scene.STATE_PLAYING, scene.state);
	}
}
