// The start command (see README): launches PlayGame on the Robolectric phone, draws frames for a
// while and prints each screen that becomes current. Run with mvn -q test -Dtest=StartGame.
package com.pellanex.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		GameHost host = GameHost.launch();
		host.frames(Integer.getInteger("frames", 200));
	}
}
