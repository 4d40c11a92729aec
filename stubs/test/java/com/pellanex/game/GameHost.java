// Stand-in for the phone around the game, which Robolectric lacks: launches PlayGame as Android
// does, plays the GL thread (the surface once, then one frame per call, on a second thread while
// the app goes to the background), sends touches and keys to the game view, feeds the
// accelerometer, and gives Robolectric's MediaPlayer media info for the game's music.
package com.pellanex.game;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

public final class GameHost {
	public final ActivityController<PlayGame> controller;
	public final PlayGame activity;
	public final AndroidGraphics graphics;
	private final GL10 gl10 = GlStub.gl10();
	private Screen shown;

	private GameHost() {
		// Every track reports a 600000 ms duration and prepares at once, whatever the file holds,
		// unlike a real player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(PlayGame.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20(GlStub.gl20());
		// The surface is always 480x800, unlike a phone, which reports its own display size.
		graphics.onSurfaceChanged(gl10, 480, 800);
		report();
	}

	/** Launches PlayGame as the launcher does and lets it create the game. */
	public static GameHost launch() {
		return new GameHost();
	}

	public Screen screen() {
		return activity.game.currentScreen;
	}

	/**
	 * Draws n frames on this thread, as the GL thread does; between frames the main looper runs
	 * and Robolectric's clock moves on by the game's 27 ms frame time.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			graphics.onDrawFrame(gl10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(27));
			report();
		}
	}

	/**
	 * Sends the app to the background and brings it back. Android draws frames on its own
	 * thread, and the activity's pause waits for that thread, so frames are drawn on a second
	 * thread meanwhile.
	 */
	public void backgroundAndReturn() throws InterruptedException {
		AtomicBoolean drawing = new AtomicBoolean(true);
		Thread glThread = new Thread(() -> {
			while (drawing.get()) {
				graphics.onDrawFrame(gl10);
			}
		});
		glThread.start();
		controller.pause().stop();
		drawing.set(false);
		glThread.join();
		controller.restart().resume();
		frames(2);
	}

	/** Draws frames until the current screen is of the given class; fails after max frames. */
	public <T> T until(Class<T> type, int max) {
		for (int i = 0; i < max && !type.isInstance(screen()); i++) {
			frames(1);
		}
		if (!type.isInstance(screen())) {
			throw new AssertionError("expected " + type.getSimpleName() + " but was " + screen());
		}
		return type.cast(screen());
	}

	/** A tap at stage coordinates (480x800, y up), as a finger on the game view. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 800 - y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Tilts the phone: the accelerometer reads x and y (and gravity on z). */
	public void tilt(float x, float y) {
		Sensor sensor = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { x, y, 9.8f }).setTimestamp(SystemClock.uptimeMillis()).build());
	}

	private static ShadowSensorManager sensors() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
	}

	/** The Android back key, pressed and released on the game view. */
	public void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	private void report() {
		Screen now = screen();
		if (now != shown) {
			shown = now;
			System.out.println("screen: " + (now == null ? "none" : now.getClass().getSimpleName()));
		}
	}
}
