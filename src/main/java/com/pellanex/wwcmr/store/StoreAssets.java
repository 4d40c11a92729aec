/*
 * Holds four scene2d stages, two texture atlases, a game scene and a state byte for the store;
 * dispose releases only the two atlases, not the stages.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pellanex.game.GameScene;

public final class StoreAssets {
    public Stage buyStage;
    TextureAtlas buttonAtlas;
    public GameScene game;
    TextureAtlas labelAtlas;
    public Stage mainStage;
    public Stage quantityStage;
    public Stage failStage;
    public byte state;

    public final void dispose() {
        this.buttonAtlas.dispose();
        this.labelAtlas.dispose();
    }
}
