/*
 * Builds the quit confirmation overlay on its own 480x800 stage: three full-size backgrounds from
 * the shared StoreAssets instance, a return label and two buttons. PauseMenu creates a new
 * instance each time it shows the confirmation, draws this stage while confirming, and disposes
 * the previous instance first. The left button quits to the menu through CancelDialogListener; the
 * right one returns to the pause stage through OkDialogListener. dispose frees the stage and the
 * two atlases loaded here, but leaves the StoreAssets regions alone.
 */
package com.pellanex.wwcmr.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.screens.menu.StoreAssets;

public final class ConfirmDialog {
	private StoreAssets model = StoreAssets.getInstance();

	/** 游戏引用. */
	public GameScene game;

	private Image backgroundImage;

	private Image blackBackgroundImage;

	private Image bottomBackgroundImage;

	private TextureAtlas atlas;

	private TextureAtlas menuTipsAtlas;

	private TextureRegion labelReturnRegion;

	private TextureRegion buttonOkRegion;

	private TextureRegion buttonCancelRegion;

	/** 舞台。 */
	public Stage stage;

	private Image actorImage;

	/**
	 * 构造函数。
	 * 
	 * @param g
	 *            场景对象。
	 */
	public ConfirmDialog(GameScene g) {
		this.game = g;
		// StretchViewport maps a fixed 480x800 world onto any screen, so every hard-coded position
		// below is in those units.
		this.stage = new Stage(new StretchViewport(480, 800));

		// Both the atlas file and its image directory come from the language folder, so the label
		// art follows the language setting.
		this.atlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
				+ GameConfig.languageDir + "menuTips.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));

		// Despite its name, this atlas holds the OK and Cancel buttons.
		this.menuTipsAtlas = new TextureAtlas(
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir
						+ "button.atlas"), Gdx.files.internal(GameAssets.uiDir
						+ GameConfig.languageDir));

		this.labelReturnRegion = this.atlas.findRegion("labelReturn");

		this.buttonOkRegion = menuTipsAtlas.findRegion("buttonOk");

		this.buttonCancelRegion = menuTipsAtlas.findRegion("buttonCancel");

		// Actors draw in the order they are added: this background first, then the black layer,
		// then the bottom bar, each covering the one before.
		this.backgroundImage = new Image(this.model.background);
		this.backgroundImage.setName("tr_background");
		this.backgroundImage.setScaling(Scaling.none);
		this.backgroundImage.setAlign(Align.center);
		this.backgroundImage.setX(0);
		this.backgroundImage.setY(0);
		this.stage.addActor(this.backgroundImage);

		this.blackBackgroundImage = new Image(this.model.blackBackground);
		this.blackBackgroundImage.setName("tr_black_bg");
		this.blackBackgroundImage.setScaling(Scaling.none);
		this.blackBackgroundImage.setAlign(Align.center);
		this.blackBackgroundImage.setX(0);
		this.blackBackgroundImage.setY(0);
		this.stage.addActor(this.blackBackgroundImage);

		this.bottomBackgroundImage = new Image(this.model.bottomBackground);
		this.bottomBackgroundImage.setName("buttom_bg");
		this.bottomBackgroundImage.setScaling(Scaling.none);
		this.bottomBackgroundImage.setAlign(Align.center);
		this.bottomBackgroundImage.setX(0);
		this.bottomBackgroundImage.setY(0);

		this.stage.addActor(this.bottomBackgroundImage);

		this.actorImage = new Image(this.labelReturnRegion);
		this.actorImage.setName("actor");
		this.actorImage.setScaling(Scaling.none);
		this.actorImage.setAlign(Align.center);

		// Centres the label: a 200-wide region gives x = 240 - 100 = 140, and y sits 30 above
		// mid-height at 430.
		actorImage.setX(this.stage.getWidth() / 2
				- this.labelReturnRegion.getRegionWidth() / 2);
		actorImage.setY(30 + this.stage.getHeight() / 2);
		this.stage.addActor(this.actorImage);

		// Left button, 11 units from the left edge: it shows the buttonOk region but its listener
		// is CancelDialogListener, which quits to the menu.
		Image btnCancelImage = new Image(this.buttonOkRegion);
		btnCancelImage.setName("btnCancel");
		btnCancelImage.setScaling(Scaling.none);
		btnCancelImage.setAlign(Align.center);
		btnCancelImage.addListener(new CancelDialogListener(this));
		btnCancelImage.setX(11);
		btnCancelImage.setY(37);
		this.stage.addActor(btnCancelImage);

		Image okDialogActor = new Image(this.buttonCancelRegion);
		okDialogActor.setName("btnCancel");
		okDialogActor.setScaling(Scaling.none);
		okDialogActor.setAlign(Align.center);
		okDialogActor.addListener(new OkDialogListener(this));
		// Right-aligned with the same 11-unit margin: x = 480 - preferred width - 11, so a
		// 150-wide image lands at 319.
		okDialogActor.setX(480 - okDialogActor.getPrefWidth() - 11);
		okDialogActor.setY(37);
		this.stage.addActor(okDialogActor);
	}

	/**
	 * Frees the stage and both atlases; the regions taken from them stop being usable after this.
	 */
	public final void dispose() {
		this.stage.dispose();
		this.atlas.dispose();
		this.menuTipsAtlas.dispose();
	}
}
