/*
 * Walker whose forward or backward action follows the sign of each vertical move step. It plays a
 * robot sound at most every 1500 ms while walking, and a zero step idles unless it is attacking.
 * Attack steps start the attack action only when it is not walking, and a finished attack returns
 * to idle. Death deactivates it at once.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.util.SoundManager;

public final class WalkerEnemy extends Enemy {
	
	private long lastSoundTime;
	private final int stateIdle, stateForward, stateBackward, stateAttack;
	
	public WalkerEnemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		stateIdle = 0;
		stateForward = 1;
		stateBackward = 2;
		stateAttack = 3;

	}
	
	@Override
	public final void onMove(int x, int y) {
		if(!dead) {
			if(y > 0) {
				setAction(stateForward);
				if(System.currentTimeMillis() - lastSoundTime > 1500) {
					SoundManager.playSound((Sound)GameAssets.sounds.get("enemy_robot.ogg"));
					lastSoundTime = System.currentTimeMillis();
				}
			} else if(y < 0) {
				setAction(stateBackward);
				if(System.currentTimeMillis() - lastSoundTime > 1500) {
					SoundManager.playSound((Sound)GameAssets.sounds.get("enemy_robot.ogg"));
					lastSoundTime = System.currentTimeMillis();
				}
			} else if(actionIndex != stateAttack) setAction(stateIdle);
		}
		// Sits outside the dead check, so a finished attack settles to idle even after death.
		if(actionIndex == stateAttack && isAtLastFrame()) setAction(stateIdle);
		
	}
	
	@Override
	public final void onDeath() {
		dead = true;
		active = false;
	}
	
	@Override
	public final void onAttackStep() {
		if(actionIndex != stateBackward && actionIndex != stateForward) setAction(stateAttack);
	}
}
