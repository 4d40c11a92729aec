/*
 * Persists game state through libGDX Preferences, with one preferences file per concern named by a
 * suffix: rank, score, achievements, activation, first start and settings. Every save except the
 * achievement save clears its file, writes static values from GameAssets, GameConfig or
 * SoundManager, and flushes. Most loads copy a stored value back only when its key exists, and
 * leave the static default otherwise.
 */
package com.pellanex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.pellanex.wwcmr.util.SoundManager;

public final class Prefs 
{
	public static String propsSuffix = ".props";
	public static String rankSuffix = ".rank";
	public static String activationSuffix = ".act";
	/**
	 * These suffix and key strings are the names on disk, so changing them makes existing saves
	 * unreadable.
	 */
	public static String firstStartSuffix = ".friststart";
	public static String configSuffix = ".config";
	public static String scoreSuffix = ".score";
	public static String achievementSuffix = ".ach";
	private static String rankKey = "rank";
	private static String activationKey = "activation";
	private static String firstStartKey = "friststart";
	private static String volumeKey = "volume";
	private static String controlKey = "control";
	private static String vibrateKey = "vibrate";
	private static String particleKey = "Particle";
	private static String scoreKey = "score";

	public static Preferences getPreferences(String name) 
	{
		return Gdx.app.getPreferences(name);
	}

	public static void saveRank() 
	{
		Preferences preferences = getPreferences(rankSuffix);
		// Clearing drops any other keys in the rank file before the single value is written.
		preferences.clear();
		preferences.putInteger(rankKey, GameAssets.stageNumber);
		preferences.flush();
	}

	public static void saveScore(int score) 
	{
		Preferences preferences = getPreferences(scoreSuffix);
		preferences.clear();
		preferences.putInteger(scoreKey, score);
		preferences.flush();
	}

	public static void loadRank() 
	{
		Preferences preferences = getPreferences(rankSuffix);
		if (preferences.contains(rankKey)) 
		{
			// The rank is stored as an int and cast to byte, so values above 127 wrap.
			GameAssets.stageNumber = (byte) preferences.getInteger(rankKey);
		}
	}

	public static void saveAchievement(int id) 
	{
		Preferences preferences = getPreferences(achievementSuffix);
		// Achievements accumulate because this file is never cleared; each id gets its own key, so
		// id 7 is stored as KEY_ACH7.
		preferences.putBoolean("KEY_ACH" + id, true);
		preferences.flush();
	}

	public static void loadActivation() 
	{
		Preferences preferences = getPreferences(activationSuffix);
		// There is no contains check, so a missing key reads as false through getBoolean's
		// default.
		GameConfig.activated = preferences.getBoolean(activationKey);
	}

	public static boolean isAchievementUnlocked(int id) 
	{
		Preferences preferences = getPreferences(achievementSuffix);
		if (preferences.contains("KEY_ACH" + id)) 
		{
			return preferences.getBoolean("KEY_ACH" + id);
		}

		// Ids never saved read as locked.
		return false;
	}

	public static void saveFirstStart()
	{
		Preferences preferences = getPreferences(firstStartSuffix);
		preferences.clear();
		preferences.putBoolean(firstStartKey, GameConfig.firstStart);
		preferences.flush();
	}

	public static void loadFirstStart() 
	{
		Preferences preferences = getPreferences(firstStartSuffix);
		if (preferences.contains(firstStartKey))
		{
			GameConfig.firstStart = preferences.getBoolean(firstStartKey);
		}
	}

	public static void saveSettings() 
	{
		Preferences preferences = getPreferences(configSuffix);
		preferences.clear();
		preferences.putFloat(volumeKey, SoundManager.volume);
		// controlType is a byte stored as an int and narrowed back to a byte by loadSettings.
		preferences.putInteger(controlKey, GameConfig.controlType);
		preferences.putBoolean(vibrateKey, GameConfig.vibrateEnabled);
		preferences.putBoolean(particleKey, GameConfig.particleEnabled);
		preferences.flush();
	}

	public static void loadSettings() 
	{
		Preferences preferences = getPreferences(configSuffix);
		
		if (preferences.contains(volumeKey)) 
		{
		  SoundManager.volume = preferences.getFloat(volumeKey);
		}
		if (preferences.contains(controlKey)) 
		{
		  GameConfig.controlType = (byte)preferences.getInteger(controlKey);
		}
		if (preferences.contains(vibrateKey))
		{
		  GameConfig.vibrateEnabled = preferences.getBoolean(vibrateKey);
		}
		if (preferences.contains(particleKey)) 
		{
		  GameConfig.particleEnabled = preferences.getBoolean(particleKey);
		}
	}

	public static int loadScore() 
	{
		Preferences preferences = getPreferences(scoreSuffix);
		if (preferences.contains(scoreKey)) 
		{
			return preferences.getInteger(scoreKey);
		}

		// With no stored score, 0 is returned.
		return 0;
	}
}
