/*
 * Shows a short sequence of full-screen pages. create() builds every image once, and setState
 * swaps which of them are on the stage. The screen starts in state 0, showing assets.helpPage1
 * with a centered button. A button click in state 0 moves to state 1, which shows helpPage2 with
 * the bottom bar and a right-hand button. A click in state 1 returns to a new MenuScreen. The back
 * key leaves for the menu from any state.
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
import com.pellanex.game.GameConfig;
import com.pellanex.game.MainGame;
import com.pellanex.wwcmr.util.AssetCache;

public final class ConfirmScreen extends BaseScreen {

    private Image trBackground;
    private Image trBlackBg;
    private Image bottomBg;
    private Image leftButton;

    private Image actorImage;
    private Image actorImageTwo;
    private Image actorImageThree;

    private Image cancelButton;
    private Image centerCancelButton;

    /**
     * These are the values of state. The listeners compare against the literals 0 and 1 rather
     * than these names, so renumbering the constants breaks the flow.
     */
    private final byte STATE_CENTERED = 0;
    private final byte STATE_BUTTONS = 1;
    private final byte STATE_CANCEL_ONLY = 2;
    /**
     * Defaults to 0 and is written only by setState in the code shown. It is package-visible so
     * that both button listeners can read it.
     */
    byte state;

    /**
     * Shared StoreAssets instance. The listeners reach its sounds through screen.assets.
     */
    StoreAssets assets = StoreAssets.getInstance();

    public ConfirmScreen(MainGame game) {
        // Everything is laid out in a 480×800 world stretched to the window, so stage.getWidth()/2
        // is 240 no matter what the real screen size is.
        super(new Stage(new StretchViewport(480.0f, 800.0f)), game, new AssetCache());
        holdBackKey();
    }

    /**
     * stage.clear() empties the stage first, so each case rebuilds the whole scene from the images
     * made in create(). Actors are drawn in the order they are added, so backgrounds must come
     * before the pages and buttons. The images keep their own listeners across clears.
     */
    void setState(final byte newState) {
        final Stage stage = this.stage;
        this.state = newState;
        stage.clear();
        switch (newState) {
        case STATE_CENTERED:
            // getRegionWidth() is an int, so the halving is integer division. For example, a width
            // of 151 gives 75, so x = 240 − 75 = 165.
            centerCancelButton.setX(stage.getWidth() / 2 - assets.continueButton2.getRegionWidth() / 2);
            centerCancelButton.setY(30);
            stage.addActor(actorImage);
            stage.addActor(centerCancelButton);
            break;
        case STATE_BUTTONS:
            // This mirrors leftButton, which sits at x = 11 and y = 37. With a width of 150, x =
            // 480 − 150 − 11 = 319, leaving an 11-unit margin on the right.
            cancelButton.setX(480.0f - cancelButton.getPrefWidth() - 11);
            cancelButton.setY(37);
            stage.getRoot().removeActor(actorImage);
            stage.getRoot().removeActor(cancelButton);
            stage.addActor(trBackground);
            stage.addActor(trBlackBg);
            stage.addActor(bottomBg);
            stage.addActor(leftButton);
            stage.addActor(actorImageTwo);
            stage.addActor(cancelButton);
            break;
        case STATE_CANCEL_ONLY:
            // Centers cancelButton at y = 10, the spot create() first gave it. The width comes
            // from continueButton because that is the region this image shows.
            cancelButton.setX(stage.getWidth() / 2 - assets.continueButton.getRegionWidth() / 2);
            cancelButton.setY(10);
            stage.getRoot().removeActor(actorImageTwo);
            stage.getRoot().removeActor(cancelButton);
            stage.addActor(trBackground);
            stage.addActor(actorImageThree);
            stage.addActor(cancelButton);
            break;
        }
    }

    /**
     * Builds every image once, then shows the first state; setState only rearranges these, so it
     * must not run before create().
     */
    @Override
    public void create() {
        if (GameApp.screen != null) {
            GameApp.screen.show();
        }

        this.trBackground = new Image(this.assets.background);
        this.trBackground.setName("tr_background");
        this.trBackground.setScaling(Scaling.none);
        this.trBackground.setAlign(Align.center);
        this.trBackground.setX(0);
        this.trBackground.setY(0);

        this.trBlackBg = new Image(this.assets.blackBackground);
        this.trBlackBg.setName("tr_black_bg");
        this.trBlackBg.setScaling(Scaling.none);
        this.trBlackBg.setAlign(Align.center);
        this.trBlackBg.setX(0);
        this.trBlackBg.setY(0);

        this.bottomBg = new Image(this.assets.bottomBackground);
        this.bottomBg.setName("buttom_bg");
        this.bottomBg.setScaling(Scaling.none);
        this.bottomBg.setAlign(Align.center);
        this.bottomBg.setX(0);
        this.bottomBg.setY(0);

        this.leftButton = new Image(this.assets.optionButton);
        this.leftButton.setName("btnButton");
        this.leftButton.setScaling(Scaling.none);
        this.leftButton.setAlign(Align.center);
        this.leftButton.setX(11);
        this.leftButton.setY(37);

        this.actorImage = new Image(this.assets.helpPage1);
        this.actorImage.setName("actor");
        this.actorImage.setScaling(Scaling.none);
        this.actorImage.setAlign(Align.center);
        this.actorImage.setX(0);
        this.actorImage.setY(0);

        this.actorImageTwo = new Image(this.assets.helpPage2);
        this.actorImageTwo.setName("actor");
        this.actorImageTwo.setScaling(Scaling.none);
        this.actorImageTwo.setAlign(Align.center);
        this.actorImageTwo.setX(0);
        this.actorImageTwo.setY(0);

        this.actorImageThree = new Image(this.assets.helpPageRepeat);
        this.actorImageThree.setName("actor");
        this.actorImageThree.setScaling(Scaling.none);
        this.actorImageThree.setAlign(Align.center);
        this.actorImageThree.setX(0);
        this.actorImageThree.setY(0);

        this.cancelButton = new Image(this.assets.continueButton);
        this.cancelButton.setName("btnCancel");
        this.cancelButton.setScaling(Scaling.none);
        this.cancelButton.setAlign(Align.center);
        // Both buttons get listeners that behave the same way in states 0 and 1. Which one the
        // user sees depends only on the layout setState picks.
        this.cancelButton.addListener(new ConfirmCancelListener(this));
        this.cancelButton.setX(this.stage.getWidth() / 2 - assets.continueButton.getRegionWidth() / 2);
        this.cancelButton.setY(10);

        this.centerCancelButton = new Image(this.assets.continueButton2);
        this.centerCancelButton.setName("btnCancel");
        this.centerCancelButton.setScaling(Scaling.none);
        this.centerCancelButton.setAlign(Align.center);
        this.centerCancelButton.addListener(new ConfirmCloseListener(this));
        this.centerCancelButton.setX(this.stage.getWidth() / 2 - assets.continueButton2.getRegionWidth() / 2);
        this.centerCancelButton.setY(10);

        // Must run last, because setState places and adds images that are still null until the
        // lines above have built them.
        this.setState(STATE_CENTERED);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void onBackPressed() {
        switchTo(new MenuScreen(this.getGame()), Actions.fadeOut(0.3f));
    }

    @Override
    public void enter() {
        // Zeroing the root's alpha gives the fade a start value of 0. fadeIn then raises alpha
        // from its current value to 1 over 0.3 s.
        this.stage.getRoot().getColor().a = 0;
        runAction(Actions.fadeIn(0.3f));
    }
}
