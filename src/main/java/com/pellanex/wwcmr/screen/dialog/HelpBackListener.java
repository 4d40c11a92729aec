/*
 * Click handler for the help view's page-2 button: it plays the click sound, then moves from state
 * 0 to state 1, or from state 1 closes the help view; any other state only plays the sound.
 */
package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.wwcmr.util.SoundManager;

final class HelpBackListener extends ClickListener {
    final HelpView helpView;

    HelpBackListener(HelpView view) {
        this.helpView = view;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        SoundManager.playSound(this.helpView.assets.clickSound);
        // 0: first help page, 1: second help page
        switch (this.helpView.state) {
            case 0:
                this.helpView.setState((byte) 1);
                break;
            case 1:
                this.helpView.goBack();
                break;
        }
    }
}
