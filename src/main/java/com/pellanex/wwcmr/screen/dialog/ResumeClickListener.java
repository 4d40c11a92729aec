/*
 * Click handler for the resume button: it sets the game scene's state to 0, re-enables its input
 * and resumes music; unlike the other pause buttons, it plays no click sound.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.wwcmr.util.SoundManager;

final class ResumeClickListener extends ClickListener {
    final PauseMenu pauseMenu;

    ResumeClickListener(PauseMenu menu) {
        this.pauseMenu = menu;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        this.pauseMenu.game.setState((byte) 0);
        this.pauseMenu.game.setInputEnabled(true);
        SoundManager.resumeMusic();
    }
}
