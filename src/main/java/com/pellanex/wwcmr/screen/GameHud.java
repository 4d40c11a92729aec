/*
 * Builds and updates the in-game heads-up display on the game scene's own stage: a board
 * background, pause, skip and store buttons, four item buttons with count labels, score and life
 * counters, an HP bar, a combo counter and an animated head. The constructor loads the atlases and
 * adds each actor under a name. refresh finds those actors again by name, writes values and tints
 * from the player, the scene and SaveData into them, and then draws and advances the stage, so it
 * acts as the HUD's per-frame step. An item button whose combined count is not positive at build
 * time is created later by refresh, once the count rises. disposeAtlases frees the loaded atlases
 * when the HUD is no longer drawn.
 */
package com.pellanex.wwcmr.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.CountLabel;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.GameScene;
import com.pellanex.game.ProgressBar;
import com.pellanex.game.SaveData;
import com.pellanex.wwcmr.sprite.Actor2;
import com.pellanex.wwcmr.util.GameUtil;

public final class GameHud {

    /**
     * Tint for an item button that can't be used right now: grey at 40% opacity, given to
     * Color.set as r, g, b, a.
     */
    private final float[] dimColors = { 0.6F, 0.6F, 0.6F, 0.4F };

    /**
     * Bottom-left corners of the four item buttons in stage units, indexed bomb, score, time,
     * shield: bomb (5, 10), score (5, 110), time (411, 10), shield (411, 110).
     */
    private int[][] buttonPositions = new int[][] { { 5, 10 }, { 5, 110 },
            { 411, 10 }, { 411, 110 } };

    /**
     * Scene whose stage, player, score, combo and frame counter the HUD reads; the listeners reach
     * the player through this field.
     */
    GameScene game;
    public Stage stage;
    TextureAtlas sceneAtlas;
    private TextureRegion boardRegion;
    private TextureRegion pauseRegion;
    private TextureRegion bombRegion;
    private TextureRegion scoreRegion;
    private TextureRegion shieldRegion;
    private TextureRegion timeRegion;
    private Sprite hpBarSprite;
    TextureAtlas menuTipsAtlas;
    private TextureRegion scoreLabelRegion;
    private TextureRegion hpLabelRegion;
    private TextureRegion storeRegion;
    TextureAtlas buttonAtlas;
    private TextureRegion skipRegion;
    TextureAtlas scoreFontAtlas;
    TextureAtlas comboAtlas;
    TextureAtlas hitFontAtlas;
    TextureAtlas lifeFontAtlas;
    /**
     * Each item label atlas stays null until its button is first built, which is why
     * disposeAtlases checks these four fields for null.
     */
    TextureAtlas bombNumAtlas;
    TextureAtlas scoreBombNumAtlas;
    TextureAtlas timeBombNumAtlas;
    TextureAtlas shieldNumAtlas;
    /**
     * Loaded only in cheat mode, so it stays null otherwise.
     */
    BitmapFont arial15Font;

    /**
     * Kept in a field so disposeAtlases can free its atlas; refresh still looks the head up by its
     * name.
     */
    private Actor2 headActor;

    /**
     * Loads every atlas the HUD needs and places each actor. Most y values are measured down from
     * the stage's top edge, as stage height minus an offset.
     */
    public GameHud(GameScene gameScene) {
        this.game = gameScene;

        if (GameUtil.frameCount != GameUtil.stateOne
                && GameUtil.frameCount != GameUtil.stateThree) {
            int state = GameUtil.frameCount;
            int fallbackState = GameUtil.stateTwo;
        }

        // The HUD adds its actors to the scene's own stage rather than to a separate one.
        stage = this.game.stage;

        // The second argument is the directory that the atlas page images are read from.
        sceneAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
                + "sceneUi.atlas"), Gdx.files.internal(GameAssets.uiDir));
        boardRegion = sceneAtlas.findRegion("board");
        bombRegion = sceneAtlas.findRegion("buttonBomb");
        scoreRegion = sceneAtlas.findRegion("buttonScore");
        timeRegion = sceneAtlas.findRegion("buttonTime");
        shieldRegion = sceneAtlas.findRegion("buttonShield");
        pauseRegion = sceneAtlas.findRegion("buttonPause");
        hpBarSprite = new Sprite(sceneAtlas.findRegion("hpBar"));

        // Label and store images come from the directory for the configured language.
        menuTipsAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
                + GameConfig.languageDir + "menuTips.atlas"),
                Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
        scoreLabelRegion = menuTipsAtlas.findRegion("label-score");
        hpLabelRegion = menuTipsAtlas.findRegion("label-hp");
        storeRegion = menuTipsAtlas.findRegion("store");

        buttonAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
                + GameConfig.languageDir + "button.atlas"),
                Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
        skipRegion = buttonAtlas.findRegion("buttonSkip");

        // The board's pixel height is stored in GameAssets.screenHeight so that other code can
        // read it.
        GameAssets.screenHeight = boardRegion.getRegionHeight();
        GameUtil.logDebug("GameData.boardHeight=" + GameAssets.screenHeight);

        Image hudBg = new Image(boardRegion);
        hudBg.setName("bg");
        hudBg.setScaling(Scaling.none);
        hudBg.setAlign(1);
        // Pressing the board itself only turns player input off until release, so taps on the HUD
        // don't steer the player.
        hudBg.addListener(new BoardTouchListener(this));
        hudBg.setX(0);
        // Pins the board to the top edge; for example, a stage 800 high and a board 120 high give
        // y = 680.
        hudBg.setY(stage.getHeight() - boardRegion.getRegionHeight());
        stage.addActor(hudBg);

        // Each item button is added only when the player's count plus the saved count is above
        // zero; otherwise refresh adds it later.
        addBombButton();
        addScoreButton();
        addTimeButton();
        addShieldButton();

        Image pauseBtn = new Image(pauseRegion);
        pauseBtn.setName("btnPause");
        pauseBtn.setScaling(Scaling.none);
        pauseBtn.setAlign(1);
        pauseBtn.addListener(new PauseButtonListener(this));
        // The pause button sits 75 units in from the right edge and 80 down from the top.
        pauseBtn.setX(stage.getWidth() - 75);
        pauseBtn.setY(stage.getHeight() - 80);
        stage.addActor(pauseBtn);

        // Only stage 0 gets the skip button, wired to the listener that restarts from level 1.
        if (GameAssets.stageNumber == 0) {
            Image skipBtn = new Image(skipRegion);
            skipBtn.setName("btnPause");
            skipBtn.setScaling(Scaling.none);
            skipBtn.setAlign(1);
            skipBtn.addListener(new ExitToMenuListener(this));
            skipBtn.setX(stage.getWidth() - 90);
            skipBtn.setY(stage.getHeight() - 150);
            stage.addActor(skipBtn);
        }
        // The store button appears only for leftControl values 2 and 3.
        if (GameConfig.leftControl == 2 || GameConfig.leftControl == 3) {
            Image store = new Image(storeRegion);
            store.setName("btnStore");
            store.setScaling(Scaling.none);
            store.setAlign(1);
            store.addListener(new StoreButtonListener(this));
            store.setX(stage.getWidth() - 185);
            store.setY(stage.getHeight() - 80);
            stage.addActor(store);
        }

        scoreFontAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir
                + "num08.atlas"), Gdx.files.internal(GameAssets.fontDir));
        AtlasRegion num08Region = scoreFontAtlas.findRegion("num08");
        // The score counter starts at the scene's current score, and refresh rewrites it on each
        // call.
        CountLabel scoreCountLabel = new CountLabel(num08Region, 8);
        scoreCountLabel.setName("numFontScore");
        scoreCountLabel.setX(157);
        scoreCountLabel.setY(stage.getHeight() - 31);
        scoreCountLabel.setValue(this.game.score);
        stage.addActor(scoreCountLabel);

        // Only placed here; refresh sets the bar's fraction from the player's health.
        ProgressBar hpProgress = new ProgressBar(hpBarSprite);
        hpProgress.setName("hpBar");
        hpProgress.setX(158);
        hpProgress.setY(stage.getHeight() - 65);
        stage.addActor(hpProgress);

        // A second instance of the menuTips atlas supplies the combo's hit image, and
        // disposeAtlases frees it on its own.
        comboAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir
                + GameConfig.languageDir + "menuTips.atlas"),
                Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
        Image hitImage = new Image(comboAtlas.findRegion("hit"));
        hitImage.setName("combo");
        hitImage.setScaling(Scaling.none);
        hitImage.setAlign(1);
        // Starting spot only; refresh moves the image to just after the hit count's digits.
        hitImage.setX(stage.getWidth() / 10.0F);
        hitImage.setY(stage.getHeight() * 2 / 3);
        // Alpha 0.7 leaves the combo image partly see-through, matching the hit counter below.
        hitImage.getColor().a = 0.7F;
        stage.addActor(hitImage);

        hitFontAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir
                + "num03.atlas"), Gdx.files.internal(GameAssets.fontDir));
        AtlasRegion num03Region = hitFontAtlas.findRegion("num03");
        CountLabel hitCountLabel = new CountLabel(num03Region, 8);
        hitCountLabel.setName("numFontHit");
        hitCountLabel.setX(10);
        // Same height as the combo image, so the number and the image read as one line.
        hitCountLabel.setY(stage.getHeight() *2 / 3);
        hitCountLabel.getColor().a = 0.7F;
        stage.addActor(hitCountLabel);

        lifeFontAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir
                + "num09.atlas"), Gdx.files.internal(GameAssets.fontDir));
        AtlasRegion num09Region = lifeFontAtlas.findRegion("num09");
        CountLabel lifeCountLabel = new CountLabel(num09Region, 1);
        lifeCountLabel.setName("numFontLife");
        lifeCountLabel.setX(stage.getWidth() - 119);
        lifeCountLabel.setY(stage.getHeight() - 32);
        // Lives are cast to int for the counter, so any fractional part is dropped.
        lifeCountLabel.setValue((int) this.game.player.lives);
        stage.addActor(lifeCountLabel);

        // Only stage 6 creates the countdown label. It starts left of the stage at x -119 until
        // showCountdown moves it.
        if (GameAssets.stageNumber == 6) {
            CountLabel timeLabel = new CountLabel(num03Region, 1);
            timeLabel.setName("countdown");
            timeLabel.setX(-119);
            timeLabel.setY(stage.getHeight() - 100);
            stage.addActor(timeLabel);
        }

        // The head actor is built from its own atlas in the UI directory, and disposeAtlases frees
        // that atlas through the actor.
        headActor = new Actor2(GameAssets.uiDir,
                GameUtil.loadAtlas(GameAssets.uiDir, "head.atlas"), "head");
        headActor.setName("head");
        headActor.setX(40);
        // An absolute y, unlike the other actors, which are offset from the stage height.
        headActor.setY(751);
        // Marked active and played forward, so the head animates from the start; refresh later
        // switches its action with the player's state.
        headActor.active = true;
        headActor.playForward();
        stage.addActor(headActor);

        // Cheat mode adds fps and frame-index labels near the bottom right, and refresh updates
        // them on each call.
        if (GameConfig.cheatMode) {
            arial15Font = new BitmapFont(
                    Gdx.files.internal("gen/fonts/arial-15.fnt"),
                    GameUtil.loadTextureRegion("gen/fonts/arial-15.bin"),
                    false);
            Label fpsLabel = new Label("fps: 0", new LabelStyle(
                    arial15Font, Color.WHITE));
            fpsLabel.setName("fps");
            fpsLabel.setX(stage.getWidth() - 200.0F);
            // The fps label sits one label height above the index label: twice the height minus
            // 10, against once the height minus 10.
            fpsLabel.setY(fpsLabel.getHeight() * 2 - 10.0F);
            stage.addActor(fpsLabel);

            Label indexLabel = new Label("index: 0", new LabelStyle(
                    arial15Font, Color.WHITE));
            indexLabel.setName("gameIndex");
            indexLabel.setX(stage.getWidth() - 200.0F);
            indexLabel.setY(fpsLabel.getHeight() - 10.0F);
            stage.addActor(indexLabel);
        }

    }

    /**
     * Builds the bomb button and its count label when the player's bombs plus the saved bomb count
     * is above zero. It is called by the constructor, and again by refresh while no actor named
     * btnBomb exists.
     */
    private void addBombButton() {
        if (game.player.bombs + SaveData.bombCount > 0) {
            Image bombButton = new Image(bombRegion);
            bombButton.setName("btnBomb");
            bombButton.setScaling(Scaling.none);
            // Item buttons draw at 75% scale.
            bombButton.setScale(0.75F);
            bombButton.setAlign(1);
            bombButton.addListener(new BombButtonListener(this));
            bombButton.setX(buttonPositions[0][0]);
            bombButton.setY(buttonPositions[0][1]);
            stage.addActor(bombButton);

            // Each item label loads its own num09 atlas, kept in a field for disposeAtlases.
            bombNumAtlas = new TextureAtlas(
                    Gdx.files.internal(GameAssets.fontDir + "num09.atlas"),
                    Gdx.files.internal(GameAssets.fontDir));
            AtlasRegion num09Region = bombNumAtlas.findRegion("num09");
            CountLabel bombNumLabel = new CountLabel(num09Region, 1);
            bombNumLabel.setName("numBombNum");
            // Centres the label across a 65-unit span from the button's left edge; for example, a
            // label 13 wide gives x = 5 + (65 - 13) / 2 = 31.
            float bombNumX = buttonPositions[0][0]
                    + (65.0F - bombNumLabel.getWidth()) / 2.0F;
            bombNumLabel.setX(bombNumX);
            // The count sits 4 units above the button's bottom edge.
            bombNumLabel.setY(buttonPositions[0][1] + 4);
            stage.addActor(bombNumLabel);
        }
    }

    /**
     * Same layout as the bomb button in slot 1, counting score bombs, with presses sent to
     * PressListenerA.
     */
    private void addScoreButton() {
        if (game.player.scoreBombs + SaveData.bombScoreCount > 0) {
            Image scoreButton = new Image(scoreRegion);
            scoreButton.setName("btnScore");
            scoreButton.setScaling(Scaling.none);
            scoreButton.setScale(0.75F);
            scoreButton.setAlign(1);
            scoreButton.addListener(new PressListenerA(this));
            scoreButton.setX(buttonPositions[1][0]);
            scoreButton.setY(buttonPositions[1][1]);
            stage.addActor(scoreButton);

            scoreBombNumAtlas = new TextureAtlas(
                    Gdx.files.internal(GameAssets.fontDir + "num09.atlas"),
                    Gdx.files.internal(GameAssets.fontDir));
            AtlasRegion num09Region = scoreBombNumAtlas.findRegion("num09");
            CountLabel scoreBombLabel = new CountLabel(num09Region, 1);
            scoreBombLabel.setName("numScoreBombNum");
            float scoreBombNumX = buttonPositions[1][0]
                    + (65.0F - scoreBombLabel.getWidth()) / 2.0F;
            scoreBombLabel.setX(scoreBombNumX);
            scoreBombLabel.setY(buttonPositions[1][1] + 4);
            stage.addActor(scoreBombLabel);
        }
    }

    /**
     * Same layout in slot 2, counting time bombs, with presses sent to PressListenerB.
     */
    private void addTimeButton() {
        if (game.player.timeBombs + SaveData.bombTimeCount > 0) {
            Image timeButton = new Image(timeRegion);
            timeButton.setName("btnTime");
            timeButton.setScaling(Scaling.none);
            timeButton.setScale(0.75F);
            timeButton.setAlign(1);
            timeButton.addListener(new PressListenerB(this));
            timeButton.setX(buttonPositions[2][0]);
            timeButton.setY(buttonPositions[2][1]);
            stage.addActor(timeButton);

            timeBombNumAtlas = new TextureAtlas(
                    Gdx.files.internal(GameAssets.fontDir + "num09.atlas"),
                    Gdx.files.internal(GameAssets.fontDir));
            AtlasRegion num09Region = timeBombNumAtlas.findRegion("num09");
            CountLabel timeBombLabel = new CountLabel(num09Region, 1);
            timeBombLabel.setName("numTimeBombNum");
            float timeBombNumX = buttonPositions[2][0]
                    + (65.0F - timeBombLabel.getWidth()) / 2.0F;
            timeBombLabel.setX(timeBombNumX);
            timeBombLabel.setY(buttonPositions[2][1] + 4);
            stage.addActor(timeBombLabel);
        }
    }

    /**
     * Same layout in slot 3, counting shields, with presses sent to PressListenerC.
     */
    private void addShieldButton() {
        if (game.player.shields + SaveData.shieldCount > 0) {
            Image shieldButton = new Image(shieldRegion);
            shieldButton.setName("btnShield");
            shieldButton.setScaling(Scaling.none);
            shieldButton.setScale(0.75F);
            shieldButton.setAlign(1);
            shieldButton.addListener(new PressListenerC(this));
            shieldButton.setX(buttonPositions[3][0]);
            shieldButton.setY(buttonPositions[3][1]);
            stage.addActor(shieldButton);

            shieldNumAtlas = new TextureAtlas(
                    Gdx.files.internal(GameAssets.fontDir + "num09.atlas"),
                    Gdx.files.internal(GameAssets.fontDir));
            AtlasRegion num09Region = shieldNumAtlas.findRegion("num09");
            CountLabel shieldNumLabel = new CountLabel(num09Region, 1);
            shieldNumLabel.setName("numShieldNum");
            float shieldNumX = buttonPositions[3][0]
                    + (65.0F - shieldNumLabel.getWidth()) / 2.0F;
            shieldNumLabel.setX(shieldNumX);
            shieldNumLabel.setY(buttonPositions[3][1] + 4);
            stage.addActor(shieldNumLabel);
        }
    }

    /**
     * Each findActor result is cast and used straight away, so the actors named by the constructor
     * must still be on the stage; the four item buttons are the exception and are checked for
     * null.
     */
    public final void refresh() {
        if (GameConfig.cheatMode) {
            ((Label) stage.getRoot().findActor("fps")).setText("fps: "
                    + Gdx.graphics.getFramesPerSecond());
            ((Label) stage.getRoot().findActor("gameIndex")).setText("index: "
                    + this.game.frameCount);
        }

        Image bombButton = (Image) stage.getRoot().findActor("btnBomb");
        // The usable count joins the in-run count and the saved count; for example, 1 + 2 shows 3.
        int bombCount = this.game.player.bombs + SaveData.bombCount;
        if (bombButton != null) {
            CountLabel bombNumLabel = (CountLabel) stage.getRoot().findActor(
                    "numBombNum");
            bombNumLabel.setValue(bombCount);
            // At zero or below, the count label turns fully transparent and the button takes the
            // dim tint; above zero, the label is 80% opaque and the button is full white.
            if (bombCount <= 0) {
                bombNumLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.0F);
            } else {
                bombNumLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.8F);
            }
            if (bombCount <= 0) {
                bombButton.getColor().set(dimColors[0], dimColors[1],
                        dimColors[2], dimColors[3]);
            } else {
                bombButton.getColor().set(1.0F, 1.0F, 1.0F, 1.0F);
            }
        } else {
            // With no button yet, this tries to build one, which succeeds only once the count is
            // positive; the new label gets its value on the next call.
            addBombButton();
        }

        Image scoreButton = (Image) stage.getRoot().findActor("btnScore");
        int scoreCount = this.game.player.scoreBombs
                + SaveData.bombScoreCount;
        if (scoreButton != null) {
            CountLabel scoreBombLabel = (CountLabel) stage.getRoot().findActor(
                    "numScoreBombNum");
            scoreBombLabel.setValue(scoreCount);
            if (scoreCount <= 0) {
                scoreBombLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.0F);
            } else {
                scoreBombLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.8F);
            }
            if (scoreCount <= 0) {
                scoreButton.getColor().set(dimColors[0], dimColors[1],
                        dimColors[2], dimColors[3]);
            } else {
                scoreButton.getColor().set(1.0F, 1.0F, 1.0F, 1.0F);
            }
        } else {
            addScoreButton();
        }

        Image timeButton = (Image) stage.getRoot().findActor("btnTime");
        int timeCount = this.game.player.timeBombs + SaveData.bombTimeCount;
        if (timeButton != null) {
            CountLabel timeBombLabel = (CountLabel) stage.getRoot().findActor(
                    "numTimeBombNum");
            timeBombLabel.setValue(timeCount);
            // While time slow is on, the button stays dimmed even with items left, and a positive
            // count is dimmed rather than hidden.
            if (this.game.timeSlow) {
                if (timeCount <= 0) {
                    timeButton.getColor().set(dimColors[0], dimColors[1],
                            dimColors[2], dimColors[3]);
                    timeBombLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.0F);
                } else {
                    timeButton.getColor().set(dimColors[0], dimColors[1],
                            dimColors[2], dimColors[3]);
                    timeBombLabel.getColor().set(dimColors[0], dimColors[1],
                            dimColors[2], dimColors[3]);
                }
            } else if (timeCount <= 0) {
                timeButton.getColor().set(dimColors[0], dimColors[1],
                        dimColors[2], dimColors[3]);
                timeBombLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.0F);
            } else {
                timeButton.getColor().set(1.0F, 1.0F, 1.0F, 1.0F);
                timeBombLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.8F);
            }
        } else {
            addTimeButton();
        }

        Image shieldButton = (Image) stage.getRoot().findActor("btnShield");
        int shieldCount = this.game.player.shields + SaveData.shieldCount;
        if (shieldButton != null) {
            CountLabel shieldLabel = (CountLabel) stage.getRoot().findActor(
                    "numShieldNum");
            shieldLabel.setValue(shieldCount);
            // While the player is shielded, the same rule applies as for time slow: the button
            // dims, and a positive count dims instead of hiding.
            if (this.game.player.shielded) {
                if (shieldCount <= 0) {
                    shieldButton.getColor().set(dimColors[0], dimColors[1],
                            dimColors[2], dimColors[3]);
                    shieldLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.0F);
                } else {
                    shieldButton.getColor().set(dimColors[0], dimColors[1],
                            dimColors[2], dimColors[3]);
                    shieldLabel.getColor().set(dimColors[0], dimColors[1],
                            dimColors[2], dimColors[3]);
                }
            } else if (shieldCount <= 0) {
                shieldButton.getColor().set(dimColors[0], dimColors[1],
                        dimColors[2], dimColors[3]);
                shieldLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.0F);
            } else {
                shieldButton.getColor().set(1.0F, 1.0F, 1.0F, 1.0F);
                shieldLabel.getColor().set(1.0F, 1.0F, 1.0F, 0.8F);
            }
        } else {
            addShieldButton();
        }

        ((CountLabel) stage.getRoot().findActor("numFontScore"))
                .setValue(this.game.score);
        ProgressBar hpBar = (ProgressBar) stage.getRoot()
                .findActor("hpBar");
        // The bar's fraction is the current health over fullHealth; the same ratio
        // at or below 0.4 switches the head to state 1.
        hpBar.setProgress(this.game.player.health
                / GameAssets.fullHealth);
        ((CountLabel) stage.getRoot().findActor("numFontLife"))
                .setValue((int) this.game.player.lives);

        Image comboImage = (Image) stage.getRoot().findActor("combo");
        CountLabel comboLabel = (CountLabel) stage.getRoot().findActor(
                "numFontHit");
        // The combo counter and its image are visible only for a positive combo.
        if (this.game.combo > 0) {
            comboLabel.setVisible(true);
            comboLabel.setValue(this.game.combo);
            comboImage.setVisible(true);
            // The image is placed 15 units before the end of the digits, so it follows the width
            // of the number as it grows.
            comboImage.setX(comboLabel.getX() + comboLabel.getTextWidth() - 15);
        } else {
            comboLabel.setVisible(false);
            comboImage.setVisible(false);
        }

        Actor2 headImage = (Actor2) stage.getRoot()
                .findActor("head");
        // Advances the head's animation before this call picks its action.
        headImage.update();
        // Alive with health at or below 0.4 of fullHealth selects action 1. Alive above that
        // returns to action 0 with playMode 2, but only when the head is not already on action 0.
        // With no lives left, it switches once to action 2 from frame 5 with playMode 1.
        if (this.game.player.lives > 0) {
            if (this.game.player.health / GameAssets.fullHealth <= 0.4) {
                headImage.setAction(1);
            } else if (headImage.actionIndex != 0) {
                headImage.finish();
                headImage.playMode = 2;
                headImage.setAction(0);
                headImage.play(headImage.playMode);
            }
        } else if (headImage.actionIndex != 2) {
            headImage.finish();
            headImage.playMode = 1;
            headImage.setFrame(5);
            headImage.setAction(2);
        }

        // The stage is drawn before act, so actions advanced here show up only on the next call.
        stage.draw();
        stage.act(Gdx.graphics.getDeltaTime());
    }

    /**
     * Needs the countdown label, which only stage 6 creates.
     */
    public final void showCountdown(int countdown) {
        CountLabel countdownLabel = (CountLabel) stage.getRoot().findActor(
                "countdown");
        // A negative value moves the label far off-screen to x -999, which hides it; 0 and above
        // place it at x 450, y 650.
        if (countdown < 0) {
            countdownLabel.setX(-999);
        } else {
            countdownLabel.setX(450);
        }
        countdownLabel.setY(650);
        countdownLabel.setValue(countdown);
    }

    /**
     * Frees the atlases held in fields, the item labels' atlases that were loaded, the cheat-mode
     * font's texture and the head actor's atlas; call it once, after the stage stops drawing.
     */
    public final void disposeAtlases() {
        sceneAtlas.dispose();
        menuTipsAtlas.dispose();
        buttonAtlas.dispose();
        scoreFontAtlas.dispose();
        comboAtlas.dispose();
        hitFontAtlas.dispose();
        lifeFontAtlas.dispose();
        headActor.atlas.dispose();
        if (bombNumAtlas != null) {
            bombNumAtlas.dispose();
        }
        if (scoreBombNumAtlas != null) {
            scoreBombNumAtlas.dispose();
        }
        if (timeBombNumAtlas != null) {
            timeBombNumAtlas.dispose();
        }
        if (shieldNumAtlas != null) {
            shieldNumAtlas.dispose();
        }
        if (arial15Font != null) {
            arial15Font.getRegion().getTexture().dispose();
        }
    }
}
