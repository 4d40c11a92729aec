/*
 * Click handler for the fourth price row. It passes the product id "coins_4" to
 * BillingHelper.purchase, then sets BillingHelper.state to 4.
 */
package com.pellanex.wwcmr.store;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.billing.BillingHelper;

final class PurchaseFourListener extends ClickListener {	
	final StorePanel outer;
		PurchaseFourListener(StorePanel outer) {
		this.outer = outer;
	}
	@Override 
	public final void clicked(InputEvent event, float x, float y) {
        BillingHelper.purchase("coins_4");
        BillingHelper.state = 4;
	}
}
