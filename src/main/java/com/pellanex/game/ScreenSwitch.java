/*
 * Runnable that makes the screen's game switch to the next screen once switchTo's action ends.
 */
package com.pellanex.game;

final class ScreenSwitch implements Runnable {
    private final Screen next;
    final BaseScreen screen;
    
    ScreenSwitch(BaseScreen screen, Screen next){
        this.screen = screen;
        this.next = next;
    }

    @Override
    public final void run(){
        this.screen.getGame().switchScreen(this.next);
    }
}
