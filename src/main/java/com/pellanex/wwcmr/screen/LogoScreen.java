/*
 * Shows a language-specific logo image centred on a 480 by 800 stretched stage, then leaves for
 * MenuScreen. update() waits 1600 ms from create(); on desktop a touch skips the wait.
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

public final class LogoScreen extends BaseScreen {

	private TextureAtlas atlas;
	private TextureRegion channelRegion;
	private long startTime;
	boolean transitioned;

	public LogoScreen(MainGame mainGame) {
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

		// Both the atlas and its image directory come from the language subfolder.
		atlas = new TextureAtlas(Gdx.files.internal(GameAssets.logoDir
				+ GameConfig.languageDir + "logo2.atlas"),
				Gdx.files.internal(GameAssets.logoDir + GameConfig.languageDir));
		channelRegion = atlas.findRegion("channel");

		Image channelImage = new Image(channelRegion);
		channelImage.setName("logo2");
		channelImage.setScaling(Scaling.none);
		channelImage.setAlign(1);
		// 240 and 400 are half the 480 by 800 stage, so the image is centred.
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
		if (!transitioned) {
			if (Gdx.app.getType() == ApplicationType.Desktop) {
				if (Gdx.input.justTouched()) {
					// A zero-length fade makes the skip switch immediately.
					switchTo(new MenuScreen(getGame()), Actions.fadeOut(0.0f));
					transitioned = true;
				}
			}

			// The second transitioned check stops a second switch in the frame where a touch
			// already switched. Only renderType 1 and 2 have a target; for other values
			// transitioned is still set, so the check is not repeated.
			if (!transitioned && System.currentTimeMillis() - startTime >= 1600) {
				switch (GameConfig.renderType) {
				case 1:

					if (Gdx.app.getType() == ApplicationType.Android)
						StoreAssets.getInstance().loadAll();

					switchTo(new MenuScreen(getGame()), Actions.fadeOut(1.5f));
					break;

				case 2:
					if (Gdx.app.getType() == ApplicationType.Android)
						StoreAssets.getInstance().loadAchievementAtlases();

					switchTo(new MenuScreen(getGame()), Actions.fadeOut(1.5f));
					break;
				}

				transitioned = true;
			}
		}
	}

	@Override
	public void enter() {
		// Alpha is zeroed first so the 1.5-second fade-in starts from invisible.
		stage.getRoot().getColor().a = 0;
		runAction(Actions.fadeIn(1.5f));
	}
}
