/*
 * Static audio helper that holds one current music track and a shared volume. loadMusic must be
 * called before playMusic. stopMusic disposes the track and clears it, so the track must be loaded
 * again after a stop. Every call does nothing when the track or sound is null.
 */
package com.pellanex.wwcmr.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.pellanex.game.GameAssets;

public final class SoundManager
{
	private static Music music;
	public static float volume = 1f;

	public SoundManager()
	{
	}

	public static void pauseMusic()
	{
		if (music != null)
		{
			music.pause();
		}
	}

	/**
	 * Changes the running music at once, at the 80% that playMusic uses; sounds pick up the new
	 * value on their next play.
	 */
	public static void setVolume(float value)
	{
		volume = value;
		if (music != null)
		{
			music.setVolume(0.8f * volume);
		}
	}

	public static void playSound(Sound sound)
	{
		if (sound != null)
		{
			sound.play(volume);
		}
	}

	public static void playSoundWithVolume(Sound sound, float scale)
	{
		if (sound != null)
		{
			sound.play(volume * scale);
		}
	}

	public static void loadMusic(String fileName)
	{
		// Music is read from textureDir, while loadSound reads from atlasDir.
		music = Gdx.audio.newMusic(Gdx.files.internal(GameAssets.textureDir + fileName));
	}

	public static void playMusic(boolean looping)
	{
		// A track that is already playing keeps its current looping flag and volume.
		if ((music != null) && (!music.isPlaying()))
		{
			music.setLooping(looping);
			music.setVolume(0.8f * volume);
			music.play();
		}
	}

	public static Sound loadSound(String fileName)
	{
		return Gdx.audio.newSound(Gdx.files.internal(GameAssets.atlasDir + fileName));
	}

	public static void resumeMusic()
	{
		if ((music != null) && (!music.isPlaying()))
		{
			music.play();
		}
	}

	public static void loopSound(Sound sound)
	{
		if (sound != null)
		{
			// loop starts a looping instance, and play then starts a second, one-shot instance of
			// the same sound.
			sound.loop(volume);
			sound.play(volume);
		}
	}

	public static void stopMusic()
	{
		if (music != null)
		{
			music.stop();
			music.dispose();
			music = null;
		}
	}

	public static void stopSound(Sound sound)
	{
		if (sound != null)
		{
			sound.stop();
		}
	}
}
