/*
 * Runnable that turns input back on for its screen; runAction schedules it after the action.
 */
package com.pellanex.game;

final class InputEnabler implements Runnable {
    @Override
    public final void run(){
        this.screen.setInputEnabled(true);
    }

    final BaseScreen screen;
    
    InputEnabler(BaseScreen screen){
        this.screen = screen;
    }
}
