/*
 * Plays stage 1 through a launched game and checks the ship and what it meets: touch and tilt
 * steering, shots that kill enemies for score, bullets that hit one overlapped enemy, homing
 * steering, enemy attack scripts, banners, bombs and stock items, pickups, stage and tutorial
 * script events, and the reuse of pooled bullets, sparks, items and scenery. standingEnemy gives
 * the tests that need a target a still, hard-to-kill enemy in a known place.
 */
package com.pellanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pellanex.wwcmr.effect.PooledSprite;
import com.pellanex.wwcmr.enemy.Bullet;
import com.pellanex.wwcmr.enemy.Enemy;
import com.pellanex.wwcmr.enemy.RoamingEnemy;
import com.pellanex.wwcmr.enemy.Spark;
import com.pellanex.wwcmr.sprite.Actor2;
import com.pellanex.wwcmr.util.GameUtil;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void theShipFollowsTheFingerAndShootsEnemiesDownForScore() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		float x = scene.player.getX();
		// The finger is held at (330, 150) for ten frames; the ship must end more than 50 to the
		// right.
		host.touch(MotionEvent.ACTION_DOWN, 330, 150);
		host.frames(10);
		host.touch(MotionEvent.ACTION_UP, 330, 150);
		assertTrue(scene.player.getX() > x + 50);
		// Up to 300 frames are allowed for the first kill.
		for (int i = 0; i < 300 && scene.killCount == 0; i++) {
			host.frames(1);
		}
		assertTrue(scene.killCount > 0);
		assertTrue(scene.score > 0);
		assertTrue(scene.enemyTotal >= scene.killCount);

		// the HUD head looks hurt once health falls to 40% or below
		scene.player.health = GameAssets.fullHealth / 4;
		host.frames(1);
		// fullHealth / 4 is 25% of full health, below the 40% line, so the head actor must switch
		// to action 1.
		assertEquals(1, ((Actor2) scene.hud.stage.getRoot().findActor("head")).actionIndex);
	}

	/** A copy of the stage's first enemy kind that stands at x, y and runs the given attacks. */
	private static Enemy standingEnemy(float x, float y, int[]... attacks) {
		// Clones the first template in the iteration order of enemyTemplates' values, so the kind
		// used depends on that map's order.
		Enemy enemy = (Enemy) ((Enemy) GameAssets.enemyTemplates.values().iterator().next()).clone();
		Vector events = new Vector();
		// An all-zero first event comes before the given attacks in the vector passed to
		// loadEvents.
		events.add(new int[] { 0, 0, 0, 0, 0 });
		for (int[] attack : attacks) {
			events.add(attack);
		}
		enemy.loadEvents(events);
		enemy.boss = false;
		// A health of 1000 lets one bullet hurt the enemy without killing it, so the tests can
		// compare against 1000.
		enemy.health = 1000;
		enemy.moveTo(x, y);
		GameAssets.layerOneGroup.addActor(enemy);
		return enemy;
	}

	@Test
	public void aBulletHurtsOneOfTheEnemiesItOverlapsAndAHomingOneSteersFromAnyHeading() {
		GameHost host = Games.play(1);
		// Clearing the three layer groups leaves the two standing enemies as the only targets.
		GameAssets.layerFourGroup.clear();
		GameAssets.layerThreeGroup.clear();
		GameAssets.layerOneGroup.clear();
		Enemy first = standingEnemy(60, 500);
		Enemy second = standingEnemy(60, 500);
		// The bullet is spawned on the very point (60, 500) where both enemies stand.
		GameAssets.playerBulletGroup.addActor(Bullet.spawn(0, 0, 60, 500, 0, 0, 0, 0));
		host.frames(1);
		// Exactly one of the two overlapping enemies may lose health.
		assertEquals(1, (first.health < 1000 ? 1 : 0) + (second.health < 1000 ? 1 : 0));

		Bullet missile = Bullet.spawn(0, 0, 60, 300, 0, 5, 0, -2);
		missile.angle = 3 * 360 + 90; // heading right after three full turns; the enemies are above
		GameAssets.playerBulletGroup.addActor(missile);
		host.frames(3);
		// Any change of angle within three frames shows the missile steers even from an angle
		// beyond 360.
		assertTrue(missile.angle != 3 * 360 + 90);
	}

	@Test
	public void anAttackAfterAZeroRepeatAttackStillFires() {
		GameHost host = Games.play(1);
		// The two attacks differ only in their second value, 0 then 1; moveIndex reaching 2 within
		// 60 frames shows the script moved past the first attack to the second.
		Enemy enemy = standingEnemy(60, 600, new int[] { 1, 0, 0, 0, 1, 0 }, new int[] { 1, 1, 0, 0, 1, 0 });
		for (int i = 0; i < 60 && enemy.moveIndex < 2; i++) {
			host.frames(1);
		}
		assertEquals(2, enemy.moveIndex);
	}

	@Test
	public void aBannerStartsItsFadeOnce() {
		// A hundred updates of one banner must leave exactly one queued action.
		ScrollBanner banner = new ScrollBanner(new TextureRegion());
		for (int i = 0; i < 100; i++) {
			banner.update();
		}
		assertEquals(1, banner.getActions().size);
	}

	@Test
	public void tiltControlSteersTheShipByTheAccelerometer() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		// Tilt control is on only for the five tilted frames and is set back to 0 before the
		// assert.
		GameConfig.controlType = 1;
		float x = scene.player.getX();
		// A tilt of -3 on the first axis must move the ship more than 20 to the right in five
		// frames.
		host.tilt(-3, 0);
		host.frames(5);
		GameConfig.controlType = 0;
		assertTrue(scene.player.getX() > x + 20);
	}

	@Test
	public void theBombSpendsCarriedBombsFirstThenTheSavedStock() {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		int carried = scene.player.bombs;
		// The first bomb tap uses a carried bomb and also empties the enemy bullet group.
		host.tap(37, 42);
		assertEquals(carried - 1, scene.player.bombs);
		assertEquals(0, GameAssets.enemyBulletGroup.getChildren().size);

		scene.player.bombs = 0;
		SaveData.bombCount = 2;
		// Forty frames pass before the second bomb tap; with no bombs carried, the saved stock
		// falls from 2 to 1, both in SaveData and in the saved bombNum.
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
		// Each stock starts at 1, so each of the three taps must bring its count to 0.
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
		// Scans the item group each frame, up to 400 frames, for an item whose mode is 1; every
		// child is cast to RoamingEnemy.
		for (int i = 0; i < 400 && item == null; i++) {
			host.frames(1);
			for (Actor actor : GameAssets.itemGroup.getChildren()) {
				if (((RoamingEnemy) actor).mode == 1) {
					item = (RoamingEnemy) actor;
				}
			}
		}
		assertNotNull(item);
		int bombs = scene.player.bombs;
		// Placing the ship on the item and drawing two frames lets the pickup add to the carried
		// bombs.
		scene.player.moveTo(item.getX(), item.getY());
		host.frames(2);
		assertTrue(scene.player.bombs > bombs);

		// score items float their value up; the number atlas is loaded once for the stage
		int textures = Texture.getNumManagedTextures();
		// Two numbers from the same atlas must not change the managed texture count.
		scene.toast.showNumberAt("num02", 200, 240, 400);
		scene.toast.showNumberAt("num02", 100, 240, 400);
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void stageScriptEventsRunAtTheirFrames() throws Exception {
		GameHost host = Games.play(1);
		GameScene scene = (GameScene) host.screen();
		// The scroll speed is 1 at the start and 3 by frame 205, set by a stage script event.
		assertEquals(1, scene.scrollSpeed);
		while (scene.frameCount < 205) {
			host.frames(1);
		}
		assertEquals(3, scene.scrollSpeed);
		assertTrue(LaunchTest.music().isPlaying());
	}

	@Test
	public void theTutorialScriptMovesShieldsAndGuardsTheShipAndStopsTheScroll() {
		// With firstStart true, Start loads the tutorial instead of stage 1.
		GameConfig.firstStart = true;
		GameHost host = Games.menu();
		host.tap(240, 272);
		GameScene scene = host.until(GameScene.class, 60);
		// By frame 85 the tutorial script has made the ship invincible and shielded, placed it
		// within 60 of y 300 and stopped the scroll.
		while (scene.frameCount < 85) {
			host.frames(1);
		}
		assertTrue(scene.player.invincible);
		assertEquals(300, scene.player.getY(), 60);
		assertTrue(scene.player.shielded);
		assertTrue(!scene.gameScroll);
		float health = scene.player.health;
		Bullet hit = Bullet.spawn(0, 1, scene.player.getX(), scene.player.getY(), 90, 0, 1, 0);
		GameAssets.enemyBulletGroup.addActor(hit);
		// The shield is removed after the bullet is placed on the ship, so unchanged health two
		// frames later comes from invincibility alone.
		scene.player.shielded = false;
		host.frames(2);
		assertEquals(health, scene.player.health, 0f);
	}

	@Test
	public void aRecycledPoolSlotTakesTheSpriteOfItsNewPrototype() throws Exception {
		GameHost host = Games.play(1);
		// The spawns below start on an even frame, as GameUtil.isEvenFrame reports it.
		if (!GameUtil.isEvenFrame()) {
			host.frames(1);
		}
		// A one-slot pool makes each second spawn reuse the slot that the first one freed by
		// setting active to false.
		GameAssets.bulletPool = new Bullet[1];
		Bullet ball = Bullet.spawn(0, 1, 240, 400, 90, 4, 1, 0);
		ball.active = false;
		Bullet shot = Bullet.spawn(-1, 0, 240, 300, 270, 50, 0, 0);
		assertSame(ball, shot);
		// The reused bullet must now share data with bulletTemplates[0], not keep the sprite data
		// it held before.
		assertSame(GameAssets.bulletTemplates[0].data, shot.data);

		GameAssets.sparkPool = new Spark[1];
		Spark explosion = Spark.spawn(0, 240, 400);
		explosion.active = false;
		Spark hit = Spark.spawn(4, 240, 400);
		assertSame(explosion, hit);
		assertSame(GameAssets.effectTemplates[4].data, hit.data);
		// The reused spark is also restarted: active and playing.
		assertTrue(hit.active && hit.playing);

		GameAssets.itemPool = new RoamingEnemy[1];
		RoamingEnemy weapon = RoamingEnemy.spawn(0, 240, 400);
		weapon.active = false;
		RoamingEnemy bomb = RoamingEnemy.spawn(1, 240, 400);
		assertSame(weapon, bomb);
		assertSame(GameAssets.itemTemplates[1].data, bomb.data);

		GameAssets.sceneryPool = new PooledSprite[1];
		PooledSprite cloud = PooledSprite.obtain(new TextureRegion(), 240, 800, 1);
		// A hidden scenery sprite counts as free; PooledSprite's private region field is read by
		// reflection to check that the slot took the new region.
		cloud.setVisible(false);
		TextureRegion planet = new TextureRegion();
		assertSame(cloud, PooledSprite.obtain(planet, 240, 800, 1));
		Field region = PooledSprite.class.getDeclaredField("region");
		region.setAccessible(true);
		assertSame(planet, region.get(cloud));
	}
}
