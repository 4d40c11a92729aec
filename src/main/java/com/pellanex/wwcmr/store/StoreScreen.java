/*
 * Builds and runs the in-game store. The constructor loads the atlases and lays out four 480x800
 * stages: the main item grid with coin and price counters, a buy dialog with plus, minus, OK and
 * back buttons, a "more required" window, and a board with an OK label. A StorePanel sub-screen is
 * created last. The byte state decides which stages render draws, and setState points Gdx.input at
 * the topmost one, so every listener changes screens by calling setState. BuyListener does the
 * actual purchase, reading quantity, selectedItem and itemCosts from this object.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.GameApp;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.GameScene;
import com.pellanex.game.NumberLabel;
import com.pellanex.game.SaveData;
import com.pellanex.wwcmr.screens.menu.StoreAssets;
import com.pellanex.wwcmr.util.SoundManager;

public final class StoreScreen {
    public GameScene game;
    /**
     * Current screen: 0 main, 1 buy dialog under the more-required window, 2 the OK board, 3
     * StorePanel, 4 buy dialog. Change it through setState so that input routing follows.
     */
    public byte state;
    public final byte STATE_MAIN = (byte) 0;
    public final byte STATE_NO_COINS = (byte) 1;
    public final byte STATE_BUY = (byte) 2;
    public final byte STATE_SUB = (byte) 3;
    public final byte STATE_ITEM = (byte) 4;
    /**
     * Supplies the background, black and bottom images, which the constructor adds first so they
     * sit beneath every other main-stage actor.
     */
    private StoreAssets backgroundSet = StoreAssets.getInstance();
    TextureRegion backRegion;
    TextureRegion boardRegion;
    TextureAtlas buttonAtlas;
    TextureRegion cancelRegion;
    TextureAtlas coinCountAtlas;
    TextureAtlas coinMoneyAtlas;
    TextureRegion failLabelRegion;
    TextureRegion minusRegion;
    public Stage buyStage;
    /**
     * Units chosen in the buy dialog. MinusListener and PlusListener keep it within 1..9999, and
     * BuyListener and CancelBuyListener reset it to 1.
     */
    int quantity = 1;
    public Stage mainStage;
    TextureRegion moreRequiredRegion;
    TextureRegion okLabelRegion;
    TextureRegion okRegion;
    private final int INDEX_GOLD = 0;
    private final int INDEX_SILVER = 1;
    private final int INDEX_BRONZE = 2;
    private final int INDEX_DIAMOND = 3;
    /**
     * Unit cost in coins per item index. BuyListener maps index 0 to shieldCount, 1 to bombCount,
     * 2 to bombScoreCount and 3 to bombTimeCount, so a shield costs 2 and the others cost 1.
     */
    final int[] itemCosts = new int[]{2, 1, 1, 1};
    TextureRegion plusRegion;
    public Stage quantityStage;
    public Stage failStage;
    /**
     * Index into itemCosts, set by selectItem and read by BuyListener's switch.
     */
    int selectedItem;
    public StorePanel subScreen;
    TextureAtlas storeAtlas;
    TextureAtlas storeLabelAtlas;
    /**
     * Price of the current quantity, recomputed on every frame that draws the buy dialog.
     */
    int totalCost;
    /**
     * Played by BuyListener only when a purchase succeeds.
     */
    Sound pickupSound;

    public StoreScreen(GameScene game) {
        this.game = game;
        if (GameApp.screen != null) {
            GameApp.screen.show();
        }
        this.pickupSound = SoundManager.loadSound("pickup_coin.ogg");
        // All four stages share the 480x800 virtual size, stretched to the screen, so every
        // coordinate below is in that space with (0,0) at bottom left.
        this.mainStage = new Stage(new StretchViewport(480.0f, 800.0f));
        // The button and storeLabel atlases are read from the GameConfig.languageDir subfolder,
        // while store.atlas and the font atlases come from fixed folders.
        this.buttonAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir + "button.atlas"),
                Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
        this.cancelRegion = this.buttonAtlas.findRegion("buttonCancel");
        this.storeAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + "store.atlas"),
                Gdx.files.internal(GameAssets.uiDir));
        this.okRegion = this.storeAtlas.findRegion("ok");
        this.backRegion = this.storeAtlas.findRegion("back");
        TextureAtlas.AtlasRegion findRegion = this.storeAtlas.findRegion("board1");
        TextureAtlas.AtlasRegion findRegion2 = this.storeAtlas.findRegion("board2");
        TextureAtlas.AtlasRegion findRegion3 = this.storeAtlas.findRegion("coin");
        TextureRegion findRegion4 = this.storeAtlas.findRegion("coinBg");
        this.boardRegion = this.storeAtlas.findRegion("button-tipwindows");
        this.plusRegion = this.storeAtlas.findRegion("button-plus");
        this.minusRegion = this.storeAtlas.findRegion("button-minus");
        this.storeLabelAtlas = new TextureAtlas(
                Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir + "storeLabel.atlas"),
                Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
        TextureAtlas.AtlasRegion findRegion5 = this.storeLabelAtlas.findRegion("button-shiled");
        TextureAtlas.AtlasRegion findRegion6 = this.storeLabelAtlas.findRegion("button-bomb");
        TextureAtlas.AtlasRegion findRegion7 = this.storeLabelAtlas.findRegion("button-score");
        TextureAtlas.AtlasRegion findRegion8 = this.storeLabelAtlas.findRegion("button-timewarp");
        TextureAtlas.AtlasRegion findRegion9 = this.storeLabelAtlas.findRegion("button-getcoin");
        TextureAtlas.AtlasRegion findRegion10 = this.storeLabelAtlas.findRegion("button-freecoin");
        TextureRegion findRegion11 = this.storeLabelAtlas.findRegion("label-title");
        this.moreRequiredRegion = this.storeAtlas.findRegion("more_required");
        this.okLabelRegion = this.storeLabelAtlas.findRegion("label-ok");
        this.failLabelRegion = this.storeLabelAtlas.findRegion("label-fail");
        Image image = new Image(this.backgroundSet.background);
        image.setName("tr_background");
        // Scaling.none draws each region at its own pixel size, and align 1 (center) places it in
        // the middle of the actor's bounds.
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.setX(0.0f);
        image.setY(0.0f);
        this.mainStage.addActor(image);
        image = new Image(this.backgroundSet.blackBackground);
        image.setName("tr_black_bg");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.setX(0.0f);
        image.setY(0.0f);
        this.mainStage.addActor(image);
        image = new Image(this.backgroundSet.bottomBackground);
        image.setName("buttom_bg");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.setX(0.0f);
        image.setY(0.0f);
        this.mainStage.addActor(image);
        Image image2 = new Image(findRegion11);
        image2.setName("trTitle");
        image2.setScaling(Scaling.none);
        image2.setAlign(1);
        // Centres the title horizontally. For example, a region 300 wide gives x = 240 - 150 = 90;
        // region width is halved with integer division.
        image2.setX((this.mainStage.getWidth() / 2.0f) - (findRegion11.getRegionWidth() / 2));
        image2.setY(650.0f);
        this.mainStage.addActor(image2);
        image = new Image(this.cancelRegion);
        image.setName("btnCancel");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.addListener(new ExitListener(this));
        // Right-aligns the cancel button with an 11-unit margin, which mirrors the get-coin button
        // at x 11 on the same y of 37.
        image.setX((480.0f - image.getPrefWidth()) - 11.0f);
        image.setY(37.0f);
        this.mainStage.addActor(image);
        image = new Image(findRegion4);
        image.setName("imgCoinBg");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.setX((this.mainStage.getWidth() / 2.0f) - (findRegion4.getRegionWidth() / 2));
        image.setY(563.0f);
        this.mainStage.addActor(image);
        image = new Image(findRegion3);
        image.setName("imgCoin");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.setX(125.0f);
        image.setY(570.0f);
        this.mainStage.addActor(image);
        this.coinMoneyAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir + "coin_money.atlas"),
                Gdx.files.internal(GameAssets.fontDir));
        // Shows the player's coin total; updateCoinLabels refreshes it every frame from
        // SaveData.coinCount.
        NumberLabel numberLabel = new NumberLabel(this.coinMoneyAtlas.findRegion("coin_money"), 8);
        numberLabel.setName("numCoin");
        numberLabel.setX(175.0f);
        numberLabel.setY(572.0f);
        this.mainStage.addActor(numberLabel);
        image = new Image(findRegion5);
        image.setName("btnShiled");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.addListener(new ShieldBuyListener(this));
        image.setX(90.0f);
        image.setY(360.0f);
        this.mainStage.addActor(image);
        // The coin_count atlas feeds every item counter and both dialog numbers.
        this.coinCountAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir + "coin_count.atlas"),
                Gdx.files.internal(GameAssets.fontDir));
        // findRegion is reused to hold the counter font region; all four item counters below share
        // it.
        findRegion = this.coinCountAtlas.findRegion("coin_count");
        numberLabel = new NumberLabel(findRegion, 8);
        numberLabel.setName("numCount");
        numberLabel.setX(175.0f);
        numberLabel.setY(373.0f);
        this.mainStage.addActor(numberLabel);
        image = new Image(findRegion6);
        image.setName("btnBomb");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.addListener(new BombBuyListener(this));
        if (GameConfig.languageDir.equals("en/")) {
            image.setX(253.0f);
        } else {
            image.setX(253.0f);
        }
        image.setY(360.0f);
        this.mainStage.addActor(image);
        numberLabel = new NumberLabel(findRegion, 8);
        numberLabel.setName("numBomb");
        numberLabel.setX(340.0f);
        numberLabel.setY(373.0f);
        this.mainStage.addActor(numberLabel);
        image = new Image(findRegion7);
        image.setName("btnScore");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.addListener(new OptionTwoListener(this));
        if (GameConfig.languageDir.equals("en/")) {
            image.setX(90.0f);
        } else {
            image.setX(90.0f);
        }
        image.setY(170.0f);
        this.mainStage.addActor(image);
        numberLabel = new NumberLabel(findRegion, 8);
        numberLabel.setName("numDiam");
        numberLabel.setX(175.0f);
        numberLabel.setY(182.0f);
        this.mainStage.addActor(numberLabel);
        image = new Image(findRegion8);
        image.setName("btnTimewarp");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.addListener(new OptionThreeListener(this));
        if (GameConfig.languageDir.equals("en/")) {
            image.setX(253.0f);
        } else {
            image.setX(253.0f);
        }
        image.setY(170.0f);
        this.mainStage.addActor(image);
        numberLabel = new NumberLabel(findRegion, 8);
        numberLabel.setName("numTime");
        numberLabel.setX(340.0f);
        numberLabel.setY(182.0f);
        this.mainStage.addActor(numberLabel);
        image = new Image(findRegion9);
        image.setName("btnGetcoin");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.addListener(new GetCoinListener(this));
        // The get-coin button is added only when rightControl is 0 or 2; for any other value it is
        // built but never placed on the stage.
        switch (GameConfig.rightControl) {
            case 0:
                image.setX(11.0f);
                image.setY(37.0f);
                this.mainStage.addActor(image);
                break;
            case 2:
                image.setX(11.0f);
                image.setY(37.0f);
                this.mainStage.addActor(image);
                break;
            default:
                break;
        }
        // The free-coin button needs both music "on" and rightControl 1; otherwise it never
        // reaches the stage.
        if (GameConfig.musicSetting.equals("on")) {
            image = new Image(findRegion10);
            image.setName("btnFreecoin");
            image.setScaling(Scaling.none);
            image.setAlign(1);
            image.addListener(new FreeCoinListener(this));
            if (GameConfig.rightControl == 1) {
                image.setX(140.0f);
                image.setY(105.0f);
                this.mainStage.addActor(image);
            }
        }
        // Buy dialog: a board with plus and minus, two number labels, and OK and back buttons. It
        // is drawn over the main stage in states 1 and 4.
        this.buyStage = new Stage(new StretchViewport(480.0f, 800.0f));
        image2 = new Image(this.boardRegion);
        image2.setName("buyBoard");
        image2.setScaling(Scaling.none);
        image2.setAlign(1);
        image2.setX(84.0f);
        image2.setY(170.0f);
        this.buyStage.addActor(image2);
        image = new Image(this.plusRegion);
        image.setName("btnPlus");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.addListener(new PlusListener(this));
        image.setX(332.0f);
        image.setY(393.0f);
        this.buyStage.addActor(image);
        image = new Image(this.minusRegion);
        image.setName("btnMinus");
        image.setScaling(Scaling.none);
        image.setAlign(1);
        image.addListener(new MinusListener(this));
        image.setX(115.0f);
        image.setY(393.0f);
        this.buyStage.addActor(image);
        findRegion = this.coinCountAtlas.findRegion("coin_count");
        numberLabel = new NumberLabel(findRegion, 1);
        numberLabel.setName("numQuantity");
        // Both dialog numbers start at the stage's horizontal centre, x 240.
        numberLabel.setX(this.buyStage.getWidth() / 2.0f);
        numberLabel.setY(282.0f);
        this.buyStage.addActor(numberLabel);
        numberLabel = new NumberLabel(findRegion, 1);
        numberLabel.setName("numTotal");
        numberLabel.setX(this.buyStage.getWidth() / 2.0f);
        numberLabel.setY(400.0f);
        this.buyStage.addActor(numberLabel);
        Image image3 = new Image(this.okRegion);
        image3.setName("btnok");
        image3.setScaling(Scaling.none);
        image3.setAlign(1);
        image3.addListener(new BuyListener(this));
        image3.setX(92.0f);
        image3.setY(180.0f);
        this.buyStage.addActor(image3);
        image3 = new Image(this.backRegion);
        image3.setName("btncancel");
        image3.setScaling(Scaling.none);
        image3.setAlign(1);
        image3.addListener(new CancelBuyListener(this));
        image3.setX(244.0f);
        image3.setY(180.0f);
        this.buyStage.addActor(image3);
        // The more-required window, shown in state 1 on top of the buy dialog.
        this.quantityStage = new Stage(new StretchViewport(480.0f, 800.0f));
        image3 = new Image(this.moreRequiredRegion);
        image3.setName("imgWindow");
        image3.setScaling(Scaling.none);
        image3.setAlign(1);
        // Positioned from the board region's size, not its own: the left edge is 240 -
        // boardWidth/2 and the bottom is 55 units below a centred board.
        image3.setX((this.mainStage.getWidth() / 2.0f) - (this.boardRegion.getRegionWidth() / 2));
        image3.setY(((this.mainStage.getHeight() / 2.0f) - (this.boardRegion.getRegionHeight() / 2)) - 55.0f);
        this.quantityStage.addActor(image3);
        image3 = new Image(this.okRegion);
        image3.setName("btnCancel");
        image3.setScaling(Scaling.none);
        image3.setAlign(1);
        image3.addListener(new CloseWindowListener(this));
        image3.setX(240.0f - (image3.getWidth() / 2.0f));
        // Worked example: a region 300 high gives y = 400 - 150 - 80 = 170. The x centres the
        // button on 240 using the width the Image took from its region.
        image3.setY((float) (400 - (this.moreRequiredRegion.getRegionHeight() / 2) - 80));
        this.quantityStage.addActor(image3);
        // The OK board, drawn in state 2: the board and the OK label are both centred on (240,
        // 400).
        this.failStage = new Stage(new StretchViewport(480.0f, 800.0f));
        image3 = new Image(this.boardRegion);
        image3.setName("imgWindow");
        image3.setScaling(Scaling.none);
        image3.setAlign(1);
        image3.setX((this.failStage.getWidth() / 2.0f) - (this.boardRegion.getRegionWidth() / 2));
        image3.setY((this.failStage.getHeight() / 2.0f) - (this.boardRegion.getRegionHeight() / 2));
        this.failStage.addActor(image3);
        image3 = new Image(this.okLabelRegion);
        image3.setName("imgWindow");
        image3.setScaling(Scaling.none);
        image3.setAlign(1);
        image3.setX((this.failStage.getWidth() / 2.0f) - (this.okLabelRegion.getRegionWidth() / 2));
        image3.setY((this.failStage.getHeight() / 2.0f) - (this.okLabelRegion.getRegionHeight() / 2));
        this.failStage.addActor(image3);
        image3 = new Image(this.okRegion);
        image3.setName("btnCancel");
        image3.setScaling(Scaling.none);
        image3.setAlign(1);
        image3.addListener(new DismissListener(this));
        // Places the button 20 units right of and 40 units above the lower-left corner of the
        // centred board.
        image3.setX((float) (((240 - (this.boardRegion.getRegionWidth() / 2)) + 20)));
        image3.setY((float) ((400 - (this.boardRegion.getRegionHeight() / 2)) + 40));
        this.failStage.addActor(image3);
        // The panel is built last and receives this fully built store. setState(3) reads its
        // mainStage, so state 3 is only usable after this line.
        this.subScreen = new StorePanel(this);
    }

    // Selects an item to buy and opens the quantity dialog
    static void selectItem(StoreScreen store, int index) {
        store.selectedItem = index;
        // Example: with quantity 1 and index 0, totalCost = 2 * 1 = 2. Because buying and
        // cancelling both reset quantity to 1, a fresh selection normally starts at one unit.
        store.totalCost = store.itemCosts[index] * store.quantity;
        store.setState((byte) 4);
    }

    /**
     * Refreshes the main stage's counters and draws it. numCoin shows SaveData.coinCount, and the
     * four item counters show the fixed values 2, 1, 1, 1 with the string "X", matching itemCosts.
     * Callers run this first so the main stage sits under any dialog drawn afterwards.
     */
    private void updateCoinLabels() {
        ((NumberLabel) this.mainStage.getRoot().findActor("numCoin")).setValue(SaveData.coinCount, "");
        ((NumberLabel) this.mainStage.getRoot().findActor("numCount")).setValue(2, "X");
        ((NumberLabel) this.mainStage.getRoot().findActor("numBomb")).setValue(1, "X");
        ((NumberLabel) this.mainStage.getRoot().findActor("numDiam")).setValue(1, "X");
        ((NumberLabel) this.mainStage.getRoot().findActor("numTime")).setValue(1, "X");
        // Draws before act, so actions advanced this frame only show on the next one.
        this.mainStage.draw();
        this.mainStage.act(Gdx.graphics.getDeltaTime());
    }

    /**
     * Shows the quantity and price in the buy dialog, then draws that dialog over whatever render
     * has already drawn.
     */
    private void updateQuantityLabels() {
        ((NumberLabel) this.buyStage.getRoot().findActor("numQuantity")).setValue(this.quantity, "");
        // Example: 4 bombs give 4 * 1 = 4, and 4 shields give 4 * 2 = 8.
        this.totalCost = this.quantity * this.itemCosts[this.selectedItem];
        ((NumberLabel) this.buyStage.getRoot().findActor("numTotal")).setValue(this.totalCost, "");
        this.buyStage.draw();
        this.buyStage.act(Gdx.graphics.getDeltaTime());
    }

    /**
     * Hands control back to the owning game scene by setting its state to 0 and enabling its
     * input. The store's own state, quantity and stages are left as they are.
     */
    final void exitStore() {
        this.game.setState((byte) 0);
        this.game.setInputEnabled(true);
    }

    public final void render() {
        // Stages are layered in call order, so the main stage always goes first and dialogs go on
        // top. State 3 lets the StorePanel draw alone, and unknown states draw nothing.
        switch (this.state) {
            case (byte) 0:
                updateCoinLabels();
                return;
            // Main stage, then buy dialog, then the more-required window on top; only the window
            // takes input.
            case (byte) 1:
                updateCoinLabels();
                updateQuantityLabels();
                this.quantityStage.draw();
                this.quantityStage.act(Gdx.graphics.getDeltaTime());
                return;
            // Main stage with the OK board over it; the buy dialog is not drawn.
            case (byte) 2:
                updateCoinLabels();
                this.failStage.draw();
                this.failStage.act(Gdx.graphics.getDeltaTime());
                return;
            case (byte) 3:
                this.subScreen.render();
                return;
            // Buy dialog over the main stage, with input on the dialog.
            case (byte) 4:
                updateCoinLabels();
                updateQuantityLabels();
                return;
            default:
                return;
        }
    }

    public final void setState(byte b) {
        this.state = b;
        // Exactly one stage receives input, so touches on stages drawn underneath, such as the
        // main stage behind the buy dialog, are ignored. A value outside 0..4 is stored but leaves
        // the input processor unchanged.
        switch (this.state) {
            case (byte) 0:
                Gdx.input.setInputProcessor(this.mainStage);
                return;
            case (byte) 1:
                Gdx.input.setInputProcessor(this.quantityStage);
                return;
            case (byte) 2:
                Gdx.input.setInputProcessor(this.failStage);
                return;
            case (byte) 3:
                Gdx.input.setInputProcessor(this.subScreen.mainStage);
                return;
            case (byte) 4:
                Gdx.input.setInputProcessor(this.buyStage);
                return;
            default:
                return;
        }
    }

    /**
     * The back key behaves like the cancel button and leaves through exitStore.
     */
    public final void onBack() {
        exitStore();
    }

    /**
     * Releases the stages and atlases; subScreen may be null if construction failed before its
     * creation.
     */
    public final void dispose() {
        // Each Stage built here with only a viewport creates and owns its SpriteBatch, so
        // disposing the stages also releases those batches; disposing the atlases frees their
        // textures.
        this.storeAtlas.dispose();
        this.storeLabelAtlas.dispose();
        this.coinMoneyAtlas.dispose();
        this.buttonAtlas.dispose();
        this.coinCountAtlas.dispose();
        this.mainStage.dispose();
        this.buyStage.dispose();
        this.quantityStage.dispose();
        this.failStage.dispose();
        if (this.subScreen != null) {
            this.subScreen.dispose();
        }
    }
}
