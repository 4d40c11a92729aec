/*
 * Builds the settings screen: layered backgrounds, a cancel button, a board, a volume slider, and
 * three rows of paired boxes, each row with a hook image. Each box has its own click listener.
 * update() repositions every hook from GameConfig, so the hooks show the current values rather
 * than which box was clicked last. update() finds the hooks by the names create() gives them.
 * Leaving by the cancel button saves settings; the back key leaves without that listener.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.BaseScreen;
import com.pellanex.game.GameApp;
import com.pellanex.game.GameConfig;
import com.pellanex.game.MainGame;
import com.pellanex.wwcmr.util.AssetCache;
import com.pellanex.wwcmr.util.SoundManager;

public final class OptionsScreen extends BaseScreen {

    StoreAssets assets = StoreAssets.getInstance();
    /**
     * Row n's boxes and hook sit at y = 555 − 115 × n − 10. That gives 430 for control, 315 for
     * vibrate and 200 for particle.
     */
    int controlBaseY = 555;
    /**
     * Left box x = 133+80-10 = 203; right box x = 133+80+125 = 338. update() moves hooks between
     * these two values.
     */
    int controlBaseX = 133;
    int controlSpacing = 115;

    public OptionsScreen(MainGame game) {
        super(new Stage(new StretchViewport(480.0f, 800.0f)), game, new AssetCache());
        holdBackKey();
    }

    @Override
    public void create() {
        if (GameApp.screen != null) {
            GameApp.screen.show();
        }

        Image trBackground;
        trBackground = new Image(this.assets.background);
        trBackground.setName("tr_background");
        trBackground.setScaling(Scaling.none);
        trBackground.setAlign(Align.center);
        trBackground.setX(0);
        trBackground.setY(0);
        this.stage.addActor(trBackground);

        Image trBlackBg;
        trBlackBg = new Image(this.assets.blackBackground);
        trBlackBg.setName("tr_black_bg");
        trBlackBg.setScaling(Scaling.none);
        trBlackBg.setAlign(Align.center);
        trBlackBg.setX(0);
        trBlackBg.setY(0);
        this.stage.addActor(trBlackBg);

        Image bottomBg;
        bottomBg = new Image(this.assets.bottomBackground);
        bottomBg.setName("buttom_bg");
        bottomBg.setScaling(Scaling.none);
        bottomBg.setAlign(Align.center);
        bottomBg.setX(0);
        bottomBg.setY(0);
        this.stage.addActor(bottomBg);

        Image leftButton;
        leftButton = new Image(this.assets.optionButton);
        leftButton.setName("btnButton");
        leftButton.setScaling(Scaling.none);
        leftButton.setAlign(Align.center);
        leftButton.setX(11);
        leftButton.setY(37);
        this.stage.addActor(leftButton);

        Image cancelButton;
        cancelButton = new Image(this.assets.buttonCancel);
        cancelButton.setName("btnCancel");
        cancelButton.setScaling(Scaling.none);
        cancelButton.setAlign(Align.center);
        cancelButton.addListener(new BackToMenuListener(this));
        // Mirrors the option button at x = 11 and y = 37, keeping an 11-unit margin on the right
        // edge.
        cancelButton.setX(480.0f - cancelButton.getPrefWidth() - 11);
        cancelButton.setY(37);
        this.stage.addActor(cancelButton);

        Image actorImage;
        actorImage = new Image(this.assets.optionBoard);
        actorImage.setName("board");
        actorImage.setScaling(Scaling.none);
        actorImage.setAlign(Align.center);
        actorImage.setX(stage.getWidth() / 2 - assets.optionBoard.getRegionWidth() / 2);
        // Centered horizontally and raised 30 above the vertical center. With a board height of
        // 500, y = 30 + 400 − 250 = 180.
        actorImage.setY(30 + (stage.getHeight() / 2 - assets.optionBoard.getRegionHeight() / 2));
        this.stage.addActor(actorImage);

        // The slider covers 0 to 1 in 0.01 steps and starts from the current SoundManager.volume.
        // Its listener receives the slider so it can read the new value.
        Slider volumeSlider = new Slider(0f, 1f, 0.01f, false, assets.skin);
        volumeSlider.setValue(SoundManager.volume);
        volumeSlider.setWidth(400);
        volumeSlider.addListener(new VolumeSliderListener(this, volumeSlider));
        Table parentTable = new Table();
        parentTable.setWidth(this.stage.getWidth());
        // The table starts at y = 0 and is 800 − 227 = 573 tall, full width. Top alignment puts
        // the slider row at its upper edge, around y = 573.
        parentTable.setHeight(this.stage.getHeight() - 227);
        parentTable.align(Align.center | Align.top);
        parentTable.add(volumeSlider);
        this.stage.addActor(parentTable);

        Image controlTouch;
        controlTouch = new Image(this.assets.box);
        controlTouch.setName("controlTouch");
        controlTouch.setScaling(Scaling.none);
        controlTouch.setAlign(Align.center);
        // The left box sets control mode 0, matching case 0x00 in update().
        controlTouch.addListener(new ModeOffClickListener(this));
        controlTouch.setX(this.controlBaseX + 80 - 10);
        controlTouch.setY(this.controlBaseY - (this.controlSpacing * 1) - 10);
        this.stage.addActor(controlTouch);

        Image controlAcc;
        controlAcc = new Image(this.assets.box);
        controlAcc.setName("controlAcc");
        controlAcc.setScaling(Scaling.none);
        controlAcc.setAlign(Align.center);
        controlAcc.addListener(new ModeOnClickListener(this));
        // At 133 + 80 + 125 = 338, this is where update() puts the hook when controlType is 1.
        controlAcc.setX(this.controlBaseX + 80 + 125);
        controlAcc.setY(this.controlBaseY - (this.controlSpacing * 1) - 10);
        this.stage.addActor(controlAcc);

        Image controlHook;
        controlHook = new Image(this.assets.hook);
        controlHook.setName("controlHook");
        controlHook.setScaling(Scaling.none);
        controlHook.setAlign(Align.center);
        controlHook.setX(this.controlBaseX + 80 - 10);
        controlHook.setY(this.controlBaseY - (this.controlSpacing * 1) - 10);
        // Placed at the left box initially; update() repositions it from GameConfig.
        this.stage.addActor(controlHook);

        Image vibrateOn;
        vibrateOn = new Image(this.assets.box);
        vibrateOn.setName("VibrateOn");
        vibrateOn.setScaling(Scaling.none);
        vibrateOn.setAlign(Align.center);
        // The left box turns vibration off; update() puts the hook left when it is disabled.
        vibrateOn.addListener(new VibrateOffClickListener(this));
        vibrateOn.setX(this.controlBaseX + 80 - 10);
        vibrateOn.setY(this.controlBaseY - (this.controlSpacing * 2) - 10);
        this.stage.addActor(vibrateOn);

        Image vibrateOff;
        vibrateOff = new Image(this.assets.box);
        vibrateOff.setName("VibrateOff");
        vibrateOff.setScaling(Scaling.none);
        vibrateOff.setAlign(Align.center);
        vibrateOff.addListener(new VibrateOnClickListener(this));
        vibrateOff.setX(this.controlBaseX + 80 + 125);
        vibrateOff.setY(this.controlBaseY - (this.controlSpacing * 2) - 10);
        this.stage.addActor(vibrateOff);

        Image vibrateHook;
        vibrateHook = new Image(this.assets.hook);
        vibrateHook.setName("vibrateHook");
        vibrateHook.setScaling(Scaling.none);
        vibrateHook.setAlign(Align.center);
        vibrateHook.setX(this.controlBaseX + 80 - 10);
        vibrateHook.setY(this.controlBaseY - (this.controlSpacing * 2) - 10);
        // Hooks are added after their boxes so they draw on top of them.
        this.stage.addActor(vibrateHook);

        Image particleOn;
        particleOn = new Image(this.assets.box);
        particleOn.setName("particleOn");
        particleOn.setScaling(Scaling.none);
        particleOn.setAlign(Align.center);
        particleOn.addListener(new ParticleOffClickListener(this));
        particleOn.setX(this.controlBaseX + 80 - 10);
        particleOn.setY(this.controlBaseY - (this.controlSpacing * 3) - 10);
        // Both particle boxes sit at y = 200, the lowest of the three rows.
        this.stage.addActor(particleOn);

        Image particleOff;
        particleOff = new Image(this.assets.box);
        particleOff.setName("particleOff");
        particleOff.setScaling(Scaling.none);
        particleOff.setAlign(Align.center);
        particleOff.addListener(new ParticleOnClickListener(this));
        particleOff.setX(this.controlBaseX + 80 + 125);
        particleOff.setY(this.controlBaseY - (this.controlSpacing * 3) - 10);
        this.stage.addActor(particleOff);

        Image particleHook;
        particleHook = new Image(this.assets.hook);
        particleHook.setName("particleHook");
        particleHook.setScaling(Scaling.none);
        particleHook.setAlign(Align.center);
        particleHook.setX(this.controlBaseX + 80 - 10);
        particleHook.setY(this.controlBaseY - (this.controlSpacing * 3) - 10);
        this.stage.addActor(particleHook);
    }

    /**
     * Syncs hook positions with GameConfig; findActor relies on the names set in create(), so
     * renaming them breaks this.
     */
    @Override
    public void update() {
        // findActor returns null when no actor has that name, and the setX below would then throw.
        // It searches the whole stage, so these names must stay unique.
        Image img = (Image) this.stage.getRoot().findActor("controlHook");
        // A controlType other than 0 or 1 leaves the hook where it last was.
        switch (GameConfig.controlType) {
            case 0x00:
                img.setX(this.controlBaseX + 80 - 10);
                break;
            case 0x01:
                img.setX(this.controlBaseX + 80 + 125);
                break;
        }
        img = (Image) this.stage.getRoot().findActor("vibrateHook");
        // Disabled puts the hook at x = 203 (left box); enabled puts it at x = 338 (right box).
        if (!GameConfig.vibrateEnabled) {
            img.setX(this.controlBaseX + 80 - 10);
        } else {
            img.setX(this.controlBaseX + 80 + 125);
        }
        img = (Image) this.stage.getRoot().findActor("particleHook");
        if (!GameConfig.particleEnabled) {
            img.setX(this.controlBaseX + 80 - 10);
        } else {
            img.setX(this.controlBaseX + 80 + 125);
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public void onBackPressed() {
        // Returns to a new menu with a 0.3 s fade.
        switchTo(new MenuScreen(this.getGame()), Actions.fadeOut(0.3f));
    }

    @Override
    public void enter() {
        final Stage stage = this.stage;
        // Same fade-in as the menu: alpha is set to 0, then animated to 1 over 0.3 s.
        stage.getRoot().getColor().a = 0;
        runAction(Actions.fadeIn(0.3f));
    }
}
