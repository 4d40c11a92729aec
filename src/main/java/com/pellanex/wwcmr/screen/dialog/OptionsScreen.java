/*
 * Builds and runs a modal options dialog on its own 480x800 stretched stage, opened from a
 * PauseMenu that takes input back when the dialog closes. The constructor lays out background
 * layers, a cancel button, a volume slider and three rows of paired boxes. Each box is wired to a
 * listener that writes a GameConfig field, and the slider is wired to one that sets the sound
 * volume. Each render call reads those GameConfig fields and slides a hook image onto the box
 * matching the current value, so the screen mirrors the shared settings. closeOptions saves
 * settings, returns control to the parent and disposes the stage, after which render should no
 * longer be called.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.pellanex.game.GameApp;
import com.pellanex.game.GameConfig;
import com.pellanex.game.Prefs;
import com.pellanex.wwcmr.screens.menu.StoreAssets;
import com.pellanex.wwcmr.util.SoundManager;

public final class OptionsScreen {
	private Stage stage;
	private StoreAssets assets = StoreAssets.getInstance();
	private PauseMenu parentScreen;

	public OptionsScreen(PauseMenu parentScreen) {
		this.parentScreen = parentScreen;
		// The stage takes input as soon as the dialog is constructed; the 480x800 virtual size is
		// what the hard-coded 480 and the coordinates below assume.
		stage = new Stage(new StretchViewport(480, 800));
		Gdx.input.setInputProcessor(stage);

		// frameCounter starts at 0 for each new instance, so after this increment it is 1; the
		// hide call only runs when GameConfig.optionsAdInterval equals 1.
		this.frameCounter++;
		if (this.frameCounter == GameConfig.optionsAdInterval) {
			if (GameApp.screen != null) {
				GameApp.screen.hide();
			}
			this.frameCounter = 0;
		}

		// Actors draw in the order they are added, so these three full-screen layers sit beneath
		// every control added later.
		Image background = new Image(this.assets.background);
		background.setName("tr_background");
		background.setScaling(Scaling.none);
		background.setAlign(1);
		background.setX(0);
		background.setY(0);
		stage.addActor(background);

		Image blackBackground = new Image(this.assets.blackBackground);
		blackBackground.setName("tr_black_bg");
		blackBackground.setScaling(Scaling.none);
		blackBackground.setAlign(1);
		blackBackground.setX(0);
		blackBackground.setY(0);
		stage.addActor(blackBackground);

		Image bottomBackground = new Image(this.assets.bottomBackground);
		bottomBackground.setName("buttom_bg");
		bottomBackground.setScaling(Scaling.none);
		bottomBackground.setAlign(1);
		bottomBackground.setX(0);
		bottomBackground.setY(0);
		stage.addActor(bottomBackground);

		Image button = new Image(this.assets.optionButton);
		button.setName("btnButton");
		button.setScaling(Scaling.none);
		button.setAlign(1);
		button.setX(11);
		button.setY(37);
		stage.addActor(button);

		Image buttonCancel = new Image(this.assets.buttonCancel);
		buttonCancel.setName("btnCancel");
		buttonCancel.setScaling(Scaling.none);
		buttonCancel.setAlign(1);
		buttonCancel.addListener(new BackListener(this));
		// Right-aligns the cancel button with an 11-unit margin: a 100-wide image gives x = 480 -
		// 100 - 11 = 369, mirroring the left image at x = 11.
		buttonCancel.setX(480 - buttonCancel.getPrefWidth() - 11);
		buttonCancel.setY(37);
		stage.addActor(buttonCancel);

		Image board = new Image(this.assets.optionBoard);
		board.setName("board");
		board.setScaling(Scaling.none);
		board.setAlign(1);
		// Centres the board horizontally and raises it 30 units above the vertical centre; a
		// 400x500 region gives x = 240 - 200 = 40 and y = 30 + 400 - 250 = 180.
		board.setX(stage.getWidth() / 2
				- this.assets.optionBoard.getRegionWidth() / 2);
		board.setY(30 + (stage.getHeight() / 2 - this.assets.optionBoard
				.getRegionHeight() / 2));
		stage.addActor(board);

		// Add a volume slider
		Slider slider = new Slider(0, 1, 0.01F, false, this.assets.skin);
		// The slider's range is 0 to 1 in 0.01 steps and it starts at the shared volume. The value
		// is set before the listener is attached, so this initial value does not trigger
		// setVolume.
		slider.setValue(SoundManager.volume);
		slider.setWidth(400);
		slider.addListener(new VolumeChangeListener(this, slider));
		Table container = new Table();
		container.setWidth(this.stage.getWidth());
		// The table spans the stage width and 800 - 227 = 573 units of height from y = 0. align(3)
		// combines centre and top in scene2d's Align bits, so the slider sits horizontally centred
		// 227 units below the stage top.
		container.setHeight(this.stage.getHeight() - 227);
		container.align(3);
		container.add(slider);
		this.stage.addActor(container);

		Image controlTouch = new Image(this.assets.box);
		controlTouch.setName("controlTouch");
		controlTouch.setScaling(Scaling.none);
		controlTouch.setAlign(1);
		controlTouch.addListener(new ControlTouchListener(this));
		// Row layout: the left column is at x = 133 + 80 - 10 = 203 and the right column at x =
		// 133 + 80 + 125 = 338. Row n sits at y = 555 - 115 * n - 10, giving 430, 315 and 200 for
		// the control, vibrate and particle rows.
		controlTouch.setX(controlBaseX + 80 - 10);
		controlTouch
				.setY((controlBaseY - (rowSpacing * 1)) - 10);
		stage.addActor(controlTouch);

		Image controlAcc = new Image(this.assets.box);
		controlAcc.setName("controlAcc");
		controlAcc.setScaling(Scaling.none);
		controlAcc.setAlign(1);
		controlAcc.addListener(new ControlAccListener(this));
		controlAcc.setX(controlBaseX + 80 + 125);
		controlAcc.setY((controlBaseY - (rowSpacing * 1)) - 10);
		stage.addActor(controlAcc);
		
		// The hook is added after its two boxes so it draws on top of them. Only its y is fixed
		// here, because render moves it between the two columns every frame.
		Image controlHook = new Image(this.assets.hook);
		controlHook.setName("controlHook");
		controlHook.setScaling(Scaling.none);
		controlHook.setAlign(1);
		controlHook.setX(controlBaseX + 80 - 10);
		controlHook.setY((controlBaseY - (rowSpacing * 1)) - 10);
		stage.addActor(controlHook);

		Image vibrateOn = new Image(this.assets.box);
		vibrateOn.setName("VibrateOn");
		vibrateOn.setScaling(Scaling.none);
		vibrateOn.setAlign(1);
		// This left box's listener sets vibrateEnabled to false, which render maps to the left
		// hook position.
		vibrateOn.addListener(new VibrateOnListener(this));
		vibrateOn.setX(controlBaseX + 80 - 10);
		vibrateOn.setY((controlBaseY - (rowSpacing * 2)) - 10);
		stage.addActor(vibrateOn);

		Image vibrateOff = new Image(this.assets.box);
		vibrateOff.setName("VibrateOff");
		vibrateOff.setScaling(Scaling.none);
		vibrateOff.setAlign(1);
		vibrateOff.addListener(new VibrateOffListener(this));
		vibrateOff.setX(controlBaseX + 80 + 125);
		vibrateOff.setY((controlBaseY - (rowSpacing * 2)) - 10);
		stage.addActor(vibrateOff);

		Image vibrateHook = new Image(this.assets.hook);
		vibrateHook.setName("vibrateHook");
		vibrateHook.setScaling(Scaling.none);
		vibrateHook.setAlign(1);
		vibrateHook.setX(controlBaseX + 80 - 10);
		vibrateHook.setY((controlBaseY - (rowSpacing * 2)) - 10);
		stage.addActor(vibrateHook);

		Image particleOn = new Image(this.assets.box);
		particleOn.setName("particleOn");
		particleOn.setScaling(Scaling.none);
		particleOn.setAlign(1);
		// This left box's listener sets particleEnabled to false, which render maps to the left
		// hook position.
		particleOn.addListener(new ParticleOnListener(this));
		particleOn.setX(controlBaseX + 80 - 10);
		particleOn.setY((controlBaseY - (rowSpacing * 3)) - 10);
		stage.addActor(particleOn);

		Image particleOff = new Image(this.assets.box);
		particleOff.setName("particleOff");
		particleOff.setScaling(Scaling.none);
		particleOff.setAlign(1);
		particleOff.addListener(new ParticleOffListener(this));
		particleOff.setX(controlBaseX + 80 + 125);
		particleOff.setY((controlBaseY - (rowSpacing * 3)) - 10);
		stage.addActor(particleOff);

		Image particleHook = new Image(this.assets.hook);
		particleHook.setName("particleHook");
		particleHook.setScaling(Scaling.none);
		particleHook.setAlign(1);
		particleHook.setX(controlBaseX + 80 - 10);
		particleHook.setY((controlBaseY - (rowSpacing * 3)) - 10);
		stage.addActor(particleHook);
	}
	/**
	 * Instance initializers run before the constructor body, so these layout anchors already hold
	 * their values when the layout above reads them. The constructor and render both derive
	 * positions from them.
	 */
	int controlBaseY = 555;
	int controlBaseX = 133;
	int rowSpacing = 115;
	
	int frameCounter = 0;

	public final void render() {
		// Hooks are looked up by name every frame; these names must match those set in the
		// constructor or findActor returns null and the setX call throws.
		Image controlHook = (Image) this.stage.getRoot().findActor("controlHook");
		// Only the values 0 and 1 move the hook; any other controlType leaves it wherever it last
		// was.
		switch (GameConfig.controlType) {
		case 0:
			controlHook.setX(controlBaseX + 80 - 10);
			break;
		case 1:
			controlHook.setX(controlBaseX + 80 + 125);
		}
		
		Image vibrateHook = (Image) this.stage.getRoot().findActor(
				"vibrateHook");
		// False puts the hook on the left box and true on the right, matching VibrateOnListener
		// (false) and VibrateOffListener (true).
		if (!GameConfig.vibrateEnabled)
			vibrateHook.setX(controlBaseX + 80 - 10);
		else {
			vibrateHook.setX(controlBaseX + 80 + 125);
		}
		
		Image particleHook = (Image) this.stage.getRoot().findActor("particleHook");
		if (!GameConfig.particleEnabled)
			particleHook.setX(controlBaseX + 80 - 10);
		else {
			particleHook.setX(controlBaseX + 80 + 125);
		}
		
		this.stage.draw();
		// The stage draws first and then advances its actors by the frame delta, so the effects of
		// any action show on the next frame.
		this.stage.act(Gdx.graphics.getDeltaTime());
	}

	public final void closeOptions() {
		SoundManager.playSound(this.assets.clickSound);
		// Prefs.saveSettings runs before control returns to the parent, so it sees every toggle
		// and volume change made in this dialog.
		Prefs.saveSettings();
		// Setting state to 0 makes the parent stop showing this dialog; input goes back to the
		// parent's stage, and this dialog's stage is released.
		this.parentScreen.state = 0;
		Gdx.input.setInputProcessor(this.parentScreen.stage);
		this.stage.dispose();
	}
}
