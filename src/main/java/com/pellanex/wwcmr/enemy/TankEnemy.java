/*
 * Tank with a separate turret sprite that tracks the player. The body shows up, down or idle from
 * the vertical move step and plays an engine sound at most every 1300 ms while moving. While
 * alive, the turret is drawn 20 units above the body. Attack steps leave the body action alone,
 * and death switches to the death action and stops drawing the turret.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.sprite.Actor2;
import com.pellanex.wwcmr.util.SoundManager;

public final class TankEnemy extends Enemy {
	private long lastSoundTime;
	private Actor2 turret;
	private final int stateUp, stateDown, stateIdle, stateDeath;
	
	public TankEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		stateUp = 0;
		stateDown = 1;
		stateIdle = 2;
		stateDeath = 3;
		turret = new Actor2(name, textureAtlas, action + "-turret");
	}
	
	@Override
	public final void onAttackStep() {
	}
	
	@Override
	public final void onMove(int x, int y) {
		if(!dead) {
			if(y > 0) {
				playFireSound();
				if(actionIndex != stateUp) setAction(stateUp);
			} else if(y < 0) {
				playFireSound();
				if(actionIndex != stateDown) setAction(stateDown);
			} else {
				if(actionIndex != stateIdle) setAction(stateIdle);
			}
		}
	}
	
	private void playFireSound() {
		if(System.currentTimeMillis() - lastSoundTime > 1300) {
			SoundManager.playSound((Sound)GameAssets.sounds.get("enemy_tank.ogg"));
			lastSoundTime = System.currentTimeMillis();
		}
	}
	
	@Override
	public final void onDeath() {
		dead = true;
		setAction(stateDeath);
	}
	
	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		render(GameAssets.renderer, getX(), getY() + GameAssets.screenHeight);
		if(!dead) {
			// atan gives the bearing between tank and player, and a base of 90 or 270 degrees is
			// picked by side. A tank at (100, 200) aiming at a player at (0, 100) gets 270 + 45 =
			// 315.
			int targetAngle = (int)(90 + 180 * Math.atan((getY() - (double)playerY) / (getX() - (double)playerX)) / Math.PI);
		    if(getX() >= playerX) targetAngle = (int)(270 + 180 * Math.atan((getY() - (double)playerY) / (getX() - (double)playerX)) / Math.PI);
			turret.setRotation(targetAngle);
			turret.render(GameAssets.renderer, getX(), 20 + getY() + GameAssets.screenHeight);
		}
	}
}
