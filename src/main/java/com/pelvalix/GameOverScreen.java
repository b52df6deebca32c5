/*
 * Shows the game-over menu with replay, level-select and rate buttons that bounce in from zero
 * scale. The constructor sets the shared particle's x to 0 and tweens it to 1, and render uses
 * that x as the scale of every button. Each update unprojects the current pointer into touchPoint
 * and rebuilds the hit rectangles where render draws the buttons. On touch release, checkBounds
 * tests touchPoint against them and switches screen or asks for a rating.
 */
package com.pelvalix;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.base.Assets;
import com.base.GAME_FINAL;
import com.base.Game;
import com.base.Particle;
import com.base.Screen;
import com.base.SoundAssets;
import com.base.TweenParticle;

public class GameOverScreen extends Screen implements InputProcessor {
	OrthographicCamera camera;
	Vector3 touchPoint;
	SpriteBatch batcher;
	Assets assets;
	TweenManager tManager;
	Rectangle levelRect, replayRect, rateUsRect;

	Particle particle;

	public GameOverScreen(Game game, SpriteBatch batcher,
			OrthographicCamera camera, Assets assets, TweenManager tManager,
			Particle particle) {
		super(game);
		this.camera = camera;
		// Centres the camera on (16,10), the middle of the 32 by 20 layout drawn in render.
		camera.position.set(16, 10, 0);
		touchPoint = new Vector3();
		this.batcher = batcher;
		this.assets = assets;
		this.tManager = tManager;
		this.particle = particle;
		assets.update();
		// Clearing this flag makes render call initGameAssets again once the asset manager
		// finishes loading.
		assets.isGameAssetsInit = false;

		levelRect = new Rectangle();
		rateUsRect = new Rectangle();
		replayRect = new Rectangle();
		particle.setX(0f);
		particle.setY(-40f);
		game.bikeActivity.showAd();
		Gdx.input.setInputProcessor(this);
		// Moves particle x from 0 to 1 over one second after a 0.5 second delay with a bounce
		// ease, so the buttons grow to full size and settle with a bounce.
		Tween.to(particle, TweenParticle.POSITION_XY, 1f).target(1f, 0f).delay(0.5f)
				.ease(Bounce.OUT).start(tManager);
	}

	@Override
	public void update(float deltaTime) {
		camera.update();
		// touchPoint holds this frame's pointer in world units; checkBounds reads it instead of
		// touchUp's screen coordinates.
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		setBounds();
	}

	/**
	 * Rectangles are tested in the order level, replay, rate, and the first one containing
	 * touchPoint wins; both screen changes reset GamePlay.motorSpeed and set isRunning.
	 */
	private void checkBounds() {
		if (levelRect.contains(touchPoint.x, touchPoint.y)) {
			GAME_FINAL.Game_State = GAME_FINAL.LEVEL_SCREEN;
			game.setScreen(new Level_Screen(game, batcher, camera, assets,
					tManager, particle));
			GamePlay.motorSpeed = 0f;
			SoundAssets.playClick();
			GAME_FINAL.isRunning=true;
		} else if (replayRect.contains(touchPoint.x, touchPoint.y)) {
			GAME_FINAL.Game_State = GAME_FINAL.PLAY_SCREEN;
			game.setScreen(new GamePlay(game, batcher, camera, assets, tManager,
					particle));
			GamePlay.motorSpeed = 0f;
			SoundAssets.playClick();
			GAME_FINAL.isRunning=true;
		} else if (rateUsRect.contains(touchPoint.x, touchPoint.y)) {
			game.bikeActivity.rate();
			SoundAssets.playClick();
		}
	}

	private void setBounds() {
		// These match the 4 by 4 button draws in render, at x offsets 14, 23 and 5; they stay full
		// size even while the drawn buttons are still scaling in.
		levelRect.set(GAME_FINAL.POS_X + 14, GAME_FINAL.POS_Y + 2, 4, 4);
		rateUsRect.set(GAME_FINAL.POS_X + 23, GAME_FINAL.POS_Y + 2, 4, 4);
		replayRect.set(GAME_FINAL.POS_X + 5, GAME_FINAL.POS_Y + 2, 4, 4);
	}

	@Override
	public void render(float deltaTime) {
		// Lower-left corner of the visible area: a camera at (16,10) with a 32 by 20 viewport
		// gives POS_X 0 and POS_Y 0, which setBounds reads on the next update.
		GAME_FINAL.POS_X = camera.position.x - camera.viewportWidth / 2f;
		GAME_FINAL.POS_Y = camera.position.y - camera.viewportHeight / 2f;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batcher.setProjectionMatrix(camera.combined);
		assets.manager.update();
		// Drawing waits until AssetManager.update reports every queued asset loaded; until then
		// the frame is only cleared.
		if (assets.manager.update()) {
			if (!assets.isGameAssetsInit()) {
				assets.initGameAssets();
			}
			batcher.begin();
			batcher.draw(assets.gameOverBg, GAME_FINAL.POS_X, GAME_FINAL.POS_Y,
					32, 20);
			// Origin (2,2) is the centre of the 4 by 4 button, so scaling by particle x on both
			// axes grows it from its middle.
			batcher.draw(assets.replayBtn, GAME_FINAL.POS_X + 5,
					GAME_FINAL.POS_Y + 2, 2, 2, 4, 4, particle.getX(),
					particle.getX(), 0);
			batcher.draw(assets.levelBtn, GAME_FINAL.POS_X + 14,
					GAME_FINAL.POS_Y + 2, 2, 2, 4, 4, particle.getX(),
					particle.getX(), 0);
			batcher.draw(assets.rateUsBtn, GAME_FINAL.POS_X + 23,
					GAME_FINAL.POS_Y + 2, 2, 2, 4, 4, particle.getX(),
					particle.getX(), 0);
			batcher.end();

		}
	}

	@Override
	public void dispose() {
		assets.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// The back key is handled only while Game_State is Game_Over.
		if (GAME_FINAL.Game_State == GAME_FINAL.Game_Over) {
			// Back goes to level selection without a click sound; returning false leaves the event
			// unmarked as handled.
			if (keycode == Input.Keys.BACK) {
				GAME_FINAL.Game_State = GAME_FINAL.LEVEL_SCREEN;
				game.setScreen(new Level_Screen(game, batcher, camera, assets,
						tManager, particle));
				GamePlay.motorSpeed = 0;
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Button presses count only while Game_State is Game_Over, and only when the touch is released.
		if (GAME_FINAL.Game_State == GAME_FINAL.Game_Over) {
			checkBounds();
		}
		return false;
	}

}
