/*
 * Plays the closing sequence on a 480 by 800 stretched stage: the first background, a story label,
 * a second background, a second story label, then a thanks label, after which the game returns to
 * the menu. create() loads both atlases, builds all five images and starts phase 0 and the ending
 * music. Phases 0, 2 and 5 wait on frameCount, while phases 1, 3 and 4 each end when the last step
 * of an action sequence runs one of the small Runnable classes. Those classes hold the screen so
 * they can call back into showPhase.
 */
package com.pellanex.wwcmr.screen;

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
import com.pellanex.wwcmr.util.AssetCache;
import com.pellanex.wwcmr.util.SoundManager;

/**
 * Ending sequence driven by phase numbers 0 to 5: some phases advance on a frame count in update(),
 * the others when a queued action finishes and calls showPhase.
 */
public final class EndingScreen extends BaseScreen {

	TextureAtlas bgAtlas;
	TextureAtlas labelAtlas;
	private Image ending1Image;
	private Image ending2Image;
	private Image story1Image;
	private Image story2Image;
	private Image thanksImage;

	/**
	 * Both are reset by showPhase; frameCount counts update() calls since the current phase began.
	 */
	private int phase, frameCount;

	public EndingScreen(MainGame mainGame) {
		super(
				new Stage(new StretchViewport(480.0f,
						800.0f)), mainGame, new AssetCache());
		
		holdBackKey();
	}

	@Override
	public void dispose() {
		// Both atlases are created in create(), so this must only run after create() has loaded
		// them.
		bgAtlas.dispose();
		labelAtlas.dispose();
	}

	@Override
	public void create() {

		// Each atlas is loaded with its image directory passed separately; the label atlas comes
		// from the language subfolder, so the story and thanks text follow GameConfig.languageDir.
		bgAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
				+ "finalBg.atlas"), Gdx.files.internal(GameAssets.uiDir));
		labelAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
				+ GameConfig.languageDir + "finalLabel.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));

		TextureRegion ending1Region = bgAtlas.findRegion("ending1");
		ending1Image = new Image(ending1Region);
		ending1Image.setName("imgEnding1");
		ending1Image.setScaling(Scaling.none);
		ending1Image.setAlign(1);
		ending1Image.setX(0);
		ending1Image.setY(0);

		TextureRegion ending2Region = bgAtlas.findRegion("ending2");
		ending2Image = new Image(ending2Region);
		ending2Image.setName("imgEnding2");
		ending2Image.setScaling(Scaling.none);
		ending2Image.setAlign(1);
		ending2Image.setX(0);
		ending2Image.setY(0);

		TextureRegion story1Region = labelAtlas.findRegion("lableStory1");
		story1Image = new Image(story1Region);
		story1Image.setName("imgLableStory1");
		story1Image.setScaling(Scaling.none);
		story1Image.setAlign(1);
		// Centred on the 480-wide stage: a 200-pixel region gives x = 240 - 100 = 140. Both story
		// labels sit at y 120 and share that slot, shown at different times.
		story1Image.setX(stage.getWidth() / 2 - story1Region.getRegionWidth()
				/ 2);
		story1Image.setY(120);

		TextureRegion story2Region = labelAtlas.findRegion("lableStory2");
		story2Image = new Image(story2Region);
		story2Image.setName("imgLableStory2");
		story2Image.setScaling(Scaling.none);
		story2Image.setAlign(1);
		story2Image.setX(stage.getWidth() / 2 - story2Region.getRegionWidth()
				/ 2);
		story2Image.setY(120);

		TextureRegion thanksRegion = labelAtlas.findRegion("wordGameclear");
		thanksImage = new Image(thanksRegion);
		thanksImage.setName("imgLableThanks");
		thanksImage.setScaling(Scaling.none);
		thanksImage.setAlign(1);
		thanksImage.setX(stage.getWidth() / 2 - thanksRegion.getRegionWidth()
				/ 2);
		thanksImage.setY(stage.getHeight() / 2 - thanksRegion.getRegionHeight()
				/ 2 + 30);

		// Phase 0 only adds the first background; update() moves to phase 1 once more than 20 frames
		// have passed.
		showPhase(0);

		SoundManager.loadMusic("final.ogg");
		SoundManager.playMusic(false);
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
		// Phases 1, 3 and 4 have no case here; frameCount still rises in them, but moving on comes
		// from action callbacks.
		switch (phase) {
		case 0:
			// frameCount is 0 when the phase starts, so this fires on the 22nd update of the
			// phase.
			if (frameCount > 20)
				showPhase(1);
			break;

		case 2:
			if (frameCount > 20)
				showPhase(3);
			break;

		case 5:
			// The fade-and-exit sequence is queued once, on the first frame after 180.
			if (frameCount == 181)
				thanksImage.addAction(Actions.sequence(Actions.fadeOut(1.0f),
						Actions.run(new ExitToMenu(this))));
			break;
		}

		frameCount++;
	}

	private static final class FirstStoryDone implements Runnable {
		final EndingScreen screen;

		FirstStoryDone(final EndingScreen screen) {
			this.screen = screen;
		}

		@Override
		public void run() {

		}
	}

	/**
	 * Runs last in story1Image's sequence, so phase 2 starts only after that label's fade-out
	 * ends.
	 */
	private static final class ShowStageTwo implements Runnable {
		final EndingScreen screen;

		ShowStageTwo(final EndingScreen screen) {
			this.screen = screen;
		}

		@Override
		public void run() {
			screen.showPhase(2);
		}
	}

	private static final class SecondStoryDone implements Runnable {
		final EndingScreen screen;

		SecondStoryDone(final EndingScreen screen) {
			this.screen = screen;
		}

		@Override
		public void run() {

		}
	}

	/**
	 * Last step of story2Image's sequence; it starts the removals in phase 4.
	 */
	private static final class ShowFinalStage implements Runnable {
		final EndingScreen screen;

		ShowFinalStage(final EndingScreen screen) {
			this.screen = screen;
		}

		@Override
		public void run() {
			screen.showPhase(4);
		}
	}

	/**
	 * Runs after ending2Image's 1.2-second fade-out in phase 4.
	 */
	private static final class ShowThanksStage implements Runnable {
		final EndingScreen screen;

		ShowThanksStage(final EndingScreen screen) {
			this.screen = screen;
		}

		@Override
		public void run() {
			screen.showPhase(5);
		}
	}

	/**
	 * Queued by update() in phase 5 after the thanks label fades: it stops the ending music, loads
	 * the title track, and leaves for the menu with a 0.3-second fade.
	 */
	private static final class ExitToMenu implements Runnable {
		final EndingScreen screen;

		ExitToMenu(final EndingScreen screen) {
			this.screen = screen;
		}

		@Override
		public void run() {
			SoundManager.stopMusic();
			SoundManager.loadMusic(GameAssets.titleMusicFile);

			screen.switchTo(new MenuScreen(screen.getGame()), Actions.fadeOut(0.3f));
		}
	}

	/**
	 * Resets frameCount, records the phase and adds or animates the actors for it; a step outside
	 * 0 to 5 only resets the two fields.
	 */
	private void showPhase(int step) {
		frameCount = 0;
		phase = step;

		switch (phase) {
		case 0:
			stage.addActor(ending1Image);
			break;

		case 1:
			// The sequence runs a 3-second fade-in, then a 2-second fade-out, then ShowStageTwo,
			// so phase 1 lasts about 5 seconds. FirstStoryDone runs in parallel with the fade-in,
			// at its start.
			story1Image
					.addAction(Actions.sequence(
							Actions.parallel(Actions.fadeIn(3.0f),
									Actions.run(new FirstStoryDone(this))),
							Actions.parallel(Actions.fadeOut(2.0f)),
							Actions.run(new ShowStageTwo(this))));

			stage.addActor(story1Image);
			break;

		case 2:
			ending2Image.addAction(Actions.fadeIn(1.0f));
			stage.addActor(ending2Image);
			break;

		case 3:
			story2Image
					.addAction(Actions.sequence(
							Actions.parallel(Actions.fadeIn(3.0f),
									Actions.run(new SecondStoryDone(this))),
							Actions.parallel(Actions.fadeOut(2.0f)),
							Actions.run(new ShowFinalStage(this))));

			stage.addActor(story2Image);
			break;

		case 4:
			// Removing ending2Image and adding it again puts it last among the root's children, so
			// it draws on top while it fades out over 1.2 seconds.
			stage.getRoot().removeActor(ending1Image);
			stage.getRoot().removeActor(ending2Image);
			stage.getRoot().removeActor(story1Image);

			ending2Image.addAction(Actions.sequence(Actions.fadeOut(1.2f),
					Actions.run(new ShowThanksStage(this))));

			stage.addActor(ending2Image);
			break;

		case 5:
			// The thanks label fades in over 2 seconds; update() then counts to 181 frames before
			// queuing the exit.
			thanksImage.addAction(Actions.fadeIn(2.0f));
			stage.addActor(thanksImage);
			break;
		}
	}

	@Override
	public void enter() {

		SoundManager.playMusic(true);

		runAction(Actions.fadeIn(1.5f));
	}
}
