/*
 * Four-way walker that picks its walk action from the sign of each move step and, on a zero step,
 * idles facing the walk it had. Death switches to the death action of its facing direction.
 * Actions 0–3 are idles, 4–7 walks and 8–11 deaths, each in down, up, left, right order, and the
 * numeric switch cases rely on these numbers. It draws only its body, with no spawn-frame overlay.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;

public final class ShieldEnemy extends Enemy {
	
	private int lastState;
	private final int idleDown, idleUp, idleLeft, idleRight, walkDown, walkUp, walkLeft, walkRight,
			deathDown, deathUp, deathLeft, deathRight;
	
	public ShieldEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		idleDown = 0; idleUp = 1; idleLeft = 2; idleRight = 3;
		walkDown = 4; walkUp = 5; walkLeft = 6; walkRight = 7;
		deathDown = 8; deathUp = 9; deathLeft = 10; deathRight = 11;
	}
	
	@Override
	public final void onMove(int x, int y) {
		// Records the action from before this move, so a stop idles facing the last walk.
		lastState = actionIndex;
		if(y > 0) {
			if(actionIndex != walkDown) setAction(walkDown);
		} else if(y < 0) {
			if(actionIndex != walkUp) setAction(walkUp);
		}
		// Horizontal is applied last and so wins over vertical; a step of (-1, 2) ends in
		// walkLeft.
		if(x < 0) {
			if(actionIndex != walkLeft) setAction(walkLeft);
		} else if(x > 0) {
			if(actionIndex != walkRight) setAction(walkRight);
		}
		if(x == 0 && y == 0) {
			switch(lastState) {
				case 4:
					if(actionIndex != idleDown) setAction(idleDown);
					break;
				case 5:
					if(actionIndex != idleUp) setAction(idleUp);
					break;
				case 6:
					if(actionIndex != idleLeft) setAction(idleLeft);
					break;
				case 7:
					if(actionIndex != idleRight) setAction(idleRight);
					break;
			}
		}
	}
	
	@Override
	public final void onDeath() {
		dead = true;
		switch(actionIndex) {
			case 0: case 4:
				setAction(deathDown);
				break;
			case 1: case 5:
				setAction(deathUp);
				break;
			case 2: case 6:
				setAction(deathLeft);
				break;
			case 3: case 7:
				setAction(deathRight);
				break;
		}
	}
	
	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		render(GameAssets.renderer, getX(),
				getY() + GameAssets.screenHeight);
	}
}
