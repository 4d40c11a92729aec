/*
 * Launches the game as on a first start and checks that it passes from the logo screen to the menu
 * with the title music playing in a loop, and that the first start saves ten bonus coins.
 */
package com.pellanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.pellanex.wwcmr.screen.LogoScreen;
import com.pellanex.wwcmr.screens.menu.MenuScreen;
import com.pellanex.wwcmr.util.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Reads SoundManager's private static music field by reflection, so that other tests can also
	 * ask the current track whether it plays or loops.
	 */
	static Music music() throws Exception {
		Field field = SoundManager.class.getDeclaredField("music");
		field.setAccessible(true);
		return (Music) field.get(null);
	}

	@Test
	public void launchShowsTheLogoThenTheMenuWithTheTitleMusic() throws Exception {
		GameConfig.firstStart = true;
		SaveData.coinCount = 0;
		GameHost host = GameHost.launch();
		assertTrue(host.screen() instanceof LogoScreen);
		host.until(MenuScreen.class, 200);
		host.frames(2);
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
		// the first-start bonus
		assertEquals(10, Prefs.getPreferences(Prefs.propsSuffix).getInteger("coinNum"));
	}
}
