/*
 * Pause overlay for a GameScene: it loads its own atlases and click sound, and builds a 480x800
 * stage with a dimmed background and five stacked buttons. The state byte picks what render draws
 * and what goBack does: either the menu stage itself, or the options, help or quit view. The click
 * listeners create those views when they switch state. The constructor gives input to the menu
 * stage; the help view takes input while open and returns it on close. dispose frees the atlases,
 * stage, sound and quit prompt.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.util.SoundManager;

public final class PauseMenu {
    private TipsScreen quitConfirmView;
    /**
     * Instance fields, but final with constant values, so they are compile-time constants and can
     * serve as case labels in the switches below.
     */
    public final byte MODE_MAIN = 0;
    public final byte MODE_OPTION = 1;
    public final byte MODE_HELP = 2;
    public final byte MODE_QUIT = 3;
    TextureAtlas bgAtlas;
    TextureAtlas buttonAtlas;
    public GameScene game;
    HelpView helpView;
    OptionsScreen optionView;
    private TextureRegion optionRegion;
    private TextureRegion bgRegion;
    private TextureRegion retryRegion;
    private TextureRegion resumeRegion;
    private TextureRegion helpRegion;
    public Stage stage;
    private TextureRegion quitRegion;
    /**
     * Starts at 0, MODE_MAIN, because byte fields default to zero; for any value outside 0 to 3,
     * render and goBack both do nothing.
     */
    public byte state;
    Sound clickSound;

    public PauseMenu(GameScene gameScene) {
        this.game = gameScene;

        // Load UI atlases
        bgAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + "pauseBg.atlas"), Gdx.files.internal(GameAssets.uiDir));
        bgRegion = bgAtlas.findRegion("pauseBg");
        // Button art is loaded from the folder named by GameConfig.languageDir; the second handle
        // names the folder that holds the atlas page images.
        buttonAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir + "button.atlas"), Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
        resumeRegion = buttonAtlas.findRegion("buttonResume");
        optionRegion = buttonAtlas.findRegion("buttonOption");
        helpRegion = buttonAtlas.findRegion("buttonHelp");
        quitRegion = buttonAtlas.findRegion("buttonQuit");
        retryRegion = buttonAtlas.findRegion("buttonRetry");

        // Create stage
        stage = new Stage(new StretchViewport(480.0f, 800.0f));

        // Background
        Image tImg = new Image(bgRegion);
        tImg.setName("bg");
        tImg.setScaling(Scaling.none);
        tImg.setAlign(1);
        tImg.setX(0.0f);
        tImg.setY(0.0f);
        tImg.getColor().a = 0.7f; // 70% opaque dimming overlay
        stage.addActor(tImg);

        // Resume button
        Image img = new Image(resumeRegion);
        img.setName("btnResume");
        img.setScaling(Scaling.none);
        img.setAlign(1);
        img.addListener(new ResumeClickListener(this));
        // Each button is centred on the 480-wide stage; the region width is an int, so a region
        // 151 wide gives x = 240 - 75 = 165.
        img.setX((stage.getWidth() / 2) - (resumeRegion.getRegionWidth() / 2));
        // The buttons stack downward from y 550 to y 160, since stage y grows upward.
        img.setY(550.0f);
        stage.addActor(img);

        // Option button
        img = new Image(optionRegion);
        img.setName("btnOption");
        img.setScaling(Scaling.none);
        img.setAlign(1);
        img.addListener(new OptionClickListener(this));
        img.setX((stage.getWidth() / 2) - (optionRegion.getRegionWidth() / 2));
        img.setY(430.0f);
        stage.addActor(img);

        // Help button
        img = new Image(helpRegion);
        img.setName("btnHelp");
        img.setScaling(Scaling.none);
        img.setAlign(1);
        img.addListener(new HelpClickListener(this));
        img.setX((stage.getWidth() / 2) - (helpRegion.getRegionWidth() / 2));
        img.setY(340.0f);
        stage.addActor(img);

        // This button uses the retry art and QuitConfirmListener, which saves the best score and
        // starts a new GameScene through a loading screen.
        Image retryImg = new Image(retryRegion);
        retryImg.setName("btnQuit");
        retryImg.setScaling(Scaling.none);
        retryImg.setAlign(1);
        retryImg.addListener(new QuitConfirmListener(this));
        retryImg.setX((stage.getWidth() / 2) - (retryRegion.getRegionWidth() / 2));
        retryImg.setY(250.0f);
        stage.addActor(retryImg);

        // Quit button
        Image quitImg = new Image(quitRegion);
        quitImg.setName("btnQuit");
        quitImg.setScaling(Scaling.none);
        quitImg.setAlign(1);
        quitImg.addListener(new QuitPromptListener(this));
        quitImg.setX((stage.getWidth() / 2) - (quitRegion.getRegionWidth() / 2));
        quitImg.setY(160.0f);
        stage.addActor(quitImg);

        // Input
        Gdx.input.setInputProcessor(stage);
        // Loaded last; every listener that plays clickSound runs only on input after the
        // constructor has set it.
        clickSound = SoundManager.loadSound("click1.ogg");
    }

    /**
     * Builds a fresh TipsScreen on each call, so the prompt never keeps state from an earlier
     * visit; the earlier one is released.
     */
    final void showQuitConfirm() {
        SoundManager.playSound(clickSound);
        state = MODE_QUIT;
        if (quitConfirmView != null) {
            quitConfirmView.dispose();
        }
        quitConfirmView = new TipsScreen(game);
    }

    public final void render() {
        switch (state) {
            case MODE_MAIN:
                stage.draw();
                stage.act(Gdx.graphics.getDeltaTime());
                break;
            case MODE_OPTION:
                // Each view field is set by the listener that enters its mode; entering a mode any
                // other way leaves the field null or holding an earlier view.
                optionView.render();
                break;
            case MODE_HELP:
                helpView.render();
                break;
            case MODE_QUIT:
                quitConfirmView.render();
                break;
        }
    }

    public final void goBack() {
        // From the main menu this opens the quit prompt; in the other modes it hands the close to
        // the view that is open.
        switch (state) {
            case MODE_MAIN:
                showQuitConfirm();
                break;
            case MODE_OPTION:
                optionView.closeOptions();
                break;
            case MODE_HELP:
                helpView.goBack();
                break;
            case MODE_QUIT:
                quitConfirmView.returnToMenu();
                break;
        }
    }

    /**
     * Frees the atlases, the stage, the click sound and the quit prompt, and drops regions.
     */
    public final void dispose() {
        bgAtlas.dispose();
        buttonAtlas.dispose();
        stage.dispose();
        clickSound.dispose();
        if (quitConfirmView != null) {
            quitConfirmView.dispose();
        }
        // These regions point into textures of the atlases freed above, so they can no longer be
        // drawn.
        bgRegion = null;
        resumeRegion = null;
        optionRegion = null;
        helpRegion = null;
        quitRegion = null;
    }
}
