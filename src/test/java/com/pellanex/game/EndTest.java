/*
 * Drives whole stages to their end through a launched game and checks what follows. A cleared
 * stage plays the result music once, saves score, achievement and rank, and leads on to the next
 * stage or, after the last, to the ending and back to the menu. A lost last life opens a countdown
 * where ten coins revive the ship, and a run-out countdown opens a game-over menu with retry and
 * quit. The clear and lose helpers take a scene started by Games.play to the result or out of
 * play, and the tests then tap the screens at fixed points.
 */
package com.pellanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.pellanex.wwcmr.screen.EndingScreen;
import com.pellanex.wwcmr.screens.CountdownScreen;
import com.pellanex.wwcmr.screens.menu.LoadingScreen;
import com.pellanex.wwcmr.screens.menu.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndTest {
	/** Plays the stage until the boss is down and the result screen has shown its parts. */
	static void clear(GameHost host, GameScene scene) {
		// The 800-frame cap ends the loop if the result never comes, so the assert below fails
		// with the state reached instead of the test hanging.
		for (int i = 0; i < 800 && scene.state != scene.STATE_RESULT; i++) {
			host.frames(1);
		}
		assertEquals(scene.STATE_RESULT, scene.state);
		// Sixty more frames give the result screen time to show its parts before any tap reaches
		// it.
		host.frames(60);
	}

	/** Loses the last life and draws frames until the scene leaves play. */
	static void lose(GameHost host, GameScene scene) {
		// With one life left and health at zero, the next frames take the last life; the loop
		// stops once the state leaves STATE_PLAYING or after 200 frames.
		scene.player.lives = 1;
		scene.player.health = 0;
		for (int i = 0; i < 200 && scene.state == scene.STATE_PLAYING; i++) {
			host.frames(1);
		}
	}

	@Test
	public void aClearedStageShowsTheResultAndContinueLoadsTheNextStage() throws Exception {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		clear(host, scene);
		// The result music plays once without looping, unlike the looping title music checked in
		// LaunchTest.
		assertTrue(LaunchTest.music().isPlaying());
		assertFalse(LaunchTest.music().isLooping());
		// saved when the boss fell; items picked up on the way out may add to it
		assertTrue(Prefs.loadScore() >= 5000 && Prefs.loadScore() <= scene.score);
		assertTrue(Prefs.isAchievementUnlocked(2));
		host.tap(394, 67);
		host.until(LoadingScreen.class, 30);
		host.until(GameScene.class, 10);
		assertEquals(2, GameAssets.stageNumber);
		// Clearing stage 1 saves rank 2, the rank that Continue on the menu reads.
		assertEquals(2, Prefs.getPreferences(Prefs.rankSuffix).getInteger("rank"));
	}

	@Test
	public void theLastStageLeadsToTheEndingAndBackToTheMenu() {
		GameHost host = Games.play(GameAssets.stageCount);
		clear(host, (GameScene) host.screen());
		host.tap(394, 67);
		EndingScreen ending = host.until(EndingScreen.class, 30);
		host.until(MenuScreen.class, 1500);
		// After the last stage the ending sets the stage number back to 1.
		assertEquals(1, GameAssets.stageNumber);
		// the ending queued its fade-and-exit once, and that one ran
		assertEquals(0, ending.stage.getRoot().findActor("imgLableThanks").getActions().size);
	}

	@Test
	public void aLostGameCountsDownAndTenCoinsRevive() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		// Fifteen coins before the loss; the revive takes ten, so 5 stay both in SaveData and in
		// the saved coinNum.
		SaveData.coinCount = 15;
		lose(host, scene);
		assertEquals(scene.STATE_COUNTDOWN, scene.state);
		host.tap(240, 158);
		assertEquals(scene.STATE_PLAYING, scene.state);
		assertEquals(GameAssets.startLives, scene.player.lives, 0f);
		assertEquals(5, Prefs.getPreferences(Prefs.propsSuffix).getInteger("coinNum"));
	}

	@Test
	public void withTooFewCoinsTheTipWindowClosesOrLeadsToTheCoinPanel() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		// With only 5 coins the revive tap opens a tip window instead; (415, 503) closes it back
		// to the countdown, and a second revive tap followed by (240, 470) opens the store, with
		// the coins untouched.
		SaveData.coinCount = 5;
		lose(host, scene);
		CountdownScreen countdown = scene.countdownScreen;
		host.tap(240, 158);
		assertEquals(countdown.STATE_WINDOW, countdown.state);
		host.tap(415, 503);
		assertEquals(countdown.STATE_COUNTDOWN, countdown.state);
		host.tap(240, 158);
		host.tap(240, 470);
		assertEquals(countdown.STATE_STORE, countdown.state);
		assertEquals(5, SaveData.coinCount);
	}

	@Test
	public void theRunOutCountdownOpensTheGameOverMenuWhoseRetryReloadsTheStage() {
		GameHost host = Games.play(2);
		GameScene scene = (GameScene) host.screen();
		lose(host, scene);
		// The countdown must run out within 600 frames for the scene to reach STATE_DEFEAT.
		for (int i = 0; i < 600 && scene.state != scene.STATE_DEFEAT; i++) {
			host.frames(1);
		}
		assertEquals(scene.STATE_DEFEAT, scene.state);
		host.tap(240, 505);
		host.until(LoadingScreen.class, 30);
		// assertNotSame shows that retry builds a new GameScene rather than resuming the old one.
		assertNotSame(scene, host.until(GameScene.class, 10));
		assertEquals(2, GameAssets.stageNumber);
	}

	@Test
	public void quitFromTheGameOverMenuAsksFirstAndOkGoesToTheMenu() {
		GameConfig.leftControl = 1;
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		lose(host, scene);
		GameConfig.leftControl = 3;
		// Unlike the run-out test, no countdown wait comes before this assert: STATE_DEFEAT is
		// expected as soon as lose returns.
		assertEquals(scene.STATE_DEFEAT, scene.state);
		host.tap(240, 371);
		// The first quit tap only asks; (394, 67) returns to STATE_PAUSED, and a second quit tap
		// followed by (86, 67) goes to the menu.
		assertEquals(scene.gameOverMenu.STATE_CONFIRM, scene.gameOverMenu.state);
		host.tap(394, 67);
		assertEquals(scene.gameOverMenu.STATE_PAUSED, scene.gameOverMenu.state);
		host.tap(240, 371);
		host.tap(86, 67);
		host.until(MenuScreen.class, 30);
	}
}
