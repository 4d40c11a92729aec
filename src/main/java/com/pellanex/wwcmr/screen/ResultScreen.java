/*
 * Builds and runs the end-of-level results panel on its own 480 by 800 stretched stage. The
 * constructor loads the atlases and the star sound, and buildUi() builds every actor from the
 * GameScene data and starts phase 0. Each update() call raises tick and moves through phases 1 to
 * 5, adding the rank, percent, seconds and score labels in turn and the continue button and stars
 * last. buildUi() must run before update(), since showPhase reads the actors it creates.
 */
package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.CountLabel;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.GameScene;
import com.pellanex.game.NumberLabel;
import com.pellanex.wwcmr.util.SoundManager;

public final class ResultScreen {

	int rankLabelY = 645;
	int panelWidth = 160;
	int panelHeight = 60;

	/**
	 * phaseDelay is counted in update() calls, not seconds; tick restarts at 0 in each showPhase.
	 */
	private int phase, tick, phaseDelay = 5;

	public Stage stage;
	GameScene gameData;

	private TextureAtlas bgAtlas, buttonAtlas, num06Atlas, num07Atlas,
			coinAtlas, rankAtlas, rankLabelAtlas;

	private CountLabel rankLabel, percentLabel, secondLabel;
	private NumberLabel scoreLabel;
	private Image percentCaption, secondCaption, continueButton, uploadButton;

	private Image[] starBgImages;
	private Image[] starImages;

	private Sound starSound;

	public ResultScreen(GameScene gameData) {
		this.gameData = gameData;
		stage = new Stage(new StretchViewport(480.0f,
				800.0f));
		
		bgAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
				+ "background.atlas"), Gdx.files.internal(GameAssets.uiDir));

		buttonAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
				+ GameConfig.languageDir + "option.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));

		num06Atlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir
				+ "num06.atlas"), Gdx.files.internal(GameAssets.fontDir));

		num07Atlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir
				+ "num07.atlas"), Gdx.files.internal(GameAssets.fontDir));

		coinAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir
				+ "coin_money.atlas"), Gdx.files.internal(GameAssets.fontDir));
		
		rankAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
				+ "rankClear.atlas"), Gdx.files.internal(GameAssets.uiDir));
		
		rankLabelAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
				+ GameConfig.languageDir + "rankClearLabel.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));

		starSound = SoundManager.loadSound("star.ogg");
	}

	/**
	 * Step 0 has no case and only resets tick and phase; steps 2 to 4 play the star sound as their
	 * label appears.
	 */
	private void showPhase(int step) {
		tick = 0;
		phase = step;

		switch (phase) {
		case 1:
			stage.addActor(rankLabel);
			break;

		case 2:
			SoundManager.playSound(starSound);
			stage.addActor(percentLabel);
			stage.addActor(percentCaption);
			break;

		case 3:
			SoundManager.playSound(starSound);
			stage.addActor(secondLabel);
			stage.addActor(secondCaption);
			break;

		case 4:
			SoundManager.playSound(starSound);
			stage.addActor(scoreLabel);
			break;

		case 5:
			stage.addActor(continueButton);

			// Backgrounds are added before the stars so each star draws over the background at the
			// same x.
			for (int i = 0; i < starBgImages.length; i++)
				stage.addActor(starBgImages[i]);
			for (int i = 0; i < starImages.length; i++)
				stage.addActor(starImages[i]);

			break;
		}
	}

	public void buildUi() {
		AtlasRegion blackBgRegion = bgAtlas.findRegion("black_bg");
		AtlasRegion buttomBgRegion = bgAtlas.findRegion("buttom_bg");
		AtlasRegion num06Region = num06Atlas.findRegion("num06");
		AtlasRegion num07Region = num07Atlas.findRegion("num07");
		AtlasRegion coinRegion = coinAtlas.findRegion("coin_money");
		TextureRegion boardRegion = rankAtlas.findRegion("board");
		AtlasRegion btnRegion = buttonAtlas.findRegion("btn");

		Image bgImage = new Image(blackBgRegion);
		bgImage.setName("bg");
		bgImage.setScaling(Scaling.none);
		bgImage.setAlign(1);
		bgImage.setX(0);
		bgImage.setY(0);
		stage.addActor(bgImage);

		Image buttomBgImage = new Image(buttomBgRegion);
		buttomBgImage.setName("buttom_bg");
		buttomBgImage.setScaling(Scaling.none);
		buttomBgImage.setAlign(1);
		buttomBgImage.setX(0);
		buttomBgImage.setY(0);
		stage.addActor(buttomBgImage);

		Image btnImage = new Image(btnRegion);
		btnImage.setName("btnButton");
		btnImage.setScaling(Scaling.none);
		btnImage.setAlign(1);
		btnImage.setX(11);
		btnImage.setY(37);
		stage.addActor(btnImage);

		rankLabel = new CountLabel(num06Region, 1);
		rankLabel.setName("numFontRank");
		GameConfig.languageDir.equals("en/");

		rankLabel.setX(stage.getWidth() / 2.0f - rankLabel.getWidth() / 2.0f);
		rankLabel.setY(rankLabelY - 5);
		rankLabel.getColor().a = 0;
		rankLabel.addAction(Actions.fadeIn(1.0f));

		// Shows GameAssets.stageNumber as the rank number.
		rankLabel.setValue(GameAssets.stageNumber);

		percentLabel = new CountLabel(num07Region, 1);
		percentLabel.setName("numFontPercent");
		percentLabel.setX((stage.getWidth() - percentLabel.getWidth()) / 2.0f);
		percentLabel.setY(442);
		// Kill percentage by integer division, e.g. 30 kills of 40 gives 3000 / 40 = 75.
		// enemyTotal must not be 0, since integer division by zero throws.
		percentLabel.setValue(gameData.killCount * 100 / gameData.enemyTotal);

		secondLabel = new CountLabel(num07Region, 1);
		secondLabel.setName("numFontSecond");
		secondLabel.setX((stage.getWidth() - secondLabel.getWidth()) / 2.0f);
		secondLabel.setY(350);
		// playTime is in milliseconds, cut down to whole seconds: 44999 gives 44.
		secondLabel.setValue((int) (gameData.playTime / 1000));

		scoreLabel = new NumberLabel(coinRegion, 1);
		scoreLabel.setName("numFontScore");
		scoreLabel.setX((stage.getWidth() - scoreLabel.getWidth()) / 2.0f);
		scoreLabel.setY(200);
		scoreLabel.setValue(gameData.score, "");

		Image boardImage = new Image(boardRegion);
		boardImage.setName("bg");
		boardImage.setScaling(Scaling.none);
		boardImage.setAlign(1);
		boardImage.setX(stage.getWidth() / 2.0f - boardRegion.getRegionWidth()
				/ 2);
		boardImage.setY(180);
		stage.addActor(boardImage);

		AtlasRegion percentCaptionRegion = rankAtlas
				.findRegion("lablePercent");
		percentCaption = new Image(percentCaptionRegion);
		percentCaption.setName("lablePercent");
		percentCaption.setScaling(Scaling.none);
		percentCaption.setAlign(1);
		// The caption starts where the digits end, 10 pixels back, using the same left edge as
		// percentLabel.
		percentCaption.setX((stage.getWidth() - percentLabel.getWidth()) / 2.0f
				+ percentLabel.getTextWidth() - 10);
		percentCaption.setY(442);

		AtlasRegion secondCaptionRegion = rankLabelAtlas
				.findRegion("lableSecond");
		secondCaption = new Image(secondCaptionRegion);
		secondCaption.setName("lableSecond");
		secondCaption.setScaling(Scaling.none);
		secondCaption.setAlign(1);
		secondCaption.setX((stage.getWidth() - secondLabel.getWidth()) / 2.0f
				+ secondLabel.getTextWidth() - 10);
		secondCaption.setY(350);

		
			starBgImages = new Image[4];
			for (int i = 0; i < starBgImages.length; i++) {
				AtlasRegion starBgRegion = rankAtlas
						.findRegion("starBg");
				starBgImages[i] = new Image(starBgRegion);
				starBgImages[i].setName("starBg");
				starBgImages[i].setScaling(Scaling.none);
				starBgImages[i].setAlign(1);
				// Four slots 50 pixels apart: x 148, 198, 248, 298.
				starBgImages[i].setX(148 + i * 50);
				starBgImages[i].setY(570);
			}

			int starCount;
			// Stars: 2 for more than 80% kills, otherwise 1; plus 1 for under 45 seconds; plus 1
			// for at least startLives - 1 lives left. The range is 1 to 4, so the stars always fit the
			// four backgrounds.
			if ((gameData.killCount * 100 / gameData.enemyTotal) > 80) {
				starCount = 2;
			} else {
				starCount = 1;
			}

			// Under 45 seconds means playTime below 45000 ms; 45999 gives 45 and adds no star.
			if (gameData.playTime / 1000 < 45)
				++starCount;
			// With startLives 3, ending with 2 or more lives earns this star.
			if (gameData.player.lives >= GameAssets.startLives - 1)
				++starCount;

			// For example 90% kills, 40 seconds and full lives give 2 + 1 + 1 = 4 stars; filled
			// stars take the first starCount slots from the left.
			starImages = new Image[starCount];
			for (int i = 0; i < starImages.length; i++) {
				AtlasRegion starRegion = rankAtlas
						.findRegion("star");
				starImages[i] = new Image(starRegion);
				starImages[i].setName("star");
				starImages[i].setScaling(Scaling.none);
				starImages[i].setAlign(1);
				starImages[i].setX(148 + i * 50);
				starImages[i].setY(570);
			}
		

		TextureRegion uploadRegion = rankLabelAtlas
				.findRegion("btnUpload");
		uploadButton = new Image(uploadRegion);
		uploadButton.setName("btnUpload");
		uploadButton.setScaling(Scaling.none);
		uploadButton.setAlign(1);
		uploadButton.addListener(new UploadClickListener(this));
		uploadButton.setX(120 - uploadRegion.getRegionWidth() / 2);
		uploadButton.setY(50);

		continueButton = new Image(rankLabelAtlas
				.findRegion("btnContinue"));
		continueButton.setName("btnContinue");
		continueButton.setScaling(Scaling.none);
		continueButton.setAlign(1);
		continueButton.addListener(new LevelAdvanceListener(this));
		// Right-aligned with an 11-pixel margin, matching btnImage at x 11 and y 37.
		continueButton.setX(480.0f
				- continueButton.getPrefWidth() - 11);
		continueButton.setY(37);

		showPhase(0);
	}

	public void update() {
		// With phaseDelay 5, phase 0 ends on the 7th update, phase 1 after 21 more, phases 2 and 3
		// after 6 more each, and phase 4 after 3 more, as 5 / 2 is 2. Phase 5 has no case, so it
		// stays.
		switch (phase) {
		case 0:
			if (tick > phaseDelay)
				showPhase(1);
			break;

		case 1:
			if (tick > phaseDelay * 4)
				showPhase(2);
			break;

		case 2:
			if (tick > phaseDelay)
				showPhase(3);
			break;

		case 3:
			if (tick > phaseDelay)
				showPhase(4);
			break;

		case 4:
			if (tick > phaseDelay / 2)
				showPhase(5);
			break;
		}

		tick++;
	}

	/**
	 * Releases the stage and every atlas made in the constructor; starSound is not released here.
	 */
	public void dispose() {
		stage.dispose();
		bgAtlas.dispose();
		num06Atlas.dispose();
		num07Atlas.dispose();
		coinAtlas.dispose();
		rankAtlas.dispose();
		rankLabelAtlas.dispose();
		buttonAtlas.dispose();
	}
}
