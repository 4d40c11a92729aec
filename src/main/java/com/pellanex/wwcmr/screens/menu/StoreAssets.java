/*
 * Loads and holds the menu screens' texture regions, skin and click sounds in one shared instance,
 * which is created on the first getInstance call. loadAll runs loadMainAtlases, which loads both
 * click sounds and then the background, main-menu, button and help atlases. It then runs
 * loadAchievementAtlases, which adds the achievement, label, tips, option and loading atlases and
 * the skin. Each region field stays null until the method that fills it has run. Screens read the
 * public fields directly once loading is done.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.wwcmr.util.SoundManager;

public final class StoreAssets {
	
	/**
	 * Built lazily by getInstance and never replaced afterwards. Building it loads nothing, so a
	 * caller must run the load methods before reading any field.
	 */
	private static StoreAssets instance;
	public Skin skin;
	public Sound clickSound;
	public Sound clickSoundAlt;
	
	// menu backgrounds
	public TextureRegion background;
	public TextureRegion midBackground;
	public TextureRegion bottomBackground;
	public TextureRegion blackBackground;
	// main menu images
	public TextureRegion title;
	public TextureRegion menuContinue;
	public TextureRegion menuStart;
	public TextureRegion menuOption;
	public TextureRegion menuAchievement;
	public TextureRegion menuHelp;
	public TextureRegion menuQuit;
	public TextureRegion menuMore;
	public TextureRegion moreGame;
	public TextureRegion downloadButton;
	
	// help images
	public TextureRegion helpPage1;
	public TextureRegion helpPage2;
	public TextureRegion helpPageRepeat;

	// atlases
	private TextureAtlas backgroundAtlas;
	private TextureAtlas mainMenuAtlas;
	private TextureAtlas buttonAtlas;
	private TextureAtlas achievementAtlas;
	private TextureAtlas achievementLabelAtlas;
	private TextureAtlas menuTipsAtlas;
	private TextureAtlas optionAtlas;
	private TextureAtlas loadingAtlas;
	private TextureAtlas helpAtlas;

	// achievements images
	public TextureRegion optionButton;
	public TextureRegion buttonCancel;
	public TextureRegion highscoreLabel;
	public TextureRegion achievementButton;
	public TextureRegion achievementLabel;
	public TextureRegion board;
	public TextureRegion finishedStamp;
	public TextureRegion barBackground;
	public TextureRegion notOpen;

	/**
	 * Index i holds atlas region "name"+(i+1), so index 0 is "name1". Both arrays get levelCount
	 * entries when loadAchievementAtlases runs.
	 */
	public TextureRegion[] nameRegions;
	public TextureRegion[] requirementRegions;
	
	// other
	public TextureRegion continueButton;
	public TextureRegion continueButton2;
	public TextureRegion okButton;
	public TextureRegion quitLabel;
	public TextureRegion loadingLabel;
	public TextureRegion loadingBackground;
	public TextureRegion hook;
	public TextureRegion box;
	public TextureRegion optionBoard;

	/**
	 * Number of achievement entries. It must be set before loadAchievementAtlases, since the name
	 * and requirement arrays are sized and filled at that call. StoreScreen also loops up to it,
	 * so both sides must agree.
	 */
	public int levelCount = 14;

	/**
	 * Returns the cached instance, creating it only when none exists yet, so every caller shares
	 * the same loaded fields.
	 */
	public static StoreAssets getInstance() {
		if (instance == null) {
			instance = new StoreAssets();
		}

		return instance;
	}

	/**
	 * After this call every region field has been assigned. Sounds come along because
	 * loadMainAtlases loads them first.
	 */
	public final void loadAll() {
		loadMainAtlases();
		loadAchievementAtlases();
	}

	/**
	 * Both sounds are replaced on each call. Because loadMainAtlases calls this, loading the main
	 * atlases alone is enough to give the store screen's button its click sound.
	 */
	public final void loadSounds() {
		clickSound = SoundManager.loadSound("click1.ogg");
		clickSoundAlt = SoundManager.loadSound("click2.ogg");
	}
	
	public final void loadMainAtlases() {
		loadSounds();
		
		// The second argument is the directory the atlas page images are read from, here the same
		// folder as the .atlas file.
		backgroundAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir +"background.atlas"),
				Gdx.files.internal(GameAssets.uiDir));
		
		background = backgroundAtlas.findRegion("background");
		blackBackground = backgroundAtlas.findRegion("black_bg");
		midBackground = backgroundAtlas.findRegion("mid_bg");
		bottomBackground = backgroundAtlas.findRegion("buttom_bg");
		moreGame = backgroundAtlas.findRegion("moreGame");
		downloadButton = backgroundAtlas.findRegion("btnDownload");
		
		// Language-dependent atlas: both the pack file and its page images come from uiDir plus
		// languageDir, so the language setting must be fixed before this runs.
		mainMenuAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir + "mainMenu.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));	
		
		title = mainMenuAtlas.findRegion("title");
		menuContinue = mainMenuAtlas.findRegion("menuContinue");
		menuStart = mainMenuAtlas.findRegion("menuStart");
		menuOption = mainMenuAtlas.findRegion("menuOption");
		menuAchievement = mainMenuAtlas.findRegion("menuAchievement");
		menuHelp = mainMenuAtlas.findRegion("menuHelp");
		menuQuit = mainMenuAtlas.findRegion("menuQuit");
		menuMore = mainMenuAtlas.findRegion("menuMore");
		
		// The ok, cancel and both continue button regions come from the per-language button atlas,
		// so each language can supply its own images.
		buttonAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir + "button.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));	
		
		okButton = buttonAtlas.findRegion("buttonOk");
		buttonCancel = buttonAtlas.findRegion("buttonCancel");
		continueButton = buttonAtlas.findRegion("btnContinue");
		continueButton2 = buttonAtlas.findRegion("btnContinue2");
		
		helpAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir + "help.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));	
		
		helpPage1 = helpAtlas.findRegion("help1");
		helpPage2 = helpAtlas.findRegion("help2");
		// helpPageRepeat is looked up under the same region name as helpPage1.
		helpPageRepeat = helpAtlas.findRegion("help1");
	}
	
	/**
	 * Fills the achievement, tips, option and loading regions and the skin. On its own it loads no
	 * sounds, so clickSound keeps whatever value it already had.
	 */
	public final void loadAchievementAtlases() {
		achievementAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + "achievement.atlas"),
				Gdx.files.internal(GameAssets.uiDir));	

		achievementButton = achievementAtlas.findRegion("button");
		board = achievementAtlas.findRegion("board");

		achievementLabelAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir + "achievementLabel.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));	
		
		highscoreLabel = achievementLabelAtlas.findRegion("label-highscore");
		achievementLabel = achievementLabelAtlas.findRegion("label-ach");	
		finishedStamp = achievementLabelAtlas.findRegion("finished");
		barBackground = achievementLabelAtlas.findRegion("barbg");
		notOpen = achievementLabelAtlas.findRegion("notopen");
		nameRegions = new TextureRegion[levelCount];
		
		// With levelCount 14 this fetches "name1" to "name14" into slots 0 to 13. findRegion
		// returns null for an unknown name, so a missing region leaves its slot null.
		for (int i = 0; i < levelCount; i++) {
			nameRegions[i] = achievementLabelAtlas.findRegion("name" + (i+1));
		}
		
		requirementRegions = new TextureRegion[levelCount];
		for (int i = 0; i < levelCount; i++) {
			requirementRegions[i] = achievementLabelAtlas.findRegion("req" + (i+1));
		}
		
		// Quit and loading labels come from the per-language tips atlas.
		menuTipsAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir + "menuTips.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));	
		
		quitLabel = menuTipsAtlas.findRegion("labelQuit");
		loadingLabel = menuTipsAtlas.findRegion("labelLoading");
		
		optionAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir + "option.atlas"),
				Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));	
		
		optionBoard = optionAtlas.findRegion("board");
		box = optionAtlas.findRegion("box");
		hook = optionAtlas.findRegion("hook");
		optionButton = optionAtlas.findRegion("btn");
		
		// The skin is read from uiskin.json in uiDir. Skin also loads a same-named .atlas next to
		// that file if one exists.
		skin = new Skin(Gdx.files.internal(GameAssets.uiDir + "uiskin.json"));
		
		// Only the loading background is taken from this atlas, which does not depend on the
		// language.
		loadingAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + "loading.atlas"),
				Gdx.files.internal(GameAssets.uiDir));	
		
		loadingBackground = loadingAtlas.findRegion("loadingBg");
	}
}
