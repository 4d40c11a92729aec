/*
 * Achievement screen laid out as pages of entry boards placed side by side, 480 units apart,
 * holding four, four, four and two entries; only the first page starts inside the 480x800 view.
 * create() checks the unlocked count and then builds the fixed background, buttons and score. For
 * each entry it adds a board with its name, requirement and stamp, and names every actor by its
 * index. CancelClickListener advances step and zeroes slideCount. update() then calls
 * shiftActorsLeft ten times at 48 units each, turning exactly one page. After the third turn the
 * same button returns to MenuScreen.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.BaseScreen;
import com.pellanex.game.CountLabel;
import com.pellanex.game.GameApp;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.MainGame;
import com.pellanex.game.Prefs;
import com.pellanex.wwcmr.util.AssetCache;

public final class StoreScreen extends BaseScreen {
	/**
	 * Created in create(), where it supplies only the coin background region.
	 */
	TextureAtlas storeAtlas;
	/**
	 * Shared instance; its regions must be loaded before create() runs, which reads them without
	 * null checks.
	 */
	StoreAssets assets = StoreAssets.getInstance();
	/**
	 * Index of the current page turn, 0 before any turn; CancelClickListener raises it up to 3, so
	 * update() sees only 1 to 3.
	 */
	int step;
	/**
	 * Frames done in the current page turn, from 0 to 10. It starts at 10 so update() slides
	 * nothing before the first click. CancelClickListener accepts a new turn only once it is back
	 * at 10, so turns never overlap.
	 */
	int slideCount = 10;
	/**
	 * Moves the board, name, requirement and stamp of every entry on all pages 48 units left,
	 * finding each by the name create() gave it. Background, buttons and score stay put. findActor
	 * returns null for an unknown name, so renaming a board, name or req actor in create() without
	 * matching it here makes this throw.
	 */
	private void shiftActorsLeft() {
		// Loops up to levelCount, which must equal the number of entries create() built.
		for (int i = 0; i < assets.levelCount; i++) {
			Image boardImage = (Image)stage.getRoot().findActor("board"+i);
			boardImage.setX(boardImage.getX() - 48);
			Image labelImage = (Image)stage.getRoot().findActor("name"+i);
			labelImage.setX(labelImage.getX() - 48);
			labelImage = (Image)stage.getRoot().findActor("req"+i);
			labelImage.setX(labelImage.getX() - 48);
			Image finishedImage = (Image)stage.getRoot().findActor("finished"+i);
			// Every index gets a stamp in create(), but the lookup is still guarded against a
			// missing one.
			if (finishedImage != null) {
				finishedImage.setX(finishedImage.getX() - 48);
			}
		}
	}

	/**
	 * A fixed 480x800 world stretched to the window, so every layout number below is in world
	 * units whatever the screen size.
	 */
	public StoreScreen(MainGame game) {
		super(new Stage(new StretchViewport(480, 800)), game, new AssetCache());
		
		holdBackKey();
	}
	@Override
	public final void create() {
		 if (GameApp.screen != null) {
             GameApp.screen.show();
         }
		 
		// Counts unlocked achievements 1 to levelCount before any board is built. With levelCount
		// 14, the threshold is 13: 13 or 14 unlocked entries save achievement 13, while 12 do not.
		int totalFinished = 0;
		for (int i = 0; i < StoreAssets.getInstance().levelCount; i++) {
			if (Prefs.isAchievementUnlocked(i+1)) {
				totalFinished++;
			}
		}
		if (totalFinished >= StoreAssets.getInstance().levelCount - 1)
			Prefs.saveAchievement(13);
		 
		// The three background layers all sit at the origin. scene2d draws actors in the order
		// they are added, so the black and bottom layers paint over the first.
		Image bgImage = new Image(assets.background);
		bgImage.setName("tr_background");
		bgImage.setScaling(Scaling.none);
		bgImage.setAlign(1);
		bgImage.setX(0);
		bgImage.setY(0);
		stage.addActor(bgImage);
		
		bgImage = new Image(assets.blackBackground);
		bgImage.setName("tr_black_bg");
		bgImage.setScaling(Scaling.none);
		bgImage.setAlign(1);
		bgImage.setX(0);
		bgImage.setY(0);
		stage.addActor(bgImage);
		
		bgImage = new Image(assets.bottomBackground);
		bgImage.setName("buttom_bg");
		bgImage.setScaling(Scaling.none);
		bgImage.setAlign(1);
		bgImage.setX(0);
		bgImage.setY(0);
		stage.addActor(bgImage);
		
		// Left button at 11,37. No listener is attached to it.
		Image button = new Image(assets.optionButton);
		button.setName("btnButton");
		button.setScaling(Scaling.none);
		button.setAlign(1);
		button.setX(11);
		button.setY(37);
		stage.addActor(button);
		
		// The right button shows the continue image but carries CancelClickListener, which drives
		// the page turns. X = 480 - width - 11 mirrors the left button's 11-unit margin; for
		// example, a 100-wide image lands at 369.
		button = new Image(assets.continueButton);
		button.setName("btnCancel");
		button.setScaling(Scaling.none);
		button.setAlign(1);
		button.addListener(new CancelClickListener(this));
		button.setX(480 - button.getPrefWidth() - 11);
		button.setY(37);
		stage.addActor(button);
		
		storeAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + "store.atlas"),
				Gdx.files.internal(GameAssets.uiDir));	
		
		Image imgCoinBg =  new Image(storeAtlas.findRegion("coinBg"));
		imgCoinBg.setName("imgCoinBg");
		imgCoinBg.setScaling(Scaling.none);
		imgCoinBg.setAlign(1);
		// Centred horizontally: half the stage width minus half the image width.
		imgCoinBg.setX(stage.getWidth()/2 - imgCoinBg.getWidth()/2);
		imgCoinBg.setY(599);
		stage.addActor(imgCoinBg);
		
		// Score counter built from the num07 digit region and set to Prefs.loadScore(). It sits 11
		// units above the coin background's Y of 599.
		CountLabel numData = new CountLabel(new TextureAtlas(Gdx.files.internal(GameAssets.fontDir + "num07.atlas"), 
				Gdx.files.internal(GameAssets.fontDir)).findRegion("" + "num07"), 1);
		numData.setName("numData");
		numData.setX(stage.getWidth()/2 - numData.getWidth()/2);
		numData.setY(610);
		numData.setValue(Prefs.loadScore());
		stage.addActor(numData);
		
		Image bg = new Image(assets.achievementLabel);
		bg.setName("bg");
		bg.setScaling(Scaling.none);
		bg.setAlign(1);
		// Title label centred on x 240, the middle of the 480-wide world.
		bg.setX(240 - assets.achievementLabel.getRegionWidth()/2);
		bg.setY(665);
		GameConfig.languageDir.equals("en/");
		stage.addActor(bg);
		
		// The board size sets the row pitch for all pages: each row sits boardHeight + 14 (that
		// is, +19 -5) below the previous one. With a 100-high board, a page's boards sit at Y 484,
		// 370, 256 and 142.
		final int boardWidth = (int)assets.board.getRegionWidth();
		final int boardHeight=(int)assets.board.getRegionHeight();
		// First page, entries 0 to 3, inside the view. Each entry's name sits 58 units and its
		// requirement 19 units above the board's Y, and its stamp is at x 18.
		for (int i = 0; i < 4; i++) {
			Image boardImage = new Image(assets.board);
			boardImage.setName("board" + i);
			boardImage.setScaling(Scaling.none);
			boardImage.setAlign(1);
			boardImage.setX(240 - boardWidth/2);
			boardImage.setY(484 - (boardHeight + 19 - 5) * i);
			stage.addActor(boardImage);
			
			// nameRegions and requirementRegions are indexed directly, so both need at least
			// levelCount entries.
			Image labelImage = new Image(assets.nameRegions[i]);
			labelImage.setName("name" + i);
			labelImage.setScaling(Scaling.none);
			labelImage.setAlign(1);
			labelImage.setX(240 - (int)assets.nameRegions[i].getRegionWidth()/2);
			labelImage.setY(542 - (boardHeight + 19 - 5) * i);
			stage.addActor(labelImage);
			
			labelImage = new Image(assets.requirementRegions[i]);
			labelImage.setName("req" + i);
			labelImage.setScaling(Scaling.none);
			labelImage.setAlign(1);
			// With the 480 stage width this centres the requirement on x 292: (480 - 122) / 2 =
			// 179, plus 113.
			labelImage.setX((stage.getWidth() - 122)/2 - assets.requirementRegions[i].getRegionWidth()/2 + 113);
			labelImage.setY(503 - (boardHeight + 19 - 5) * i);
			stage.addActor(labelImage);
			// Each entry gets either the finished stamp or the not-open image, both named
			// "finished"+i. The not-open image sits 2 units higher, at 494 against 492.
			if (Prefs.isAchievementUnlocked(i+1)) {
				Image finishedImage = new Image(assets.finishedStamp);
				finishedImage.setName("finished" + i);
				finishedImage.setScaling(Scaling.none);
				finishedImage.setAlign(1);
				finishedImage.setX(18);
				if (GameConfig.languageDir.equals("en/")) {
					finishedImage.setY(492 - (boardHeight + 19 - 5) * i);
				} else {
					finishedImage.setY(492 - (boardHeight + 19 - 5) * i);
				}
				stage.addActor(finishedImage);
			} else {
				Image finishedImage = new Image(assets.notOpen);
				finishedImage.setName("finished" + i);
				finishedImage.setScaling(Scaling.none);
				finishedImage.setAlign(1);
				finishedImage.setX(18);
				if (GameConfig.languageDir.equals("en/")) {
					finishedImage.setY(494 - (boardHeight + 19 - 5) * i);
				} else {
					finishedImage.setY(494 - (boardHeight + 19 - 5) * i);
				}
				stage.addActor(finishedImage);
			}
		}
		
		// counter restarts the rows at 0 for each page while i keeps the global index, so actor
		// names stay unique across pages.
		int counter = 0;
		// Second page, entries 4 to 7: the same layout shifted 480 units right, just past the
		// view's edge. The stamp X of 498 is 18 + 480.
		for (int i = 4; i < 8; i++) {
			Image boardImage = new Image(assets.board);
			boardImage.setName("board" + i);
			boardImage.setScaling(Scaling.none);
			boardImage.setAlign(1);
			boardImage.setX(240 - boardWidth/2 + 480);
			boardImage.setY(484 - (boardHeight + 19 - 5)*counter);
			stage.addActor(boardImage);
			
			Image labelImage = new Image(assets.nameRegions[i]);
			labelImage.setName("name" + i);
			labelImage.setScaling(Scaling.none);
			labelImage.setAlign(1);
			labelImage.setX(240 - (int)assets.nameRegions[i].getRegionWidth()/2 + 480);
			labelImage.setY(542 - (boardHeight + 19 - 5)*counter);
			stage.addActor(labelImage);
			
			labelImage = new Image(assets.requirementRegions[i]);
			labelImage.setName("req" + i);
			labelImage.setScaling(Scaling.none);
			labelImage.setAlign(1);
			labelImage.setX(480 + ((stage.getWidth() - 122)/2 - assets.requirementRegions[i].getRegionWidth()/2 + 113));
			labelImage.setY(503 - (boardHeight + 19 - 5)*counter);
			stage.addActor(labelImage);
			if (Prefs.isAchievementUnlocked(i+1)) {
				Image finishedImage = new Image(assets.finishedStamp);
				finishedImage.setName("finished" + i);
				finishedImage.setScaling(Scaling.none);
				finishedImage.setAlign(1);
				finishedImage.setX(498);
				if (GameConfig.languageDir.equals("en/")) {
					finishedImage.setY(492 - (boardHeight + 19 - 5)*counter);
				} else {
					finishedImage.setY(492 - (boardHeight + 19 - 5)*counter);
				}
				stage.addActor(finishedImage);
			} else {
				Image finishedImage = new Image(assets.notOpen);
				finishedImage.setName("finished" + i);
				finishedImage.setScaling(Scaling.none);
				finishedImage.setAlign(1);
				finishedImage.setX(498);
				if (GameConfig.languageDir.equals("en/")) {
					finishedImage.setY(494 - (boardHeight + 19 - 5)*counter);
				} else {
					finishedImage.setY(494 - (boardHeight + 19 - 5)*counter);
				}
				stage.addActor(finishedImage);
			}
			counter++;
		}
		counter = 0;
		// Third page, entries 8 to 11, shifted 960 units right, two turns away.
		for (int i = 8; i < 12; i++) {
			Image boardImage = new Image(assets.board);
			boardImage.setName("board" + i);
			boardImage.setScaling(Scaling.none);
			boardImage.setAlign(1);
			boardImage.setX(240 - boardWidth/2 + 960);
			boardImage.setY(484 - (boardHeight + 19 - 5)*counter);
			stage.addActor(boardImage);
			
			Image labelImage = new Image(assets.nameRegions[i]);
			labelImage.setName("name" + i);
			labelImage.setScaling(Scaling.none);
			labelImage.setAlign(1);
			labelImage.setX(240 - (int)assets.nameRegions[i].getRegionWidth()/2 + 960);
			labelImage.setY(542 - (boardHeight + 19 - 5)*counter);
			stage.addActor(labelImage);
			
			labelImage = new Image(assets.requirementRegions[i]);
			labelImage.setName("req" + i);
			labelImage.setScaling(Scaling.none);
			labelImage.setAlign(1);
			labelImage.setX(960 + ((stage.getWidth() - 122)/2 - assets.requirementRegions[i].getRegionWidth()/2 + 113));
			labelImage.setY(503 - (boardHeight + 19 - 5)*counter);
			stage.addActor(labelImage);
			if (Prefs.isAchievementUnlocked(i+1)) {
				Image finishedImage = new Image(assets.finishedStamp);
				finishedImage.setName("finished" + i);
				finishedImage.setScaling(Scaling.none);
				finishedImage.setAlign(1);
				finishedImage.setX(978);
				if (GameConfig.languageDir.equals("en/")) {
					finishedImage.setY(492 - (boardHeight + 19 - 5)*counter);
				} else {
					finishedImage.setY(492 - (boardHeight + 19 - 5)*counter);
				}
				stage.addActor(finishedImage);
			} else {
				Image finishedImage = new Image(assets.notOpen);
				finishedImage.setName("finished" + i);
				finishedImage.setScaling(Scaling.none);
				finishedImage.setAlign(1);
				finishedImage.setX(978);
				if (GameConfig.languageDir.equals("en/")) {
					finishedImage.setY(494 - (boardHeight + 19 - 5)*counter);
				} else {
					finishedImage.setY(494 - (boardHeight + 19 - 5)*counter);
				}
				stage.addActor(finishedImage);
			}
			counter++;
		}
		counter = 0;
		// Last page, from entry 12 up to levelCount, shifted 1440 units right; with 14 entries it
		// holds two rows. Three turns of 480 bring it to the first page's X.
		for (int i = 12; i < StoreAssets.getInstance().levelCount; i++) {
			Image boardImage;
			// Entry 13 is the only board given a click listener.
			if (i == 13) {				
				boardImage = new Image(assets.board);
				boardImage.setName("board" + i);
				boardImage.setScaling(Scaling.none);
				boardImage.setAlign(1);
				boardImage.addListener(new BoardClickListener(this));
			
			} else {
				boardImage = new Image(assets.board);
				boardImage.setName("board" + i);
				boardImage.setScaling(Scaling.none);
				boardImage.setAlign(1);
			}
			boardImage.setX(240 - boardWidth/2 + 1440);
			boardImage.setY(484 - (boardHeight + 19 - 5)*counter);
			
			stage.addActor(boardImage);
			
			Image labelImage = new Image(assets.nameRegions[i]);
			labelImage.setName("name" + i);
			labelImage.setScaling(Scaling.none);
			labelImage.setAlign(1);
			labelImage.setX(240 - (int)assets.nameRegions[i].getRegionWidth()/2 + 1440);
			labelImage.setY(542 - (boardHeight + 19 - 5) * counter);
			stage.addActor(labelImage);
			
			labelImage = new Image(assets.requirementRegions[i]);
			labelImage.setName("req" + i);
			labelImage.setScaling(Scaling.none);
			labelImage.setAlign(1);
			labelImage.setX(1440 + ((stage.getWidth() - 122)/2 - assets.requirementRegions[i].getRegionWidth()/2 + 113));
			labelImage.setY(503 - (boardHeight + 19 - 5)*counter);
			stage.addActor(labelImage);
			if (Prefs.isAchievementUnlocked(i+1)) {
				Image finishedImage = new Image(assets.finishedStamp);
				finishedImage.setName("finished" + i);
				finishedImage.setScaling(Scaling.none);
				finishedImage.setAlign(1);
				finishedImage.setX(1458);
				if (GameConfig.languageDir.equals("en/")) {
					finishedImage.setY(492 - (boardHeight + 19 - 5)*counter);
				} else {
					finishedImage.setY(492 - (boardHeight + 19 - 5)*counter);
				}
				stage.addActor(finishedImage);
			} else {
				Image finishedImage = new Image(assets.notOpen);
				finishedImage.setName("finished" + i);
				finishedImage.setScaling(Scaling.none);
				finishedImage.setAlign(1);
				finishedImage.setX(1458);
				if (GameConfig.languageDir.equals("en/")) {
					finishedImage.setY(494 - (boardHeight + 19 - 5)*counter);
				} else {
					finishedImage.setY(494 - (boardHeight + 19 - 5)*counter);
				}
				stage.addActor(finishedImage);
			}
			counter++;
		}
	}
	@Override
	public final void dispose() {}
	

	// while a page turn is running, slides all pages one step to the left
	@Override
	public final void update() {
		// Steps 1 to 3 each slide everything one 48-unit step per call while slideCount is below
		// 10, and step 0 leaves everything still. Ten calls move 480 units, taking board 4 from
		// 240 - w/2 + 480 to 240 - w/2.
		switch(step) {
			case 1:
				if (slideCount < 10) {
					slideCount++;
					shiftActorsLeft();
				}
				break;
			case 2:
				if (slideCount < 10) {
					slideCount++;
					shiftActorsLeft();
				}
				break;
			case 3:
				if (slideCount < 10) {
					slideCount++;
					shiftActorsLeft();
				}
				break;
			case 4:
				if (slideCount < 10) {
					slideCount++;
					shiftActorsLeft();
				}
				break;
		}
	}
	@Override
	public final void onBackPressed() {
		// The back key returns to the menu at once, whatever page is showing, while the right
		// button first turns the pages.
		switchTo(new MenuScreen(getGame()), Actions.fadeOut(0.3f));
	}
	@Override
	public final void enter() {
		// The root starts fully transparent, so the 0.3-second fade-in runs from invisible to
		// opaque.
		stage.getRoot().getColor().a = 0;
		runAction(Actions.fadeIn(0.3f));
	}
	}
