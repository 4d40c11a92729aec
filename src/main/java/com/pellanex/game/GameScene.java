/*
 * Runs one level of a vertical scrolling shooter on a 480x800 libGDX Stage. create() reads saved
 * counts, loads binary template tables for enemies, bullets, barrages, effects, items and sounds,
 * loads the tiled background map, builds the layered actor groups and has StageLoader place the
 * enemies. Each frame, update() advances a byte state machine: during play it scrolls the camera,
 * resolves bullet, contact and pickup collisions, updates every actor group, and runs double-tap
 * bombs, screen shake and time slow. render() draws the map plus the overlay the state selects.
 * Most world data sits in static GameAssets fields, so create() must run before update()/render(),
 * and dispose() releases it for the next scene.
 */
package com.pellanex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ads.popup.AdController;
import com.pellanex.wwcmr.cache.AssetRegistry;
import com.pellanex.wwcmr.effect.BombRingEffect;
import com.pellanex.wwcmr.effect.EffectManager;
import com.pellanex.wwcmr.effect.PooledSprite;
import com.pellanex.wwcmr.effect.TextureActor;
import com.pellanex.wwcmr.sprite.Renderer;
import com.pellanex.wwcmr.enemy.Bullet;
import com.pellanex.wwcmr.enemy.ChaserEnemy;
import com.pellanex.wwcmr.enemy.DeathSpinEnemy;
import com.pellanex.wwcmr.enemy.DirectionalEnemy;
import com.pellanex.wwcmr.enemy.Enemy;
import com.pellanex.wwcmr.enemy.GunnerEnemy;
import com.pellanex.wwcmr.enemy.Grid;
import com.pellanex.wwcmr.enemy.MachineGunEnemy;
import com.pellanex.wwcmr.enemy.PatrolEnemy;
import com.pellanex.wwcmr.enemy.PlayerShip;
import com.pellanex.wwcmr.enemy.PooledEffect;
import com.pellanex.wwcmr.enemy.RammerEnemy;
import com.pellanex.wwcmr.enemy.RoamingEnemy;
import com.pellanex.wwcmr.enemy.ShieldEnemy;
import com.pellanex.wwcmr.enemy.Spark;
import com.pellanex.wwcmr.enemy.TankEnemy;
import com.pellanex.wwcmr.enemy.TurretEnemy;
import com.pellanex.wwcmr.enemy.TurretEnemy2;
import com.pellanex.wwcmr.enemy.TwinTurretEnemy;
import com.pellanex.wwcmr.enemy.WalkerEnemy;
import com.pellanex.wwcmr.screen.GameHud;
import com.pellanex.wwcmr.screen.ResultScreen;
import com.pellanex.wwcmr.screens.CountdownScreen;
import com.pellanex.wwcmr.screens.menu.LoadingScreen;
import com.pellanex.wwcmr.screens.menu.MenuScreen;
import com.pellanex.wwcmr.screen.dialog.PauseMenu;
import com.pellanex.wwcmr.screen.store.StoreAssets;
import com.pellanex.wwcmr.store.StoreScreen;
import com.pellanex.wwcmr.util.AssetCache;
import com.pellanex.wwcmr.util.GameUtil;
import com.pellanex.wwcmr.util.SoundManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

/**
 * Holds the per-level counters and flags and passes itself to the HUD, menus and overlay screens
 * it builds in create().
 */
public final class GameScene extends BaseScreen {
	/** 游戏进行中状态 */
	public final byte STATE_PLAYING = 0;
	/** 主界面状态 */
	public final byte STATE_PAUSE_MENU = 1;
	/** 游戏结束状态 */
	public final byte STATE_DEFEAT = 3;
	/** 通关结算状态 */
	public final byte STATE_RESULT = 4;
	/** 游戏帮助状态 */
	public final byte STATE_HELP = 5;
	/** 失败界面状态（控制方式2、3） */
	public final byte STATE_COUNTDOWN = 6;
	/**
	 * No state uses the value 2. render() and onBackPressed() dispatch on these bytes, but
	 * update() acts only in PLAYING and RESULT.
	 */
	public final byte STATE_STORE = 7;
	/** 游戏内的状态标志 */
	public byte state;
	/**
	 * Starts at GameConfig.startFrame and grows only on frames that are not skipped while playing
	 * and unpaused. The help trigger compares it for equality with GameConfig.helpTrigger[1].
	 */
	public int frameCount;
	/**
	 * Raised by bullet kills, bomb kills and score pickups. checkAchievements compares it against
	 * the score tiers and the stored record.
	 */
	public int score;
	/** 游戏是否结束的标志 */
	public boolean gameOver;
	/** 游戏是否暂停的标志 */
	public boolean paused;
	/** 游戏是否破了纪录 */
	public boolean newHighScore;
	/** 游戏中是否使用过技能 */
	public boolean usedSkill;
	
	/**
	 * refresh() runs every render. Pickups search its stage for the count labels they pulse.
	 */
	public GameHud hud;
	/** 主界面菜单 */
	public PauseMenu pauseMenu;
	/**
	 * Its UI is built only when the player has flown off the top after the level ends.
	 */
	public ResultScreen resultScreen;
	/**
	 * Shows achievement banners and floating numbers. update() is called on it every render.
	 */
	public MessageManager toast;
	/**
	 * The static loadStage picks the level, spawnEnemies places it, runStageEvents runs on each
	 * frame that is not skipped, and clearEnemies runs in dispose().
	 */
	private StageLoader stageLoader;
	public PlayerShip player;
	/**
	 * Matches the 480x800 stage viewport. update() moves it upward to scroll and offsets it to
	 * shake.
	 */
	private OrthographicCamera camera;
	/**
	 * 背景地图
	 */
	private TiledMap map;
	/**
	 * Draws the tiled map through the camera at the start of every render().
	 */
	private OrthogonalTiledMapRenderer mapRenderer;
	/** 距上次击中的帧数，用作判断连击 */
	byte hitGap;
	/** 连击数 */
	public int combo;
	/**
	 * The largest combo, updated only when a streak ends (hitGap above 10).
	 */
	private int maxCombo;
	/**
	 * Cleared at the start of each frame's collision pass. The first hit sets it, so combo grows
	 * by at most 1 per frame.
	 */
	boolean comboHit;
	/** 屏幕震动相关字段 */
	public boolean shaking;
	/**
	 * The upper limit for the camera centre's Y. The shake code moves it by the same offset as the
	 * camera, so shaking does not change how far the view can scroll.
	 */
	private int cameraTop;
	/** 当前关卡的敌人总数量 */
	public int enemyTotal;
	/** 当前关卡的敌人击杀数 */
	public int killCount;
	/** 当前游戏对象的运行时间(毫秒) */
	public long playTime;
	/** 结束界面、重开界面、暂停界面 */
	public com.pellanex.wwcmr.screens.PauseMenu gameOverMenu;
	public CountdownScreen countdownScreen;
	public StoreScreen storeScreen;
	public StoreAssets helpPages;
	/**
	 * The StretchViewport keeps stage units at 480x800 on any device, and the camera and touch
	 * math below rely on those numbers.
	 */
	public GameScene(MainGame main){
		super(new Stage(new StretchViewport(480,800)), main, new AssetCache());
		holdBackKey();
	}
	
	
	/**
	 * All four layers use the same pass. On frames that are not skipped each enemy updates. An
	 * inactive enemy is reset with spawnInitial() and removed, and i is stepped back because the
	 * next child moves into the freed index. The active check also runs on skipped frames.
	 */
	private void updateEnemies() {
		Enemy e;
		for (int i = 0; i < GameAssets.layerOneGroup.getChildren().size; i++) {
			e = (Enemy) GameAssets.layerOneGroup.getChildren().get(i);
			// 时停期间每5帧刷新1次
			if (!shouldSkipFrame(5))
				e.update(this);
			if (!e.active) {
				e.spawnInitial();
				GameAssets.layerOneGroup.removeActor(e);
				i--;
			}
		}
		for (int i = 0; i < GameAssets.layerTwoGroup.getChildren().size; i++) {
			e = (Enemy) GameAssets.layerTwoGroup.getChildren().get(i);
			// 时停期间每5帧刷新1次
			if (!shouldSkipFrame(5))
				e.update(this);
			if (!e.active) {
				e.spawnInitial();
				GameAssets.layerTwoGroup.removeActor(e);
				i--;
			}
		}
		for (int i = 0; i < GameAssets.layerThreeGroup.getChildren().size; i++) {
			e = (Enemy) GameAssets.layerThreeGroup.getChildren().get(i);
			// 时停期间每5帧刷新1次
			if (!shouldSkipFrame(5))
				e.update(this);
			if (!e.active) {
				e.spawnInitial();
				GameAssets.layerThreeGroup.removeActor(e);
				i--;
			}
		}
		for (int i = 0; i < GameAssets.layerFourGroup.getChildren().size; i++) {
			e = (Enemy) GameAssets.layerFourGroup.getChildren().get(i);
			// 时停期间每5帧刷新1次
			if (!shouldSkipFrame(5))
				e.update(this);
			if (!e.active) {
				e.spawnInitial();
				GameAssets.layerFourGroup.removeActor(e);
				i--;
			}
		}
	}
	
	/**
	 * Does not advance trails. It only removes those whose isAlive() is false, so it ignores time
	 * slow.
	 */
	private static void updateTrails() {
		// 移除已结束的残影效果
		PooledEffect trail;
		for (int i = 0; i < GameAssets.trailGroup.getChildren().size; i++) {
			trail = (PooledEffect) GameAssets.trailGroup.getChildren().get(i);
			if (!trail.isAlive()) {
				GameAssets.trailGroup.removeActor(trail);
				i--;
			}
		}
	}

	/**
	 * Walks each group from the last child to the first, so removing the current child never
	 * shifts one still to be visited. Player bullets update every 2nd frame under time slow and
	 * enemy bullets every 5th. Inactive bullets are removed on every frame.
	 */
	private void updateBullets() {
		// 刷新玩家子弹
		Bullet b;
		int barrageCount = 0;
		boolean spawnSlotReady = false;
		for (int i = GameAssets.playerBulletGroup.getChildren().size - 1; i >= 0; i--) {
			b = (Bullet) GameAssets.playerBulletGroup.getChildren().get(i);
			if (!shouldSkipFrame(2)) {
				// Bullets with behavior -3 get slot numbers 0, 1, 2… in walk order. After the
				// first inactive one is seen, every later one is deactivated. Example: with -3
				// bullets at indices 2, 1 and 0, index 2 is active and gets slot 0, index 1 is
				// inactive and gets slot 1 and sets the flag, and index 0 gets slot 2 and is
				// switched off.
				if (b.behavior == -3) {
					if (spawnSlotReady) {
						b.active = false;
					} else {
						spawnSlotReady = !b.active;
					}
					b.slot = barrageCount;
					barrageCount++;
				}
				b.update(this);
			}
			if (!b.active)
				GameAssets.playerBulletGroup.removeActor(b);
		}
		// 刷新敌机子弹
		for (int i = GameAssets.enemyBulletGroup.getChildren().size - 1; i >= 0; i--) {
			b = (Bullet) GameAssets.enemyBulletGroup.getChildren().get(i);
			if (!shouldSkipFrame(5)) {
				b.update(this);
			}
			if (!b.active)
				GameAssets.enemyBulletGroup.removeActor(b);
		}
	}

	
	private void updateItems() {
		RoamingEnemy r;
		for (int i = 0; i < GameAssets.itemGroup.getChildren().size; i++) {
			r = (RoamingEnemy) GameAssets.itemGroup.getChildren().get(i);
			if (!shouldSkipFrame(5))
				r.update(this);
			if (!r.active) {
				GameAssets.itemGroup.removeActor(r);
				i--;
			}
		}
	}
	
	/**
	 * Adds one item for each template whose mode equals the given mode, so one drop code can yield
	 * no items or several. Example: if two templates have mode 4, each call with mode 4 spawns two
	 * items at the point.
	 */
	private static void spawnItemsByType(int mode,float centerX,float centerY) {
		for(int i=0;i<GameAssets.itemTemplates.length;i++){
			if (GameAssets.itemTemplates[i].mode==mode) {
				GameAssets.itemGroup.addActor(RoamingEnemy.spawn(i, centerX, centerY));
			}
		}
	}
	
	/**
	 * The mode picks the spark and its sound from effectTemplates. Variants 0 to 3 all spawn the
	 * same spark. Any other variant spawns nothing, but the sound still plays.
	 */
	private static void spawnHitEffect(int mode, float centerX, float centerY, int variant) {
		// 在击中/被击毁的地方生成相应的效果，播放音效
		switch (variant) {
		case 0:
		case 1:
		case 2:
			GameAssets.sparkGroup.addActor(Spark.spawn(mode, centerX, centerY));
			break;
		case 3:
			GameAssets.sparkGroup.addActor(Spark.spawn(mode, centerX, centerY));
			break;
		}
		SoundManager.playSound((Sound) GameAssets.sounds.get(GameAssets.effectTemplates[mode].soundName));
	}

	private void bulletHitEnemy(Bullet b, Enemy e) {
		// Hits are only counted while the enemy's Y is strictly between 0 and 710, so enemies
		// still off screen cannot be killed early; a bullet spent on an earlier hit does no more.
		if (b.active && e.getY() > 0 && e.getY() < 710 && e.active && !e.dead) {
			if (b.collidesWith(e)) {
				// The bullet's damage comes off the enemy's health. For example 12 - 5 leaves 7 and the
				// enemy lives; a second such hit brings it to -3, which counts as a kill.
				e.health -=b.damage;
				if (e.health <= 0) {
					// The death sequence runs in this order: spark at the enemy with its layer as
					// variant, onDeath(), kill count, score, then item drops.
					spawnHitEffect(e.deathEffect,e.getX(), e.getY(), e.layer);
					e.onDeath();
					killCount++;
					this.score += e.score;
					spawnItemsByType(e.itemDrop, e.getX(), e.getY());
					// Killing a boss ends the level.
					if (e.boss)
						endGame();
				} else {
					// A hit that does not kill shows spark 5 for a mode 0, behavior -2 bullet.
					// Otherwise the player's current weaponType picks it: 0→5, 1→6, 2→7. Any other
					// weapon type shows no spark.
					if (b.mode == 0 && b.behavior == -2) {
						spawnHitEffect(5,b.getX(), b.getY(), e.layer);
					} else {
						switch (player.weaponType) {
						case 0:
							spawnHitEffect(5,b.getX(), b.getY(), e.layer);
							break;
						case 1:
							spawnHitEffect(6,b.getX(), b.getY(), e.layer);
							break;
						case 2:
							spawnHitEffect(7,b.getX(), b.getY(), e.layer);
							break;
						}
					}
				}
				// The bullet stays in its group until updateBullets removes it later in the same
				// frame, so the b.active test is what keeps it from hitting the other enemies in
				// this frame's loops.
				b.active = false;
				// comboHit caps combo growth at one per frame, however many bullets hit.
				// update() clears it each frame and resets hitGap to 0 on a hit.
				if (!comboHit) {
					comboHit = true;
					combo++;
					hitGap = 0;
				}
			}
		}
	}
	
	/**
	 * Used only by the bomb. Unlike bulletHitEnemy, it has no on-screen Y limit and leaves combo
	 * alone. It also spawns drops before onDeath(). Example: health 30 with bombDamage 50 drops to
	 * -20 and the enemy dies.
	 */
	private void enemyTakesDamage(Enemy enemy) {
		// The health > 0 check means enemies that are already killed are not counted or
		// scored a second time by a bomb.
		if (enemy.active && !enemy.dead && enemy.health>0) {
			enemy.health-= GameAssets.bombDamage;
			if (enemy.health <= 0) {
				spawnHitEffect(enemy.deathEffect,enemy.getX(), enemy.getY(), enemy.layer);
				spawnItemsByType(enemy.itemDrop, enemy.getX(), enemy.getY());
				enemy.onDeath();
				killCount++;
				this.score+= enemy.score;
				if (enemy.boss)
					endGame();
			}
		}
	}

	/**
	 * Called with true from endGame() and with false on every playing frame. Each achievement is
	 * checked with isAchievementUnlocked before saving, so a banner shows at most once per save.
	 */
	private void checkAchievements(boolean gameEnd) {
		// Achievements and high score are only processed while tutorialMode is false.
		if(!GameAssets.tutorialMode){
			if (gameEnd) {
				if (!Prefs.isAchievementUnlocked(2)) {
					Prefs.saveAchievement(2);
					toast.showBanner("msg-ach2");
				}
				if (!Prefs.isAchievementUnlocked(4)
						&& player.lives>=GameAssets.startLives
						&& player.health>=GameAssets.fullHealth) {
					Prefs.saveAchievement(4);
					toast.showBanner("msg-ach4");
				}
				if (!Prefs.isAchievementUnlocked(5) && !this.usedSkill) {
					Prefs.saveAchievement(5);
					toast.showBanner("msg-ach5");
				}
				if (!Prefs.isAchievementUnlocked(6)
						&& this.killCount == this.enemyTotal) {
					Prefs.saveAchievement(6);
					toast.showBanner("msg-ach6");
				}
				// Integer division floors the seconds, so 45,999 ms counts as 45 and still
				// qualifies. endGame() sets playTime before it calls this.
				if (!Prefs.isAchievementUnlocked(9)
						&& this.playTime / 1000 <= 45) {
					Prefs.saveAchievement(9);
					toast.showBanner("msg-ach9");
				}
				// stageNumber + 1 > stageCount is the same as stageNumber >= stageCount. For
				// example, with stageCount 5 it needs stageNumber 5 or higher.
				if (!Prefs.isAchievementUnlocked(10) && GameAssets.stageNumber + 1 > GameAssets.stageCount) {
					Prefs.saveAchievement(10);
					toast.showBanner("msg-ach10");
				}
				if (!Prefs.isAchievementUnlocked(11)
						&& GameAssets.stageNumber + 1 > GameAssets.stageCount
						&& player.lives>=GameAssets.startLives) {
					Prefs.saveAchievement(11);
					toast.showBanner("msg-ach11");
				}
				if (!Prefs.isAchievementUnlocked(12) && player.lives>=GameAssets.startLives) {
					Prefs.saveAchievement(12);
					toast.showBanner("msg-ach12");
				}
			} else {
				// Only the band that holds the current score is checked. A score that moves from
				// below 2000 to 20000 or more between two frames never grants achievement 1.
				if (this.score >= scoreTier1 && this.score < scoreTier2) {
					if (!Prefs.isAchievementUnlocked(1)) {
						Prefs.saveAchievement(1);
						toast.showBanner("msg-ach1");
					}
				} else if (this.score >= scoreTier2 && this.score < scoreTier3) {
					if (!Prefs.isAchievementUnlocked(3)) {
						Prefs.saveAchievement(3);
						toast.showBanner("msg-ach3");
					}
				} else if (this.score >= scoreTier3) {
					if (!Prefs.isAchievementUnlocked(7)) {
						toast.showBanner("msg-ach7");
						Prefs.saveAchievement(7);
					}
				}
				if (this.combo>=1000) {
					if (!Prefs.isAchievementUnlocked(8)) {
						toast.showBanner("msg-ach8");
						Prefs.saveAchievement(8);
					}
				}
				// 检查是否破了游戏纪录
				if (!newHighScore && Prefs.loadScore()!=0) {
					if (this.score > Prefs.loadScore()) {
						newHighScore = true;
						toast.showBanner("msg-newScore");
						Prefs.saveScore(this.score);
					}
				}
			}
		}
	}
	
	/**
	 * Only enemies in layerFourGroup have their sounds released. The null check lets it run before
	 * create() has built the groups.
	 */
	public static void releaseEnemySounds(){
		if (GameAssets.layerFourGroup!=null) {
			for (int i = 0; i < GameAssets.layerFourGroup.getChildren().size; i++) {
				((Enemy) GameAssets.layerFourGroup.getChildren().get(i)).releaseSound();
			}
		}
	}
	
	/**
	 * Sparks advance on every 5th frame under time slow. Finished ones are removed, with the same
	 * index step-back as the other passes.
	 */
	private void updateEffects() {
		Spark spark;
		for (int i = 0; i < GameAssets.sparkGroup.getChildren().size; i++) {
			spark = (Spark) GameAssets.sparkGroup.getChildren().get(i);
			if (!shouldSkipFrame(5))
				spark.advance();
			if (!spark.active) {
				GameAssets.sparkGroup.removeActor(spark);
				i--;
			}
		}
	}

	/**
	 * True on frames where time slow is on and timeWarpLeft is not a multiple of n. With n = 5 and
	 * timeWarpLeft counting down from 150, updates run at 150, 145, …, 0. With n = 2 they run on
	 * every other frame. It never skips when timeSlow is false.
	 */
	private boolean shouldSkipFrame(int n) {
		return timeSlow && timeWarpLeft % n != 0;
	}

	/**
	 * A shake that is already running is not restarted. GameAssets.screenHeight holds the current
	 * camera offset, and its sign flips each step in update().
	 */
	private void startShake() {
		if (!shaking) {
			shakeSteps = 6;
			shakeRange = 10;
			GameAssets.screenHeight = 10;
			shaking = true;
		}
	}
	
	
	/**
	 * This may run more than once if several bosses die. Each call subtracts again, so
	 * playTime is only correct after the first call.
	 */
	private void endGame() {
		// playTime becomes elapsed milliseconds before checkAchievements(true) reads it. Setting
		// gameOver starts the exit sequence in update() on the next frame.
		this.playTime = System.currentTimeMillis() - this.playTime;
		GameUtil.vibrate(1000);
		startShake();
		gameOver = true;

		SoundManager.stopMusic();
		
		checkAchievements(true);
		
		// The score is saved after the end-of-level achievements are processed.
		if (this.score > Prefs.loadScore())
			Prefs.saveScore(this.score);
	}
	
	/**
	 * 加载所有敌机资源
	 */
	private static void loadEnemies() {
		// role.bin holds a count, then for each enemy: UTF name, int type, UTF sound label, int
		// death effect, int health, int score, boolean boss flag, an int length followed by that
		// many ints, and int rows and columns followed by rows×columns ints.
		try {
			FileHandle fh = Gdx.files.internal(GameAssets.dataDir+"role.bin");
			InputStream file = fh.read();
			DataInputStream input = new DataInputStream(file);

			int count = input.readInt();
			int[] barrageIds;
			int[][] deltaWeight;
			for (int i = 0; i < count; i++) {

				String name = input.readUTF();
				int type = input.readInt();
				String label = input.readUTF();
				int mode = input.readInt();
				int order = input.readInt();
				int weight = input.readInt();
				boolean loop = input.readBoolean();
				
				int len= input.readInt();
				barrageIds = new int[len];
				for(int row=0;row<barrageIds.length;row++){
					barrageIds[row]=input.readInt();
				}

				// 加载弹幕权重矩阵
				len = input.readInt();
				int deep= input.readInt();
				deltaWeight = new int[len][deep];
				for (int row = 0; row < deltaWeight.length; row++)
					for (int col = 0; col < deltaWeight[row].length; col++)
						deltaWeight[row][col] = input.readInt();
				// 生成具体的敌机对象
				for (int j = 0; j < AssetRegistry.names.size(); j++) {
					if (AssetRegistry.names.elementAt(j).equals(name)) {
						Enemy enemy;
						// Type codes 8, 9, any code above 14 and 0 or below all fall through to
						// DirectionalEnemy.
						switch (type) {
						case 1:
							enemy = new TurretEnemy2(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 2:
							enemy = new MachineGunEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 3:
							enemy = new TankEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 4:
							enemy = new GunnerEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 5:
							enemy = new WalkerEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 6:
							enemy = new TwinTurretEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 7:
							enemy = new RammerEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 10:
							enemy = new TurretEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 11:
							enemy = new ChaserEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 12:
							enemy = new PatrolEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 13:
							enemy = new ShieldEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						case 14:
							enemy = new DeathSpinEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						default:
							enemy = new DirectionalEnemy(GameAssets.enemyDir,GameUtil.loadAtlas(GameAssets.enemyDir, name + ".atlas"), name);
							break;
						}
						// The file fields map onto the template as label→soundName,
						// mode→deathEffect, order→health, weight→score and loop→boss.
						enemy.soundName = label;
						enemy.deathEffect = (byte) mode;
						enemy.health = order;
						enemy.score = weight;
						enemy.boss = loop;
						enemy.spawnData = barrageIds;
						enemy.offsets = deltaWeight;
						GameAssets.enemyTemplates.put(name, enemy);
					}
				}
			}
			input.close();
			file.close();
		} catch (IOException e) {
			// An IOException stops reading, and templates built before the error stay in the map.
			e.printStackTrace();
		}
	}

	/**
	 * bullet.bin holds a count, then a name, sound key and damage for each bullet. All bullet
	 * templates share one atlas, which also supplies the trail region used by addTrail().
	 */
	private void loadBullets() {
		try {
			TextureAtlas bulletAtlas = GameUtil.loadAtlas(GameAssets.bulletDir, "bullet.atlas");
			tailRegion = bulletAtlas.findRegion("tail");
			FileHandle fh = Gdx.files.internal(GameAssets.dataDir+"bullet.bin");
			InputStream file= fh.read();
			DataInputStream input = new DataInputStream(
					file);
			int count = input.readInt();
			GameAssets.bulletTemplates = new Bullet[count];
			for (int i = 0; i < count; i++) {
				String name = input.readUTF();
				String label = input.readUTF();
				int damage = input.readInt();
				GameAssets.bulletTemplates[i] = new Bullet(GameAssets.bulletDir, bulletAtlas, name);
				GameAssets.bulletTemplates[i].soundKey = label;
				GameAssets.bulletTemplates[i].damage = damage;
				
			}
			input.close();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Each barrage record is a rows and columns pair followed by rows×columns ints, stored as a
	 * Grid's cells in file order.
	 */
	private static void loadBarrages() {
		// Barrage data is loaded once and kept across scenes, unlike the other tables, which are
		// rebuilt on every create.
		if(GameAssets.barrages==null){
			try {
				FileHandle fh = Gdx.files.internal(GameAssets.dataDir+"barrage.bin");
				InputStream file= fh.read();
				DataInputStream input = new DataInputStream(file);
				int count=input.readInt();
				GameAssets.barrages =new Grid[count]; 
				for (int i = 0; i < count; i++) {
					int[] mat=new int[2];
					mat[0]=input.readInt();
					mat[1]=input.readInt();
					int[][] values= new int[mat[0]][mat[1]];
					for (int j = 0; j <values.length; j++)
						for (int k = 0; k < values[j].length; k++)
							values[j][k] = input.readInt();
					GameAssets.barrages[i]=new Grid();
					GameAssets.barrages[i].cells=values;
				}
				input.close();
				file.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * One actor is reused for every bomb. useBombSkill repositions and resets it, then re-adds it
	 * to playerGroup.
	 */
	private BombRingEffect bombEffect;
	private TextureRegion tailRegion;
	/**
	 * effect.bin holds a count, then a name and sound label for each effect.
	 */
	private void loadEffects() {
		try {
			TextureAtlas effectAtlas = GameUtil.loadAtlas(GameAssets.effectDir, "effect.atlas");
			FileHandle fh = Gdx.files.internal(GameAssets.dataDir+"effect.bin");
			InputStream file= fh.read();
			DataInputStream input =new DataInputStream(file);
			int count = input.readInt();
			GameAssets.effectTemplates = new Spark[count];
			for (int i = 0; i < count; i++) {
				String name = input.readUTF();
				String label = input.readUTF();
				GameAssets.effectTemplates[i] = new Spark(GameAssets.effectDir, effectAtlas, name);
				GameAssets.effectTemplates[i].soundName = label;
				// kind is the index into effectTemplates, so spawnHitEffect's mode must be a valid
				// index into effect.bin.
				GameAssets.effectTemplates[i].kind = (byte) i;
			}
			input.close();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Built outside the try, so the bomb effect exists even if effect.bin fails to load.
		this.bombEffect = new BombRingEffect();
	}

	/**
	 * item.bin holds a count, then name, sound label and int mode. The mode selects which drop
	 * codes spawn the item and which pickup case applies.
	 */
	private static void loadItems() {
		try {
			TextureAtlas itemAtlas = GameUtil.loadAtlas(GameAssets.itemDir, "item.atlas");
			FileHandle fh = Gdx.files.internal(GameAssets.dataDir+"item.bin");
			InputStream file= fh.read();
			DataInputStream input = new DataInputStream(file);
			int count = input.readInt();
			GameAssets.itemTemplates = new RoamingEnemy[count];
			for (int i = 0; i < count; i++) {
				String name = input.readUTF();
				String label = input.readUTF();
				int mode = input.readInt();
				GameAssets.itemTemplates[i] = new RoamingEnemy(GameAssets.itemDir, itemAtlas, name);
				GameAssets.itemTemplates[i].soundName = label;
				GameAssets.itemTemplates[i].mode = mode;
			}
			input.close();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void create() {
		// Marks the first launch as done and saves that flag before anything else loads.
		GameConfig.firstStart=false;
		Prefs.saveFirstStart();
		// Tutorial mode runs only on stage 0 or below. Any later stage turns it off, which enables
		// the double-tap bomb and achievement tracking.
		if (GameAssets.tutorialMode && GameAssets.stageNumber>0) {
			GameAssets.tutorialMode=false;
		}
		Prefs.loadActivation();
		frameCount=GameConfig.startFrame;
		this.combo=0;
		this.maxCombo=0;
		this.stateTimer=0;
		// 初始化当前关卡的敌人总数量为0
		this.enemyTotal = 0;
		// 初始化当前关卡的敌人击杀数为0
		this.killCount = 0;
		// 初始化当前游戏的状态为进行中
		state = STATE_PLAYING;

		// 初始化未破游戏纪录
		newHighScore = false;
		// 初始化没有使用技能
		this.usedSkill = false;
		// 初始化当前游戏的暂停标志为否
		paused=false;
		// 读入背包道具
		GameUtil.logTagged("Preferences>>>>>>>>>>>>>>>>","read item");
		// Saved item stocks are copied into SaveData. The skills draw on these once the charges
		// picked up in this level are used up.
		Preferences pref =Prefs.getPreferences( Prefs.propsSuffix);
		SaveData.coinCount = pref.getInteger("coinNum");
		SaveData.bombCount = pref.getInteger("bombNum");
		SaveData.bombScoreCount = pref.getInteger("bombScoreNum");
		SaveData.bombTimeCount = pref.getInteger("bombTimeNum");
		SaveData.shieldCount = pref.getInteger("shiledNum");

		// The order in which groups are added to the stage is their draw order. layerOneGroup is
		// drawn first, backgroundGroup sits above layers one to three, and foregroundGroup is
		// drawn last, on top.
		GameAssets.layerOneGroup = new Group();
		GameAssets.layerTwoGroup = new Group();
		GameAssets.layerThreeGroup = new Group();
		GameAssets.backgroundGroup = new Group();
		GameAssets.layerFourGroup = new Group();
		GameAssets.playerBulletGroup = new Group();
		GameAssets.enemyBulletGroup = new Group();
		GameAssets.trailGroup = new Group();
		GameAssets.playerGroup = new Group();
		GameAssets.sparkGroup = new Group();
		GameAssets.itemGroup = new Group(); 
		GameAssets.foregroundGroup=new Group();
		
		stage.addActor(GameAssets.layerOneGroup);
		stage.addActor(GameAssets.layerTwoGroup);
		stage.addActor(GameAssets.layerThreeGroup);
		stage.addActor(GameAssets.backgroundGroup);
		stage.addActor(GameAssets.layerFourGroup);
		stage.addActor(GameAssets.playerBulletGroup);
		stage.addActor(GameAssets.enemyBulletGroup);
		stage.addActor(GameAssets.trailGroup);
		stage.addActor(GameAssets.playerGroup);
		stage.addActor(GameAssets.sparkGroup);
		stage.addActor(GameAssets.itemGroup);
		stage.addActor(GameAssets.foregroundGroup);

		
		// Fresh fixed-size pools are made on every create(). dispose() frees the atlases of
		// whatever the slots hold.
		GameAssets.bulletPool = new Bullet[128];
		GameAssets.itemPool = new RoamingEnemy[8];
		GameAssets.sparkPool = new Spark[16];
		GameAssets.trailPool = new PooledEffect[8];
		GameAssets.sceneryPool = new PooledSprite[8];
		GameAssets.uiFrames = new TextureActor[8];
		
		// Sounds are loaded only when GameAssets.sounds is empty. dispose() clears the map, so the next
		// scene reloads them.
		if (GameAssets.sounds.size()<=0) {
			FileHandle musicData = Gdx.files.internal(GameAssets.dataDir+"audio.bin");
			InputStream fis= musicData.read();
			DataInputStream dis = new DataInputStream(fis);
			try {
				int count = dis.readInt();
				String name;
				for (int i = 0; i < count; i++) {name=dis.readUTF();
				// Each name read from audio.bin is both the file under soundDir and the map key.
				// Lookups such as "player_hurt.ogg" depend on those names.
				GameAssets.sounds.put(name, Gdx.audio.newSound(Gdx.files.internal(GameAssets.soundDir+name)));
				}
				dis.close();
				fis.close();
			} catch (IOException e) {e.printStackTrace();}

		}
		// Stage 0 or below uses map1. For example, stage 3 loads map3.tmx.
		byte mapType = GameAssets.stageNumber;
		if (mapType<=0) {
			mapType=1;
		}
		//加载背景地图资源
		FileHandle mapFile =Gdx.files.internal(GameAssets.textureDir+"map"+mapType+".tmx");
		map = new TmxMapLoader().load(mapFile.path());
		mapRenderer = new OrthogonalTiledMapRenderer(map);
		MapProperties mapSize = map.getProperties();

		// 初始化相机
		camera = new OrthographicCamera(480, 800);
		// The camera starts centred horizontally with its bottom edge at GameConfig.startFrame.
		// cameraTop is the highest centre that keeps the view inside the map: map height minus
		// 400.
		camera.position.set(mapSize.get("width", Integer.class) * mapSize.get("tilewidth", Integer.class) / 2,GameConfig.startFrame+ 800 / 2, 0);
		// Example: a map 40 tiles tall with 32-pixel tiles is 1280 units high, which puts
		// cameraTop at 880.
		this.cameraTop = mapSize.get("height", Integer.class) * mapSize.get("tileheight", Integer.class) - 800 / 2;
		stageLoader = new StageLoader();
		// spawnEnemies() is called only after all five template tables below have loaded.
		StageLoader.loadStage(GameAssets.stageNumber);

		// The player is built only on the first create() for this instance. Later calls reuse it
		// and just re-add it to the new playerGroup.
		if(player==null)
			player = new PlayerShip(GameAssets.playerDir,GameUtil.loadAtlas(GameAssets.playerDir, "player.atlas"), "player");
		GameAssets.playerGroup.addActor(player);
		loadEnemies();
		loadBullets();
		loadBarrages();
		loadEffects();
		loadItems();
		
		stageLoader.spawnEnemies();
		// 初始化主界面的菜单
		pauseMenu = new PauseMenu(this);
		// Help pages are built only on the stage named in helpTrigger[0]. update() opens them only
		// when they exist.
		if (GameAssets.stageNumber == GameConfig.helpTrigger[0])
			helpPages = new StoreAssets(this);
		// 加载游戏中的摇杆，屏幕宽度小于480的设备暂不加载
		if(Gdx.graphics.getWidth()>=480)
			backgroundEffects = new EffectManager(this);
		hud = new GameHud(this);
		storeScreen=new StoreScreen(this);
		gameOverMenu=new com.pellanex.wwcmr.screens.PauseMenu(this);
		countdownScreen=new CountdownScreen(this);
		resultScreen=new ResultScreen(this);
		toast = new MessageManager(GameConfig.debugMode, this);
		GameAssets.renderer=new Renderer();
		// 设置全局SpriteBatch
		GameAssets.renderer.setBatch(stage.getBatch());

		// Finishes by entering PLAYING, which also hides the ad view.
		System.gc();
		setState(STATE_PLAYING);
	}

	/**
	 * 切换游戏状态，并统计各界面的显示次数
	 */
	public void setState(byte newState) {
		// Entering PLAYING hides ads. Entering any other state shows the ad view.
		if(newState==STATE_PLAYING){
			if(GameApp.screen!=null)
				GameApp.screen.setAdVisible(false);
		} else {
			// RESULT, DEFEAT and PAUSE_MENU each show an interstitial on every entry and raise
			// their own counter. When it equals the configured interval, showAd() runs and the
			// counter resets. Example: with an interval of 3, every third result screen does this.
			// The first increment makes a counter 1, so an interval of 0 or less never matches.
			if(newState==STATE_RESULT){
				AdController.showInterstitial();
				countRank++;
				if(countRank==GameConfig.resultAdInterval){
					if(GameApp.screen!=null)
						GameApp.screen.showAd();
					countRank=0;
				}
			}
			if(newState==STATE_DEFEAT){
				AdController.showInterstitial();
				countGameOver++;
				if(countGameOver==GameConfig.gameOverAdInterval){
					if(GameApp.screen!=null)
						GameApp.screen.showAd();
					countGameOver=0;
				}
			}
			if(newState==STATE_PAUSE_MENU){
				AdController.showInterstitial();
				countPlay++;
				if(countPlay==GameConfig.pauseAdInterval){
					if(GameApp.screen!=null)
						GameApp.screen.showAd();
					countPlay=0;
				}
			}
			// Entering the store shows no interstitial. It only counts toward its own interval.
			if(newState==STATE_STORE){
				countResult++;
				if(countResult==GameConfig.storeAdInterval){
					if(GameApp.screen!=null)
						GameApp.screen.showAd();
					countResult=0;
				}
			}
			if(GameApp.screen!=null)
				GameApp.screen.setAdVisible(true);
		}
		state = newState;
	}

	
	@Override
	public void render(float delta) {
		// The map is drawn first every frame, in every state, before the HUD and message updates
		// and the state's overlay.
		mapRenderer.setView(camera);
		mapRenderer.render();
		hud.refresh();
		toast.update();
		switch (state) {
		case STATE_PLAYING:

			break;
		case STATE_PAUSE_MENU:
			pauseMenu.render();
			break;
		case STATE_DEFEAT:
			gameOverMenu.draw();
			break;
		case STATE_RESULT:
			// Overlay stages are drawn and then acted, so each frame shows the state from before
			// this frame's actions.
			resultScreen.stage.draw();
			resultScreen.stage.act(Gdx.graphics.getDeltaTime());
			break;
		case STATE_HELP: {
			// 按帮助页绘制对应的舞台
			StoreAssets tutorial = helpPages;
			// Page 3 draws firstStage under tipStage. Any other page value draws nothing.
			switch (tutorial.page) {
			case 0:
				tutorial.firstStage.draw();
				tutorial.firstStage.act(Gdx.graphics.getDeltaTime());
				break;
			case 1:
				tutorial.secondStage.draw();
				tutorial.secondStage.act(Gdx.graphics.getDeltaTime());
				break;
			case 2:
				tutorial.thirdStage.draw();
				tutorial.thirdStage.act(Gdx.graphics.getDeltaTime());
				break;
			case 3:
				tutorial.firstStage.draw();
				tutorial.firstStage.act(Gdx.graphics.getDeltaTime());
				tutorial.tipStage.draw();
				tutorial.tipStage.act(Gdx.graphics.getDeltaTime());
				break;
			}
			break;
		}
		case STATE_COUNTDOWN:
			countdownScreen.update();
			break;
		case STATE_STORE:
			storeScreen.render();
			break;
		}

	}
	

	/**
	 * Added only when particles are enabled. It uses the region from the bullet atlas, so it needs
	 * loadBullets() to have run.
	 */
	public void addTrail(float x, float y) {
		if (GameConfig.particleEnabled) {
			GameAssets.trailGroup.addActor(PooledEffect.obtain(tailRegion, x, y));
		}
	}

	public void setBackgroundEffect(int mode) {
		if (backgroundEffects != null) {
			backgroundEffects.setType(mode);
		}
	}

	/** 加速滚屏：先保持指定帧数，再逐渐恢复 */
	public void speedUp(int delay, int speed) {
		// Example: speedUp(30, 4) scrolls 4 units per frame for 30 frames. After that speedTick
		// counts 0 to 12, so speed drops by 1 every 13 frames that are not skipped and reaches 1
		// after 39 more frames. The sound plays only while the player is active.
		scrollSpeed = speed;
		this.speedDelay = delay;
		if (player.active) {
			SoundManager.playSound((Sound) GameAssets.sounds.get("player_speedup.ogg"));
		}
	}

	/** 触摸板、触摸逻辑 */
	private boolean touchPending;
	/**
	 * touchWindow is the time allowed between the two taps of a bomb double-tap, and touchRadius
	 * is the largest X or Y gap allowed between them, in raw screen pixels.
	 */
	private long touchStartTime, lastPickupSound;
	private final long touchWindow = 400L;
	private final int touchRadius = 80;
	private int[] touchOrigin = new int[2];
	private EffectManager backgroundEffects;


	/** 屏幕速度相关字段 */
	public int scrollSpeed = 1;
	private int speedDelay;
	private int speedTick;
	/**
	 * When false, the camera stops rising but stage events and frameCount still advance.
	 */
	public boolean gameScroll=true;
	/** 时停相关字段 */
	public boolean timeSlow;
	/**
	 * Frames of time slow. Since most updates run only on multiples of 5, about 30 world updates
	 * happen during it.
	 */
	private final int timeWarpDuration = 150;
	private int timeWarpLeft;

	/**
	 * stateTimer times both the 120-frame wait after the level ends and the 100-frame wait after
	 * the last life. create() and restartGame() reset it.
	 */
	private int invincibleTimer, stateTimer;
	private final int startDelay=5;
	/**
	 * A short scene-level window after an enemy bullet deals damage, separate from
	 * player.invincible. While it lasts, further bullets take no health.
	 */
	private boolean invincible;
	
	/**
	 * Score bands for achievements 1, 3 and 7 in checkAchievements(false).
	 */
	private final int scoreTier1=2000,scoreTier2=20000,scoreTier3=50000;

	/** 屏幕震动相关字段 */
	byte shakeStep, shakeCount;
	public int shakeSteps, shakeRange;
	
	/**需要统计的活动界面显示次数*/
	int countPlay;
	int countRank;
	int countGameOver;
	int countResult;
	
	@Override
	public void update() {
		switch (state) {
		case STATE_PLAYING:
			// After the level ends there is a 120-frame wait. On frame 121 the clear music starts
			// once. The player then climbs 30 units a frame until above stage height + 50.
			// Example: from y 400 it passes 850 after 15 frames. This branch does not break, so
			// collisions and updates below keep running.
			if (gameOver) {
				player.attacking = false;
				stateTimer++;
				if(stateTimer>120){
					player.controllable = false;

					if (stateTimer == 121) {
						SoundManager.loadMusic("rankClear.ogg");
						SoundManager.playMusic(false);
						GameScene.releaseEnemySounds();
					}
					if (player.actionIndex != 0) {
						player.setAction(0);
					}
					player.setY(player.getY() + 30);
					if (player.getY() > stage.getHeight()+50) {
						resultScreen.buildUi();
						setState(STATE_RESULT);
						Gdx.input.setInputProcessor(resultScreen.stage);
					}
				}
			} else if (player.health <= 0) {
				// Each frame with health at 0 uses one life and
				// reloads the player with weapon power reduced by one, never below 0. When none
				// are left, the screen waits 100 frames before the loss screen.
				player.lives--;
				// Example: with lives 1 the count reaches 0 and this frame starts the wait. Health
				// stays 0, so every later frame drops lives to -1 and sets it back to 0 while
				// stateTimer counts.
				if (player.lives > 0) {
					player.reset(false);
					GameAssets.weaponPower = GameAssets.weaponPower>0 ? (GameAssets.weaponPower-1):0;
				} else {
					player.lives=0;
					stateTimer++;
					if (stateTimer > 100) {
						// Control schemes 2 and 3 go to the countdown screen. All others get the
						// defeat menu.
						switch (GameConfig.leftControl) {
						case 2:
						case 3:
							countdownScreen.reset();
							setState(STATE_COUNTDOWN);
							Gdx.input.setInputProcessor(countdownScreen.countdownStage);
							break;
						default:
							gameOverMenu.gameOver();
							this.setState(STATE_DEFEAT);
							Gdx.input.setInputProcessor(gameOverMenu.stage);
							break;
						}
					}
				}
			}
			if(helpPages!=null ){
				// Help opens only on the exact frame that equals helpTrigger[1]. Once the state is
				// HELP, update() stops advancing frameCount.
				if(GameAssets.stageNumber==GameConfig.helpTrigger[0] && frameCount==GameConfig.helpTrigger[1]){
					this.setState(STATE_HELP);
					Gdx.input.setInputProcessor(helpPages.firstStage);
				}
			}
			// 暂停时不更新游戏逻辑
			if (paused)
				break;
			if (!shouldSkipFrame(5)) {
				stageLoader.runStageEvents(this);
				if(gameScroll){
					// 屏幕滚动速度的变动处理
					if (speedDelay > 0) {
						speedDelay--;
					} else if (scrollSpeed > 1) {
						if (speedTick < 12) {
							speedTick++;
						} else {
							speedTick = 0;
							scrollSpeed--;
						}
					}
					// 根据滚动速度决定相机移动距离
					if (camera.position.y < cameraTop)
						camera.position.y += scrollSpeed;
				}
				camera.update();
				frameCount++;
			}
			// Raised before the collision pass, so a frame with a hit ends with hitGap at 0.
			hitGap++;
			comboHit = false;
			// 处理玩家子弹是否击中敌机
			for (int i = 0; i < GameAssets.playerBulletGroup.getChildren().size; i++) {
				Bullet playerBullet = (Bullet) GameAssets.playerBulletGroup.getChildren().get(i);
				for (int ji = 0; ji < GameAssets.layerFourGroup.getChildren().size; ji++) {
					bulletHitEnemy(playerBullet,(Enemy) GameAssets.layerFourGroup.getChildren().get(ji));
				}
				for (int ji = 0; ji < GameAssets.layerThreeGroup.getChildren().size; ji++) {
					bulletHitEnemy(playerBullet,(Enemy) GameAssets.layerThreeGroup.getChildren().get(ji));
				}
				for (int ji = 0; ji < GameAssets.layerOneGroup.getChildren().size; ji++) {
					bulletHitEnemy(playerBullet,(Enemy) GameAssets.layerOneGroup.getChildren().get(ji));
				}
			}
			// 处理敌机子弹是否击中玩家
			for (int i = 0; i < GameAssets.enemyBulletGroup.getChildren().size; i++) {
				Bullet hostileBullet = (Bullet) GameAssets.enemyBulletGroup.getChildren().get(i);
				// The bullet is used up on contact even when the player is shielded or invincible.
				// During the scene's invincible window a hit still plays the hurt sound and
				// vibrates, but it takes no health.
				if (!gameOver && player.active && hostileBullet.collidesWith(player)) {
					if (!player.shielded && !player.invincible) {
						if (!invincible) {
							player.health -= hostileBullet.damage;
							if (player.health < 0) {
								player.health = 0;
							}
							invincible = true;
						}
						if (player.health > 0) {
							SoundManager.playSound((Sound) GameAssets.sounds.get("player_hurt.ogg"));
							GameUtil.vibrate(50);
						} else {
							// The player is only deactivated here. The health <= 0 branch at the
							// top of a later update() takes the life.
							spawnHitEffect(3,player.getX(), player.getY(),3);
							player.active = false;
							startShake();
							GameUtil.vibrate(1000);
						}
					}
					hostileBullet.active = false;
				}
			}
			if (!gameOver && !player.shielded && !player.invincible && player.active) {
				for (int i = 0; i < GameAssets.layerFourGroup.getChildren().size; i++) {
					Enemy enemy = (Enemy) GameAssets.layerFourGroup.getChildren().get(i);
					// Touching an enemy on layer 3 kills the player outright, whatever
					// health or invincibility remains.
					if (enemy.layer ==3
							&& player.collidesWith(enemy)) {
						startShake();
						spawnHitEffect(3,player.getX(), player.getY(), enemy.layer);
						player.active = false;
						player.health = 0;
						GameUtil.vibrate(300);
					}
				}
			}
			// 拾取物品
			if (player.active) {
				for (int i = 0; i < GameAssets.itemGroup.getChildren().size; i++) {
					RoamingEnemy item = (RoamingEnemy) GameAssets.itemGroup.getChildren().get(i);
					if (player.collidesWith(item)) {
						item.active = false;
						if(item.mode ==4){
							// 此类道具的拾取音效0.1秒内只播放一次
							if(System.currentTimeMillis()-lastPickupSound>100){
								SoundManager.playSound((Sound) GameAssets.sounds.get(item.soundName));
								lastPickupSound=System.currentTimeMillis();
							}
						} else {
							SoundManager.playSound((Sound) GameAssets.sounds.get(item.soundName));
						}
						switch (item.mode) {
						// Picking up the weapon already in use raises weaponPower by 1 and shows a
						// banner. A different weapon replaces the type and leaves power as it is.
						case 0://weapon pickup
							if (this.player.weaponType == item.frame) {
								GameAssets.weaponPower++;
								toast.showEffectAt("msg-powerup",player.getX(), player.getY());
							} else {
								this.player.weaponType = item.frame;
							}
							break;
						case 1://player.bombs
							CountLabel bombCountLabel = (CountLabel) hud.stage
							.getRoot().findActor("numBombNum");
							// The label pulses only when it is at scale 1, so pickups during the
							// 0.8-second pulse do not stack scale actions.
							if (bombCountLabel != null
									&& bombCountLabel.getScaleX() == 1.0f
									&& bombCountLabel.getScaleY() == 1.0f) {
								bombCountLabel.addAction(Actions.sequence(
										Actions.scaleTo(1.8f, 1.8f, 0.4f),
										Actions.scaleTo(1.0f, 1.0f, 0.4f)));
							}
							player.bombs++;
							break;
						case 2://player.scoreBombs
							CountLabel scoreBombCountLabel = (CountLabel) hud.stage
									.getRoot()
									.findActor("numScoreBombNum");
							if (scoreBombCountLabel != null
									&& scoreBombCountLabel
											.getScaleX() == 1.0f
									&& scoreBombCountLabel
											.getScaleY() == 1.0f) {
								scoreBombCountLabel.addAction(Actions.sequence(
										Actions.scaleTo(1.8f, 1.8f, 0.4f),
										Actions.scaleTo(1.0f, 1.0f, 0.4f)));
							}
							player.scoreBombs++;
							break;
						case 3://player.timeBombs
							CountLabel timeBombCountLabel = (CountLabel) hud.stage
							.getRoot()
							.findActor("numTimeBombNum");
							if (timeBombCountLabel != null
									&& timeBombCountLabel
											.getScaleX() == 1.0f
											&& timeBombCountLabel
											.getScaleY() == 1.0f) {
								timeBombCountLabel.addAction(Actions.sequence(
										Actions.scaleTo(1.8f, 1.8f, 0.4f),
										Actions.scaleTo(1.0f, 1.0f, 0.4f)));
							}
							player.timeBombs++;
							break;
						// Mode 4 items are the ones useBulletSkill spawns from absorbed enemy
						// bullets. Each is worth 10 points, and their pickup sound is rate-limited
						// above.
						case 4://score
							this.score += 10;
							break;
						case 5:
							player.bonusFire = true;
							break;
						case 6:
							CountLabel shieldCountLabel = (CountLabel) hud.stage
							.getRoot().findActor("numShieldNum");
							if (shieldCountLabel != null
									&& shieldCountLabel.getScaleX() == 1.0f
									&& shieldCountLabel.getScaleY() == 1.0f) {
								shieldCountLabel.addAction(Actions.sequence(
										Actions.scaleTo(1.8f, 1.8f, 0.4f),
										Actions.scaleTo(1.0f, 1.0f, 0.4f)));
							}
							player.shields++;
							break;
						case 7:
							this.score += 200;
							toast.showNumberAt("num02", 200,
									player.getX(), player.getY());
							break;
						case 8:
							this.score += 100;
							toast.showNumberAt("num02", 100,
									player.getX(), player.getY());
							break;
						}
					}
				}
			}
			// 是否处于连击状态
			if (hitGap > 10) {
				if (this.combo > this.maxCombo) {
					this.maxCombo = combo;
					GameUtil.logDebug("new maxCombo="+maxCombo);
				}
				combo = 0;
			}
			// 时停期间隔帧刷新玩家
			if (!shouldSkipFrame(2))
				player.update();
			// 处理短暂的无敌闪烁效果
			if (invincible) {
				// Counting starts in the hit frame itself, so the window lasts that frame plus 10
				// more before invincible clears.
				if (invincibleTimer < 10) {
					invincibleTimer++;
				} else {
					invincible = false;
					invincibleTimer = 0;
				}
			}
			// Enemies update before bullets, trails, items and sparks. Hits found earlier this
			// frame are cleaned up by these passes.
			updateEnemies();
			updateBullets();
			updateTrails();
			updateItems();
			updateEffects();
			if (!shouldSkipFrame(5)) {
				if(backgroundEffects!=null)
					backgroundEffects.update();
			}
			// 双击屏幕释放清屏炸弹
			if(!GameAssets.tutorialMode){
				boolean triggerBomb = false;
				// The second tap must come within 400 ms and lie within 80 pixels of the first on
				// each axis. Example: taps at (200,300) and then (250,340) after 300 ms trigger
				// the bomb. A tap after the window only clears the pending state and cannot start
				// a new pair in that frame.
				if (touchPending) {
					if (System.currentTimeMillis() - touchStartTime < touchWindow) {
						if (Gdx.input.justTouched()
								&& Math.abs(Gdx.input.getX()
										- touchOrigin[0]) < touchRadius
								&& Math.abs(Gdx.input.getY()
										- touchOrigin[1]) < touchRadius) {
							touchPending = false;
							triggerBomb = true;
						}
					} else {
						touchPending = false;
					}
				} else {
					// Only a tap in the band below the top is accepted as the first tap: the
					// distance from the bottom edge, in stage units, must be less than stage height
					// minus GameAssets.screenWidth.
					if (Gdx.input.justTouched()
							&& Math.abs(Gdx.input.getY() * stage.getHeight() / Gdx.graphics.getHeight() - stage.getHeight()) < stage.getHeight()- GameAssets.screenWidth) {
						touchOrigin[0] = Gdx.input.getX();
						touchOrigin[1] = Gdx.input.getY();
						touchStartTime = System.currentTimeMillis();
						touchPending = true;
					}
				}
				if (triggerBomb)
					useBombSkill();
			}
			// 整个游戏屏幕的震动处理
			if (shaking) {
				// Trace: the camera moves +10 and then -10 over two frames, and the third frame
				// counts down one step. Six such cycles, 18 frames, end with the offset at 0, so
				// the net camera movement is zero.
				if (shakeCount < 2) {
					camera.position.y += GameAssets.screenHeight;
					cameraTop += GameAssets.screenHeight;
					GameAssets.screenHeight = -GameAssets.screenHeight;
					shakeCount++;
					shakeStep = 0;
				} else {
					shakeCount = 0;
					if (shakeSteps > 1) {
						shakeSteps--;
					} else {
						GameAssets.screenHeight = 0;
						shaking = false;
					}
				}
			}
			// 时停技能的相关处理
			if (timeSlow) {
				if (timeWarpLeft > 0) {
					timeWarpLeft--;
				} else {
					timeSlow = false;
				}
			}
			// 检查成就
			checkAchievements(false);

			break;
		case STATE_RESULT:
			resultScreen.update();
			break;
		}

	}

	@Override
	public void pause() {
		// The pause menu opens only from PLAYING, but enemy sounds are released in every state.
		if (state == STATE_PLAYING) {
			setState(STATE_PAUSE_MENU);
			Gdx.input.setInputProcessor(pauseMenu.stage);
		}
		GameScene.releaseEnemySounds();
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Groups are emptied first, then the map, then the atlases held by the pools and template
		// tables, whose slots are nulled.
		GameAssets.layerOneGroup.clear();
		GameAssets.layerTwoGroup.clear();
		GameAssets.layerThreeGroup.clear();
		GameAssets.backgroundGroup.clear();
		GameAssets.layerFourGroup.clear();
		GameAssets.playerBulletGroup.clear();
		GameAssets.enemyBulletGroup.clear();
		GameAssets.trailGroup.clear();
		GameAssets.playerGroup.clear();
		GameAssets.sparkGroup.clear();
		GameAssets.itemGroup.clear();
		GameAssets.foregroundGroup.clear();
		
		mapRenderer.dispose();
		map.dispose();
		
		for (int i = 0; i < GameAssets.bulletPool.length; i++) {
			if (GameAssets.bulletPool[i] != null) {
				GameAssets.bulletPool[i].atlas.dispose();
				GameAssets.bulletPool[i] = null;
			}
		}
		for (int i = 0; i < GameAssets.bulletTemplates.length; i++) {
			if (GameAssets.bulletTemplates[i] != null) {
				GameAssets.bulletTemplates[i].atlas.dispose();
				GameAssets.bulletTemplates[i] = null;
			}
		}
		for (int i = 0; i < GameAssets.itemPool.length; i++) {
			if (GameAssets.itemPool[i] != null) {
				GameAssets.itemPool[i].atlas.dispose();
				GameAssets.itemPool[i] = null;
			}
		}
		for (int i = 0; i < GameAssets.itemTemplates.length; i++) {
			if (GameAssets.itemTemplates[i] != null) {
				GameAssets.itemTemplates[i].atlas.dispose();
				GameAssets.itemTemplates[i] = null;
			}
		}
		for (int i = 0; i < GameAssets.sparkPool.length; i++) {
			if (GameAssets.sparkPool[i] != null) {
				GameAssets.sparkPool[i].atlas.dispose();
				GameAssets.sparkPool[i] = null;
			}
		}
		for (int i = 0; i < GameAssets.effectTemplates.length; i++) {
			if (GameAssets.effectTemplates[i] != null) {
				GameAssets.effectTemplates[i].atlas.dispose();
				GameAssets.effectTemplates[i] = null;
			}
		}
		
		// The player's atlas is freed even though the player object stays on this instance.
		player.atlas.dispose();
		stageLoader.clearEnemies();

		// Frees each enemy template's atlas before the template map is cleared.
		for (Map.Entry entry : (Set<Map.Entry>) GameAssets.enemyTemplates
				.entrySet()) {
			Object key = entry.getKey();
			Enemy value = (Enemy) GameAssets.enemyTemplates.get(key);
			if (value.atlas != null) {
				value.atlas.dispose();
			}
		}
		GameAssets.enemyTemplates.clear();
		// Every sound is stopped and disposed. The map is then cleared, so the next create()
		// reloads them from audio.bin.
		for (Map.Entry entry : (Set<Map.Entry>) GameAssets.sounds
				.entrySet()) {
			Object key = entry.getKey();
			Sound value = (Sound) GameAssets.sounds.get(key);
			value.stop();
			value.dispose();
		}
		// Has the menu's StoreAssets instance load its sounds while this scene's sounds are torn
		// down.
		com.pellanex.wwcmr.screens.menu.StoreAssets.getInstance().loadSounds();
		GameAssets.sounds.clear();
		stage.clear();
		stage.dispose();
		AssetRegistry.clearAll();
		toast.dispose();
		pauseMenu.dispose();
		if(backgroundEffects!=null)
			backgroundEffects.dispose();
		hud.disposeAtlases();
		if(storeScreen!=null)
			storeScreen.dispose();
		gameOverMenu.dispose();
		countdownScreen.dispose();
		resultScreen.dispose();
		if(helpPages!=null)
			helpPages.dispose();
		bombEffect.dispose();
		System.gc();
		GameUtil.logDebug("dispose gameScene>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
	}

	@Override
	public void onBackPressed() {
		switch (state) {
		case STATE_PLAYING://处于游戏场景
			this.openPauseMenu();
			break;
		case STATE_PAUSE_MENU://处于主菜单
			pauseMenu.goBack();
			break;

		case STATE_DEFEAT://处于游戏结束场景
			gameOverMenu.handleBack();
			break;
		// Back on a help page restarts the level: a new GameScene is loaded through a
		// LoadingScreen after a 0.3-second fade. RESULT and COUNTDOWN do nothing on back.
		case STATE_HELP: {//处于游戏帮助场景,重开游戏
			StoreAssets tutorial = helpPages;
			SoundManager.stopMusic();
			tutorial.scene.switchTo(new LoadingScreen(tutorial.scene.getGame(), new GameScene(tutorial.scene.getGame())),
					Actions.fadeOut(0.3f));
			break;
		}
		case STATE_STORE:
			storeScreen.onBack();
			break;

		}
	}

	@Override
	public void enter() {
		setInputEnabled(true);
	}

	public void useBombSkill() {
		// Charges picked up in this level are spent before saved stock, and SaveData is saved only
		// when saved stock is used. The player must be active, attacking and controllable.
		boolean bombEnabled = player.bombs + SaveData.bombCount > 0;
		if (bombEnabled && player.active && player.attacking
				&& player.controllable) {
			usedSkill = true;
			SoundManager.playSound((Sound) GameAssets.sounds.get("useskill_bomb.ogg"));
			if (player.bombs > 0) {
				player.bombs--;
			} else if (SaveData.bombCount > 0) {
				SaveData.bombCount--;
				SaveData.save();
			}
			bombEffect.setX(player.getX());
			bombEffect.setY(player.getY());
			bombEffect.reset();
			// Group.addActor first detaches the actor from any current parent, so re-adding the
			// same effect never duplicates it.
			GameAssets.playerGroup.addActor(this.bombEffect);
			
			startShake();

			// Bomb damage reaches layers four, three and one wherever the enemies are. Then both
			// bullet groups are emptied at once.
			for (int i = 0; i < GameAssets.layerFourGroup.getChildren().size; i++) {
				enemyTakesDamage((Enemy) GameAssets.layerFourGroup.getChildren().get(i));
			}
			for (int i = 0; i < GameAssets.layerThreeGroup.getChildren().size; i++) {
				enemyTakesDamage((Enemy) GameAssets.layerThreeGroup.getChildren().get(i));
			}
			for (int ji = 0; ji < GameAssets.layerOneGroup.getChildren().size; ji++) {
				enemyTakesDamage((Enemy) GameAssets.layerOneGroup.getChildren().get(ji));
			}
			GameAssets.playerBulletGroup.clear();
			GameAssets.enemyBulletGroup.clear();
		}
	}

	public void useBulletSkill() {
		// Uses the same charge order as the bomb. Each enemy bullet on screen is switched off and
		// replaced by mode 4 score items at its position, and updateBullets() removes the bullets.
		boolean weaponEnabled = player.scoreBombs + SaveData.bombScoreCount > 0;
		if (weaponEnabled && player.active && player.attacking
				&& player.controllable) {
			usedSkill = true;
			
			if (player.scoreBombs > 0) {
				player.scoreBombs--;
			} else if (SaveData.bombScoreCount > 0) {
				SaveData.bombScoreCount--;
				SaveData.save();
			}
			spawnHitEffect(8,player.getX()-1, 40+player.getY(),3);
			SoundManager.playSound((Sound) GameAssets.sounds.get("useskill_absorb_bullets.ogg"));

			for (int i = 0; i < GameAssets.enemyBulletGroup.getChildren().size; i++) {
				Bullet o = (Bullet) GameAssets.enemyBulletGroup.getChildren().get(i);
				o.active = false;
				spawnItemsByType(4, o.getX(), o.getY());
			}
		}
	}

	public void useTimeSkill() {
		// Time slow cannot be restarted while it is running. Each use sets 150 frames of slowed
		// updates.
		boolean shieldEnabled = player.timeBombs + SaveData.bombTimeCount > 0;
		if (shieldEnabled && player.active
				&& player.attacking
				&& player.controllable && !timeSlow) {
			usedSkill = true;
			SoundManager.playSound((Sound) GameAssets.sounds.get("useskill_timewarp.ogg"));
			if (player.timeBombs > 0) {
				player.timeBombs--;
			} else if (SaveData.bombTimeCount > 0) {
				SaveData.bombTimeCount--;
				SaveData.save();
			}
			timeWarpLeft = timeWarpDuration;
			timeSlow = true;
		}
	}
	
	/**
	 * No charge count is checked here. usedSkill is set whenever the player is active.
	 */
	public void useShieldSkill() {
		if (player.active) {
			usedSkill = true;
			this.player.useShield();
		}
	}
	
	/**
	 * Saves the record if beaten, swaps to the title music, releases enemy sounds and fades to the
	 * menu.
	 */
	public void quitToMenu(){
		// 当前分数大于游戏纪录，设置游戏纪录为当前分数
		if (this.score > Prefs.loadScore())
			Prefs.saveScore(this.score);
		SoundManager.stopMusic();
		SoundManager.loadMusic(GameAssets.titleMusicFile);
		GameScene.releaseEnemySounds();
		switchTo(new MenuScreen(getGame()), Actions.fadeOut(0.3f));
	}

	public void restartGame() {
		this.setState(STATE_PLAYING);
		// A restart refills lives to GameAssets.startLives. Score and stage progress stay as they
		// are.
		player.lives=GameAssets.startLives;
		player.reset(true);
		// Resetting stateTimer restarts the out-of-lives delay, and input goes back to the scene
		// stage.
		stateTimer=0;
		Gdx.input.setInputProcessor(stage);
	}
	
	/**
	 * Unlike pause(), this does not check the current state, and it also pauses the music.
	 */
	public void openPauseMenu() {
		setState(STATE_PAUSE_MENU);
		Gdx.input.setInputProcessor(pauseMenu.stage);
		SoundManager.pauseMusic();
	}
}
