package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Action indices: 0 idle, 1 charge. An attack starts the charge, which falls back to idle once
 * its animation finishes.
 */
public final class RammerEnemy extends Enemy {
	
	private final int stateIdle, stateCharge;
	
	public RammerEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		stateIdle = 0;
		stateCharge = 1;
	}
	
	@Override
	public final void onMove(int x, int y) {
		// Only a charge that has reached its last frame falls back to idle; idle is left as it is.
		if(actionIndex == stateCharge && isAtLastFrame()) setAction(stateIdle);
	}
	
	@Override
	public final void onDeath() {
		dead = true;
		active = false;
	}
	
	@Override
	public final void onAttackStep() {
		// Guarded so repeated attack steps during a charge do not call setAction again.
		if(actionIndex != stateCharge) setAction(stateCharge);
	}
}
