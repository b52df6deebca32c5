package com.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Background music and sound effects. Effects play only while GAME_FINAL.isSound is set.
 */
public class SoundAssets {
	static Music music;
	static Sound click, complete, explo, engine;
	static boolean isEngine;

	public SoundAssets() {
		music = Gdx.audio.newMusic(Gdx.files.internal("assets/sound/music.wav"));
		music.setLooping(true);
		click = Gdx.audio.newSound(Gdx.files.internal("assets/sound/click.wav"));
		complete = Gdx.audio.newSound(Gdx.files.internal("assets/sound/complete.wav"));
		explo = Gdx.audio.newSound(Gdx.files.internal("assets/sound/explo.wav"));
		engine = Gdx.audio.newSound(Gdx.files.internal("assets/sound/engine.wav"));
	}

	/** Called every frame: keeps the music looping while GAME_FINAL.isMusic is set. */
	public static void playSound() {
		if (GAME_FINAL.isMusic) {
			if (!music.isPlaying()) {
				music.play();
			}
		} else if (music.isPlaying()) {
			music.pause();
		}
	}

	public static void playClick() {
		if (GAME_FINAL.isSound) {
			click.play();
		}
	}

	public static void playComplete() {
		if (GAME_FINAL.isSound) {
			complete.play();
		}
	}

	public static void playExplo() {
		if (GAME_FINAL.isSound) {
			explo.play();
		}
	}

	/** Starts the engine loop once and keeps it going while the throttle is held. */
	public static void playEngine() {
		if (GAME_FINAL.isSound && !isEngine) {
			engine.loop();
			isEngine = true;
		}
	}

	public static void stopEngine() {
		engine.stop();
		isEngine = false;
	}
}
