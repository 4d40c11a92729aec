/*
 * Global static game state: asset folder paths, starting resources, stage counters, object pools
 * and the scene groups shared across the game. initialize sets the resolution folder and loads the
 * title music. It then derives starting bombs, lives and health from GameConfig.leftControl and
 * picks a texture filter by screen width. Next it restores saved settings and the first-start flag
 * through Prefs. On a first start it turns on the tutorial and adds coins to SaveData.
 */
package com.pellanex.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pellanex.wwcmr.effect.PooledSprite;
import com.pellanex.wwcmr.effect.TextureActor;
import com.pellanex.wwcmr.sprite.Renderer;
import com.pellanex.wwcmr.enemy.Bullet;
import com.pellanex.wwcmr.enemy.Grid;
import com.pellanex.wwcmr.enemy.PooledEffect;
import com.pellanex.wwcmr.enemy.RoamingEnemy;
import com.pellanex.wwcmr.enemy.Spark;
import com.pellanex.wwcmr.screens.menu.StoreAssets;
import com.pellanex.wwcmr.util.SoundManager;

import java.util.HashMap;

public final class GameAssets 
{
	public static String logoDir = "gen/logo/";
	public static String dataDir = "gen/data/";
	public static String baseDir = "gen/";
	public static String soundDir = "gen/";
	public static String fontDir = "gen/fonts/";
	public static String textureDir = "gen/";
	public static String atlasDir = "gen/";
	/**
	 * These paths are built from baseDir when the class initializes, so assigning baseDir later
	 * does not change them.
	 */
	public static String uiDir = baseDir + "ui/";
	public static String effectDir = baseDir + "effect/";
	public static String playerDir = baseDir + "player/";
	public static String enemyDir = baseDir + "enemy/";
	public static String bulletDir = baseDir + "bullet/";
	public static String itemDir = baseDir + "item/";
	public static String titleMusicFile = "title.ogg";
	public static String resolutionDir;
	public static int startBombs;
	public static float fullHealth;
	public static float startLives;
	/**
	 * This is the value Prefs.saveRank stores and Prefs.loadRank restores.
	 */
	public static byte stageNumber = 1;
	public static byte stageCount = 6;
	public static int screenWidth;
	public static int screenHeight;
	public static int weaponPower = 0;
	public static float bombDamage = 600.0F;
	public static boolean tutorialMode = false;
	public static TextureActor[] uiFrames;
	public static PooledSprite[] sceneryPool;
	public static PooledEffect[] trailPool;
	public static RoamingEnemy[] itemPool;
	public static RoamingEnemy[] itemTemplates;
	public static Spark[] sparkPool;
	public static Bullet[] bulletPool;
	public static Spark[] effectTemplates;
	public static Bullet[] bulletTemplates;
	public static Grid[] barrages;
	public static HashMap enemyTemplates = new HashMap();
	public static HashMap sounds = new HashMap();
	public static Renderer renderer;
	public static Group backgroundGroup;
	public static Group layerOneGroup;
	public static Group layerTwoGroup;
	public static Group layerThreeGroup;
	public static Group layerFourGroup;
	public static Group playerBulletGroup;
	public static Group enemyBulletGroup;
	public static Group trailGroup;
	public static Group playerGroup;
	public static Group sparkGroup;
	public static Group itemGroup;
	public static Group foregroundGroup;
	
	public static void initialize() 
	{
		resolutionDir = "480x800/";

		SoundManager.loadMusic(titleMusicFile);
		// The default leftControl of 3 takes the first branch, giving 3 bombs, 3 lives and 100
		// health. Any value outside 2 to 4 gets the larger set of 6, 6 and 120.
		switch (GameConfig.leftControl) 
		{
		case 2:
		case 3:
			startBombs = 3;
			startLives = 3.0F;
			fullHealth = 100.0F;
			break;
		case 4:
			startBombs = 3;
			startLives = 4.0F;
			fullHealth = 100.0F;
			break;
		default:
			startBombs = 6;
			startLives = 6.0F;
			fullHealth = 120.0F;
		}

		// Screens up to 480 pixels wide, the width of the 480x800 layout, get nearest filtering,
		// and wider ones get linear.
		if (Gdx.graphics.getWidth() <= 480) 
		{
			GameConfig.filterMode = "Nearest";
		} 
		else 
		{
			GameConfig.filterMode = "Linear";
		}

		Prefs.loadSettings();
		// Store assets load only for render type 0, the type MainGame.create starts at the menu,
		// or when running on desktop.
		if ((GameConfig.renderType == 0) || (Gdx.app.getType() == Application.ApplicationType.Desktop)) 
		{
			StoreAssets.getInstance().loadAll();
		}
		// loadFirstStart leaves firstStart at its default of true unless a saved value exists, so
		// a fresh install gets the tutorial and 10 coins, which are saved at once.
		Prefs.loadFirstStart();
		if (GameConfig.firstStart) 
		{
			tutorialMode = true;
			SaveData.coinCount += 10;
			SaveData.save();
			// The current screen is shown again only when one already exists; during startup it
			// may still be null.
			if (GameApp.screen != null) 
			{
				GameApp.screen.show();
			}
		}
	}
}
