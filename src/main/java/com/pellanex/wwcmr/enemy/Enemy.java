/*
 * Base for scripted enemies: loadEvents splits one script into path, attack and animation-cue
 * lists, and update walks each list once per frame with its own counters. Path entries move the
 * body or follow the player's x and report each step to onMove. Attack entries fire barrage rows
 * as bullets through addPart and call onAttackStep on every step. Cue entries restart the
 * animation, and subclasses react through onMove, onAttackStep, onDeath and onUpdate. loadEvents
 * must run before update, and the path list needs at least one entry.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.CountLabel;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.sprite.Actor2;
import com.pellanex.wwcmr.util.GameUtil;
import com.pellanex.wwcmr.util.SoundManager;

import java.util.Vector;

public abstract class Enemy extends Actor2 {
	public boolean boss;
	public Vector pathEvents; // 0
	private int pathIndex;
	private int pathStep;
	/**
	 * Attack entries: [1] frame gate, [2] bullet variant, [3] barrage index or random code, [4]
	 * bullet type, [5] attack type, which also picks the offsets row.
	 */
	public Vector moveEvents; // 1
	public int moveIndex;
	public int patternIndex;
	public int patternStep;
	public Vector fireEvents; // 2
	private int eventIndex;
	private int eventTick;
	public float playerX;
	public float playerY;
	public boolean dead;
	int attackType;
	public int itemDrop = -1;
	public int repeatCount = 1;
	public String soundName;
	public Sound sound;
	private boolean soundStarted;
	public int spawnFrame; // number drawn by countLabel
	public int[] spawnData;
	public boolean spawnOnStart;
	public int[][] offsets;
	public int score;
	public int health;
	public byte deathEffect;
	public byte layer; // 1 and 2 sometimes scroll one unit further
	private final int[] variantsA; // bullet types
	private final int[] variantsB; // bullet types
	private final int[] variantsC; // bullet types
	private CountLabel countLabel;
	
	public Enemy(String name, TextureAtlas textureAtlas, String action) {
		super(name, textureAtlas, action);
		variantsA = new int[]{0, 1, 2};
		variantsB = new int[]{3, 4};
		variantsC = new int[]{7, 8, 9, 10, 11, 12};
		playForward();
		if(GameConfig.showSpawnFrames) {
			TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(
        	        GameAssets.fontDir + "num02.atlas"),
        	        Gdx.files.internal(GameAssets.fontDir));
			countLabel = new CountLabel(atlas.findRegion("num02"), 1);
		}
	}
	
	/**
	 * Fires one bullet at the enemy position plus the offsets row. Direction codes -1 to -3 are
	 * also passed on as the axis; any other direction gives axis 0.
	 */
	private void addPart(int data, int type, int variant, int direction, int offsetIndex) {
		int axis = 0;
		switch(direction) {
			case -1: axis = -1; break;
			case -2: axis = -2; break;
			case -3: axis = -3; break;
		}
		GameAssets.enemyBulletGroup.addActor(Bullet.spawn(data, variant, getX() + offsets[offsetIndex][0],
				getY() + offsets[offsetIndex][1], direction, type, 1, axis));
	}
	
	/**
	 * Runs one step of the entry at moveIndex and returns true once its barrage's last row has
	 * fired. Each cells row holds a wait in steps, then one direction per bullet. With {{0, -1,
	 * 5}, {2, 7}}, the first call fires two bullets and the next two only raise patternStep to 2.
	 * The fourth call fires one bullet, resets both counters and returns true.
	 */
	private boolean advanceEvent(Vector events) {
		boolean finished = true;
		int[] cursor = (int[])events.elementAt(moveIndex);
		final int variant = cursor[2];
		int data = cursor[3];
		// The values 999999, 999998 and 999997 pick a random bullet pattern from variantsA,
		// variantsB or variantsC. Any other value is used directly as an index into barrages.
		switch(data) {
			case 999999: data = variantsA[GameUtil.randomInt(0, variantsA.length - 1)]; break;
			case 999998: data = variantsB[GameUtil.randomInt(0, variantsB.length - 1)]; break;
			case 999997: data = variantsC[GameUtil.randomInt(0, variantsC.length - 1)]; break;
		}
		int type = cursor[4];
		attackType = cursor[5];
		final int[][] attack = GameAssets.barrages[data].cells;
		onAttackStep();
		if(patternIndex < attack.length && attack[patternIndex][0] == patternStep) {
				for(int i = 1; i < attack[patternIndex].length; i++) addPart(data, type, variant, attack[patternIndex][i], attackType);
			patternIndex++;
			patternStep = 0;
			if(patternIndex >= attack.length) {
				patternStep = 0;
				patternIndex = 0;
				finished = true;
			} else finished = false;
		} else {
			if(patternIndex < attack.length) patternStep++;
			finished = false;
		}
		return finished;
	}
	
	public final void spawnInitial() {
		releaseSound();
		if(spawnOnStart) {
			final int variant = spawnData[0];
			final int data = spawnData[1];
			final int type = spawnData[2];
			final int[][] attack = GameAssets.barrages[data].cells;
			for(int i = 1; i < attack[0].length; i++) addPart(data, type, variant, attack[0][i], 0);
		}
	}
	
	public void onAttackStep() {}
	
	/**
	 * Gating, path movement, sound start and the off-screen check run only while alive; scrolling,
	 * animation cues, onUpdate and the base update run after death too.
	 */
	public final void update(GameScene gs) {
		if(!dead) {
			playerX = gs.player.getX();
			playerY = gs.player.getY();
			if(moveIndex < moveEvents.size()) {
				// With a gate of 3, repeatCount climbs from 1 to 3 over two frames, then stays put
				// while advanceEvent runs each frame until the barrage is done.
				if(((int[])moveEvents.elementAt(moveIndex))[1] == repeatCount) {
					if(advanceEvent(moveEvents)) {
						moveIndex++;
						repeatCount = 1;
					}
				} else repeatCount++;
				// Entries with a repeat of 0 or less run immediately in the same frame. Each call
				// advances one pattern step, so a multi-row pattern with a non-positive repeat
				// loops here until it finishes; the next entry's gate then counts from 1 again.
				while(moveIndex < moveEvents.size() && ((int[])moveEvents.elementAt(moveIndex))[1] <= 0) {
					if(advanceEvent(moveEvents)) {
						moveIndex++;
						repeatCount = 1;
					}
				}
			} else {
				if(boss) moveIndex = 0;
			}
	    }
		if(gs.gameScroll) {
			 switch(layer) {
			 	case 1: case 2:
			 		// Layers 1 and 2 drop one extra unit on even frames, so at scroll speed 2 they
			 		// move 3 and 2 on alternate frames; layers other than 0, 1 and 2 do not
			 		// scroll.
			 		if(GameUtil.isEvenFrame()) {
			 			setY(getY() - (gs.scrollSpeed + 1));
			 		} else {
			 			setY(getY() - gs.scrollSpeed);
			 		}
			 		break;
			 	case 0:
			 		setY(getY() - gs.scrollSpeed);
			 		break;
			 }
		}
		if(!dead) {
			if(getY() <= 850 && !soundStarted) {
				if(sound != null) {
					SoundManager.loopSound(sound);
					soundStarted = true;
				}
			}
			// Path entries: [1] mode, [2] frames to run, [3] x step, [4] speed. Once the last
			// entry is done, the enemy stands still and onMove is no longer called.
			if(((int[])pathEvents.elementAt(pathIndex))[2] != pathStep) {
				int direction = ((int[])pathEvents.elementAt(pathIndex))[3];
				int speed = ((int[])pathEvents.elementAt(pathIndex))[4];
				switch(((int[])pathEvents.elementAt(pathIndex))[1]) {
					case 0: default:
						setX(getX() + direction);
						setY(getY() + speed);
						break;
					case 1: // follow x
						if(getX() < playerX) {
							setX(getX() + speed);
							direction = 1;
						} else if(getX() > playerX) {
							setX(getX() - speed);
							direction = -1;
						}
						break;
					case 2: // move down while following x
						setY(getY() - speed);
						// pathStep is reset here and incremented below, so it stays at 1 and a
						// mode 2 entry ends only if [2] is 1.
						pathStep = 0;
						if(getX() < playerX) {
							setX(getX() + speed);
							direction = 1;
						}
						if(getX() > playerX) {
							setX(getX() - speed);
							direction = -1;
						}
						break;
				}
				onMove(direction, speed);
				pathStep++;
			} else {
				if(pathIndex < pathEvents.size() - 1) {
					pathIndex++;
					pathStep = 0;
				}
			}
			if(getX() < -100 || getX() > 580 || getY() < -100 || getY() > 900) active = false; // off screen
		}
		// Cues: [1] frames to wait, [2] action, [3] frame delay, [4] value for play. The action
		// restarts only if it differs, but the cue is consumed either way.
		if(eventIndex < fireEvents.size() && ((int[])fireEvents.elementAt(eventIndex))[1] == eventTick) {
			int direction = ((int[])fireEvents.elementAt(eventIndex))[2];
			int variant = ((int[])fireEvents.elementAt(eventIndex))[3];
			int type = ((int[])fireEvents.elementAt(eventIndex))[4];
			if(actionIndex != direction) {
				finish();
				play(type);
				frameDelay = variant;
				setAction(direction);
			}
			eventIndex++;
			eventTick = 0;
		} else {
			if(eventIndex < fireEvents.size()) eventTick++;
		}
		onUpdate(gs);
		update();
	}
	
	public void onDeath() {}
	public void onMove(int x, int y) {}
	public void onUpdate(GameScene gs) {}
	
	public final void releaseSound() {
		if(soundStarted && sound != null) SoundManager.stopSound(sound);
	}
	
	/**
	 * Entries whose kind in [0] is not 0, 1 or 2 are dropped, and the three lists hold the same
	 * array objects, not copies.
	 */
	public final void loadEvents(Vector events) {
		pathEvents = new Vector();
		moveEvents = new Vector();
		fireEvents = new Vector();
    	for(int i = 0; i < events.size(); i++) {
    		final int[] cursor = (int[])events.elementAt(i);
    		switch(cursor[0]) {
    			case 0: pathEvents.add(cursor); break;
    			case 1: moveEvents.add(cursor); break;
    			case 2: fireEvents.add(cursor); break;
    		}
    	}
    }
	
	@Override
	public void draw(Batch spriteBatch, float parentAlpha) {
		render(GameAssets.renderer, getX(),
				getY() + GameAssets.screenHeight);
		drawOverlay(spriteBatch, parentAlpha);
	}
	
	public final void drawOverlay(Batch spriteBatch, float parentAlpha) {
		// countLabel exists only when showSpawnFrames was set at construction time.
		if(GameConfig.showSpawnFrames) {
			countLabel.setX(getX());
			countLabel.setY(getY());
			countLabel.setValue(spawnFrame);
			countLabel.draw(spriteBatch, parentAlpha);
		}
	}
}
