/*
 * Click handler for the third price row. It passes the product id "coins_3" to
 * BillingHelper.purchase, then sets the shared BillingHelper.state to 3.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.billing.BillingHelper;

final class PurchaseThreeListener extends ClickListener {
	final StorePanel outer;
		PurchaseThreeListener(StorePanel outer) {
		this.outer = outer;
	}
	@Override
    public final void clicked(InputEvent inputevent, float x, float y) {
        BillingHelper.purchase("coins_3");
        BillingHelper.state = 3;
    }
}
