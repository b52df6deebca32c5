/*
 * Shows a full-screen help image and leaves on the first tap, to the main menu or into gameplay
 * depending on where help was opened from. It registers no InputProcessor; update polls
 * Gdx.input.justTouched every frame. render shows a loading message until the asset manager is
 * done, then draws the image over the 32 by 20 view.
 */
package com.pelvalix;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.base.Assets;
import com.base.GAME_FINAL;
import com.base.Game;
import com.base.Particle;
import com.base.Screen;
import com.base.SoundAssets;
import com.base.TweenParticle;

public class HelpScreen extends Screen {
	OrthographicCamera camera;
	Vector3 touchPoint;
	SpriteBatch batcher;
	Assets assets;
	TweenManager tManager;
	Particle particle;

	public HelpScreen(Game game, SpriteBatch batcher,
			OrthographicCamera camera, Assets assets, TweenManager tManager,
			Particle particle) {
		super(game);
		this.camera = camera;
		touchPoint = new Vector3();
		this.batcher = batcher;
		this.assets = assets;
		this.tManager = tManager;
		this.particle = particle;
		assets.update();
		// Clearing the flag makes render run initGameAssets once loading completes.
		assets.isGameAssetsInit = false;
		particle.setX(0f);
		particle.setY(40f);

		Tween.to(particle, TweenParticle.POSITION_XY, 0.8f).target(1f, 50f)
				.ease(Bounce.OUT).start(tManager);
	}

	@Override
	public void update(float deltaTime) {
		camera.update();
		// touchPoint is refreshed every frame, but only justTouched decides the transition below.
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		// Any touch leaves the screen. It returns to MainScreen if help was opened from MAIN_SCREEN,
		// and otherwise starts GamePlay.
		if (Gdx.input.justTouched()) {
			if(GAME_FINAL.Game_Prev_State==GAME_FINAL.MAIN_SCREEN){
			GAME_FINAL.Game_State = GAME_FINAL.MAIN_SCREEN;
			game.setScreen(new MainScreen(game, batcher, camera, assets,
					tManager, particle));
			SoundAssets.playClick();
			}else {
				GAME_FINAL.Game_State = GAME_FINAL.PLAY_SCREEN;
				SoundAssets.playClick();
				game.setScreen(new GamePlay(game, batcher, camera, assets, tManager,
						particle));
			}
		}
	}

	@Override
	public void render(float deltaTime) {
		GAME_FINAL.POS_X = camera.position.x - camera.viewportWidth / 2f;
		GAME_FINAL.POS_Y = camera.position.y - camera.viewportHeight / 2f;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batcher.setProjectionMatrix(camera.combined);
		// While assets still load, the text is drawn at (350,240) in fontCam's coordinates, and
		// the world camera projection is then restored for the image draw.
		if (!assets.manager.update()) {
			batcher.setProjectionMatrix(game.fontCam.combined);
			batcher.begin();
			assets.font.draw(batcher, "LOADING....", 350, 240);
			batcher.end();
			batcher.setProjectionMatrix(camera.combined);
		}
		if (assets.manager.update()) {
			if (!assets.isGameAssetsInit()) {
				assets.initGameAssets();
			}
			batcher.begin();
			// Origin (16,10) is the image centre; with scale 1 and no rotation it fills the 32 by
			// 20 area starting at POS_X, POS_Y.
			batcher.draw(assets.helpScreen, GAME_FINAL.POS_X, GAME_FINAL.POS_Y,
					16, 10, 32, 20, 1, 1, 0);
			batcher.end();
		}
	}

	@Override
	public void dispose() {
		assets.dispose();

	}

}
