/*
 * Confirms a purchase from the buy dialog. It charges quantity times the selected item's unit cost
 * against SaveData.coinCount, adds the quantity to the matching SaveData counter, saves, then
 * resets the quantity and returns the store to state 0. If the coins fall short it switches to
 * state 1 instead and changes nothing else.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pellanex.game.SaveData;
import com.pellanex.wwcmr.util.GameUtil;
import com.pellanex.wwcmr.util.SoundManager;

final class BuyListener extends ClickListener {
    final StoreScreen store;

    BuyListener(StoreScreen storeScreen) {
        this.store = storeScreen;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        // Example: quantity 3 of item 0 costs 3 * 2 = 6, so 5 coins fail and exactly 6 succeed.
        // Quantity never exceeds 9999, so the product stays far below int overflow.
        if (this.store.quantity * this.store.itemCosts[this.store.selectedItem] <= SaveData.coinCount) {
            SoundManager.playSound(this.store.pickupSound);
            switch (this.store.selectedItem) {
                case (byte) 0:
                    SaveData.shieldCount += this.store.quantity;
                    break;
                case (byte) 1:
                    SaveData.bombCount += this.store.quantity;
                    break;
                case (byte) 2:
                    SaveData.bombScoreCount += this.store.quantity;
                    break;
                case (byte) 3:
                    SaveData.bombTimeCount += this.store.quantity;
                    break;
            }
            // Reuses the same product as the check, so a purchase can never take coinCount below
            // zero.
            SaveData.coinCount -= this.store.quantity * this.store.itemCosts[this.store.selectedItem];
            SaveData.save();
            // The PurchaseRunnable runs on a new thread, apart from the click that triggered it.
            if (GameUtil.frameCount == GameUtil.stateOne || GameUtil.frameCount == GameUtil.stateThree || GameUtil.frameCount == GameUtil.stateTwo) {
                new Thread(new PurchaseRunnable(this)).start();
            }
            // Resetting to 1 means the next selectItem prices a single unit.
            this.store.quantity = 1;
            this.store.setState((byte) 0);
            return;
        }
        this.store.setState((byte) 1);
    }
}
