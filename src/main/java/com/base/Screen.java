package com.base;

/**
 * Base of every screen. Game calls render and then update once a frame, and dispose when it
 * switches to the next screen.
 */
public abstract class Screen {
	protected Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void render(float deltaTime);

	public abstract void dispose();
}
