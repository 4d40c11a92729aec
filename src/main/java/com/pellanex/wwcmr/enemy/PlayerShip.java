/*
 * Each update() call advances the player ship by one step, and draw() renders it. reset() puts the
 * ship at (240, 0) with a silent shield and control off. update() then raises it until the fly-in
 * ends, which turns on attacking and control. While attacking, update() spawns bullets into
 * GameAssets.playerBulletGroup through spawnBullet, chosen by weaponType and
 * GameAssets.weaponPower. It also moves the ship by touch target, drag or accelerometer, picks the
 * animation action from the motion, clamps the position to the stage and plays low-health
 * warnings. draw() renders the shadow, muzzle flame, ship and shield, all shifted up by
 * GameAssets.screenHeight.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.SaveData;
import com.pellanex.wwcmr.sprite.Actor2;
import com.pellanex.wwcmr.util.SoundManager;

/**
 * Player ship: fires the pattern picked by weaponType and GameAssets.weaponPower, flies in from below,
 * then follows touch or tilt input within the stage.
 */
public final class PlayerShip extends Actor2 {
	/**
	 * Zero means no previous position: reset clears both, and update skips direction picking while
	 * the saved value is 0, so a ship sitting exactly at 0 on an axis picks no direction on that
	 * axis.
	 */
	private float prevX; // 前一帧的X坐标
	private float prevY; // 前一帧的Y坐标
	/**
	 * Set by updateTouchTarget to the distance to the target divided by moveDivisor (5); with 100
	 * units to go the ship moves 20 per update.
	 */
	private float stepX; // 向X移动的步长
	private float stepY; // 向Y移动的步长
	/**
	 * Position after the previous update's clamping, the baseline for deltaX and deltaY.
	 */
	private float lastX;
	private float lastY;
	/**
	 * Toggles between 0 and 1, so volleys gated by it fire on every other update.
	 */
	private int fireCooldown; // 射击间隔计数器
	private int frameCount; // 总帧数
	/**
	 * Weapon 0 counts firing turns 1 to 5 and then resets to 0: counts 1 to 3 fire, while 4, 5 and
	 * the reset turn stay silent, so 12 updates yield 3 volleys.
	 */
	private int shotCount; // 弹幕内的射击数量
	/**
	 * Sawtooth offsets: each volley steps them down toward the negative limit and, once there,
	 * jumps to the positive limit; spreadLeft goes 0, -2 … -12, then 12, 10 … -12 again, so its
	 * mirrored bullet pair crosses over.
	 */
	private int spreadLeft; // 子弹横向偏移
	private int spreadRight; // 子弹横向偏移
	private int spreadWide; // 外侧子弹横向偏移
	/**
	 * Cycles 0, 1, 2 and is added to weapon 2's base bullet type, so power 0 fires types 27, 28,
	 * 29 in turn.
	 */
	private int cycleIndex; // 轮转射击索引
	private long lastSoundTime; // 上一次播放开火音效的时间，ms
	/**
	 * Counts down once per update; shielded stays true until the update after the timer reaches 0,
	 * so a fresh shield lasts about 200 updates.
	 */
	private int shieldTimer; // 护盾计时器
	private boolean warnedLow; // 当低血量时进行一次警告
	private long lastWarnTime; // 上一次播放生命警告的时间，ms
	/**
	 * Weapons 0 and 1 clear this at the start of each update and set it only after spawning, so
	 * draw shows the flame just on updates that fired; weapon 2 keeps it true.
	 */
	private boolean firing;
	/**
	 * Drag of the last held update, scaled to a 480 by 800 reference screen.
	 */
	private int dragDeltaX;
	private int dragDeltaY;
	public boolean shielded; // 是否拥有护盾
	public boolean bonusFire; // 是否拥有强化射击
	public boolean attacking; // 是否正在攻击
	public boolean controllable; // 是否处于可控制状态
	public boolean inputEnabled = true; // false while a HUD button is held
	public boolean invincible; // set by the stage script: damage skips the ship
	public int bombs;
	public int scoreBombs;
	public int timeBombs;
	public int shields; // 护盾数量（炸弹）
	public float health; // 体力值
	public float deltaX; // 最近一次单次移动的X轴偏移量
	public float deltaY; // 最近一次单次移动的Y轴偏移量
	/**
	 * Action indices that update compares with actionIndex and applies to the ship and shadow.
	 */
	public final int DIR_UP = 0;
	public final int DIR_DOWN = 1;
	public final int DIR_LEFT = 2;
	public final int DIR_RIGHT = 3;
	public final int DIR_NONE = 4;
	private final int shotStep = 2;
	/**
	 * Fly-in starts at y 0 and rises 12 per update, so y passes 192 and stops at 204; control
	 * begins on the 18th update.
	 */
	private final int flyInTargetY = 200;
	private boolean flyingIn = true;
	private String[] shotSounds = new String[] {
		"player_shot_nomral.ogg", "player_shot_helix.ogg", "player_shot_laser.ogg",
	};
	/**
	 * -1 on both axes means no pending touch target.
	 */
	private float targetX = -1;
	private float targetY = -1;
	private int dragSpeed = 2;
	private int moveDivisor = 5;
	private int tiltSpeed = 5;
	private int flySpeed = 12;
	final Vector2 touchPoint = new Vector2();
	private int spreadMax = 12;
	private int spreadMaxRight = 12;
	private int spreadLimit = 12;
	private Actor2 shadow;
	private Actor2 shield;
	private Actor2 fire;
	public float lives;
	public int weaponType;

	/**
	 * The shadow actor exists only if shadowEnabled is true at this point, so every later use
	 * checks the same flag; reset(true) runs last to set health, stats and the fly-in start.
	 */
	public PlayerShip(String type, TextureAtlas ta, String name) {
		super(type, ta, name);
		super.playForward();
		boolean withShadow = GameConfig.shadowEnabled;
		if (withShadow) {
			shadow = new Actor2(type, ta, "shadow");
		}
		shield = new Actor2(type, ta, "shield");
		shield.playForward();
		fire = new Actor2(type, ta, "fire");
		fire.frameDelay = 35;
		fire.playForward();

		if (GameAssets.stageNumber == 1 && (GameConfig.leftControl == 1 || GameConfig.leftControl == 3)) {
			lives = GameAssets.startLives;
		} else {
			lives = GameAssets.startLives;
		}

		weaponType = 0;
		reset(true);
	}

	/**
	 * Angles -1, -2 and -3 are flags copied into Bullet.spawn's last argument, and -2 also
	 * replaces the angle with 180; any other angle is passed as a direction with 0 as the last
	 * argument.
	 */
	private static void spawnBullet(int type, float x, float y, int angle,
			int speed) {
		int aimEnemy;
		switch (angle) {
			case -3:
				aimEnemy = -3;
				break;
			case -2:
				aimEnemy = -2;
				angle = 180;
				break;
			case -1:
				aimEnemy = -1;
				break;
			default:
				aimEnemy = 0;
				break;
		}

		GameAssets.playerBulletGroup.addActor(Bullet.spawn(-1, type, x, y, angle,
			speed, 0, aimEnemy));
	}

	/**
	 * Sounds play only when withFrames is true, so the shield that reset grants on respawn is
	 * silent.
	 */
	private void activateShield(boolean withFrames) {
		shieldTimer = 200;
		shielded = true;

		if (withFrames) {
			SoundManager.playSound((Sound) GameAssets.sounds.get("useskill_shield.ogg"));
			SoundManager.playSound((Sound) GameAssets.sounds.get("pickup_shield.ogg"));
		}
	}

	private void updateTouchTarget() {
		// 处理玩家触摸后目标点设置
		final int HEIGHT_FACTOR = Gdx.graphics.getHeight() > 800 ? 72000
			/ Gdx.graphics.getHeight() : 90;
		getStage().screenToStageCoordinates(
			touchPoint.set(Gdx.input.getX(), Gdx.input.getY()));
		targetX = touchPoint.x;
		targetY = touchPoint.y + HEIGHT_FACTOR;

		// Steps are fixed when the target is set; a held touch recomputes them every update, so
		// the approach slows as the ship nears the target.
		stepX = Math.abs(getX() - targetX) / moveDivisor;
		stepY = Math.abs(getY() - targetY) / moveDivisor;
	}

	public final void update() {
		if (active) {
			// A power above 2 is clamped; a negative power matches no case below, so nothing
			// fires.
			if (GameAssets.weaponPower > 2) {
				GameAssets.weaponPower = 2;
			}

			frameCount++;
			if (attacking) { // 攻击状态下射击
				switch (weaponType) {
					case 0:
						// Weapon 0: each higher power adds outer pairs at wider angles, from
						// 260–280 at power 0 to 254–286 at power 2, all at speed 50.
						switch (GameAssets.weaponPower) {
							case 0:
								firing = false;
								if (fireCooldown > 0) {
									fireCooldown = 0;
									if (shotCount < 5) {
										shotCount++;
										if (shotCount < 4) {
											spawnBullet(38, 8 + getX() + 10, 8 + getY(), 280, 50);
											spawnBullet(38, 8 + getX(), 5 + getY(), 280, 50);

											spawnBullet(0, getX() - 6, 15 + getY(), 270, 50);
											spawnBullet(0, 6 + getX(), 15 + getY(), 270, 50);

											spawnBullet(37, getX() - 8, 5 + getY(), 260, 50);
											spawnBullet(37, getX() - 8 - 10, 8 + getY(), 260, 50);
											// This sound has no time limit and plays with every
											// volley.
											SoundManager.playSoundWithVolume((Sound) GameAssets.sounds.get(shotSounds[weaponType]), 0.4f);

											firing = true;
										}
									} else {
										shotCount = 0;
									}
								} else {
									fireCooldown++;
								}
								break;
							case 1:
								firing = false;
								if (fireCooldown > 0) {
									fireCooldown = 0;
									if (shotCount < 5) {
										shotCount++;
										if (shotCount < 4) {
											spawnBullet(39, 16 + getX() + 10, 5 + getY(), 286, 50);
											spawnBullet(39, 16 + getX(), 5 + getY(), 286, 50);

											spawnBullet(38, 8 + getX() + 10, getY() + 10, 278, 50);
											spawnBullet(38, 8 + getX(), getY() + 10, 278, 50);

											spawnBullet(0, getX() - 6, getY() + 20, 270, 50);
											spawnBullet(0, 6 + getX(), getY() + 20, 270, 50);

											spawnBullet(37, getX() - 8, getY() + 10, 262, 50);
											spawnBullet(37, getX() - 8 - 10, getY() + 10, 262, 50);

											spawnBullet(36, getX() - 16, 5 + getY(), 254, 50);
											spawnBullet(36, getX() - 16 - 10, 5 + getY(), 254, 50);
											SoundManager.playSoundWithVolume((Sound) GameAssets.sounds.get(shotSounds[weaponType]), 0.4f);

											firing = true;
										}
									} else {
										shotCount = 0;
									}
								} else {
									fireCooldown++;
								}
								break;
							case 2:
								firing = false;
								if (fireCooldown > 0) {
									fireCooldown = 0;
									if (shotCount < 5) {
										shotCount++;
										if (shotCount < 4) {
											spawnBullet(39, 12 + getX() + 20, 5 + getY(), 286, 50);
											spawnBullet(39, 12 + getX() + 10, 5 + getY(), 286, 50);
											spawnBullet(39, 12 + getX(), 5 + getY(), 286, 50);

											spawnBullet(38, 6 + getX() + 20, getY() + 10, 278, 50);
											spawnBullet(38, 6 + getX() + 10, getY() + 10, 278, 50);
											spawnBullet(38, 6 + getX(), getY() + 10, 278, 50);

											spawnBullet(0, getX() - 10, getY() + 20, 270, 50);
											spawnBullet(0, getX(), getY() + 20, 270, 50);
											spawnBullet(0, getX() + 10, getY() + 20, 270, 50);

											spawnBullet(37, getX() - 6, getY() + 10, 262, 50);
											spawnBullet(37, getX() - 6 - 10, getY() + 10, 262, 50);
											spawnBullet(37, getX() - 6 - 20, getY() + 10, 262, 50);

											spawnBullet(36, getX() - 12, 5 + getY(), 254, 50);
											spawnBullet(36, getX() - 12 - 10, 5 + getY(), 254, 50);
											spawnBullet(36, getX() - 12 - 20, 5 + getY(), 254, 50);
											SoundManager.playSoundWithVolume((Sound) GameAssets.sounds.get(shotSounds[weaponType]), 0.4f);

											firing = true;
										}
									} else {
										shotCount = 0;
									}
								} else {
									fireCooldown++;
								}
								break;
						}
						break;
					case 1:
						// Weapon 1: power 0 fires on the turn where the cooldown was 1, powers 1
						// and 2 on the turn where it was 0; either way, every other update.
						switch (GameAssets.weaponPower) {
							case 0:
								firing = false;
								if (fireCooldown > 0) {
									fireCooldown = 0;
									spawnBullet(26, getX() + spreadLeft, getY() - 2, 270, 30);
									spawnBullet(26, getX() - spreadLeft, getY() - 2, 270, 30);
									spawnBullet(24, getX() - 20, getY() - 20, -1, 40);
									spawnBullet(24, getX() + 20, getY() - 20, -1, 40);
									if (spreadLeft > -spreadMax) {
										spreadLeft -= 2;
									} else {
										spreadLeft = spreadMax;
									}
									// The shot sound is limited to once per 850 ms, however often
									// volleys fire.
									if (System.currentTimeMillis()
											- lastSoundTime > 850) {
										SoundManager.playSound((Sound) GameAssets.sounds.get(shotSounds[weaponType]));
										lastSoundTime = System
											.currentTimeMillis();
									}
									firing = true;
								} else {
									fireCooldown++;
								}
								break;
							case 1:
								firing = false;
								if (fireCooldown > 0) {
									fireCooldown = 0;
									if (System.currentTimeMillis()
											- lastSoundTime > 850) {
										SoundManager.playSound((Sound) GameAssets.sounds.get(shotSounds[weaponType]));
										lastSoundTime = System
											.currentTimeMillis();
									}
								} else {
									fireCooldown++;
									spawnBullet(26, getX() + spreadRight, getY() - 2, 270, 26);
									spawnBullet(26, getX() - spreadRight, getY() - 2, 270, 26);
									spawnBullet(24, getX() - 20, getY() - 20, -1, 40);
									spawnBullet(24, getX() + 20, getY() - 20, -1, 40);
									spawnBullet(25, getX() - 30, getY() - 30, -1, 40);
									spawnBullet(25, 30 + getX(), getY() - 30, -1, 40);
									if (spreadRight > -spreadMaxRight) {
										spreadRight -= 2;
									} else {
										spreadRight = spreadMaxRight;
									}
									firing = true;
								}
								break;
							case 2:
								firing = false;
								if (fireCooldown > 0) {
									fireCooldown = 0;
									if (System.currentTimeMillis()
											- lastSoundTime > 850) {
										SoundManager.playSound((Sound) GameAssets.sounds.get(shotSounds[weaponType]));
										lastSoundTime = System
											.currentTimeMillis();
									}
								} else {
									fireCooldown++;
									spawnBullet(26, getX() + spreadRight, getY() - 2, 270, 26);
									spawnBullet(26, getX() - spreadRight, getY() - 2, 270, 26);
									// spreadWide steps by 2 and is doubled here, so these bullets
									// sweep between -24 and 24 while the inner pair, stepping by
									// 1, sweeps ±12.
									spawnBullet(24, getX() - spreadWide * 2, getY() - 2, 270, 26);
									spawnBullet(24, getX() + spreadWide * 2, getY() - 2, 270, 26);
									spawnBullet(24, getX() - 20, getY() - 20, -1, 40);
									spawnBullet(24, getX() + 20, getY() - 20, -1, 40);
									spawnBullet(25, getX() - 30, getY() - 30, -1, 40);
									spawnBullet(25, 30 + getX(), getY() - 30, -1, 40);
									if (spreadRight > -spreadMaxRight) {
										spreadRight--;
									} else {
										spreadRight = spreadMaxRight;
									}
									if (spreadWide > -spreadLimit) {
										spreadWide -= 2;
									} else {
										spreadWide = spreadLimit;
									}
									firing = true;
								}
								break;
						}
						break;
					case 2:
						// Weapon 2 has no cooldown: one bullet every update, flag -3, with the
						// type rotated by cycleIndex.
						switch (GameAssets.weaponPower) {
							case 0:
								firing = true;
								spawnBullet(cycleIndex + 27, getX() - 2, 15 + getY(), -3, 40);
								if (cycleIndex < 2) {
									cycleIndex++;
								} else {
									cycleIndex = 0;
								}
								if (System.currentTimeMillis() - lastSoundTime > 850) {
									SoundManager.playSoundWithVolume((Sound) GameAssets.sounds.get(shotSounds[weaponType]), 0.1f);
									lastSoundTime = System.currentTimeMillis();
								}
								break;
							case 1:
								firing = true;
								spawnBullet(cycleIndex + 30, getX() - 2, 15 + getY(), -3, 40);
								if (cycleIndex < 2) {
									cycleIndex++;
								} else {
									cycleIndex = 0;
								}
								if (System.currentTimeMillis() - lastSoundTime > 850) {
									SoundManager.playSoundWithVolume((Sound) GameAssets.sounds.get(shotSounds[weaponType]), 0.1f);
									lastSoundTime = System.currentTimeMillis();
								}
								break;
							case 2:
								firing = true;
								spawnBullet(cycleIndex + 33, getX() - 1, 15 + getY(), -3, 40);
								if (cycleIndex < 2) {
									cycleIndex++;
								} else {
									cycleIndex = 0;
								}
								if (System.currentTimeMillis() - lastSoundTime > 850) {
									SoundManager.playSoundWithVolume((Sound) GameAssets.sounds.get(shotSounds[weaponType]), 0.1f);
									lastSoundTime = System.currentTimeMillis();
								}
								break;
						}
						break;
					default:
						break;
				}
				// Fires only while attacking; frameCount counts every active update, so this pair
				// (flag -2, angle 180) comes once per 150 of them.
				if (bonusFire && frameCount % 150 == 0) {
					spawnBullet(40, getX() - 26, getY() - 2, -2, 5);
					spawnBullet(40, 26 + getX(), getY() - 2, -2, 5);
				}
			}
		}

		// 更新出场动画
		if (flyingIn) {
			// The fly-in runs even when active is false.
			if (getY() < flyInTargetY) {
				setY(getY() + flySpeed);
				// The exact float compare works because y starts at 0 and rises in steps of 12, so
				// the jet sound plays once, at y 36 on the third update.
				if (getY() == 3 * flySpeed) {
					SoundManager.playSound((Sound) GameAssets.sounds.get("player_jetfly.ogg"));
				}
			} else {
				attacking = true;
				flyingIn = false;
				controllable = true;
			}
		}

		if (shieldTimer > 0) {
			shieldTimer--;
		} else {
			shielded = false;
		}

		// 处理玩家移动
		if (controllable && GameAssets.stageNumber > 0) { // 控制状态下移动
			float accX;
			float accY;
			switch (GameConfig.controlType) {
				case 0:
					// A new touch and a held touch both reset the target, so while the finger is
					// down the target follows it every update.
					if (inputEnabled && Gdx.input.justTouched()) {
						updateTouchTarget();
					}

					// Steps toward the target on each axis and snaps to it on overshoot; reaching
					// it exactly on both axes clears the target.
					if (targetX != -1 && targetY != -1) {
						if (getY() < targetY) {
							setY(getY() + stepY);
							if (getY() > targetY) {
								setY(targetY);
							}
						} else {
							setY(getY() - stepY);
							if (getY() < targetY) {
								setY(targetY);
							}
						}
						if (getX() < targetX) {
							setX(getX() + stepX);
							if (getX() > targetX) {
								setX(targetX);
							}
						} else {
							setX(getX() - stepX);
							if (getX() < targetX) {
								setX(targetX);
							}
						}
						if (getX() == targetX && getY() == targetY) {
							targetY = targetX = -1;
						}
					}
					if (inputEnabled && Gdx.input.isTouched()) { //当手指按在屏幕上的时候，就将手指当前接触点的位置，转成世界坐标，储存到临时变量this.touchPoint中。
						updateTouchTarget();

						int deltaX = Gdx.input.getDeltaX();
						int deltaY = Gdx.input.getDeltaY();

						// Integer math: a raw delta of 4 gives 4/2 + 8 = 10, times 480 over the
						// width, giving 5 on a 960-wide screen; for odd deltas the half step is
						// truncated.
						dragDeltaX = (deltaX / 2 + deltaX * 2) * 480 / Gdx.graphics.getWidth();
						dragDeltaY = (deltaY * 2 + deltaY / 2) * 800 / Gdx.graphics.getHeight();
						setX(getX() + dragDeltaX);
						// Screen y grows downward, so the drag is subtracted.
						setY(getY() - dragDeltaY);
					}
					break;
				case 1:
					accX = Gdx.input.getAccelerometerX();
					accY = Gdx.input.getAccelerometerY();
					setX(getX() - accX * tiltSpeed);
					setY(getY() - accY * tiltSpeed);
					break;
			}

			// The action is reset to 0 each update, so down, left or right shows only on updates
			// where that motion is seen; a horizontal pick below overrides the vertical one.
			if (actionIndex != 0) {
				setAction(0);
				if (GameConfig.shadowEnabled) {
					shadow.setAction(0);
				}
			}

			if (prevY != getY() && prevY != 0) {
				if (getY() > prevY) {
					if (actionIndex != DIR_UP) {
						setAction(0);
					}
					if (GameConfig.shadowEnabled) {
						shadow.setAction(0);
					}
				} else if (getY() < prevY) {
					if (actionIndex != DIR_DOWN) {
						setAction(1);
					}
					if (GameConfig.shadowEnabled) {
						shadow.setAction(1);
					}
				}
			}
			if (prevX != getX() && prevX != 0) {
				// Horizontal actions need more than 5 units of motion since the last update, so
				// small drifts keep the vertical action.
				if (getX() < prevX && prevX - getX() > 5) {
					if (actionIndex != DIR_LEFT) {
						setAction(2);
					}
					if (GameConfig.shadowEnabled) {
						shadow.setAction(2);
					}
				} else if (getX() > prevX && getX() - prevX > 5) {
					if (actionIndex != DIR_RIGHT) {
						setAction(3);
					}
					if (GameConfig.shadowEnabled) {
						shadow.setAction(3);
					}
				}
			}

			// Saved before the clamp below: a ship pushed to 10 units past the right edge is
			// clamped back, and the next update sees a 10-unit move to the left.
			prevX = getX();
			prevY = getY();

			// 防止飞出边界
			if (getX() > getStage().getWidth()) {
				setX(getStage().getWidth());
			}
			if (getX() < 0) {
				setX(0);
			}
			// The upper y limit is the stage height minus GameAssets.screenHeight, the same value
			// draw adds to y.
			if (getY() > getStage().getHeight() - GameAssets.screenHeight) {
				setY(getStage().getHeight() - GameAssets.screenHeight);
			}
			if (getY() < 0) {
				setY(0);
			}

			// Measured after clamping, so these report the real displacement this update.
			deltaX = getX() - lastX;
			deltaY = getY() - lastY;
			lastX = getX();
			lastY = getY();
		}

		// Health is relative to fullHealth, and reset makes full health equal fullHealth. At 40%
		// one warning plays until the next reset; at 20% or below it repeats every 1.5 s.
		if (health / GameAssets.fullHealth <= 0.4){
			if (!warnedLow){
				warnedLow = true;
				SoundManager.playSoundWithVolume((Sound) GameAssets.sounds.get("warning2.ogg"), 0.1f);
			}
			if (health / GameAssets.fullHealth <= 0.2){
				if (System.currentTimeMillis() - lastWarnTime > 1500){
					SoundManager.playSoundWithVolume((Sound) GameAssets.sounds.get("warning2.ogg"), 0.3f);
					lastWarnTime = System.currentTimeMillis();
				}
			}
		}
		super.update();
	}

	/**
	 * Stats are refilled only when clearStats is true and stageNumber is above 0, so a reset with
	 * clearStats false keeps bombs and shields; movement and firing wait for the fly-in to finish
	 * in update.
	 */
	public final void reset(boolean clearStats) {
		active = true;

		moveTo(240, 0);
		setAction(0);
		setFrame(0);

		activateShield(false);

		controllable = false;
		bonusFire = false;
		attacking = false;
		firing = true;
		controllable = false;
		flyingIn = true;

		warnedLow = false;

		health = 1 * GameAssets.fullHealth;

		// When stageNumber is 0 or below, every stat is forced to 1 whatever clearStats says.
		if (GameAssets.stageNumber > 0) {
			if (clearStats) {
				bombs = GameAssets.startBombs;
				scoreBombs = 0;
				timeBombs = 0;
				shields = 0;
			}
		} else {
			bombs = 1;
			scoreBombs = 1;
			timeBombs = 1;
			shields = 1;
		}

		// Zeros mean no previous position, so the jump to the spawn point picks no direction.
		prevX = 0;
		prevY = 0;

		targetX = targetY = -1;

		// Baseline for deltaX and deltaY, so the first delta is measured from the spawn point.
		lastX = getX();
		lastY = getY();
	}

	/**
	 * Does nothing while shielded. It spends carried shields first, then the saved shield stock,
	 * which is written to storage at once.
	 */
	public final void useShield() {
		if (!shielded) {
			if (shields > 0) {
				shields--;
				activateShield(true);
			} else {
				if (SaveData.shieldCount > 0) {
					SaveData.shieldCount--;
					activateShield(true);
					SaveData.save();
				}
			}
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// Draw order is shadow, flame, ship, shield, so the shield sits on top.
		if (active) {
			// shadow is only created when shadowEnabled is true at construction, so every use
			// checks the same flag.
			if (GameConfig.shadowEnabled) {
				shadow.render(GameAssets.renderer, -30 + getX(),
					-50 + getY() + GameAssets.screenHeight);
			}

			if (attacking && firing) { // 绘制火焰
				// The flame action index equals weaponType, one action per weapon.
				if (fire.actionIndex != weaponType) {
					fire.setAction(weaponType);
				}
				fire.render(GameAssets.renderer, getX() - 1,
					10 + getY() + GameAssets.screenHeight);
				// The flame and shield animations advance only when drawn, so they pause while
				// hidden.
				fire.update();
			}

			render(GameAssets.renderer, getX(), getY()
				+ GameAssets.screenHeight);

			if (shielded) {
				shield.render(GameAssets.renderer, getX() - 1, getY()
					+ GameAssets.screenHeight);
				shield.update();
			}
		}
	}

}
