/*
 * Level-select grid for the current world: six slots in three columns and two rows, unlocked ones
 * showing a number and zero to three stars, the rest a lock. setBounds, run from update, stores
 * the count of unlocked slots for this world in the global GAME_FINAL.Level and places hit
 * rectangles on the same grid render draws; render and checkBounds both depend on that count.
 * Releasing a touch on an unlocked slot stores the global level number and opens HelpScreen, while
 * the back button or back key returns to World_Screen.
 */
package com.pelvalix;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.base.Assets;
import com.base.GAME_FINAL;
import com.base.Game;
import com.base.GameSettings;
import com.base.Particle;
import com.base.Screen;
import com.base.SoundAssets;
import com.base.TweenParticle;

public class Level_Screen extends Screen implements InputProcessor {
	OrthographicCamera camera;
	Vector3 touchPoint;
	SpriteBatch batcher;
	Assets assets;
	TweenManager tManager;
	Rectangle[] levels;
	Particle particle;
	private Rectangle backRect;
	TextureRegion star1, star2, star3;

	public Level_Screen(Game game, SpriteBatch batcher,
			OrthographicCamera camera, Assets assets, TweenManager tManager,
			Particle particle) {
		super(game);
		this.camera = camera;
		// Centres the camera on (16,10), the middle of the 32 by 20 layout.
		camera.position.set(16, 10, 0);
		touchPoint = new Vector3();
		this.batcher = batcher;
		this.assets = assets;
		this.tManager = tManager;
		this.particle = particle;
		assets.update();
		assets.isGameAssetsInit = false;
		// Six slots per world; the rectangles start at zero size, so nothing matches until
		// setBounds sizes them.
		levels = new Rectangle[6];
		backRect = new Rectangle(0, 0, 0, 0);
		for (int k = 0; k < 6; k++) {
			levels[k] = new Rectangle(0, 0, 0, 0);
		}
		// Registers this screen so keyUp and touchUp receive events.
		Gdx.input.setInputProcessor(this);
		particle.setX(0f);
		particle.setY(40f);
		Tween.to(particle, TweenParticle.POSITION_XY, 1.5f).target(5, 50f).ease(Linear.INOUT)
				.start(tManager);

	}

	@Override
	public void update(float deltaTime) {
		camera.update();
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		setBounds();
	}

	private void setBounds() {
		// Matches the 3 by 3 back button drawn in render.
		backRect.set(GAME_FINAL.POS_X + 1, GAME_FINAL.POS_Y + 15, 3, 3);
		// Unlocked slots in this world: getLevelNo 9 with WorldNo 2 gives 9 - 6 = 3, while WorldNo
		// 1 gives 9, capped to 6. A result of 0 or less sets no hit areas, and every slot is drawn
		// locked.
		GAME_FINAL.Level = GameSettings.getLevelNo() - (GAME_FINAL.WorldNo - 1)
				* 6;
		if (GAME_FINAL.Level > 6) {
			GAME_FINAL.Level = 6;
		}
		// touch areas follow the same grid the level buttons are drawn on
		for (int i = 0; i < GAME_FINAL.Level; i++) {
			// Column i % 3 shifts right by 9 and row i / 3 drops by 7, so slot 4 sits at POS_X +
			// 14, POS_Y + 3.
			levels[i].set(GAME_FINAL.POS_X + 5 + i % 3 * 9, GAME_FINAL.POS_Y
					+ 10 - i / 3 * 7, 6, 6);
		}
	}

	private void checkBounds() {
		for (int i = 0; i < GAME_FINAL.Level; i++) {
			if (levels[i].contains(touchPoint.x, touchPoint.y)) {
				SoundAssets.playClick();
				// Global level number: WorldNo 2 with slot 2 gives 2 + 1 + 6 = 9; i % 6 equals i
				// because i stays below 6.
				GAME_FINAL.LevelNo = (i % 6) + 1 + (GAME_FINAL.WorldNo - 1) * 6;
				// Prev_State LEVEL_SCREEN makes HelpScreen continue into GamePlay rather than back to
				// MainScreen.
				GAME_FINAL.Game_Prev_State=GAME_FINAL.LEVEL_SCREEN;
				GAME_FINAL.Game_State=GAME_FINAL.HELP_SCREEN;
				game.setScreen(new HelpScreen(game, batcher, camera, assets, tManager, particle));
			}
			// Being inside the loop, this check runs only when at least one slot is unlocked;
			// moving backRect to x -100 stops later passes of the same loop from matching it
			// again.
			if (backRect.contains(touchPoint.x, touchPoint.y)) {
				backRect.x = -100;
				game.bikeActivity.showAd();
				GAME_FINAL.Game_State = GAME_FINAL.WORLD_SCREEN;
				game.setScreen(new World_Screen(game, batcher, camera, assets,
						tManager, particle));
				SoundAssets.playClick();
			}
		}

	}

	@Override
	public void render(float deltaTime) {
		GAME_FINAL.POS_X = camera.position.x - camera.viewportWidth / 2f;
		GAME_FINAL.POS_Y = camera.position.y - camera.viewportHeight / 2f;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batcher.setProjectionMatrix(camera.combined);
		// While loading, the text is drawn in fontCam coordinates, and the world projection is
		// then restored.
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
			batcher.draw(assets.mainBg, GAME_FINAL.POS_X, GAME_FINAL.POS_Y, 32,
					20);

			// worldTxt is indexed by WorldNo - 1, so WorldNo counts from 1; subtracting half the
			// size centres the title on (POS_X + 16, POS_Y + 10).
			batcher.draw(assets.worldTxt[GAME_FINAL.WorldNo - 1],
					GAME_FINAL.POS_X + 16
							- assets.getWidth(assets.worldTxt[GAME_FINAL.WorldNo - 1])
							/ 2,
					GAME_FINAL.POS_Y + 10
							- assets.getHeight(assets.worldTxt[GAME_FINAL.WorldNo - 1])
							/ 2,
					assets.getWidth(assets.worldTxt[GAME_FINAL.WorldNo - 1]),
					assets.getHeight(assets.worldTxt[GAME_FINAL.WorldNo - 1]));

			for (int i = 0; i < GAME_FINAL.Level; i++) {
				batcher.draw(assets.base, GAME_FINAL.POS_X + 5 + i % 3 * 9,
						GAME_FINAL.POS_Y + 10 - i / 3 * 7,
						assets.getWidth(assets.base),
						assets.getHeight(assets.base));
				// The number label sits 1.25 right of and 2 above its base tile.
				batcher.draw(assets.levels[i], GAME_FINAL.POS_X + 6.25f + i % 3
						* 9, GAME_FINAL.POS_Y + 12 - i / 3 * 7,
						assets.getWidth(assets.levels[i]),
						assets.getHeight(assets.levels[i]));
				setStarOfLevels(i);

			}
			// Slots from Level up to 5 get a lock on the same grid, so the two loops together
			// cover all six slots.
			for (int j = GAME_FINAL.Level; j < 6; j++) {
				batcher.draw(assets.lock, GAME_FINAL.POS_X + 5 + j % 3 * 9,
						GAME_FINAL.POS_Y + 10 - j / 3 * 7,
						assets.getWidth(assets.lock),
						assets.getHeight(assets.lock));
			}
			batcher.draw(assets.backBtn, GAME_FINAL.POS_X + 1,
					GAME_FINAL.POS_Y + 15, assets.getWidth(assets.backBtn),
					assets.getHeight(assets.backBtn));

			batcher.end();
		}

	}

	private void setStarOfLevels(int i) {
		// The star index counts across worlds: WorldNo 2, slot 0 reads index 6.
		int starIndex = (GAME_FINAL.WorldNo - 1) * 6 + i;
		// A stored count outside 0 to 3 leaves star1 to star3 as the previous call set them, since
		// they are fields.
		if (GameSettings.getStar(starIndex) == 0) {
			star1 = assets.blankStar;
			star2 = assets.blankStar;
			star3 = assets.blankStar;
		} else if (GameSettings.getStar(starIndex) == 1) {
			star1 = assets.fillStar;
			star2 = assets.blankStar;
			star3 = assets.blankStar;
		} else if (GameSettings.getStar(starIndex) == 2) {
			star1 = assets.fillStar;
			star2 = assets.fillStar;
			star3 = assets.blankStar;
		} else if (GameSettings.getStar(starIndex) == 3) {
			star1 = assets.fillStar;
			star2 = assets.fillStar;
			star3 = assets.fillStar;
		}
		// Three stars at x offsets 6, 7 and 8, the middle one 0.2 lower, all sized like blankStar.
		batcher.draw(star1, GAME_FINAL.POS_X + 6 + i % 3 * 9,
				GAME_FINAL.POS_Y + 10.4f - i / 3 * 7,
				assets.getWidth(assets.blankStar),
				assets.getHeight(assets.blankStar));
		batcher.draw(star2, GAME_FINAL.POS_X + 7 + i % 3 * 9,
				GAME_FINAL.POS_Y + 10.2f - i / 3 * 7,
				assets.getWidth(assets.blankStar),
				assets.getHeight(assets.blankStar));
		batcher.draw(star3, GAME_FINAL.POS_X + 8 + i % 3 * 9,
				GAME_FINAL.POS_Y + 10.4f - i / 3 * 7,
				assets.getWidth(assets.blankStar),
				assets.getHeight(assets.blankStar));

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
		// The back key returns to World_Screen only while Game_State is LEVEL_SCREEN.
		if (GAME_FINAL.Game_State == GAME_FINAL.LEVEL_SCREEN) {
			if (keycode == Input.Keys.BACK) {
				// Shows an ad before going back, matching the back button's path in checkBounds.
				game.bikeActivity.showAd();
				GAME_FINAL.Game_State = GAME_FINAL.WORLD_SCREEN;
				game.setScreen(new World_Screen(game, batcher, camera, assets,
						tManager, particle));
				SoundAssets.playClick();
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
		// Level taps are handled only while Game_State is LEVEL_SCREEN, and only when the touch is
		// released.
		if (GAME_FINAL.Game_State == GAME_FINAL.LEVEL_SCREEN) {
			checkBounds();
		}
		return false;
	}
}
