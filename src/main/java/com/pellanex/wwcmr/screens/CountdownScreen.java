/*
 * Runs the pay-to-continue countdown shown before game over: a ten-step count with a coin button,
 * a coins-needed window and a store panel. The byte state picks which of the three parts update
 * draws, and setState routes input to the matching stage, so state changes should go through
 * setState. Listeners built here call back into it: the coin button spends coins or opens the
 * window, and the window's buttons return to the countdown or open the store. When the count
 * reaches zero, update hands control to the game's game-over menu.
 */
package com.pellanex.wwcmr.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.CountLabel;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameConfig;
import com.pellanex.game.GameScene;
import com.pellanex.game.NumberLabel;
import com.pellanex.game.SaveData;
import com.pellanex.wwcmr.store.StorePanel;
import com.pellanex.wwcmr.util.SoundManager;

public final class CountdownScreen
{
  /** 场景状态。 */ 
  public byte state;
  
  /** 普通状态 */
  public final byte STATE_COUNTDOWN = 0;

  /** 提示窗状态 */
  public final byte STATE_WINDOW = 1;
  
  /** 商店状态 */
  public final byte STATE_STORE = 3;
  
  /** 初始计数 */
  private final byte initialCount = 10;
  
  /** 倒计数 */
  private int countdown = 10;  

  /** 场景引用。 */
  public GameScene game;
  
  /** 背景包. */
  TextureAtlas   bgAtlas;
  
  /** 倒计时包. */
  TextureAtlas   countdownAtlas;

  /** 提示包. */
  TextureAtlas   menuTipsAtlas;

  /** 商店包. */
  TextureAtlas   storeAtlas;

  /** 提示窗口. */
  TextureRegion buttonTipWindowsRegion;

  TextureRegion buttonXRegion;

  /** 金币. */
  TextureRegion coinRegion;

  /** 金币背景. */
  TextureRegion coinBgRegion;

  /** 标签包. */
  TextureAtlas storeLabelAtlas;

  /** 倒计时数字包. */
  TextureAtlas countdownFontAtlas;

  /** 金币数字包. */
  TextureAtlas coinFontAtlas;

  /** 获取硬币. */
  TextureRegion getCoinRegion;

  /** 免费币. */
  TextureRegion freeCoinRegion;

  /** 更多要求. */
  TextureRegion moreRequiredRegion;

  /** 商店. */
  public StorePanel subScreen;

  /** 舞台。 */
  public Stage countdownStage;

  /** 最后一个记号时间. */
  private long lastTickTime;

  /** 点击声音. */
  private Sound clickSound;

  /** 投币音效. */
  Sound coinSound;

  /** 窗口下的舞台. */
  public Stage windowStage;

  /**
   * 构造函数。
   * 
   * @param g
   *          场景引用。
   */
  public CountdownScreen (GameScene g)
  {
    this.game = g;

    // 背景纹理
    this.bgAtlas = new TextureAtlas (Gdx.files.internal (GameAssets.uiDir
        + "pauseBg.atlas"), Gdx.files.internal (GameAssets.uiDir));
    TextureRegion bgRegion = this.bgAtlas.findRegion ("pauseBg");

    // 倒计时按钮
    this.countdownAtlas = new TextureAtlas (Gdx.files
        .internal (GameAssets.uiDir + "countdown.atlas"),
        Gdx.files.internal (GameAssets.uiDir));
    TextureRegion coinButtonRegion = this.countdownAtlas.findRegion ("coin");

    // 倒计时文字纹理
    this.menuTipsAtlas = new TextureAtlas (Gdx.files.internal (GameAssets.uiDir
        + GameConfig.languageDir + "menuTips.atlas"),
        Gdx.files.internal (GameAssets.uiDir + GameConfig.languageDir));
    TextureRegion countDownTipRegion = this.menuTipsAtlas
        .findRegion ("countDownTip");

    // 商店彈出窗
    this.storeAtlas = new TextureAtlas (Gdx.files
        .internal (GameAssets.uiDir + "store.atlas"),
        Gdx.files.internal (GameAssets.uiDir));
    // Only this region's size is used, to place the window's buttons around a centre at (240,
    // 400); it is never drawn.
    this.buttonTipWindowsRegion = this.storeAtlas
        .findRegion ("button-tipwindows");
    this.buttonXRegion = this.storeAtlas.findRegion ("button-x");
    this.coinRegion = this.storeAtlas.findRegion ("coin");
    this.coinBgRegion = this.storeAtlas.findRegion ("coinBg");
    this.storeLabelAtlas = new TextureAtlas (Gdx.files
        .internal (GameAssets.uiDir + GameConfig.languageDir
            + "storeLabel.atlas"),
        Gdx.files.internal (GameAssets.uiDir + GameConfig.languageDir));
    this.getCoinRegion = this.storeLabelAtlas.findRegion ("button-getcoin2");
    this.freeCoinRegion = this.storeLabelAtlas.findRegion ("button-freecoin");
    this.moreRequiredRegion = this.storeAtlas.findRegion ("more_required");

    // subScreen is always null here, so the store panel is built once per screen; it receives this
    // object and is drawn in STATE_STORE.
    if (this.subScreen == null)
      this.subScreen = new StorePanel (this);

    // 高宽的比例高宽3\5
    this.countdownStage = new Stage (new StretchViewport (
        480, 800));

    // 背景活动\舞台\更新
    Image bgImage = new Image (bgRegion);
    bgImage.setName ("bg");
    bgImage.setScaling (Scaling.none);
    bgImage.setAlign (Align.center);
    bgImage.setX (0);
    bgImage.setY (0);
    // Alpha 0.8 leaves the backdrop slightly see-through over whatever is drawn before this stage.
    bgImage.getColor ().a = 0.8f;
    this.countdownStage.addActor (bgImage);

    Image tipImage = new Image (countDownTipRegion);
    tipImage.setName ("bg");
    tipImage.setScaling (Scaling.none);
    tipImage.setAlign (Align.center);
    tipImage.setX (98);
    tipImage.setY (560);
    this.countdownStage.addActor (tipImage);

    // 计数标签
    CountLabel label;

    this.countdownFontAtlas = new TextureAtlas (Gdx.files.internal (GameAssets.fontDir
        + "num04.atlas"),
        Gdx.files.internal (GameAssets.fontDir));
    label = new CountLabel (this.countdownFontAtlas.findRegion ("num04"), 1);

    label.setName ("numFontCountdown");
    label.setX (this.countdownStage.getWidth () / 2 - label.getWidth () / 2);
    label.setY (335);
    // Starts at 10 to match the countdown field; update rewrites it every frame while counting.
    label.setValue (10);
    this.countdownStage.addActor (label);

        // 投币按键图像
    Image coinButton = new Image (coinButtonRegion);
    coinButton.setName ("btnCoin");
    coinButton.setScaling (Scaling.none);
    coinButton.setAlign (Align.center);
    // Its click goes to CoinButtonListener, which needs at least 10 coins to restart.
    coinButton.addListener (new CoinButtonListener (this));
    coinButton.setX (this.countdownStage.getWidth () / 2
      - coinButton.getWidth () / 2);

    coinButton.setY (128);
    this.countdownStage.addActor (coinButton);

    // 硬币背景
    Image coinBgImage = new Image (this.coinBgRegion);
    coinBgImage.setName ("imgCoinBg");
    coinBgImage.setScaling (Scaling.none);
    coinBgImage.setAlign (Align.center);
    
    coinBgImage.setX (92);
    coinBgImage.setY (20);
    this.countdownStage.addActor (coinBgImage);

    // 硬币图标
    Image coinImage = new Image (this.coinRegion);
    coinImage.setName ("imgCoin");
    coinImage.setScaling (Scaling.none);
    coinImage.setAlign (Align.center);
    coinImage.setX (125);
    coinImage.setY (28);
    this.countdownStage.addActor (coinImage);

    // 硬币数量
    this.coinFontAtlas = new TextureAtlas (
      Gdx.files.internal (GameAssets.fontDir + "coin_money.atlas"),
      Gdx.files.internal (GameAssets.fontDir));
    NumberLabel coinLabel = new NumberLabel (this.coinFontAtlas.findRegion ("coin_money"),
        8);

    coinLabel.setName ("numCoin");
    coinLabel.setX (175);
    coinLabel.setY (31);
    this.countdownStage.addActor (coinLabel);

    // 初始化上次滴答时间和点击声音
    this.lastTickTime = System.currentTimeMillis ();
    this.clickSound = SoundManager.loadSound ("click1.ogg");
    this.coinSound = SoundManager.loadSound ("pickup_coin.ogg");

    // 窗口下的舞台
    this.windowStage = new Stage (new StretchViewport (480,
        800));

    // 窗口提示文本
    Image windowImage = new Image (this.moreRequiredRegion);
    windowImage.setName ("imgWindow");
    windowImage.setScaling (Scaling.none);
    windowImage.setAlign (Align.center);
    // Centred horizontally and 50 units above centre: a 300-high region gives y = 50 + 400 - 150 =
    // 300.
    windowImage.setX (this.windowStage.getWidth () / 2
        - this.moreRequiredRegion.getRegionWidth () / 2);
    windowImage
        .setY (50
            + this.windowStage.getHeight () / 2
            - this.moreRequiredRegion.getRegionHeight () / 2);
    this.windowStage.addActor (windowImage);

    // 取消按钮
    Image cancelButton = new Image (this.buttonXRegion);
    cancelButton.setName ("btnCancel");
    cancelButton.setScaling (Scaling.none);
    cancelButton.setAlign (Align.center);
    cancelButton.addListener (new CancelButtonListener (this));
    // Places the close button near the top-right corner of a tip window centred at (240, 400): a
    // 400x300 window gives x = 240 + 200 - 30 = 410 and y = 400 + 150 - 42 = 508.
    cancelButton.setX (240 + this.buttonTipWindowsRegion.getRegionWidth () / 2
        - 30);
    cancelButton.setY (400 + this.buttonTipWindowsRegion.getRegionHeight () / 2
        - 42);
    this.windowStage.addActor (cancelButton);

    // 获得硬币按键
    Image getCoinButton = new Image (this.getCoinRegion);
    getCoinButton.setName ("trGetcoin");
    getCoinButton.setScaling (Scaling.none);
    getCoinButton.setAlign (Align.center);
    getCoinButton.addListener (new GetCoinButtonListener (this));
    getCoinButton.setX (240 - this.getCoinRegion.getRegionWidth () / 2);
    // The same 300-high window gives y = 400 - 150 + 160 = 410, centred horizontally by the
    // region's own width.
    getCoinButton.setY (400 - this.buttonTipWindowsRegion.getRegionHeight ()
        / 2 + 160);
    this.windowStage.addActor (getCoinButton);
  }

  
  /**
   * 绘制硬币。
   */
  private void renderCountdownStage()
  {
    // Reads SaveData.coinCount every frame, so any change to the balance shows on the next frame.
    NumberLabel lcoinLabel = (NumberLabel) this.countdownStage.getRoot ()
        .findActor ("numCoin");
    lcoinLabel.setValue (SaveData.coinCount, "");
    // Drawing before act means actions advanced in this frame appear on the next one.
    this.countdownStage.draw ();
    this.countdownStage.act (Gdx.graphics.getDeltaTime ());
  }

  /**
   * 重置关卡。
   */
  public final void reset()
  {
    // Zeroing lastTickTime makes the first update after reset tick at once, so the display starts
    // at 9 instead of waiting 1.2 seconds on 10.
    this.countdown = this.initialCount;
    this.lastTickTime = 0;
    this.state = this.STATE_COUNTDOWN;
  }

  /**
   * 设置场景状态。
   * 
   * @param s
   *          状态
   */
  public final void setState (byte s)
  {
    // Values other than the three constants are stored but leave the input processor unchanged,
    // and update then draws nothing.
    this.state = s;
    switch (s)
    {
    case STATE_COUNTDOWN:
      Gdx.input.setInputProcessor (this.countdownStage);
      break;
    case STATE_WINDOW:
      Gdx.input.setInputProcessor (this.windowStage);
      break;
    case STATE_STORE:
      // The store panel's own main stage takes input; its render is driven from update.
      Gdx.input.setInputProcessor (this.subScreen.mainStage);
      break;
    }
  }

  /**
   * 主渲染循环。
   */
  public final void update ()
  {
    switch (this.state)
    {
    case STATE_COUNTDOWN:
      if (this.countdown > 0)
      {
        
        
        // One step per 1.2 seconds at most, measured from the last tick: from a fresh 10, reaching
        // 0 takes at least 12 seconds, checked only when update runs.
        if (System.currentTimeMillis () - this.lastTickTime > 1200)
        {
          // 滴答减秒
          this.countdown--;
          this.lastTickTime = System.currentTimeMillis ();

          // 播放滴答声音
          SoundManager.playSound (this.clickSound);
        }
      } else// 倒计时结束，进入游戏结束状态
      {
        // At zero, each call in this state switches the game to state 3, starts the game-over menu
        // and gives it input.
        this.game.setState ((byte) 3);
        this.game.gameOverMenu.gameOver ();
        Gdx.input.setInputProcessor (this.game.gameOverMenu.stage);
      }

      // redraw
      CountLabel label = (CountLabel) countdownStage.getRoot ().findActor (
        "numFontCountdown");
      label.setValue (this.countdown);

      this.renderCountdownStage ();

      break;
    case STATE_WINDOW:
      // The countdown stage is drawn under the window and no ticks happen here; lastTickTime is
      // untouched, so returning after more than 1.2 seconds ticks on the first update.
      this.renderCountdownStage ();
      this.windowStage.draw ();
      this.windowStage.act (Gdx.graphics.getDeltaTime ());
      break;
    case STATE_STORE:
      this.subScreen.render ();
      break;
    }
  }

  /**
   * Frees the atlases, both stages and the store panel.
   */
  public final void dispose()
  {
    // 销毁方式
    this.storeAtlas.dispose ();
    // All seven atlases and both stages are freed, then the store panel.
    this.menuTipsAtlas.dispose ();
    this.countdownAtlas.dispose ();
    this.bgAtlas.dispose ();
    this.storeLabelAtlas.dispose ();
    this.countdownFontAtlas.dispose ();
    this.coinFontAtlas.dispose ();
    this.countdownStage.dispose ();
    this.windowStage.dispose ();

    this.subScreen.dispose ();
  }
}
