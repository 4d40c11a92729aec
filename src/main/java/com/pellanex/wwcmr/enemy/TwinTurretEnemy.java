/*
 * Stationary two-gun enemy whose move and attack steps never change its action. While alive, it
 * draws two turret sprites 160 units to each side of its body and 65 above it. Both turrets share
 * one angle computed from the body's position, not their own, so they always point in parallel.
 * Death switches to stateDeath and stops drawing them.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.sprite.Actor2;

public final class TwinTurretEnemy extends Enemy {
	private Actor2 leftTurret, rightTurret;
	private final int stateIdle, stateLeftFire, stateRightFire, stateDeath;
	public TwinTurretEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		stateIdle = 0;
		stateLeftFire = 1;
		stateRightFire = 2;
		stateDeath = 3;
		leftTurret = new Actor2(name, textureAtlas, action + "-turret");
		rightTurret = new Actor2(name, textureAtlas, action + "-turret");
	}
	
	@Override
	public final void onAttackStep() {
	}
	
	@Override
	public final void onMove(int x, int y) {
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
			int targetAngle = (int)(90 + 180 * Math.atan((getY() - (double)playerY) / (getX() - (double)playerX)) / Math.PI);
		    // With the player 100 units lower in both x and y, atan gives 45 degrees and both
		    // turrets turn to 270 + 45 = 315.
		    if(getX() >= playerX) targetAngle = (int)(270 + 180 * Math.atan((getY() - (double)playerY) / (getX() - (double)playerX)) / Math.PI);
			leftTurret.setRotation(targetAngle);
			leftTurret.render(GameAssets.renderer, getX() - 160, 65 + getY() + GameAssets.screenHeight);
			rightTurret.setRotation(targetAngle);
			rightTurret.render(GameAssets.renderer, getX() + 160, 65 + getY() + GameAssets.screenHeight);
		}
	}
}
