/*
 * Sets up the game's shared objects and supplies MainScreen as the first screen. create builds the
 * 32×20 world camera, sprite batch, Assets, SoundAssets and saved preferences before calling
 * Game.create, because Game.create calls getStartScreen, which passes these objects to MainScreen.
 */
package com.base;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pelvalix.MainScreen;
import com.stunt.race.BikeStuntMoto.MainActivity;

public class BikeRace extends Game {

	SpriteBatch batcher;
	OrthographicCamera camera;
	Assets assets;
	SoundAssets soundAssets; // for managing Sound
	long time;
	
	public BikeRace(MainActivity activity) {
		super(activity);
	}

	@Override
	public void create() {

		camera = new OrthographicCamera(32, 20);
		camera.position.set(16, 10, 0);
		// With the camera centred at (16,10), the bottom-left corner stored in POS_X and POS_Y is
		// (0,0).
		GAME_FINAL.POS_X = camera.position.x - camera.viewportWidth / 2.0f;
		GAME_FINAL.POS_Y = camera.position.y - camera.viewportHeight / 2.0f;
		
		GAME_FINAL.Game_State = GAME_FINAL.MAIN_SCREEN;
		batcher = new SpriteBatch();
		assets = new Assets();

		soundAssets = new SoundAssets();
		GameSettings.loadPrefs();
		super.create();
		
		time = System.currentTimeMillis();
	}

	@Override
	public void dispose() {
		time = System.currentTimeMillis();
		super.dispose();
		// assets.dispose unloads by the current state, then manager.clear releases every atlas the
		// manager still holds.
		assets.dispose();
		assets.manager.clear();
		batcher.dispose();
	}

	
	@Override
	public Screen getStartScreen() {
		return new MainScreen(this, batcher, camera, assets, manager,particle);
	}
	
}
