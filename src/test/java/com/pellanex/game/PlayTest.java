package com.pellanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pellanex.wwcmr.enemy.Bullet;
import com.pellanex.wwcmr.enemy.RoamingEnemy;
import com.pellanex.wwcmr.enemy.Spark;
import com.pellanex.wwcmr.util.GameUtil;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void theShipFollowsTheFingerAndShootsEnemiesDownForScore() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		float x = scene.player.getX();
		host.touch(MotionEvent.ACTION_DOWN, 330, 150);
		host.frames(10);
		host.touch(MotionEvent.ACTION_UP, 330, 150);
		assertTrue(scene.player.getX() > x + 50);
		for (int i = 0; i < 300 && scene.killCount == 0; i++) {
			host.frames(1);
		}
		assertTrue(scene.killCount > 0);
		assertTrue(scene.score > 0);
		assertTrue(scene.enemyTotal >= scene.killCount);
	}

	@Test
	public void tiltControlSteersTheShipByTheAccelerometer() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		GameConfig.controlType = 1;
		float x = scene.player.getX();
		host.tilt(-3, 0);
		host.frames(5);
		GameConfig.controlType = 0;
		assertTrue(scene.player.getX() > x + 20);
	}

	@Test
	public void theBombSpendsCarriedBombsFirstThenTheSavedStock() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		int carried = scene.player.powerLevel;
		host.tap(37, 42);
		assertEquals(carried - 1, scene.player.powerLevel);
		assertEquals(0, GameAssets.hudGroup.getChildren().size);

		scene.player.powerLevel = 0;
		SaveData.bombCount = 2;
		host.frames(40);
		host.tap(37, 42);
		assertEquals(1, SaveData.bombCount);
		assertEquals(1, Prefs.getPreferences(Prefs.propsSuffix).getInteger("bombNum"));
	}

	@Test
	public void theScoreTimeAndShieldButtonsSpendTheSavedStock() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		SaveData.bombScoreCount = SaveData.bombTimeCount = SaveData.shieldCount = 1;
		host.frames(200); // the ship's own shield from its entry wears off
		host.tap(37, 142);
		assertEquals(0, SaveData.bombScoreCount);
		host.tap(443, 42);
		assertTrue(scene.timeSlow);
		assertEquals(0, SaveData.bombTimeCount);
		host.tap(443, 142);
		assertTrue(scene.player.shielded);
		assertEquals(0, SaveData.shieldCount);
	}

	@Test
	public void aPickedUpItemTakesEffect() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		RoamingEnemy item = null;
		for (int i = 0; i < 400 && item == null; i++) {
			host.frames(1);
			for (Actor actor : GameAssets.overlayGroup.getChildren()) {
				if (((RoamingEnemy) actor).mode == 1) {
					item = (RoamingEnemy) actor;
				}
			}
		}
		assertNotNull(item);
		int bombs = scene.player.powerLevel;
		scene.player.moveTo(item.getX(), item.getY());
		host.frames(2);
		assertTrue(scene.player.powerLevel > bombs);
	}

	@Test
	public void stageScriptEventsRunAtTheirFrames() throws Exception {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		assertEquals(1, scene.scrollSpeed);
		while (scene.frameCount < 205) {
			host.frames(1);
		}
		assertEquals(3, scene.scrollSpeed);
		assertTrue(LaunchTest.music().isPlaying());
	}

	@Test
	public void theTutorialScriptMovesShieldsAndGuardsTheShipAndStopsTheScroll() {
		GameConfig.firstStart = true;
		GameHost host = Games.menu();
		host.tap(240, 272);
		GameScene scene = host.until(GameScene.class, 60);
		while (scene.frameCount < 85) {
			host.frames(1);
		}
		assertTrue(scene.player.invincible);
		assertEquals(300, scene.player.getY(), 60);
		assertTrue(scene.player.shielded);
		assertTrue(!scene.gameScroll);
		float health = scene.player.health;
		Bullet hit = Bullet.spawn(0, 1, scene.player.getX(), scene.player.getY(), 90, 0, 1, 0);
		GameAssets.hudGroup.addActor(hit);
		scene.player.shielded = false;
		host.frames(2);
		assertEquals(health, scene.player.health, 0f);
	}

	@Test
	public void aRecycledPoolSlotTakesTheSpriteOfItsNewPrototype() {
		GameHost host = Games.play(1);
		if (!GameUtil.isEvenFrame()) {
			host.frames(1);
		}
		GameAssets.enemyFrameSets = new Bullet[1];
		Bullet ball = Bullet.spawn(0, 1, 240, 400, 90, 4, 1, 0);
		ball.active = false;
		Bullet shot = Bullet.spawn(-1, 0, 240, 300, 270, 50, 0, 0);
		assertSame(ball, shot);
		assertSame(GameAssets.enemyFrames[0].data, shot.data);

		GameAssets.sparkFrameSets = new Spark[1];
		Spark explosion = Spark.spawn(0, 240, 400);
		explosion.active = false;
		Spark hit = Spark.spawn(4, 240, 400);
		assertSame(explosion, hit);
		assertSame(GameAssets.effectFrames[4].data, hit.data);
		assertTrue(hit.active && hit.playing);

		GameAssets.itemFrameSets = new RoamingEnemy[1];
		RoamingEnemy weapon = RoamingEnemy.spawn(0, 240, 400);
		weapon.active = false;
		RoamingEnemy bomb = RoamingEnemy.spawn(1, 240, 400);
		assertSame(weapon, bomb);
		assertSame(GameAssets.itemFrames[1].data, bomb.data);
	}
}
