/*
 * Holds item counts in static fields and writes them all as integers to a preferences store.
 */
package com.pellanex.game;

import com.badlogic.gdx.Preferences;
import com.pellanex.wwcmr.util.GameUtil;

public final class SaveData {
	public static int coinCount;
	public static int bombCount;
	public static int bombScoreCount;
	public static int bombTimeCount;
	public static int shieldCount;

	public static void save(){
		GameUtil.logTagged("Preferences>>>>>>>>>>>>>>>>", "save item");
		Preferences prefs = Prefs.getPreferences(Prefs.propsSuffix);
		// Clearing first drops every other key in that store, so after flush it holds only these
		// five entries.
		prefs.clear();
		prefs.putInteger("coinNum", coinCount);
		prefs.putInteger("bombNum", bombCount);
		prefs.putInteger("bombScoreNum", bombScoreCount);
		prefs.putInteger("bombTimeNum", bombTimeCount);
		prefs.putInteger("shiledNum", shieldCount);
		prefs.flush();
	}
}
