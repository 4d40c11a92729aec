package com.pellanex.game;

/**
 * Lifecycle that MainGame drives; isFinished reports whether finish has been called.
 */
public interface Screen {
	void dispose2();
	void finish();
	void hide();
	boolean isFinished();
	void pause();
	void render(float delta);
	void resume();
	void show();
}
