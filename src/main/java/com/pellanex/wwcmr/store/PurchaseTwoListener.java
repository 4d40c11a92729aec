/*
 * Click handler for the second price row. It passes the product id "coins_2" to
 * BillingHelper.purchase, then sets BillingHelper.state to 2.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.billing.BillingHelper;

final class PurchaseTwoListener extends ClickListener {	
	final StorePanel outer;
		PurchaseTwoListener(StorePanel outer) {
		this.outer = outer;
	}
	@Override 
	public final void clicked(InputEvent event, float x, float y) {
		BillingHelper.purchase("coins_2");
        BillingHelper.state = 2;
	}
}
