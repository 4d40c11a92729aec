/*
 * Runnable that BuyListener starts on a new thread after some purchases; it keeps a reference to
 * that listener.
 */
package com.pellanex.wwcmr.store;

final class PurchaseRunnable implements Runnable {
    final BuyListener buyListener;

    PurchaseRunnable(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override
    public final void run() {
    }
}
