/*
 * Checks how Start and Continue on the menu choose the stage. On a first start, Start loads the
 * tutorial as stage 0, and its skip loads stage 1 with the weapon power reset. Continue is drawn
 * grey and refused while the saved rank is 1, and it loads the saved stage once a higher rank is
 * saved.
 */
package com.pellanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pellanex.wwcmr.screens.menu.LoadingScreen;
import com.pellanex.wwcmr.screens.menu.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartStageTest {
	@Test
	public void startOnTheFirstStartLoadsTheTutorialWhoseSkipLeadsToStageOne() {
		GameConfig.firstStart = true;
		GameHost host = Games.menu();
		host.tap(240, 272);
		host.until(LoadingScreen.class, 30);
		GameScene tutorial = host.until(GameScene.class, 10);
		assertEquals(0, GameAssets.stageNumber);
		host.frames(5);
		// Weapon power is set as if gained in the tutorial; loading stage 1 must reset it to 0.
		GameAssets.weaponPower = 2; // weapon power picked up in the tutorial
		host.tap(440, 675); // skip
		host.until(LoadingScreen.class, 30);
		GameScene stage = host.until(GameScene.class, 10);
		assertTrue(stage != tutorial);
		assertEquals(1, GameAssets.stageNumber);
		assertEquals(0, GameAssets.weaponPower);
	}

	@Test
	public void continueIsGreyedAndRefusedUpToRankOneAndLoadsTheSavedStage() {
		GameConfig.firstStart = false;
		GameAssets.stageNumber = 1;
		GameHost host = Games.menu();
		MenuScreen menu = (MenuScreen) host.screen();
		Image button = menu.stage.getRoot().findActor("btn1");
		// A red channel of 0.5 is the grey tint of a refused Continue.
		assertEquals(0.5f, button.getColor().r, 0f);
		host.tap(240, 361);
		host.frames(20);
		assertSame(menu, host.screen());

		GameAssets.stageNumber = 3;
		// Rank 3 is saved, and the stage number is then set back to 1, so only the saved rank can
		// take Continue to stage 3.
		Prefs.saveRank();
		GameAssets.stageNumber = 1;
		host = Games.menu();
		host.tap(240, 361);
		host.until(GameScene.class, 60);
		assertEquals(3, GameAssets.stageNumber);
	}
}
