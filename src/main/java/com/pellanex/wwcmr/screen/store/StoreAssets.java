package com.pellanex.wwcmr.screen.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.pellanex.game.GameScene;

/**
 * In-game help pages that GameScene draws in STATE_HELP: page 0 the first help picture with OK,
 * pages 1 and 2 the next pictures, page 3 a continue tip over page 0. A tap turns the page; a tap
 * on the last page goes back to play.
 */
public final class StoreAssets {
	public int page;
	public Stage firstStage;
	public Stage secondStage;
	public Stage thirdStage;
	public Stage tipStage;
	public GameScene scene;

	public StoreAssets(GameScene scene) {
		this.scene = scene;
		// Written out in full because this class has the same simple name as the menu StoreAssets.
		com.pellanex.wwcmr.screens.menu.StoreAssets assets = com.pellanex.wwcmr.screens.menu.StoreAssets.getInstance();
		firstStage = newPage(assets.helpPage1, assets.okButton);
		secondStage = newPage(assets.helpPage2, null);
		thirdStage = newPage(assets.helpPageRepeat, null);
		tipStage = newPage(null, assets.continueButton);
	}

	private Stage newPage(TextureRegion picture, TextureRegion button) {
		// Every page uses a 480 by 800 virtual screen stretched to fit, so the button positions
		// below are in those units.
		Stage stage = new Stage(new StretchViewport(480, 800));
		if (picture != null) {
			stage.addActor(new Image(picture));
		}
		if (button != null) {
			Image image = new Image(button);
			// Centres the button on x = 240, half of 480. For example, a 160-wide button starts at
			// x = 160. The button sits 100 units up from the bottom.
			image.setPosition(240 - button.getRegionWidth() / 2, 100);
			stage.addActor(image);
		}
		// The listener is on the stage rather than the button, so a tap anywhere turns the page.
		stage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				turnPage();
			}
		});
		return stage;
	}

	private void turnPage() {
		// The page number starts at 0 and is never reset here. A tap on page 3 makes it 4, which
		// is past the array, and play resumes.
		page++;
		// The array order is the page number: 0 first, 1 second, 2 third, 3 tip.
		Stage[] pages = { firstStage, secondStage, thirdStage, tipStage };
		if (page < pages.length) {
			// Only the stage that holds input can be tapped, so input has to follow the page.
			Gdx.input.setInputProcessor(pages[page]);
		} else {
			scene.setState(scene.STATE_PLAYING);
			scene.setInputEnabled(true);
		}
	}

	public void dispose() {
		firstStage.dispose();
		secondStage.dispose();
		thirdStage.dispose();
		tipStage.dispose();
	}
}
