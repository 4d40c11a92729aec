/*
 * Builds and drives an in-game coin store drawn with scene2d. One main stage holds the coin
 * balance, four purchase rows, a cancel button and an optional free-coin button. Three popup
 * stages each show a window with an ok, fail or waiting label. Every stage uses a 480x800 stretch
 * viewport, so all coordinates below are in that virtual space. The package's click listeners hold
 * this panel and change its state, its input processor or the owning screen's state. render()
 * redraws only the main stage, and dispose() frees the stages and atlases.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.NumberLabel;
import com.pellanex.game.SaveData;
import com.pellanex.wwcmr.screens.CountdownScreen;
import com.pellanex.wwcmr.screens.menu.StoreAssets;

public final class StorePanel {

	/**
	 * Final byte fields with constant initializers are constant variables, and that is what lets
	 * render() use them as case labels. Giving one a non-constant initializer would break that
	 * switch.
	 */
	public final byte stateIdle = 0;
	public final byte stateOne = 1;
	public final byte stateTwo = 2;
	public final byte stateThree = 3;

	public final int lowCount = 10;
	public final int midCount = 25;
	public final int highCount = 60;
	public final int maxCount = 100;

	
	/**
	 * Current panel mode. As a field it starts at 0, which equals stateIdle. Closing a popup
	 * resets it to stateIdle, and render() draws nothing for values outside 0 to 3.
	 */
	public byte state;

	/**
	 * Shared store assets that supply the background, black overlay and bottom background regions.
	 */
	private StoreAssets gameData;

	/**
	 * Main store screen; closing a popup hands input back to this stage.
	 */
	public Stage mainStage;
	public Stage popupStage1;
	public Stage popupStage2;
    public Stage popupStage3;


	/**
	 * Exactly one of these two owners is set, depending on which constructor ran. CancelListener
	 * checks parentListener first and falls back to parentScreen.
	 */
	StoreScreen parentListener;
	CountdownScreen parentScreen;

    /**
     * These regions point into the atlases below and stay valid only until dispose() releases
     * those atlases.
     */
    TextureRegion tipWindowRegion;
    TextureRegion loadingBgRegion;
	TextureRegion cancelRegion;
	TextureRegion okRegion;
	TextureRegion coinRegion;
	TextureRegion coinBgRegion;
	TextureRegion dotRegion;
	TextureRegion freeCoinRegion;
	/**
	 * All four price regions resolve to the same atlas region, button_price, so the four rows
	 * share one image.
	 */
	TextureRegion priceRegion1;
	TextureRegion priceRegion2;
	TextureRegion priceRegion3;
	TextureRegion priceRegion4;
	TextureRegion okLabelRegion;
	TextureRegion failLabelRegion;
	TextureRegion waitingLabelRegion;

	/**
	 * Atlases owned by this panel: each is created in buildUi() and released in dispose().
	 */
	TextureAtlas loadingAtlas;
	TextureAtlas buttonAtlas;
	TextureAtlas storeLabelAtlas;
	TextureAtlas coinAtlas;
	TextureAtlas moneyAtlas;
	TextureAtlas storeAtlas;

	/**
	 * Store opened from a countdown screen. parentListener stays null, so cancelling sends the
	 * countdown screen to STATE_COUNTDOWN.
	 */
	public StorePanel(CountdownScreen cd) {
		this.gameData = StoreAssets.getInstance();
		this.parentScreen = cd;

        buildUi();
	}


    /**
     * Store opened from a StoreScreen. Cancelling returns that screen to STATE_MAIN.
     */
    public StorePanel(StoreScreen sr) {
        this.gameData = StoreAssets.getInstance();
        this.parentListener = sr;

        buildUi();
    }
	/**
	 * Loads every atlas and region first, then builds the stages, because each Image is created
	 * from a region that must already be assigned. findRegion returns null for a name missing from
	 * a pack.
	 */
	private void buildUi() {

        // The loading atlas comes from the shared ui folder, and only its loadingBg region is
        // taken.
        loadingAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir +"loading.atlas"), Gdx.files.internal(GameAssets.uiDir));
        this.loadingBgRegion   =loadingAtlas.findRegion("loadingBg");

        // Button and label atlases are read from the language subfolder. The second file handle is
        // the directory TextureAtlas loads page images from, so it must carry the same subfolder
        // as the pack file.
        buttonAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir+ "button.atlas"), Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
        this.okRegion     = buttonAtlas.findRegion("buttonOk");
        this.cancelRegion = buttonAtlas.findRegion("buttonCancel");

        storeAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir +"store.atlas"), Gdx.files.internal(GameAssets.uiDir));
		this.coinRegion   = storeAtlas.findRegion("coin");
        this.dotRegion    = storeAtlas.findRegion("dot");
        this.tipWindowRegion=storeAtlas.findRegion("button-tipwindows");
		this.coinBgRegion = storeAtlas.findRegion("coinBg");

        storeLabelAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir+"storeLabel.atlas"), Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
		this.freeCoinRegion=storeLabelAtlas.findRegion("button-freecoin");
		this.priceRegion1 =storeLabelAtlas.findRegion("button_price");
        this.priceRegion2 =storeLabelAtlas.findRegion("button_price");
        this.priceRegion3 =storeLabelAtlas.findRegion("button_price");
        this.priceRegion4 =storeLabelAtlas.findRegion("button_price");
		this.okLabelRegion=storeLabelAtlas.findRegion("label-ok");
        this.failLabelRegion=storeLabelAtlas.findRegion("label-fail");
        this.waitingLabelRegion =storeLabelAtlas.findRegion("label-waiting");
		// create the main store stage
        mainStage = new Stage(new StretchViewport(480f, 800f));
        // scene2d draws actors in the order they are added, so the background goes first and each
        // later actor appears over it. Scaling.none keeps each region at its natural size.
        Image tr_background = new Image(gameData.background);
        tr_background.setName("tr_background");
        tr_background.setScaling(Scaling.none);
        tr_background.setAlign(Align.center);
        tr_background.setX(0);
        tr_background.setY(0);
        mainStage.addActor(tr_background);			

        Image tr_black =new Image(gameData.blackBackground);
        tr_black.setName("tr_black_bg");
        tr_black.setScaling(Scaling.none);
        tr_black.setAlign(Align.center);
        tr_black.setX(0);
        tr_black.setY(0);
        mainStage.addActor(tr_black);

		Image bg_buttom =new Image(gameData.bottomBackground);
		bg_buttom.setName("buttom_bg");
		bg_buttom.setScaling(Scaling.none);
		bg_buttom.setAlign(Align.center);
		bg_buttom.setX(0);
		bg_buttom.setY(0);
		mainStage.addActor(bg_buttom);

		Image btnCancel = new Image(cancelRegion);
		btnCancel.setName("btnCancel");
		btnCancel.setScaling(Scaling.none);
		btnCancel.setAlign(Align.center);
		btnCancel.addListener(new CancelListener(this));
		// Right-aligns the button 11 units from the right edge of the 480-wide world. For example,
		// a 100-wide image gives x = 480 - 100 - 11 = 369.
		btnCancel.setX(480f - btnCancel.getPrefWidth()-11);
		btnCancel.setY(37);
		mainStage.addActor(btnCancel);


		Image imgCoinBg = new Image(coinBgRegion);
		imgCoinBg.setName("imgCoinBg");
		imgCoinBg.setScaling(Scaling.none);
		imgCoinBg.setAlign(Align.center);
		// Centres horizontally. The stage width is 480, and the region width is halved with
		// integer division, so a 301-wide region gives 240 - 150 = 90.
		imgCoinBg.setX( mainStage.getWidth()/2f-coinBgRegion.getRegionWidth()/2);
		imgCoinBg.setY( 585);
		mainStage.addActor(imgCoinBg);

		Image imgCoin = new Image(coinRegion);
		imgCoin.setName("imgCoin");
		imgCoin.setScaling(Scaling.none);
		imgCoin.setAlign(Align.center);
		imgCoin.setX(125);
		imgCoin.setY(591);
		mainStage.addActor(imgCoin);

		moneyAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir+"coin_money.atlas"), Gdx.files.internal(GameAssets.fontDir));
		NumberLabel numCoin = new NumberLabel(new TextureRegion(moneyAtlas.findRegion("coin_money")), 8);
		// updateDisplay() finds each NumberLabel by this name, so the names set here and the
		// lookups there must stay identical.
		numCoin.setName("numCoin");
		numCoin.setX(175);
		numCoin.setY(593);
		mainStage.addActor(numCoin);
		
		Image btnRefresh = new Image(freeCoinRegion);
		btnRefresh.setName("btnFreecoin");
		btnRefresh.setScaling(Scaling.none);
		btnRefresh.setAlign(Align.center);
		btnRefresh.addListener(new RefreshListener(this));
		// Only rightControl 2 adds the free-coin button, at the bottom left, mirroring the cancel
		// button's 11 and 37 offsets. For any other value the button is built with its listener
		// but never added, so it is neither drawn nor clickable.
		switch (GameConfig.rightControl) {
		case 0:
			break;
		case 1:
			break;
		case 3:
			break;
		case 2:
			btnRefresh.setX(11);
			btnRefresh.setY(37);
			mainStage.addActor(btnRefresh);
			break;
		case 4:
			break;
		default:
			break;
		}

		
		// The four purchase rows sit 100 units apart, at y 480, 380, 280 and 180. Each row's
		// count, coin icon, price parts and dot keep the same offset from its row. The shared name
		// btnPrice is never looked up.
		Image btnPrice1 = new Image(priceRegion1);
		btnPrice1.setName("btnPrice");
		btnPrice1.setScaling(Scaling.none);
		btnPrice1.setAlign(Align.center);
		// Each price button starts one purchase: rows 1 to 4 pass product ids coins_1 to coins_4
		// through their listeners.
		btnPrice1.addListener(new PurchaseOneListener(this));
		btnPrice1.setX(90);
		btnPrice1.setY(480);
		mainStage.addActor(btnPrice1);

		// Each label gets its own copy of the region, which it crops per digit.
		coinAtlas = new TextureAtlas(Gdx.files.internal(GameAssets.fontDir+"coin_count.atlas"), Gdx.files.internal(GameAssets.fontDir));
		NumberLabel numCount1 =new NumberLabel(new TextureRegion(coinAtlas.findRegion("coin_count")), 8);
		numCount1.setName("numCount1");
		numCount1.setX(200);
		numCount1.setY(500);
		mainStage.addActor(numCount1);
		
		Image btnPrice2 = new Image(priceRegion2);
		btnPrice2.setName("btnPrice");
		btnPrice2.setScaling(Scaling.none);
		btnPrice2.setAlign(Align.center);
		btnPrice2.addListener(new PurchaseTwoListener(this));
		btnPrice2.setX(90);
		btnPrice2.setY(380);
		mainStage.addActor(btnPrice2);
		
		NumberLabel numCount2 =new NumberLabel(new TextureRegion(coinAtlas.findRegion("coin_count")), 8);
		numCount2.setName("numCount2");
		numCount2.setX(200);
		numCount2.setY(400);	
		mainStage.addActor(numCount2);
		
		Image btnPrice3 = new Image(priceRegion3);
		btnPrice3.setName("btnPrice");
		btnPrice3.setScaling(Scaling.none);
		btnPrice3.setAlign(Align.center);
		btnPrice3.addListener(new PurchaseThreeListener(this));
		btnPrice3.setX(90);
		btnPrice3.setY(280);
		mainStage.addActor(btnPrice3);
		
		NumberLabel numCount3 =new NumberLabel(new TextureRegion(coinAtlas.findRegion("coin_count")), 8);
		numCount3.setName("numCount3");
		numCount3.setX(200);
		numCount3.setY(300);	
		mainStage.addActor(numCount3);
		
		
		Image btnPrice4 = new Image(priceRegion4);
		btnPrice4.setName("btnPrice");
		btnPrice4.setScaling(Scaling.none);
		btnPrice4.setAlign(Align.center);
		btnPrice4.addListener(new PurchaseFourListener(this));
		btnPrice4.setX(90);
		btnPrice4.setY(180);
		mainStage.addActor(btnPrice4);
		
		NumberLabel numCount4=new NumberLabel(new TextureRegion(coinAtlas.findRegion("coin_count")), 8);
		numCount4.setName("numCount4");
		numCount4.setX(200);
		numCount4.setY(200);
		mainStage.addActor(numCount4);
		
		// Coin icons for the four rows, 15 units above each price button's y.
		Image imgCoin1 = new Image(coinRegion);
		imgCoin1.setName("imgCoin");
		imgCoin1.setScaling(Scaling.none);
		imgCoin1.setAlign(Align.center);
		imgCoin1.setX(125);
		imgCoin1.setY(495);
		mainStage.addActor(imgCoin1);
		
		Image imgCoin2 = new Image(coinRegion);
		imgCoin2.setName("imgCoin");
		imgCoin2.setScaling(Scaling.none);
		imgCoin2.setAlign(Align.center);
		imgCoin2.setX(125);
		imgCoin2.setY(395);
		mainStage.addActor(imgCoin2);

		Image imgCoin3 = new Image(coinRegion);
		imgCoin3.setName("imgCoin");
		imgCoin3.setScaling(Scaling.none);
		imgCoin3.setAlign(Align.center);
		imgCoin3.setX(125);
		imgCoin3.setY(295);
		mainStage.addActor(imgCoin3);
		
		Image imgCoin4 = new Image(coinRegion);
		imgCoin4.setName("imgCoin");
		imgCoin4.setScaling(Scaling.none);
		imgCoin4.setAlign(Align.center);
		imgCoin4.setX(125);
		imgCoin4.setY(195);
		mainStage.addActor(imgCoin4);
		
		// Whole part of each price, at x 275. updateDisplay() sets these to 0, 1, 3 and 5.
		NumberLabel numMoney1 =new NumberLabel(new TextureRegion(moneyAtlas.findRegion("coin_money")), 8);
		numMoney1.setName("numMoney1");
		numMoney1.setX(275);
		numMoney1.setY(497);
		mainStage.addActor(numMoney1);
		
		NumberLabel numMoney2 =new NumberLabel(new TextureRegion(moneyAtlas.findRegion("coin_money")), 8);
		numMoney2.setName("numMoney2");
		numMoney2.setX(275);
		numMoney2.setY(397);
		mainStage.addActor(numMoney2);
		
		NumberLabel numMoney3 =new NumberLabel(new TextureRegion(moneyAtlas.findRegion("coin_money")), 8);
		numMoney3.setName("numMoney3");
		numMoney3.setX(275);
		numMoney3.setY(297);
		mainStage.addActor(numMoney3);
		
		NumberLabel numMoney4 =new NumberLabel(new TextureRegion(moneyAtlas.findRegion("coin_money")), 8);
		numMoney4.setName("numMoney4");
		numMoney4.setX(275);
		numMoney4.setY(197);
		mainStage.addActor(numMoney4);
		
		// dots between the two parts of each price
		Image imgDot1 = new Image(dotRegion);
		imgDot1.setName("imgDot");
		imgDot1.setScaling(Scaling.none);
		imgDot1.setAlign(Align.center);
		imgDot1.setX(293);
		imgDot1.setY(498);
		mainStage.addActor(imgDot1);
		
		Image imgDot2 = new Image(dotRegion);
		imgDot2.setName("imgDot");
		imgDot2.setScaling(Scaling.none);
		imgDot2.setAlign(Align.center);
		imgDot2.setX(293);
		imgDot2.setY(398);
		mainStage.addActor(imgDot2);
		
		Image imgDot3 = new Image(dotRegion);
		imgDot3.setName("imgDot");
		imgDot3.setScaling(Scaling.none);
		imgDot3.setAlign(Align.center);
		imgDot3.setX(293);
		imgDot3.setY(298);
		mainStage.addActor(imgDot3);
		
		Image imgDot4 = new Image(dotRegion);
		imgDot4.setName("imgDot");
		imgDot4.setScaling(Scaling.none);
		imgDot4.setAlign(Align.center);
		imgDot4.setX(293);
		imgDot4.setY(198);
		mainStage.addActor(imgDot4);
		
		// Second part of each price, to the right of the dot at x 293. Its actors are named
		// numMoney11, 21, 31 and 41 rather than numMoney5 to 8, and updateDisplay() looks them up
		// by those names.
		NumberLabel numMoney5 =new NumberLabel(new TextureRegion(moneyAtlas.findRegion("coin_money")), 8);
		numMoney5.setName("numMoney11");
		numMoney5.setX(300);
		numMoney5.setY(497);
		mainStage.addActor(numMoney5);
		
		NumberLabel numMoney6 =new NumberLabel(new TextureRegion(moneyAtlas.findRegion("coin_money")), 8);
		numMoney6.setName("numMoney21");
		numMoney6.setX(300);
		numMoney6.setY(397);
		mainStage.addActor(numMoney6);
		
		NumberLabel numMoney7=new NumberLabel(new TextureRegion(moneyAtlas.findRegion("coin_money")), 8);
		numMoney7.setName("numMoney31");
		numMoney7.setX(300);
		numMoney7.setY(297);
		mainStage.addActor(numMoney7);
		
		NumberLabel numMoney8=new NumberLabel(new TextureRegion(moneyAtlas.findRegion("coin_money")), 8);
		numMoney8.setName("numMoney41");
		numMoney8.setX(300);
		numMoney8.setY(197);
		mainStage.addActor(numMoney8);
		
		// popup with the "ok" label
        popupStage1 = new Stage(new StretchViewport(480f, 800f));
		// The window is centred in the 480x800 world. For example, a 300x200 region lands at (240
		// - 150, 400 - 100) = (90, 300). The label is centred the same way on its own size.
		Image tr_nightBg =new Image(tipWindowRegion);
		tr_nightBg.setName("imgWindow");
		tr_nightBg.setScaling(Scaling.none);
		tr_nightBg.setAlign(Align.center);
		tr_nightBg.setX(popupStage1.getWidth()/2f-tipWindowRegion.getRegionWidth()/2);
		tr_nightBg.setY(popupStage1.getHeight()/2f-tipWindowRegion.getRegionHeight()/2);
		popupStage1.addActor(tr_nightBg);
				
		Image img_night =new Image(okLabelRegion);
		img_night.setName("imgWindow");
		img_night.setScaling(Scaling.none);
		img_night.setAlign(Align.center);
		img_night.setX(popupStage1.getWidth()/2f-okLabelRegion.getRegionWidth()/2);
		img_night.setY(popupStage1.getHeight()/2f-okLabelRegion.getRegionHeight()/2);
		popupStage1.addActor(img_night);	
		
		
		// The OK button is placed by the window's size, not its own, so its lower-left corner
		// meets the window's. With the 300x200 window it sits at (90, 300).
		Image btnNightCancel = new Image(okRegion);
		btnNightCancel.setName("btnCancel");
		btnNightCancel.setScaling(Scaling.none);
		btnNightCancel.setAlign(Align.center);
		// Closing this popup resets state to idle and hands input back to mainStage.
		btnNightCancel.addListener(new WindowCancelListener(this));
		btnNightCancel.setX(240- tipWindowRegion.getRegionWidth()/2);
		btnNightCancel.setY(400- tipWindowRegion.getRegionHeight()/2);
		popupStage1.addActor(btnNightCancel);
		
		// popup with the "fail" label
        popupStage2 = new Stage(new StretchViewport(480f, 800f));
		Image imgWindow =new Image(tipWindowRegion);
		imgWindow.setName("imgWindow");
		imgWindow.setScaling(Scaling.none);
		imgWindow.setAlign(Align.center);
		imgWindow.setX(popupStage2.getWidth()/2f-tipWindowRegion.getRegionWidth()/2);
		imgWindow.setY(popupStage2.getHeight()/2f-tipWindowRegion.getRegionHeight()/2);
		popupStage2.addActor(imgWindow);
		
		Image imgLabel =new Image(failLabelRegion);
		imgLabel.setName("imgWindow");
		imgLabel.setScaling(Scaling.none);
		imgLabel.setAlign(Align.center);
		imgLabel.setX(popupStage2.getWidth()/2f-failLabelRegion.getRegionWidth()/2);
		imgLabel.setY(popupStage2.getHeight()/2f-failLabelRegion.getRegionHeight()/2);
		popupStage2.addActor(imgLabel);	
		
		
		Image btnCancel3 = new Image(okRegion);
		btnCancel3.setName("btnCancel");
		btnCancel3.setScaling(Scaling.none);
		btnCancel3.setAlign(Align.center);
		btnCancel3.addListener(new SubScreenListener(this));
		// Same placement as the first popup's OK button: the window's lower-left corner.
		btnCancel3.setX(240- tipWindowRegion.getRegionWidth()/2);
		btnCancel3.setY(400- tipWindowRegion.getRegionHeight()/2);
		popupStage2.addActor(btnCancel3);

		// popup with the "waiting" label
        popupStage3 = new Stage(new StretchViewport(480f, 800f));
		// The waiting popup has only a window and a label, with no button, so nothing on it can
		// change state or input.
		Image imgWindow2 =new Image(tipWindowRegion);
		imgWindow2.setName("imgWindow");
		imgWindow2.setScaling(Scaling.none);
		imgWindow2.setAlign(Align.center);
		imgWindow2.setX(popupStage3.getWidth()/2f-tipWindowRegion.getRegionWidth()/2);
		imgWindow2.setY(popupStage3.getHeight()/2f-tipWindowRegion.getRegionHeight()/2);
		popupStage3.addActor(imgWindow2);

		Image imgWaiting =new Image(waitingLabelRegion);
		imgWaiting.setName("imgWindow");
		imgWaiting.setScaling(Scaling.none);
		imgWaiting.setAlign(Align.center);
		imgWaiting.setX(popupStage3.getWidth()/2f- waitingLabelRegion.getRegionWidth()/2);
		imgWaiting.setY(popupStage3.getHeight()/2f- waitingLabelRegion.getRegionHeight()/2);
		popupStage3.addActor(imgWaiting);
	}

	
	/**
	 * Writes fixed values into the named labels on every call, then draws and advances the main
	 * stage. findActor returns null for an unknown name. So renaming an actor in buildUi() without
	 * updating the matching lookup here lets the cast pass and makes setValue throw a
	 * NullPointerException.
	 */
	private void updateDisplay() {

		((NumberLabel) mainStage.getRoot().findActor("numCoin")).setValue(SaveData.coinCount, "");
		((NumberLabel) mainStage.getRoot().findActor("numCount1")).setValue(100, "X");
		((NumberLabel) mainStage.getRoot().findActor("numCount2")).setValue(250, "X");
		((NumberLabel) mainStage.getRoot().findActor("numCount3")).setValue(600, "X");
		((NumberLabel) mainStage.getRoot().findActor("numCount4")).setValue(1000, "X");
		
		((NumberLabel) mainStage.getRoot().findActor("numMoney1")).setValue(0, "");
		((NumberLabel) mainStage.getRoot().findActor("numMoney2")).setValue(1, "");
		((NumberLabel) mainStage.getRoot().findActor("numMoney3")).setValue(3, "");
		((NumberLabel) mainStage.getRoot().findActor("numMoney4")).setValue(5, "");
		
		((NumberLabel) mainStage.getRoot().findActor("numMoney11")).setValue(99, "$");
		((NumberLabel) mainStage.getRoot().findActor("numMoney21")).setValue(99, "$");
		((NumberLabel) mainStage.getRoot().findActor("numMoney31")).setValue(99, "$");
		((NumberLabel) mainStage.getRoot().findActor("numMoney41")).setValue(99, "$");

		// Draws first and then acts, so each frame shows the actions as applied on the previous
		// call. act advances them by the frame's delta time.
		mainStage.draw();
		mainStage.act(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Any state from 0 to 3 refreshes and draws the main stage. Other values fall through without
	 * drawing, and the missing default is why the warning is suppressed. No popup stage is drawn
	 * here.
	 */
	@SuppressWarnings("incomplete-switch")
	public final void render() {
		switch (state) {
		case stateIdle: {
			updateDisplay();
			break;
		}
		case stateOne: {
			updateDisplay();
			break;
		}
		case stateTwo: {
			updateDisplay();
			break;
		}
		case stateThree: {
			updateDisplay();
			break;
		}
		}
	}

	/**
	 * Closes the "fail" popup: back to idle, with input on the main stage.
	 */
	static void handleClick(StorePanel panel) {
		panel.state = panel.stateIdle;
		// setInputProcessor replaces the single active processor. Without this call, the main
		// stage's buttons stay without input while another processor is set.
		Gdx.input.setInputProcessor(panel.mainStage);
	}

	/**
	 * Releases the four stages and every atlas.
	 */
	public final void dispose() {
		// Stages are released before the atlases, and Stage.dispose also disposes the SpriteBatch
		// the stage created itself. After this call every region field refers to freed textures,
		// so the panel must not be rendered again.
		mainStage.dispose();
		popupStage1.dispose();
		popupStage2.dispose();
		popupStage3.dispose();
		loadingAtlas.dispose();
		buttonAtlas.dispose();
        storeLabelAtlas.dispose();
        storeAtlas.dispose();
        coinAtlas.dispose();
        moneyAtlas.dispose();
	}
}
