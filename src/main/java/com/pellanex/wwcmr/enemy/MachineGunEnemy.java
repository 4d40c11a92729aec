/*
 * Machine-gun enemy whose animations all hand off to the fire action. Armed plays a transformer
 * sound on its first frame and turns to fire at its last. Reload and both bursts also fall back to
 * fire when they end. Attack steps choose the action by attack type, and death deactivates it at
 * once.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.util.SoundManager;

public final class MachineGunEnemy extends Enemy {
	private final int stateIdle, stateArmed, stateFire, stateReload, stateBurstA, stateBurstB;
	
	public MachineGunEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		stateIdle = 0;
		stateArmed = 1;
		stateFire = 2;
		stateReload = 3;
		stateBurstA = 4;
		stateBurstB = 5;
	}
	
	@Override
	public final void onMove(int x, int y) {
		if(actionIndex == stateArmed) {
			if(isAtLastFrame()) {
				if(actionIndex != stateFire) setAction(stateFire);
			} else {
				if(frameIndex == 0) SoundManager.playSound((Sound)GameAssets.sounds.get("enemy_transformer.ogg"));
			}
		}
		if(actionIndex == stateReload || actionIndex == stateBurstA || actionIndex == stateBurstB) {
			if(isAtLastFrame()) {
				if(actionIndex != stateFire) setAction(stateFire);
			}
		}
	}
	
	@Override
	public final void onDeath() {
		dead = true;
		active = false;
	}
	
	@Override
	public final void onAttackStep() {
		// Type 2 gives burst A with a sound, types 3 and 4 give burst B silently, and types 5 and
		// 6 give reload with the second sound; other types keep the current action.
		switch(attackType) {
			case 2:
				SoundManager.playSound((Sound)GameAssets.sounds.get("enemy_machinegun_01.ogg"));
				if(actionIndex != stateBurstA) setAction(stateBurstA);
				break;
			case 3: case 4:
				if(actionIndex != stateBurstB) setAction(stateBurstB);
				break;
			case 5: case 6:
				SoundManager.playSound((Sound)GameAssets.sounds.get("enemy_machinegun_02.ogg"));
				if(actionIndex != stateReload) setAction(stateReload);
				break;
		}
	}
}
