/*
 * Change handler for the options volume slider: each change passes the slider's current value to
 * SoundManager.setVolume, reading the slider stored at construction rather than the event's actor
 * argument.
 */
package com.pellanex.wwcmr.screens.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.pellanex.wwcmr.util.SoundManager;

final class VolumeSliderListener extends ChangeListener {
    final OptionsScreen owner;
    private final Slider slider;

    VolumeSliderListener(OptionsScreen optionsScreen, Slider slider) {
        this.owner = optionsScreen;
        this.slider = slider;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
        SoundManager.setVolume(slider.getValue());
    }
}
