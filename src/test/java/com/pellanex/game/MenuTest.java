/*
 * Drives the main menu of a launched game. Options changed and then left by Cancel are saved and
 * read back by a fresh launch, the help and achievement screens page back to the menu, and quit
 * finishes the activity. Each test starts from Games.menu, which waits for the menu's fade-in
 * before the first tap.
 */
package com.pellanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pellanex.wwcmr.screens.menu.ConfirmScreen;
import com.pellanex.wwcmr.screens.menu.MenuScreen;
import com.pellanex.wwcmr.screens.menu.OptionsScreen;
import com.pellanex.wwcmr.screens.menu.StoreAssets;
import com.pellanex.wwcmr.screens.menu.StoreScreen;
import com.pellanex.wwcmr.util.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void optionsAreSavedByCancelAndReadBackOnTheNextLaunch() {
		GameHost host = Games.menu();
		host.tap(75, 72);
		host.until(OptionsScreen.class, 30);
		host.frames(15);
		host.tap(133 + 80 + 125 + 20, 555 - 115 - 10 + 20); // tilt control
		host.tap(133 + 80 - 10 + 20, 555 - 230 - 10 + 20); // vibrate off
		host.tap(133 + 80 - 10 + 20, 555 - 345 - 10 + 20); // particles off
		host.tap(175, 555); // volume slider near its left end
		// The volume the slider tap produced is kept so that it can be compared after the
		// relaunch.
		float volume = SoundManager.volume;
		assertTrue(volume < 0.2f);
		host.tap(480 - 11 - 75, 67); // Cancel
		host.until(MenuScreen.class, 30);
		// The first activity is paused, stopped and destroyed, and the four statics are then set
		// to values that differ from the chosen ones, so the asserts can pass only if the new
		// launch reads the settings back from saved preferences.
		host.controller.pause().stop().destroy();

		GameConfig.controlType = 0;
		GameConfig.vibrateEnabled = true;
		GameConfig.particleEnabled = true;
		SoundManager.volume = 1f;
		GameHost.launch();
		assertEquals(1, GameConfig.controlType);
		assertFalse(GameConfig.vibrateEnabled);
		assertFalse(GameConfig.particleEnabled);
		assertEquals(volume, SoundManager.volume, 0.001f);
	}

	@Test
	public void helpShowsTwoPagesThenReturnsToTheMenu() {
		GameHost host = Games.menu();
		host.tap(240, 72);
		ConfirmScreen help = host.until(ConfirmScreen.class, 30);
		host.frames(15);
		host.tap(240, 45);
		// A tap near the bottom turns the help page while the same ConfirmScreen stays shown; the
		// next tap at the right-hand button leaves it.
		assertSame(help, host.screen());
		host.tap(480 - 11 - 75, 67);
		host.until(MenuScreen.class, 30);
	}

	@Test
	public void achievementsShowTheUnlockedOnesAndPageBackToTheMenu() {
		GameHost host = Games.menu();
		// With achievement 2 saved, the slot named finished1 shows the finishedStamp region while
		// finished0 keeps the notOpen one.
		Prefs.saveAchievement(2);
		host.tap(240, 183);
		StoreScreen board = host.until(StoreScreen.class, 30);
		host.frames(15);
		Image first = board.stage.getRoot().findActor("finished0");
		Image second = board.stage.getRoot().findActor("finished1");
		assertSame(StoreAssets.getInstance().notOpen, ((TextureRegionDrawable) first.getDrawable()).getRegion());
		assertSame(StoreAssets.getInstance().finishedStamp, ((TextureRegionDrawable) second.getDrawable()).getRegion());
		// Three taps at the right-hand button page through the board while the screen stays the
		// same; the fourth returns to the menu.
		for (int page = 0; page < 3; page++) {
			host.tap(480 - 11 - 75, 67);
			host.frames(12);
			assertSame(board, host.screen());
		}
		host.tap(480 - 11 - 75, 67);
		host.until(MenuScreen.class, 30);
	}

	@Test
	public void quitEndsTheActivityThroughTheExitDialog() {
		GameHost host = Games.menu();
		host.tap(405, 72);
		// The quit tap finishes the activity within the same call, with no frames drawn in
		// between.
		assertTrue(host.activity.isFinishing());
	}
}
