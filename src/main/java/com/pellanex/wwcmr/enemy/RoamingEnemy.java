/*
 * Pooled roaming sprites that animate and move once per update call. spawn reuses a slot in the
 * shared GameAssets.itemPool: an empty slot gets a clone of a template from itemTemplates, and an
 * inactive slot gets the template fields copied in. When no slot is free, spawn doubles the pool.
 * update then acts by mode: 0 cycles frames 0 to 2 on a timer and also roams, 4 chases the player,
 * 8 falls, and any other mode roams until active is cleared.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.sprite.Actor2;
import com.pellanex.wwcmr.util.GameUtil;

public final class RoamingEnemy extends Actor2 {
	public int frame; // 用于定义Frame属性Index (0-2)
	public String soundName;
	public int mode;

	private long frameDelay = 3000L; // 帧切换延迟时间（毫秒）

	private int moveDir;  // 移动方向
	private int moveTicks; // 移动时钟
	private int idleTicks; // 静止时钟
	private double angle; // 记录角度
	private long lastFrameTime; // 刷新桢时间节点

	private final int hitRange = 20;

	public RoamingEnemy(String name, TextureAtlas textureAtlas, String regionName) {
		super(name, textureAtlas, regionName);
		playForward();
	}

	/**
	 * The scan direction alternates with frame parity. A fresh clone already carries the
	 * template's fields, so initPooled only activates it and sets its position.
	 */
	public static RoamingEnemy spawn(int sn, float x, float y) {
		if (GameUtil.isEvenFrame()) { // 顺序查找空位
			for (int i = 0; i < GameAssets.itemPool.length; ++i) {
				if (GameAssets.itemPool[i] == null) {
					GameAssets.itemPool[i] = (RoamingEnemy) GameAssets.itemTemplates[sn].clone();
					return GameAssets.itemPool[i].initPooled(x, y);
				} else if (!GameAssets.itemPool[i].active) {
					return GameAssets.itemPool[i].copyFrom(sn, x, y);
				}
			}
		} else { // 逆序查找空位
			for (int i = GameAssets.itemPool.length - 1; i > 0; --i) {
				if (GameAssets.itemPool[i] == null) {
					GameAssets.itemPool[i] = (RoamingEnemy) GameAssets.itemTemplates[sn].clone();
					return GameAssets.itemPool[i].initPooled(x, y);
				} else if (!GameAssets.itemPool[i].active) {
					return GameAssets.itemPool[i].copyFrom(sn, x, y);
				}
			}
		}

		// Old entries fill the first half and the second half stays null, so the recursive call
		// finds an empty slot at the old length when scanning forward, or at the new end when
		// scanning backward.
		RoamingEnemy array[] = new RoamingEnemy[GameAssets.itemPool.length * 2]; // 扩充原池
		for (int i = 0; i < GameAssets.itemPool.length; ++i) {
			array[i] = GameAssets.itemPool[i];
		}
		GameAssets.itemPool = array;

		return spawn(sn, x, y);
	}

	private RoamingEnemy initPooled(float x, float y) {
		active = true;  // 设置启用
		moveTo(x, y);
		return this;
	}

	/**
	 * Resets the per-instance counters so a reused slot starts fresh. Setting lastFrameTime back
	 * to 0 makes mode 0 pick a new random start frame.
	 */
	private RoamingEnemy copyFrom(int sn, float x, float y) {
		active = true;
		moveTo(x, y);

		soundName = GameAssets.itemTemplates[sn].soundName;
		mode = GameAssets.itemTemplates[sn].mode;

		moveDir = 0;
		moveTicks = 0;
		idleTicks = 0;
		lastFrameTime = 0;

		copySprite(GameAssets.itemTemplates[sn]);
		angle = GameAssets.itemTemplates[sn].angle;

		return this;
	}

	public final void update(GameScene scene) {
		if (mode == 0) { // 计时循环桢切换，依赖其所在方法的刷新速率
			if (lastFrameTime == 0) {
				lastFrameTime = System.currentTimeMillis();
				frame = GameUtil.randomInt(0, 2); // 随机初始帧
				setAction(frame);
			}
			// Advances only after more than frameDelay ms and wraps 2 back to 0, so a full 0, 1, 2
			// cycle takes over 9 seconds.
			if (System.currentTimeMillis() - lastFrameTime > frameDelay) {
				lastFrameTime = System.currentTimeMillis();
				frame++;
				if (frame > 2) frame = 0;
				setAction(frame);
			}
		}

		float playerX = scene.player.getX();
		float playerY = scene.player.getY();

		switch (mode) {
			case 4: // 追向玩家
				if (scene.player.active) {
					// Waits 15 calls, then steps a fixed 20 units per call. Example: with the
					// player 100 to the right, atan2(0, -100) is 180 degrees, which becomes 90, so
					// sin adds 20 to x and cos adds 0 to y.
					if (++idleTicks > 15) {
						double dx = getX() - playerX;
						double dy = getY() - playerY;
						angle = (180 * Math.atan2(dy, dx) / Math.PI + 270) % 360;
						setX((float) (getX() + 20D * Math.sin(angle * Math.PI / 180D)));
						setY((float) (getY() - 20D * Math.cos(angle * Math.PI / 180D)));
					}
				} else {
					active = false;
				}
				break;
			case 8: // 下坠
				setY(getY() - 1f);
				break;
			default: // 默认：随机闲逛
				// Each edge check picks only directions that move back inward, and the x edges win
				// over the y edges. On every 110th tick, tick 0 included, randomInt(0, 7) replaces
				// that choice.
				if (GameAssets.stageNumber > 0) {
					if (getX() <= 10f) { // 限制区域
						moveDir = GameUtil.randomChoice(new int[] { 3, 6, 7 });
					} else if (getX() >= 470f) {
						moveDir = GameUtil.randomChoice(new int[] { 2, 4, 5 });
					} else if (getY() <= 0) {
						moveDir = GameUtil.randomChoice(new int[] { 0, 4, 6 });
					} else if (getY() >= 800 - GameAssets.screenWidth - 200) {
						moveDir = GameUtil.randomChoice(new int[] { 1, 5, 7 });
					}
					if (moveTicks % 110 == 0) {
						moveDir = GameUtil.randomInt(0, 7);
					}
					switch (moveDir) {
						case 0:
							setY(getY() + 1f);
							break;
						case 1:
							// Direction 1 moves 2 units, twice the step of the others.
							setY(getY() - 2f);
							break;
						case 2:
							setX(getX() - 1f);
							break;
						case 3:
							setX(getX() + 1f);
							break;
						case 4:
							setX(getX() - 1f);
							setY(getY() + 1f);
							break;
						case 5:
							setX(getX() - 1f);
							setY(getY() - 1f);
							break;
						case 6:
							setX(getX() + 1f);
							setY(getY() + 1f);
							break;
						case 7:
							setX(getX() + 1f);
							setY(getY() - 1f);
							break;
					}
					// A roaming item lives for 451 movement ticks. Ticks advance only while
					// stageNumber is above 0.
					if (++moveTicks > 450) {
						active = false;
					}
				}
		}
		// Runs for every mode, even right after active was cleared above.
		update();
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		render(GameAssets.renderer, getX(), getY() + GameAssets.screenHeight);
	}
}
