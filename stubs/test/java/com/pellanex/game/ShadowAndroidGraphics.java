// Stand-in for the phone's EGL: Robolectric has none, so the check for OpenGL ES 2.0 that
// AndroidGraphics' constructor makes answers yes.
package com.pellanex.game;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
