package com.pellanex.wwcmr.screen.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.wwcmr.util.SoundManager;

/**
 * Click handler on the help view's first-page button; it behaves like HelpBackListener: click
 * sound, then state 0 moves to page 1, state 1 closes the view, and any other state does nothing
 * more.
 */
final class HelpCloseListener extends ClickListener {
    final HelpView helpView;

    HelpCloseListener(HelpView view) {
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
