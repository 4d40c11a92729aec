/*
 * Stationary gun: move steps never change its action. While alive, it draws a turret sprite at its
 * own position, rotated toward the player's last recorded position. Death switches to stateFire
 * and hides the turret.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.sprite.Actor2;

public final class TurretEnemy extends Enemy {
	private Actor2 turret;
	private final int stateIdle, stateFire;
	
	public TurretEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		stateIdle = 0;
		stateFire = 1;
		turret = new Actor2(name, textureAtlas, action + "-turret");
	}
	
	@Override
	public final void onMove(int x, int y) {
	}
	
	@Override
	public final void onDeath() {
		dead = true;
		setAction(stateFire);
	}
	
	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		render(GameAssets.renderer, getX(), getY() + GameAssets.screenHeight);
		if(!dead) {
			int targetAngle = (int)(90 + 180 * Math.atan((getY() - (double)playerY) / (getX() - (double)playerX)) / Math.PI);
		    // An enemy at or to the right of the player, including one at the same x, uses the 270
		    // base. With dx and dy both 100, the angle is 315.
		    if(getX() >= playerX) targetAngle = (int)(270 + 180 * Math.atan((getY() - (double)playerY) / (getX() - (double)playerX)) / Math.PI);
			turret.setRotation(targetAngle);
			turret.render(GameAssets.renderer, getX(), getY() + GameAssets.screenHeight);
		}
	}
}
