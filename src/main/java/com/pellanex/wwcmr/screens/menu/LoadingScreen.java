/*
 * Shows one background image while play moves on to a screen the caller built. create() re-enables
 * input on GameApp.screen, pairing with MenuScreen.create(), which disables it. update() hands
 * nextScreen to the game's switchScreen on its second call. The menu listeners pass a freshly
 * built GameScene as nextScreen.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.Screen;
import com.pellanex.game.BaseScreen;
import com.pellanex.game.GameApp;
import com.pellanex.game.GameConfig;
import com.pellanex.game.MainGame;
import com.pellanex.wwcmr.util.AssetCache;

public final class LoadingScreen extends BaseScreen {

    private StoreAssets assets = StoreAssets.getInstance();
    private Screen nextScreen;
    /**
     * Counts update() calls. On the first call it is 0, so the call only increments it; on the
     * second call it is 1, so the switch happens.
     */
    private byte updateCount;

    public LoadingScreen(MainGame game, Screen nextScreen) {
        super(new Stage(new StretchViewport(480.0f, 800.0f)), game, new AssetCache());
        holdBackKey();
        this.nextScreen = nextScreen;
    }

    @Override
    public void create() {
        if (GameApp.screen != null) {
            GameApp.screen.setInputEnabled(true);
        }

        final Image loadingBg = new Image(assets.loadingBackground);
        loadingBg.setName("loadingBg");
        loadingBg.setScaling(Scaling.none);
        loadingBg.setAlign(Align.center);
        loadingBg.setX(0);
        loadingBg.setY(0);
        stage.addActor(loadingBg);
    }

    @Override
    public void update() {
        // The first call is skipped; the switch happens on the following one.
        if (this.updateCount > 0) {
            this.getGame().switchScreen(this.nextScreen);
        }
        ++this.updateCount;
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

    /**
     * The back key does nothing while this screen is up.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * No fade-in runs here, unlike on the menu screens. The image therefore appears at once, at
     * the full alpha of this new stage's root.
     */
    @Override
    public void enter() {
    }
}
