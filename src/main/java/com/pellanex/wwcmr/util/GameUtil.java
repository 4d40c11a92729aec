/*
 * Static helpers: random numbers from one time-seeded generator, logging and vibration gated by
 * GameConfig flags, a frame-parity test, and loaders for atlases and single textures.
 */
package com.pellanex.wwcmr.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pellanex.game.GameConfig;
import com.pellanex.game.MainGame;

import java.util.Random;

public final class GameUtil
{
	private static Random random = new Random(System.currentTimeMillis());
	public static int stateOne = 46002;
	public static int stateTwo = 46001;
	public static int stateThree = 46003;
	public static int tickCount = 0;
	public static int frameCount = 0;

	public static int randomInt(int beginNumber, int endNumber)
	{
		// nextInt % (span + 1) lies in -span..span, so its absolute value lies in 0..span and both
		// ends are inclusive; for example, randomInt(1, 3) returns 1, 2 or 3.
		return Math.abs(random.nextInt() % ((endNumber - beginNumber) + 1)) + beginNumber;
	}

	// picks one of the first three entries
	public static int randomChoice(int array[])
	{
		int randomNumber = Math.abs(random.nextInt() % 3);
		return array[randomNumber];
	}

	public static void vibrate(int duration)
	{
		if (GameConfig.vibrateEnabled)
		{
			logTagged("vibrate", "time=" + duration);
			Gdx.input.vibrate(duration);
		}
	}

	public static void logDebug(String msg)
	{
		if (GameConfig.cheatMode)
		{
			Gdx.app.log("debug", msg);
		}
	}

	public static void logTagged(String tag, String msg)
	{
		if (GameConfig.cheatMode)
		{
			Gdx.app.log(tag, msg);
		}
	}

	public static boolean isEvenFrame()
	{
		// Parity comes from MainGame.frameCount, not from this class's frameCount field.
		return (MainGame.frameCount % 2) == 0;
	}

	public static TextureAtlas loadAtlas(String dir, String name)
	{
		// Images named inside the atlas file are looked up in dir.
		return new TextureAtlas(
				Gdx.files.internal(dir + name),
				Gdx.files.internal(dir));
	}

	public static TextureRegion loadTextureRegion(String texturePath)
	{
		Texture tex = new Texture(Gdx.files.internal(texturePath));
		// The region covers the whole texture, and the texture is reachable only through the
		// region.
		TextureRegion texRegion = new TextureRegion(tex, 0, 0, tex.getWidth(), tex.getHeight());
		return texRegion;
	}
}
