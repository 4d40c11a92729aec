package com.pellanex.game;

/**
 * Lifecycle that MainGame drives; isCreated reports whether create has been called.
 */
public interface Screen {
	void enter();
	void create();
	void pause();
	boolean isCreated();
	void dispose();
	void render(float delta);
	void resume();
	void update();
}
