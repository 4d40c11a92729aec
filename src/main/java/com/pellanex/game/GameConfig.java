/*
 * Mutable static settings read across the game: debug and cheat switches, feature toggles, ad
 * intervals, store links, texture filter and control choices. Prefs and GameAssets.initialize
 * overwrite several of them at startup, so the values written here are defaults.
 */
package com.pellanex.game;

public final class GameConfig 
{
	public static boolean debugMode = false;
	public static int difficulty = 1;
	public static int startFrame = 0;
	/**
	 * MainGame.create picks the first screen from this value: 0 is the menu, 1 the logo, and any
	 * other value the splash screen.
	 */
	public static int renderType = 1;
	public static boolean cheatMode = false;
	public static boolean godMode = false;
	public static boolean showSpawnFrames = false;
	public static boolean vibrateEnabled = true;
	public static boolean particleEnabled = true;
	public static boolean shadowEnabled = true;
	public static boolean activated = false;
	/**
	 * It stays true until a saved value replaces it, and while true GameAssets.initialize enables
	 * the tutorial and grants coins.
	 */
	public static boolean firstStart = true;
	public static boolean tutorialShown = false;
	/**
	 * The stage and the frame at which the in-game help pages open.
	 */
	public static int[] helpTrigger = { 2, 220 };
	public static String musicSetting = "on";
	public static String effectSetting = "on";
	public static String vibrateSetting = "on";
	public static int pauseAdInterval =3 ;
	public static int resultAdInterval =1;
	public static int gameOverAdInterval =  1;
	public static int optionsAdInterval = 10;
	public static int storeAdInterval = 10;
	/**
	 * GameAssets.initialize sets this from the screen width.
	 */
	public static String filterMode = "Nearest";
	public static String marketUrl = "market://details?id=com.pellanex.wwcmr";
	public static String shareUrl = "market://details?id="+ "com.pellanex.wwcmr";
	/**
	 * MessageManager appends this to the UI folder to find the message atlas, and ScrollBanner
	 * compares it with "en/" to choose where a banner stops.
	 */
	public static String languageDir = "en/";
	/**
	 * GameAssets.initialize reads this to pick startBombs, startLives and fullHealth.
	 */
	public static byte leftControl = 3;
	public static byte rightControl = 2;
	public static byte shipType = 0;
	public static byte controlType = 0;
}
