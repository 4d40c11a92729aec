/*
 * Picks one of five actions from each move step. A horizontal step beyond 3 units either way wins
 * over any vertical one; otherwise the sign of the vertical step chooses up or down, and a zero
 * step idles. Death deactivates it at once.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class DirectionalEnemy extends Enemy {
	
	private final int stateIdle, stateUp, stateDown, stateLeft, stateRight;
	
	public DirectionalEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		stateIdle = 0;
		stateUp = 1;
		stateDown = 2;
		stateLeft = 3;
		stateRight = 4;
	}
	
	@Override
	public final void onMove(int x, int y) {
		// A step of x = 2, y = -1 misses both horizontal tests and picks stateDown.
		if(x > 3) {
			if(actionIndex != stateRight) setAction(stateRight);
		} else if(x < -3) {
			if(actionIndex != stateLeft) setAction(stateLeft);
		} else if(y > 0) {
			if(actionIndex != stateUp) setAction(stateUp);
		} else if(y < 0) {
			if(actionIndex != stateDown) setAction(stateDown);
		} else {
			if(actionIndex != stateIdle) setAction(stateIdle);
		}
	}
	
	@Override
	public final void onDeath() {
		dead = true;
		active = false;
	}
}
