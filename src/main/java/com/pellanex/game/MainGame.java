/*
 * A base libGDX application listener that owns one current Screen and drives it. create picks the
 * first screen from GameConfig.renderType. switchScreen pauses and disposes the old screen before
 * creating and entering the new one. render updates and renders the current screen each frame,
 * then sleeps to hold a fixed pace.
 */
package com.pellanex.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.pellanex.wwcmr.screen.LogoScreen;
import com.pellanex.wwcmr.screen.SplashScreen;
import com.pellanex.wwcmr.screens.menu.MenuScreen;

public abstract class MainGame implements ApplicationListener 
{
	Screen currentScreen;

	// target frame time in milliseconds
	long frameDelay = 27L;
	/**
	 * Counts rendered frames; it is static, so every reader sees the same count.
	 */
	public static int frameCount;

	public void create() 
	{
		switch (GameConfig.renderType) 
		{
		case 0:
			this.currentScreen = new MenuScreen(this);
			break;
		case 1:
			this.currentScreen = new LogoScreen(this);
			break;
		case 2:
			this.currentScreen = new SplashScreen(this);
			break;
		default:
			this.currentScreen = new SplashScreen(this);
		}
		// Every new screen is created and entered as it becomes current, in create as well as
		// switchScreen.
		if (!this.currentScreen.isCreated()) 
		{
			this.currentScreen.create();
		}
		this.currentScreen.enter();
	}

	public final void switchScreen(Screen screen) 
	{
		// The outgoing screen is paused and disposed before it is replaced.
		this.currentScreen.pause();
		this.currentScreen.dispose();
		this.currentScreen = screen;
		if (!this.currentScreen.isCreated()) 
		{
			this.currentScreen.create();
		}
		this.currentScreen.enter();
	}

	public void pause() 
	{
		currentScreen.pause();
	}

	public void resume() 
	{
		this.currentScreen.resume();
	}

	public void resize(int width, int height) 
	{
	}

	public void dispose() 
	{
		// GameDisposer runs on a new thread while the current screen is disposed on this one.
		Thread thread = new Thread(new GameDisposer(this));
		thread.start();
		currentScreen.dispose();
	}

	public void render() 
	{
		long millisSender = System.currentTimeMillis();
		this.currentScreen.update();
		this.currentScreen.render(Gdx.graphics.getDeltaTime());
		frameCount++;
		// The sleep fills what is left of the 27 ms budget. A frame that took 10 ms sleeps 17 ms,
		// and one that took 30 ms still sleeps the 1 ms minimum.
		long sleepTime = frameDelay - (System.currentTimeMillis() - millisSender);
		if (sleepTime < 1L) 
		{
			sleepTime = 1L;
		}
		if (sleepTime > 0L) 
		{
			try 
			{
				Thread.sleep(sleepTime);
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
	}
}
