/*
 * Click handler for the free-coin button. It logs GameUtil.frameCount as a debug line. Then, when
 * GameApp.screen is set, it asks that screen to show free coins; with no screen set, the click
 * only logs.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.GameApp;
import com.pellanex.wwcmr.util.GameUtil;

final class RefreshListener extends ClickListener {	
	final StorePanel outer;
	RefreshListener(StorePanel outer) {
		this.outer = outer;
	}
	@Override 
	public final void clicked(InputEvent event, float x, float y) {
        GameUtil.logDebug("-----------" + GameUtil.frameCount);
		if(GameUtil.frameCount == GameUtil.stateOne || GameUtil.frameCount == GameUtil.stateThree){
		}else if(GameUtil.frameCount == GameUtil.stateTwo){
		}
        if (GameApp.screen!=null) {
            GameApp.screen.showFreeCoins();
        }
	}
}
