/*
 * Opens the in-game store from the HUD with a set number of coins and checks buying. Bought items
 * cost coins, add HUD buttons and survive a relaunch; too few coins lead to a no-coins state and
 * then the coin panel; a coin pack is granted only when the billing service calls onReady. store()
 * sets SaveData.coinCount before the HUD tap, so the store starts with exactly that many coins.
 */
package com.pellanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.billing.BillingHelper;
import com.pellanex.wwcmr.store.StoreScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/** Gives the player of a running stage the coins and opens the store from the HUD. */
	static StoreScreen store(GameHost host, int coins) {
		GameScene scene = (GameScene) host.screen();
		SaveData.coinCount = coins;
		host.tap(330, 755);
		assertEquals(scene.STATE_STORE, scene.state);
		return scene.storeScreen;
	}

	@Test
	public void boughtItemsShowInTheStockAndSurviveARelaunch() {
		GameHost host = Games.play(1);
		store(host, 10);
		GameScene scene = (GameScene) host.screen();
		// The HUD has no btnTime before buying; two frames after leaving the store it has both
		// btnTime and btnScore.
		assertNull(scene.hud.stage.getRoot().findActor("btnTime"));
		host.tap(328, 245); // Timewarp
		host.tap(362, 423); // +
		host.tap(152, 210); // OK
		host.tap(165, 245); // Score
		host.tap(152, 210);
		// Ten coins buy two Timewarp and one Score and leave 7, so the three items cost 3 coins in
		// all.
		assertEquals(2, SaveData.bombTimeCount);
		assertEquals(1, SaveData.bombScoreCount);
		assertEquals(7, SaveData.coinCount);
		host.tap(394, 67); // Cancel
		assertEquals(scene.STATE_PLAYING, scene.state);
		host.frames(2);
		assertNotNull(scene.hud.stage.getRoot().findActor("btnTime"));
		assertNotNull(scene.hud.stage.getRoot().findActor("btnScore"));

		// The statics are zeroed before the relaunch, so the asserts can only pass if the counts
		// come back from saved preferences.
		SaveData.coinCount = SaveData.bombTimeCount = SaveData.bombScoreCount = 0;
		Games.play(1);
		assertEquals(7, SaveData.coinCount);
		assertEquals(2, SaveData.bombTimeCount);
		assertEquals(1, SaveData.bombScoreCount);
	}

	@Test
	public void tooFewCoinsAreRefusedAndLeadToTheCoinPanel() {
		GameHost host = Games.play(1);
		StoreScreen store = store(host, 1);
		host.tap(165, 435); // Shield, 2 coins
		host.tap(152, 210);
		assertEquals(store.STATE_NO_COINS, store.state);
		// The tap in the no-coins state leads to the coin panel, STATE_SUB, with nothing spent or
		// bought.
		host.tap(240, 320);
		assertEquals(store.STATE_SUB, store.state);
		assertEquals(1, SaveData.coinCount);
		assertEquals(0, SaveData.shieldCount);
	}

	@Test
	public void theCoinPanelGrantsNothingUnpaidAndAPaidPackThroughOnReady() {
		GameHost host = Games.play(1);
		StoreScreen store = store(host, 5);
		host.tap(86, 67); // get coins
		assertEquals(store.STATE_SUB, store.state);
		host.tap(105, 410); // second pack
		// Choosing the pack puts BillingHelper in state 2 and leaves the coins unchanged until
		// payment is reported.
		assertEquals(2, BillingHelper.state);
		assertEquals(5, SaveData.coinCount);
		host.tap(86, 67); // free coins
		assertEquals(5, SaveData.coinCount);

		host.activity.onReady(); // the billing service reports the pack paid
		// The paid pack adds 250 to the 5 coins held, both in SaveData and in the saved coinNum.
		assertEquals(255, SaveData.coinCount);
		assertEquals(255, Prefs.getPreferences(Prefs.propsSuffix).getInteger("coinNum"));
	}
}
