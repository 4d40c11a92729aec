/*
 * Shows the help pages on a separate 480x800 stage that takes over input while open. The
 * constructor builds every image once from StoreAssets, then calls setState, which clears the
 * stage and adds the actors of the chosen page. Its two button listeners read state and call back
 * here: a click in state 0 moves to state 1, and a click in state 1 calls goBack. goBack returns
 * PauseMenu to its main mode and input, then disposes this stage. PauseMenu calls render each
 * frame while it is in help mode.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.GameApp;
import com.pellanex.game.GameConfig;
import com.pellanex.wwcmr.screens.menu.StoreAssets;

public final class HelpView {
    StoreAssets assets = StoreAssets.getInstance();
    private PauseMenu pauseMenu;
    private Stage stage;
    private Image background;
    private Image blackBackground;
    private Image bottomBackground;
    private Image buttonBackground;
    private Image actorCenter;
    private Image actorLeft;
    private Image actorRight;
    private Image cancelButton;
    private Image backButton;
    /**
     * Page codes held in state; the listeners test the raw values 0 and 1, so these numbers must
     * stay in step with them.
     */
    private final byte STATE_MAIN = 0;
    private final byte STATE_WIDE = 1;
    private final byte STATE_NARROW = 2;
    /**
     * Package-visible so the button listeners can read the current page; only setState writes it.
     */
    byte state;

    public HelpView(PauseMenu menu) {
        pauseMenu = menu;
        // StretchViewport scales the 480x800 virtual area to the screen, so every coordinate below
        // is virtual and stage.getWidth() is 480.
        stage = new Stage(new StretchViewport(480.0f, 800.0f));
        // From here input goes only to this stage; goBack must hand it back, or the pause menu's
        // buttons stop receiving clicks.
        Gdx.input.setInputProcessor(stage);

        if (GameApp.screen != null) {
            GameApp.screen.show();
        }

        background = new Image(assets.background);
        background.setName("tr_background");
        background.setScaling(Scaling.none);
        background.setAlign(1);
        background.setX(0.0f);
        background.setY(0.0f);

        blackBackground = new Image(assets.blackBackground);
        blackBackground.setName("tr_black_bg");
        blackBackground.setScaling(Scaling.none);
        blackBackground.setAlign(1);
        blackBackground.setX(0.0f);
        blackBackground.setY(0.0f);

        bottomBackground = new Image(assets.bottomBackground);
        bottomBackground.setName("buttom_bg");
        bottomBackground.setScaling(Scaling.none);
        bottomBackground.setAlign(1);
        bottomBackground.setX(0.0f);
        bottomBackground.setY(0.0f);

        buttonBackground = new Image(assets.optionButton);
        buttonBackground.setName("btnButton");
        buttonBackground.setScaling(Scaling.none);
        buttonBackground.setAlign(1);
        buttonBackground.setX(11.0f);
        buttonBackground.setY(37.0f);

        actorCenter = new Image(assets.helpPage1);
        actorCenter.setName("actor");
        actorCenter.setScaling(Scaling.none);
        actorCenter.setAlign(1);
        actorCenter.setX(0.0f);
        actorCenter.setY(0.0f);

        actorLeft = new Image(assets.helpPage2);
        actorLeft.setName("actor");
        actorLeft.setScaling(Scaling.none);
        actorLeft.setAlign(1);
        actorLeft.setX(0.0f);
        actorLeft.setY(0.0f);

        actorRight = new Image(assets.helpPageRepeat);
        actorRight.setName("actor");
        actorRight.setScaling(Scaling.none);
        actorRight.setAlign(1);
        actorRight.setX(0.0f);
        actorRight.setY(0.0f);

        cancelButton = new Image(assets.continueButton);
        cancelButton.setName("btnCancel");
        cancelButton.setScaling(Scaling.none);
        cancelButton.setAlign(1);
        cancelButton.addListener(new HelpBackListener(this));
        // Centres the button: the region width is an int, so halving truncates, e.g. width 201
        // gives x = 240 - 100 = 140.
        cancelButton.setX((stage.getWidth() / 2) - (assets.continueButton.getRegionWidth() / 2));
        cancelButton.setY(10.0f);

        backButton = new Image(assets.continueButton2);
        backButton.setName("btnCancel");
        backButton.setScaling(Scaling.none);
        backButton.setAlign(1);
        backButton.addListener(new HelpCloseListener(this));
        backButton.setX((stage.getWidth() / 2) - (assets.continueButton2.getRegionWidth() / 2));
        backButton.setY(10.0f);

        setState(STATE_MAIN);
    }

    final void setState(byte state) {
        this.state = state;
        // Every actor is removed first, so each page adds its full set; the addActor order below
        // is the draw order, with later actors on top.
        stage.clear();

        switch (state) {
            case STATE_MAIN:
                backButton.setX((stage.getWidth() / 2) - (assets.continueButton2.getRegionWidth() / 2));
                backButton.setY(30.0f);
                stage.addActor(actorCenter);
                stage.addActor(backButton);
                return;
            case STATE_WIDE:
                // Right-aligned with an 11-unit margin, at the same y as buttonBackground: a
                // button 120 wide lands at x = 480 - 120 - 11 = 349.
                cancelButton.setX(480.0f - cancelButton.getPrefWidth() - 11.0f);
                cancelButton.setY(37.0f);
                stage.getRoot().removeActor(actorCenter);
                stage.getRoot().removeActor(cancelButton);
                stage.addActor(background);
                stage.addActor(blackBackground);
                stage.addActor(bottomBackground);
                stage.addActor(buttonBackground);
                stage.addActor(actorLeft);
                stage.addActor(cancelButton);
                return;
            // State 2 shows actorRight over the background with the cancel button centred low; a
            // click on it here only plays the sound, since HelpBackListener acts on states 0 and
            // 1.
            case STATE_NARROW:
                cancelButton.setX((stage.getWidth() / 2) - (assets.continueButton.getRegionWidth() / 2));
                cancelButton.setY(10.0f);
                stage.getRoot().removeActor(actorLeft);
                stage.getRoot().removeActor(cancelButton);
                stage.addActor(background);
                stage.addActor(actorRight);
                stage.addActor(cancelButton);
                return;
            default:
                return;
        }
    }

    public final void render() {
        stage.draw();
        stage.act(Gdx.graphics.getDeltaTime());
    }

    /**
     * Switches the pause mode and input back and releases this view's stage.
     */
    public final void goBack() {
        this.pauseMenu.state = this.pauseMenu.MODE_MAIN;
        Gdx.input.setInputProcessor(this.pauseMenu.stage);
        stage.dispose();
    }
}
