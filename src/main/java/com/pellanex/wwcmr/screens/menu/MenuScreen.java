/*
 * Builds the main menu: three layered backgrounds, three centered buttons stacked down the middle,
 * and a bottom row of three. Each button gets a listener that switches screens or starts play.
 * create() loads the saved rank first, because the continue image's tint depends on
 * GameAssets.stageNumber. Each enter() restarts the menu music and fades the stage in. Screen
 * changes go through the listeners, since the back key is ignored here.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.BaseScreen;
import com.pellanex.game.GameApp;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.MainGame;
import com.pellanex.game.Prefs;
import com.pellanex.wwcmr.util.AssetCache;
import com.pellanex.wwcmr.util.GameUtil;
import com.pellanex.wwcmr.util.SoundManager;

public final class MenuScreen extends BaseScreen {

    public final byte slotA = 0x00;
    public final byte slotB = 0x01;
    public final byte slotC = 0x02;
    public final byte slotD = 0x03;
    public final byte slotE = 0x04;
    public final byte slotF = 0x05;

    /**
     * Shared asset instance. The listeners read their click sounds from it through screen.assets.
     */
    StoreAssets assets = StoreAssets.getInstance();

    public MenuScreen(MainGame game) {
        super(new Stage(new StretchViewport(480.0f, 800.0f)), game, new AssetCache());
        holdBackKey();
    }

    @Override
    public void create() {
        if (GameApp.screen != null) {
            // Input stays disabled here until LoadingScreen.create enables it again.
            GameApp.screen.setInputEnabled(false);
        }
        // Loads the saved rank before the continue button reads GameAssets.stageNumber.
        Prefs.loadRank();

        // Logs the rank that loadRank just set.
        GameUtil.logDebug("gameRank=" + (int) GameAssets.stageNumber);

        final Stage stage = this.stage;

        // The stage height is the 800-unit world height, so each slot is 800 / 9 ≈ 88.9 units. The
        // button rows are spaced by this amount downward from y = 400.
        final float slotSize = stage.getHeight() / 9;

        Image trBackground;
        trBackground = new Image(this.assets.background);
        trBackground.setName("bg");
        trBackground.setScaling(Scaling.none);
        trBackground.setAlign(Align.center);
        trBackground.setX(0);
        trBackground.setY(0);
        // The background is drawn at 95% opacity.
        trBackground.getColor().a = 0.95f;
        stage.addActor(trBackground);

        Image trMidBackground;
        trMidBackground = new Image(this.assets.midBackground);
        trMidBackground.setName("mid_bg");
        trMidBackground.setScaling(Scaling.none);
        trMidBackground.setAlign(Align.center);
        // Centered horizontally and lowered 13 units, so its bottom edge sits just below the
        // screen.
        trMidBackground.setX(stage.getWidth() / 2 - assets.midBackground.getRegionWidth() / 2);
        trMidBackground.setY(-13);
        stage.addActor(trMidBackground);

        Image bottomBg;
        bottomBg = new Image(this.assets.bottomBackground);
        bottomBg.setName("buttom_bg");
        bottomBg.setScaling(Scaling.none);
        bottomBg.setAlign(Align.center);
        bottomBg.setX(0);
        bottomBg.setY(0);
        stage.addActor(bottomBg);

        Image img;
        float pad = 15;

        img = new Image(this.assets.menuContinue);
        img.setName("btn1");
        img.setScaling(Scaling.none);
        img.setAlign(Align.center);
        img.addListener(new StartGameListener(this));
        img.setX(stage.getWidth() / 2 - img.getPrefWidth() / 2);
        // Continue sits at 15 + 400 − 88.9 ≈ 326.1. Start and the achievement image follow at
        // about 237.2 and 148.3.
        img.setY(pad + (400 - slotSize * 1));
        // Greyed when stageNumber is 1 or less; StartGameListener checks the same condition, so
        // both must change together.
        if (GameAssets.stageNumber > 1) {
            // Full white leaves the texture as drawn. The other branch halves the RGB values to
            // grey the image but keeps alpha at 1.
            img.getColor().set(1.0f, 1.0f, 1.0f, 1.0f);
        } else {
            img.getColor().set(0.5f, 0.5f, 0.5f, 1.0f);
        }

        stage.addActor(img);

        img = new Image(this.assets.menuStart);
        img.setName("btn2");
        img.setScaling(Scaling.none);
        img.setAlign(Align.center);
        img.addListener(new NewGameListener(this));
        img.setX(stage.getWidth() / 2 - img.getPrefWidth() / 2);
        img.setY(pad + (400 - slotSize * 2));
        stage.addActor(img);

        img = new Image(this.assets.menuAchievement);
        img.setName("btn4");
        img.setScaling(Scaling.none);
        img.setAlign(Align.center);
        img.addListener(new ShowInfoListener(this));
        img.setX(stage.getWidth() / 2 - img.getPrefWidth() / 2);
        img.setY(pad + (400 - 3 * slotSize));
        stage.addActor(img);

        img = new Image(this.assets.menuOption);
        img.setName("btn3");
        img.setScaling(Scaling.none);
        img.setAlign(Align.center);
        img.addListener(new OpenSettingsListener(this));
        // The bottom row shares y = 400 − 4 × 88.9 − 7 ≈ 37.4. Option is anchored 10 units from
        // the left edge, help is centered, and quit is 10 units from the right edge.
        img.setX(10);
        img.setY(400 - 4 * slotSize - 7);
        stage.addActor(img);

        img = new Image(this.assets.menuHelp);
        img.setName("btn5");
        img.setScaling(Scaling.none);
        img.setAlign(Align.center);
        img.addListener(new OpenConfirmListener(this));
        img.setX(stage.getWidth() / 2 - img.getPrefWidth() / 2);
        img.setY(400 - 4 * slotSize - 7);
        stage.addActor(img);

        img = new Image(this.assets.menuQuit);
        img.setName("btn6");
        img.setScaling(Scaling.none);
        img.setAlign(Align.center);
        img.addListener(new ExitListener(this));
        img.setX(stage.getWidth() - img.getPrefWidth() - 10);
        img.setY(400 - slotSize * 4 - 7);
        stage.addActor(img);
    }

    @Override
    public void update() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void enter() {
        // Music restarts on every entry. NewGameListener and StartGameListener stop it before
        // leaving for play.
        SoundManager.playMusic(true);
        final Stage stage = this.stage;
        // Alpha starts at 0 so that the 0.3 s fadeIn visibly raises it to 1.
        stage.getRoot().getColor().a = 0;
        runAction(Actions.fadeIn(0.3f));
    }
}
