/*
 * Holds the pause and game-over menu and its quit confirmation. In STATE_PAUSED, draw shows the
 * menu stage with its retry and quit buttons; in STATE_CONFIRM it shows a ConfirmDialog, which
 * showConfirm builds afresh each time. gameOver switches the music and puts the menu into
 * STATE_PAUSED. The game scene keeps this object as gameOverMenu, and other screens hand it input
 * through its public stage.
 */
package com.pellanex.wwcmr.screens;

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
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.util.SoundManager;

public final class PauseMenu
{
  /** 状态. */
  public byte state;

  /** 暂停状态。 */
  public final byte STATE_PAUSED = 0;

  /** 确认状态。 */
  public final byte STATE_CONFIRM = 1;

  /** 游戏引用. */
  public GameScene game;

  /** 暂停背景纹理. */
  private TextureAtlas pauseBgAtlas;

  /** 按钮图. */
  private TextureAtlas buttonAtlas;

  /** 暂停菜单阶段. */
  public Stage stage;

  /** 确认对话. */
  private ConfirmDialog confirmDialog;

  /**
   * 构造函数。
   * 
   * @param g
   *          场景引用。
   */
  public PauseMenu(GameScene g)
  {
    this.game = g;

    // 背景纹理
    this.pauseBgAtlas = new TextureAtlas(
        Gdx.files.internal(GameAssets.uiDir + "pauseBg.atlas"),
        Gdx.files.internal(GameAssets.uiDir));
    TextureRegion bgRegion = this.pauseBgAtlas.findRegion("pauseBg");

    // 按钮纹理
    this.buttonAtlas = new TextureAtlas(
        Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir
            + "button.atlas"),
        Gdx.files.internal(GameAssets.uiDir + GameConfig.languageDir));
    // The resume image shows the buttonRetry region, and its listener starts a new GameScene
    // rather than continuing the current one.
    TextureRegion buttonResumeRegion = this.buttonAtlas
        .findRegion("buttonRetry");
    TextureRegion buttonQuitRegion = this.buttonAtlas.findRegion("buttonQuit");

    // 暂停菜单舞台
    this.stage = new Stage(new StretchViewport(480, 800));

    // 添加背景活动
    Image bgImage = new Image(bgRegion);
    bgImage.setName("bg");
    bgImage.setScaling(Scaling.none);
    bgImage.setAlign(Align.center);
    bgImage.setX(0);
    bgImage.setY(0);
    // Alpha 0.7 keeps the backdrop partly see-through over whatever is drawn before it.
    bgImage.getColor().a = 0.7f;
    stage.addActor(bgImage);

    // 添加重试按钮
    Image buttonResumeImage = new Image(buttonResumeRegion);
    buttonResumeImage.setName("btnResume");
    buttonResumeImage.setScaling(Scaling.none);
    buttonResumeImage.setAlign(Align.center);
    buttonResumeImage.addListener(new ResumeButtonListener(this));
    buttonResumeImage.setX(this.stage.getWidth() / 2
        - buttonResumeRegion.getRegionWidth() / 2);
    // Rows step down by a sixth of the height: retry sits at 400 plus its region height, quit
    // below it at about 266.7 plus its height.
    buttonResumeImage.setY(3 * this.stage.getHeight() / 6
        + buttonResumeRegion.getRegionHeight());
    this.stage.addActor(buttonResumeImage);

    // 添加退出按钮
    Image buttonOptionImage = new Image(buttonQuitRegion);
    buttonOptionImage.setName("btnOption");
    buttonOptionImage.setScaling(Scaling.none);
    buttonOptionImage.setAlign(Align.center);
    // The quit button opens the confirmation dialog rather than quitting at once.
    buttonOptionImage.addListener(new OptionButtonListener(this));
    buttonOptionImage.setX(this.stage.getWidth() / 2
        - buttonQuitRegion.getRegionWidth() / 2);
    buttonOptionImage.setY(2 * this.stage.getHeight() / 6
        + buttonQuitRegion.getRegionHeight());
    this.stage.addActor(buttonOptionImage);
  }

  /**
   * 显示确认对话框。
   */
  final void showConfirm()
  {
    // draw needs confirmDialog in this state; it is assigned below before control returns to the
    // render loop.
    this.state = this.STATE_CONFIRM;
    // A new dialog, and new atlases, are created on every call; the earlier one is disposed.
    if (this.confirmDialog != null)
    {
      this.confirmDialog.dispose();
    }
    this.confirmDialog = new ConfirmDialog(this.game);
    Gdx.input.setInputProcessor(this.confirmDialog.stage);
  }

  public final void gameOver()
  {
    // Stops the current track before loading gameover.ogg, then releases the enemy sounds held by
    // GameScene.
    SoundManager.stopMusic();
    SoundManager.loadMusic("gameover.ogg");
    SoundManager.playMusic(false);
    GameScene.releaseEnemySounds();
    // Resetting to STATE_PAUSED makes draw show the menu stage even if the confirmation was open.
    this.state = this.STATE_PAUSED;
  }

  /**
   * 主渲染循环。
   */
  public final void draw()
  {
    switch (this.state)
    {
    // Any state other than 0 or 1 draws nothing.
    default:
      break;
    case STATE_PAUSED:
      this.stage.draw();
      this.stage.act(Gdx.graphics.getDeltaTime());
      break;

    case STATE_CONFIRM:
      this.confirmDialog.stage.draw();
      this.confirmDialog.stage.act(Gdx.graphics.getDeltaTime());
    }
  }

  /**
   * 处理后退键。
   */
  public final void handleBack()
  {
    switch (state)
    {
    default:
      break;
    // Back from the menu opens the confirmation; back again from the confirmation quits to the
    // menu, so two presses leave the game.
    case STATE_PAUSED:
      showConfirm();
      break;
    case STATE_CONFIRM:
      confirmDialog.game.quitToMenu();
    }
  }

  public final void dispose()
  {
    this.pauseBgAtlas.dispose();
    this.buttonAtlas.dispose();
    this.stage.dispose();
    // confirmDialog stays null until showConfirm first runs, so it is checked before disposal.
    if (this.confirmDialog != null)
    {
      this.confirmDialog.dispose();
    }
  }
}
