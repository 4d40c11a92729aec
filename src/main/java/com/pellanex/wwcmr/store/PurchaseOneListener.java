/*
 * Click handler for the first price row. It passes the product id "coins_1" to
 * BillingHelper.purchase, then sets BillingHelper.state to 1.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.billing.BillingHelper;

final class PurchaseOneListener extends ClickListener {	
	final StorePanel outer;
		PurchaseOneListener(StorePanel outer) {
		this.outer = outer;
	}
	@Override 
	public final void clicked(InputEvent event, float x, float y) {
		BillingHelper.purchase("coins_1");
        BillingHelper.state = 1;
	}
}
