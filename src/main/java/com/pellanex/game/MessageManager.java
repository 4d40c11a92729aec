/*
 * Draws in-game messages over the game on two stretched 480x800 stages, one for effect actors
 * (images, numbers, popups) and one for sliding banners. The show methods build actors from two
 * texture atlases and record lastMessageTime. update, called once per frame, advances each actor,
 * removes invisible ones, then draws and acts both stages. This class also drives the owning
 * scene's paused flag: a popup can set it, and update clears it two seconds after the latest
 * message.
 */
package com.pellanex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.pellanex.wwcmr.util.SoundManager;

public final class MessageManager 
{
	private Stage foregroundStage;
	private Stage bannerStage;
	private long lastMessageTime;
	private GameScene owner;
	private TextureAtlas atlas;
	private TextureAtlas numberAtlas;
	
	public MessageManager(boolean stretch, GameScene scene)
	{
		this.owner = scene;

		// A fixed 480x800 virtual size keeps message positions the same on any screen size.
		this.foregroundStage = new Stage(new StretchViewport(480.0F, 800.0F));
		this.bannerStage = new Stage(new StretchViewport(480.0F, 800.0F));
		
		this.atlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir 
				+ GameConfig.languageDir + "message.atlas"), 
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
		this.numberAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir + "num02.atlas"), Gdx.files.internal(GameAssets.fontDir));
	}

	public final void update() 
	{
		// While paused, effect actors are not updated, so their frame counters stop, but they are
		// still drawn; banners keep updating.
		if (this.owner.paused)
		{
			// For example, with a popup shown at time t and no later message, the pause ends on
			// the first update after t + 2000 ms.
			if (System.currentTimeMillis() - this.lastMessageTime > 2000L)
			{
				this.owner.paused = false;
			}
			
		}
		else
		{
			for (int i = 0; i  < foregroundStage.getActors().size; i++) 
		    {
		    	// Every actor this class adds to the foreground stage is an EffectActor, which is
		    	// what makes this cast hold.
		    	EffectActor effectActor = (EffectActor)foregroundStage.getActors().get(i);
		    	effectActor.update();
		    	if (!effectActor.isVisible())
		    	{
		    		foregroundStage.getRoot().removeActor(effectActor);
		    		// Stepping the index back after a removal visits the actor that shifted into
		    		// slot i.
		    		i--;
		    	}
		    }
		}
		
		for (int i = 0; i  < bannerStage.getActors().size; i++) 
		{
			ScrollBanner banner = (ScrollBanner)bannerStage.getActors().get(i);
			banner.update();
			if (!banner.isVisible())
			{
				this.bannerStage.getRoot().removeActor(banner);
				i--;
			}
		}
	    
		// Each stage draws before it acts, so fades advanced this frame appear on the next frame.
		foregroundStage.draw();
		foregroundStage.act(Gdx.graphics.getDeltaTime());
		
		bannerStage.draw();
		bannerStage.act(Gdx.graphics.getDeltaTime());
	}

	public final void showBanner(String name) 
	{
		ScrollBanner banner = new ScrollBanner(this.atlas.findRegion(name));
		// Existing banners move up 100 units, so the new one, starting at y 500, appears below
		// them.
		for (int i = 0; i < bannerStage.getActors().size; i++) 
		{
			bannerStage.getActors().get(i).setY(bannerStage.getActors().get(i).getY() + 100.0F);
		}
		bannerStage.addActor(banner);
		SoundManager.playSound((Sound)GameAssets.sounds.get("message.mp3"));
		this.lastMessageTime = System.currentTimeMillis();
	}

	public final void showEffectAt(String name, float x, float y) 
	{
		// Effects and numbers clear any pause set by a popup.
		this.owner.paused = false;
		AtlasRegion region = this.atlas.findRegion(name);
		EffectActor effect = new EffectActor(region, true);
		effect.setX(x);
		effect.setY(y);

		foregroundStage.addActor(effect);
		this.lastMessageTime = System.currentTimeMillis();
	}

	public final void showNumberAt(String name, int value,
			float x, float y) 
	{
		this.owner.paused = false;
		// Each number gets its own copy of the region, which its CountLabel crops per digit.
		EffectActor effect = new EffectActor(value, new TextureRegion(this.numberAtlas.findRegion(name)));
		effect.setX(x);
		effect.setY(y);

		foregroundStage.addActor(effect);
		this.lastMessageTime = System.currentTimeMillis();
	}

	public final void showPopup(String name, boolean pause, boolean persistent)
	{
		this.owner.paused = pause;
		AtlasRegion region = this.atlas.findRegion(name);
		EffectActor effect = new EffectActor(region, persistent);
		// Popups sit centered horizontally and 50 units above the middle, at (240, 450) in the
		// 480x800 viewport.
		effect.setX(this.foregroundStage.getWidth() / 2.0F);
		effect.setY(50.0F + this.foregroundStage.getHeight() / 2.0F);

		foregroundStage.addActor(effect);
		this.lastMessageTime = System.currentTimeMillis();
	}

	/**
	 * Disposes both atlases and both stages; actors drawn from these atlases cannot be used
	 * afterward.
	 */
	public final void dispose() 
	{
		this.atlas.dispose();
		this.numberAtlas.dispose();
		this.foregroundStage.dispose();
		this.bannerStage.dispose();
	}
}
