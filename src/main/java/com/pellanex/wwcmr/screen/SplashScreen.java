/*
 * Shows the first logo image centred on a 480 by 800 stretched stage, then moves to LogoScreen
 * after 1600 ms, or to MenuScreen at once on a desktop touch.
 */
package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.BaseScreen;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.MainGame;
import com.pellanex.wwcmr.screens.menu.MenuScreen;
import com.pellanex.wwcmr.screens.menu.StoreAssets;
import com.pellanex.wwcmr.util.AssetCache;

public final class SplashScreen extends BaseScreen {

	private TextureAtlas atlas;
	private TextureRegion channelRegion;
	private long startTime;
	boolean transitioned;

	public SplashScreen(MainGame mainGame) {
		super(new Stage(new StretchViewport(480.0f,
				800.0f)),
				mainGame, new AssetCache());

		holdBackKey();
	}

	@Override
	public void dispose() {
		atlas.dispose();

		channelRegion.getTexture().dispose();
	}

	@Override
	public void create() {

		atlas = new TextureAtlas(Gdx.files.internal(GameAssets.logoDir
				+ "logo1.atlas"), Gdx.files.internal(GameAssets.logoDir));
		channelRegion = atlas.findRegion("channel");

		Image channelImage = new Image(channelRegion);
		channelImage.setName("logo");
		channelImage.setScaling(Scaling.none);
		channelImage.setAlign(1);
		channelImage.setX(240
				- channelRegion.getRegionWidth() / 2);
		channelImage.setY(400
				- channelRegion.getRegionHeight() / 2);
		
		stage.addActor(channelImage);

		startTime = System.currentTimeMillis();
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void update() {
		// transitioned keeps the time check from switching again on later frames.
		if (!transitioned) {
			if (Gdx.app.getType() == ApplicationType.Desktop) {
				if (Gdx.input.justTouched()) {
					switchTo(new MenuScreen(getGame()), Actions.fadeOut(0.0f));
					transitioned = true;
				}
			}

			// Only renderType 2 has a target here; for other values transitioned is still set
			// after 1600 ms.
			if (System.currentTimeMillis() - startTime >= 1600) {
				switch (GameConfig.renderType) {
				case 2:
					if (Gdx.app.getType() == ApplicationType.Android)
						StoreAssets.getInstance().loadMainAtlases();

					switchTo(new LogoScreen(getGame()), Actions.fadeOut(1.5f));
					break;
				}

				transitioned = true;
			}
		}
	}

	@Override
	public void enter() {
		// Starts fully transparent so the 1.5-second fade-in is visible.
		stage.getRoot().getColor().a = 0;
		runAction(Actions.fadeIn(1.5f));
	}
}
