/*
 * Loads a stage script into shared AssetRegistry pools, builds enemies from it, and fires its
 * timed events frame by frame. loadStage reads the binary file into typed value lists and a list
 * of StageEvent records whose args are indexes into those lists. spawnEnemies clones one enemy for
 * each type 0 event into this instance's list. runStageEvents takes the scene's current frame,
 * applies the matching events, and adds the enemies whose spawn frame matches. clearEnemies
 * disposes the enemies' atlases and empties the list. Enemies appear only if spawnEnemies has
 * filled the list before runStageEvents is called.
 */
package com.pellanex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pellanex.wwcmr.enemy.Enemy;
import com.pellanex.wwcmr.screens.menu.LoadingScreen;
import com.pellanex.wwcmr.cache.AssetRegistry;
import com.pellanex.wwcmr.script.StageEvent;
import com.pellanex.wwcmr.util.GameUtil;
import com.pellanex.wwcmr.util.SoundManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class StageLoader {
	/**
	 * Filled by spawnEnemies and emptied only by clearEnemies; runStageEvents adds these enemies
	 * to groups but never removes them from this list.
	 */
	private Vector enemies = new Vector();

	public static void loadStage(byte stageIndex) {
		// The name joins dataDir, "stage", the index and ".script", so stage 3 reads stage3.script
		// under dataDir.
		var filename = GameAssets.dataDir + "stage" + stageIndex + ".script";
		var stream = new DataInputStream(Gdx.files.internal(filename).read());
		try (stream) {
			// The file is a series of count-prefixed sections read in a fixed order: strings,
			// ints, int arrays, shorts, bytes, booleans, events, then names. Each section appends
			// to its registry list, and nothing here empties those lists first.
			int stringCount = stream.readInt();
			for (int i = 0; i < stringCount; i++) {
				AssetRegistry.stringValues.add(stream.readUTF());
			}
			int intCount = stream.readInt();
			for (int i = 0; i < intCount; i++) {
				AssetRegistry.intValues.add(Integer.valueOf(stream.readInt()));
			}
			int intArrayCount = stream.readInt();
			for (int i = 0; i < intArrayCount; i++) {
				int arrayLength = stream.readInt();
				int[] intArray = new int[arrayLength];
				for (int j = 0; j < arrayLength; j++) {
					intArray[j] = stream.readInt();
				}
				AssetRegistry.intArrayValues.add(intArray);
			}
			int shortCount = stream.readInt();
			for (int i = 0; i < shortCount; i++) {
				AssetRegistry.shortValues.add(Short.valueOf(stream.readShort()));
			}
			int byteCount = stream.readInt();
			for (int i = 0; i < byteCount; i++) {
				AssetRegistry.byteValues.add(Byte.valueOf(stream.readByte()));
			}
			int booleanCount = stream.readInt();
			for (int i = 0; i < booleanCount; i++) {
				AssetRegistry.booleanValues.add(Boolean.valueOf(stream.readBoolean()));
			}
			// Each event record is its frame, its type, an argument count, and then that many int
			// arguments.
			int scriptSize = stream.readInt();
			GameUtil.logDebug("scriptSize="+scriptSize);
			for (int i = 0; i < scriptSize; i++) {
				int frame = stream.readInt();
				int type = stream.readInt();
				int argCount = stream.readInt();
				int[] args = new int[argCount];
				for (int j = 0; j < args.length; j++) {
					args[j] = stream.readInt();
				}
				AssetRegistry.events.add(new StageEvent(frame, type, args));
			}
			int nameCount = stream.readInt();
			for (int i = 0; i < nameCount; i++) {
				AssetRegistry.names.add(stream.readUTF());
			}
		} catch (IOException e) {
            e.printStackTrace();
		}
	}

	public final void spawnEnemies() {
		int i = 0;

		// Only type 0 entries build enemies; every other type is left for runStageEvents.
		while (i < AssetRegistry.events.size()) {
			StageEvent event = (StageEvent) AssetRegistry.events.elementAt(i);
			switch (event.type) {
				// Layout of args: 0 frame, 1 name, 2 x, 3 y, 4 spawn-on-start, 5 item drop, 6
				// layer, 7 event count, then that many int-array indexes starting at 8.
				case 0: // enemy entry
					int frame = AssetRegistry.getInt(event.args[0]);
					String name = AssetRegistry.getString(event.args[1]);
					int x = AssetRegistry.getInt(event.args[2]);
					int y = AssetRegistry.getInt(event.args[3]);
					boolean spawnOnStart = AssetRegistry.getBoolean(event.args[4]);
					int itemDrop = AssetRegistry.getInt(event.args[5]);
					int layer = AssetRegistry.getInt(event.args[6]);
					Vector eventList = new Vector();
					int eventCount = AssetRegistry.getInt(event.args[7]);
					for (int j = 0; j < eventCount; j++) {
						eventList.add(AssetRegistry.getIntArray(event.args[j + 8]));
					}
					// Each entry clones a template looked up by name in enemyTemplates, so every spawn
					// is its own actor.
					Enemy enemy = (Enemy) ((Enemy) GameAssets.enemyTemplates.get(name)).clone();
					enemy.spawnFrame = frame;
					enemy.moveTo((float) x, (float) y);
					enemy.spawnOnStart = spawnOnStart;
					enemy.layer = (byte) layer;
					enemy.loadEvents(eventList);
					enemy.itemDrop = itemDrop;
					// A sound is loaded only when the template names one; an empty soundName
					// leaves enemy.sound as it was cloned.
					if (!enemy.soundName.equals("")) {
						enemy.sound = SoundManager.loadSound(enemy.soundName);
					}
					enemies.add(enemy);
					break;
			}
			i++;
		}
		GameUtil.logDebug("stageEnemy number=" + enemies.size());
	}

	public final void runStageEvents(GameScene gameScene) {
		int i = 0;

		while (i < AssetRegistry.events.size()) {
			StageEvent event = (StageEvent) AssetRegistry.events.elementAt(i);
			// Events match by frame equality. Calling this twice with the same frameCount applies
			// those events, and the enemy additions below, again.
			if (event.frame == gameScene.frameCount) {
				switch (event.type) {
					case 1:
						gameScene.speedUp(AssetRegistry.getInt(event.args[0]), AssetRegistry.getInt(event.args[1]));
						break;
					case 2:
						int effectType = AssetRegistry.getInt(event.args[0]);
						boolean shadowEnabled = AssetRegistry.getBoolean(event.args[1]);
						gameScene.setBackgroundEffect(effectType);
						// Type 2 sets the background effect and the global shadowEnabled flag
						// together.
						GameConfig.shadowEnabled = shadowEnabled;
						break;
					case 3: // play music
						String filename = AssetRegistry.getString(event.args[0]);
						boolean loop = AssetRegistry.getBoolean(event.args[1]);
						SoundManager.loadMusic(filename);
						// The named track is loaded and then started, so each type 3 event starts
						// that track with the given looping.
						SoundManager.playMusic(loop);
						break;
					case 4: // play sound effect
						String soundName = AssetRegistry.getString(event.args[0]);
						SoundManager.playSound((Sound)GameAssets.sounds.get(soundName));
						break;
					case 5: // music control
						switch (AssetRegistry.getInt(event.args[0])) {
							case 0:
								// stop
								SoundManager.stopMusic();
								break;
							case 1:
								// pause
								SoundManager.pauseMusic();
								break;
							case 2:
								// resume
								SoundManager.resumeMusic();
								break;
						}
						break;
					case 6:
						// Type 6 sets whether the scene scrolls.
						gameScene.gameScroll = AssetRegistry.getBoolean(event.args[0]);
						break;
					case 7: // show text
						String text = AssetRegistry.getString(event.args[0]);
						boolean scroll = AssetRegistry.getBoolean(event.args[1]);
						boolean centered = AssetRegistry.getBoolean(event.args[2]);
						gameScene.toast.showPopup(text, scroll, centered);
						break;
					case 8: // restart the level
						// Resets stageNumber to 1, then fades out over 0.3 seconds before
						// switching to a LoadingScreen that wraps a fresh GameScene; switchTo
						// turns input off first.
						GameAssets.stageNumber = 1;
						SoundManager.stopMusic();
						gameScene.switchTo(new LoadingScreen(gameScene.getGame(), new GameScene(gameScene.getGame())), Actions.fadeOut(0.3F));
	                    break;
					case 9: // move player
						int moveX = AssetRegistry.getInt(event.args[0]);
						int moveY = AssetRegistry.getInt(event.args[1]);
						gameScene.player.moveTo(moveX, moveY);
						break;
					case 10: // use skill
						int skillType = AssetRegistry.getInt(event.args[0]);
						switch (skillType) {
							case 0:
								gameScene.useBombSkill();
								break;
							case 1:
								gameScene.useShieldSkill();
								break;
							case 2:
								gameScene.useBulletSkill();
								break;
							case 3:
								gameScene.useTimeSkill();
								break;	
							default:
								break;
						}
						break;
					case 11:
						boolean isEnable = AssetRegistry.getBoolean(event.args[0]);
						// Type 11 turns player invincibility on or off.
						gameScene.player.invincible = isEnable;
						break;
					default:
						break;	
				}
			}
			i++;
		}
		int index = 0;
		while (index<enemies.size()) {
			Enemy enemy = (Enemy) enemies.elementAt(index);
			if (gameScene.frameCount==enemy.spawnFrame) {
				// Reaching a boss records the current wall-clock time in playTime.
				if (enemy.boss) {
					gameScene.playTime = System.currentTimeMillis();
				}
				// layer picks the group; values outside 0 to 3 leave the enemy
				// unadded.
				switch (enemy.layer) {
					case 0:
						GameAssets.layerOneGroup.addActor(enemy);
						break;
					case 1:
						GameAssets.layerTwoGroup.addActor(enemy);
						break;
					case 2:
						GameAssets.layerThreeGroup.addActor(enemy);
						break;
					case 3:
						GameAssets.layerFourGroup.addActor(enemy);
						break;
				}	
				// Only enemies with positive health count toward enemyTotal.
				if (enemy.health>0) {
					gameScene.enemyTotal++;
				}
			}
			index++;
		}
	}

	public final void clearEnemies() {
		int i = 0;
		while (i < enemies.size()) {
			// Only enemies with a non-null atlas dispose it. The clear then drops every reference,
			// so spawnEnemies must run again before enemies can appear.
			if(((Enemy) enemies.elementAt(i)).atlas != null){
				((Enemy) enemies.elementAt(i)).atlas.dispose();
			}
			i++;
		}
		enemies.clear();
	}
}
