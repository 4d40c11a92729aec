/*
 * Shows a two-button dialog over the game on a 480x800 stretched stage, with a return label and
 * buttons loaded from language-specific atlases. The left button's listener quits to the menu
 * through the owning GameScene. The right button's listener sets the pause menu's state to 0 and
 * gives input back to that menu's stage. render draws and advances the stage each frame; dispose
 * releases the stage and the two atlases this class loaded, leaving the shared StoreAssets images
 * untouched.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.screens.menu.StoreAssets;

public final class TipsScreen {
	private StoreAssets assets = StoreAssets.getInstance();
	GameScene game;
	private TextureAtlas menuAtlas;
	private TextureAtlas buttonAtlas;
	private TextureRegion returnRegion;
	private TextureRegion cancelRegion;
	private TextureRegion okRegion;
	private Image backgroundImage;
	private Image blackBgImage;
	private Image bottomBgImage;
	private Image actorImage;
	private Stage stage;

	public TipsScreen(GameScene game) {
		this.game = game;
		stage = new Stage(new StretchViewport(480, 800));
		// The stage takes input at construction, so the previous input processor gets no touches
		// until a listener restores one.
		Gdx.input.setInputProcessor(stage);

		// Each atlas is given its own directory as the image root, so page files resolve relative
		// to uiDir + languageDir. A missing file for the current language makes this constructor
		// fail.
		this.menuAtlas = new TextureAtlas(Gdx.files.internal(
				GameAssets.uiDir + GameConfig.languageDir + "menuTips.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
		this.buttonAtlas = new TextureAtlas(Gdx.files.internal(
				GameAssets.uiDir + GameConfig.languageDir + "button.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));

		// findRegion returns null for an unknown name, and getRegionWidth below would then throw.
		this.returnRegion = this.menuAtlas.findRegion("labelReturn");
		this.okRegion = this.buttonAtlas.findRegion("buttonOk");
		this.cancelRegion = this.buttonAtlas.findRegion("buttonCancel");

		this.backgroundImage = new Image(this.assets.background);
		this.backgroundImage.setName("tr_background");
		this.backgroundImage.setScaling(Scaling.none);
		this.backgroundImage.setAlign(1);
		this.backgroundImage.setX(0.0F);
		this.backgroundImage.setY(0.0F);
		this.stage.addActor(this.backgroundImage);

		this.blackBgImage = new Image(this.assets.blackBackground);
		this.blackBgImage.setName("tr_black_bg");
		this.blackBgImage.setScaling(Scaling.none);
		this.blackBgImage.setAlign(1);
		this.blackBgImage.setX(0.0F);
		this.blackBgImage.setY(0.0F);
		this.stage.addActor(this.blackBgImage);

		this.bottomBgImage = new Image(this.assets.bottomBackground);
		this.bottomBgImage.setName("buttom_bg");
		this.bottomBgImage.setScaling(Scaling.none);
		this.bottomBgImage.setAlign(1);
		this.bottomBgImage.setX(0.0F);
		this.bottomBgImage.setY(0.0F);
		this.stage.addActor(this.bottomBgImage);

		this.actorImage = new Image(this.returnRegion);
		this.actorImage.setName("actor");
		this.actorImage.setScaling(Scaling.none);
		this.actorImage.setAlign(1);
		// Centres the label horizontally with its bottom edge 30 units above mid-height; a
		// 300-wide region gives x = 240 - 150 = 90 and y = 30 + 400 = 430.
		this.actorImage.setX(this.stage.getWidth() / 2
				- this.returnRegion.getRegionWidth() / 2);
		this.actorImage
				.setY(30.0F + this.stage.getHeight() / 2);
		this.stage.addActor(this.actorImage);

		Image okButton = new Image(this.okRegion);
		okButton.setName("btnCancel");
		okButton.setScaling(Scaling.none);
		okButton.setAlign(1);
		okButton.addListener(new TipsBackListener(this));
		okButton.setX(11.0F);
		okButton.setY(37.0F);
		this.stage.addActor(okButton);

		Image cancelButton = new Image(this.cancelRegion);
		cancelButton.setName("btnCancel");
		cancelButton.setScaling(Scaling.none);
		cancelButton.setAlign(1);
		cancelButton.addListener(new CancelListener(this));
		// Same right-edge placement as the options dialog: stage width minus the button's width
		// minus an 11-unit margin.
		cancelButton.setX(480.0F - cancelButton.getPrefWidth() - 11.0F);
		cancelButton.setY(37.0F);
		this.stage.addActor(cancelButton);
	}

	public final void render() {
		this.stage.draw();
		this.stage.act(Gdx.graphics.getDeltaTime());
	}

	public final void returnToMenu() {
		this.game.quitToMenu();
	}

	/**
	 * The regions and images taken from these atlases become unusable after this, so render must
	 * not run afterward.
	 */
	public final void dispose() {
		this.stage.dispose();
		this.menuAtlas.dispose();
		this.buttonAtlas.dispose();
	}
}
