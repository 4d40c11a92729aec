/*
 * Change handler for the options volume slider. Each value change, including those fired while
 * dragging, passes the slider's current value (0 to 1) to SoundManager.setVolume, so the volume
 * updates live rather than only when the slider is released.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.pellanex.wwcmr.util.SoundManager;

final class VolumeChangeListener extends ChangeListener {
	private final Slider slider;

	VolumeChangeListener(OptionsScreen owner, Slider slider) {
		this.owner = owner;
		this.slider = slider;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		SoundManager.setVolume(this.slider.getValue());
	}

	final OptionsScreen owner;
}
