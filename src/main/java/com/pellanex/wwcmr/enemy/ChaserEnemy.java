/*
 * Enemy that turns its approach or chase animation into attack once its last frame shows during a
 * move. Each attack-pattern step from the base class forces the chase action. Death removes it at
 * once, with no death animation.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class ChaserEnemy extends Enemy {
	
	private final int stateIdle, stateApproach, stateAttack, stateChase, stateRetreat;
	
	public ChaserEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		stateIdle = 0;
		stateApproach = 1;
		stateAttack = 2;
		stateChase = 3;
		stateRetreat = 4;
	}
	
	@Override
	public final void onMove(int x, int y) {
		if(actionIndex == stateApproach && isAtLastFrame()) {
			if(actionIndex != stateAttack) setAction(stateAttack);
		}
		if(actionIndex == stateChase && isAtLastFrame()) {
			if(actionIndex != stateAttack) setAction(stateAttack);
		}
	}
	
	@Override
	public final void onDeath() {
		dead = true;
		active = false;
	}
	
	@Override
	public final void onAttackStep() {
		if(actionIndex != stateChase) setAction(stateChase);
	}
}
