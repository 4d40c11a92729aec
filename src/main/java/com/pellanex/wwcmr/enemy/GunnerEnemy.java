/*
 * Gunner whose attack steps drive its animation: onAttackStep first returns a finished fire or
 * burst to idle. It then picks fire for attack type 0, or burst with a machine-gun sound for types
 * 3 and 4. Vertical move steps pick the up or down action. Death switches to the death action
 * while the sprite stays active.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.util.SoundManager;

public final class GunnerEnemy extends Enemy {
	private final int stateIdle, stateUp, stateDown, stateFire, stateBurst, stateDeath;
	
	public GunnerEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		stateIdle = 0;
		stateUp = 1;
		stateDown = 2;
		stateFire = 3;
		stateBurst = 4;
		stateDeath = 5;
	}
	
	@Override
	public final void onMove(int x, int y) {
		if(y > 0) {
			if(actionIndex != stateUp) setAction(stateUp);
		} else if(y < 0) {
			if(actionIndex != stateDown) setAction(stateDown);
		}
		if(actionIndex == stateFire || actionIndex == stateBurst) {
			if(isAtLastFrame()) {
				if(actionIndex != stateIdle) setAction(stateIdle);
			}
		}
	}
	
	@Override
	public final void onDeath() {
		dead = true;
		setAction(stateDeath);
	}
	
	@Override
	public final void onAttackStep() {
		if(actionIndex == stateFire || actionIndex == stateBurst) {
			if(isAtLastFrame()) {
				if(actionIndex != stateIdle) setAction(stateIdle);
			}
		}
		// Other attack types leave the action as set above.
		switch(attackType) {
			case 0:
				if(actionIndex != stateFire) setAction(stateFire);
				break;
			case 3: case 4:
				SoundManager.playSound((Sound)GameAssets.sounds.get("enemy_machinegun_02.ogg"));
				if(actionIndex != stateBurst) setAction(stateBurst);
				break;
		}
	}
}
