/*
 * Checks the sprite drawing paths against each other. Renderer draws a region with a transform
 * code, and Probe records the flips and rotation the sprite held when drawn, so the plain and the
 * transformed paths must mirror alike. An Actor2 turned by whole turns must then place its patch
 * where the unturned fast path does, as Recorder's kept positions show.
 */
package com.pellanex.wwcmr.sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pellanex.game.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	/** Keeps the flips and rotation that a sprite had when it was drawn. */
	private static final class Probe extends Sprite {
		boolean flipX, flipY;
		float rotation;

		Probe(TextureRegion region) {
			super(region);
		}

		@Override
		public void draw(Batch batch) {
			flipX = isFlipX();
			flipY = isFlipY();
			rotation = getRotation();
		}
	}

	/** Keeps where the last patch was drawn. */
	private static final class Recorder implements Renderer2 {
		final int[] at = new int[2];

		public void setColor(int color) {
		}

		public void drawSprite(Sprite sprite, int srcX, int srcY, int cw, int ch, int transform, int x, int y) {
			at[0] = x;
			at[1] = y;
		}

		public void drawSpriteTransformed(Sprite sprite, int srcX, int srcY, int cw, int ch, int transform, int x,
				int y, int degrees) {
			// Both draw calls record the same way, so only the position each path computes is
			// compared.
			drawSprite(sprite, srcX, srcY, cw, ch, transform, x, y);
		}
	}

	@Test
	public void patchesAreMirroredAndPlacedAsTheirTransformSaysOnEveryPath() {
		GameHost.launch();
		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("gen/bullet/bullet.atlas"));
		Renderer renderer = new Renderer();
		Probe probe = new Probe(atlas.findRegion("shot"));
		// A transform-4 draw comes first on the same sprite, so the asserts check the state the
		// transform-2 draw leaves: a flip on x only, with no rotation.
		renderer.drawSprite(probe, 0, 0, 8, 20, 4, 0, 0);
		renderer.drawSprite(probe, 0, 0, 8, 20, 2, 0, 0);
		assertTrue(probe.flipX);
		assertFalse(probe.flipY);
		assertEquals(0, probe.rotation, 0f);
		renderer.drawSpriteTransformed(probe, 0, 0, 8, 20, 2, 0, 0, 0);
		assertTrue(probe.flipX);
		assertFalse(probe.flipY);

		Actor2 shot = new Actor2("gen/bullet/", atlas, "shot");
		((TilePatch) shot.data.frames[0].patches[0]).rotation = 4;
		Recorder fast = new Recorder();
		shot.render(fast, 100, 100);
		Recorder transformed = new Recorder();
		shot.rotation = 720; // a whole turn, drawn through the transformed path
		shot.render(transformed, 100, 100);
		// Both paths must draw the patch at the same x and y.
		assertArrayEquals(transformed.at, fast.at);
	}
}
