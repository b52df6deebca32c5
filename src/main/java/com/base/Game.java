/*
 * Base application listener that owns the current Screen and runs each frame. create registers the
 * Particle tween accessor, makes the TweenManager, and asks the subclass for the start screen.
 * Each render advances tweens, clears the frame, copies the sound setting into GAME_FINAL, plays
 * sound, then renders and updates the screen in that order.
 */
package com.base;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.stunt.race.BikeStuntMoto.MainActivity;

public abstract class Game implements ApplicationListener {

	protected Screen screen;
	public MainActivity bikeActivity;
	public OrthographicCamera fontCam;
	Particle particle;
	float deltaTime;
	TweenManager manager;

	public Game(MainActivity activity) {
		bikeActivity = activity;
	}

	/**
	 * The old screen is disposed before it is replaced, so callers must not use it again.
	 */
	public void setScreen(Screen currentScreen) {
		screen.dispose();
		screen = currentScreen;
	}

	public Screen getScreen() {
		return screen;
	}

	@Override
	public void create() {
		
		//particle tween
		Tween.registerAccessor(Particle.class, new TweenParticle());
		
		particle = new Particle();
		manager = new TweenManager();
		
		screen = getStartScreen();
		// An 800×480 pixel-space camera, matching the pixel sizes that Assets divides by.
		fontCam = new OrthographicCamera(800, 480);
		fontCam.position.set(400, 240, 0);
		fontCam.update();
	}

	@Override
	public void resume() {
	}

	@Override
	public void render() {
		deltaTime = Gdx.graphics.getDeltaTime();
		manager.update(Gdx.graphics.getDeltaTime());
		
		// glClear uses the clear color set by the previous glClearColor call, so this frame is
		// cleared with the color set during the last frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0.8f, 0.8f, 0.8f, 1);
		
		GAME_FINAL.isSound = GameSettings.getSoundStatus();
		// Music follows the sound setting rather than having its own.
		GAME_FINAL.isMusic = GAME_FINAL.isSound;
		SoundAssets.playSound();
		screen.render(deltaTime);
		screen.update(deltaTime);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
		screen.dispose();
	}

	public abstract Screen getStartScreen();
}
