/*
 * Runs a libGDX menu screen with two views: world selection and, when isStoreScreen is true, bike
 * selection. The constructor wires input, animates the particle, sums star totals per world and
 * derives the reached world count from the saved level. Each frame, update applies fling inertia
 * to the camera and recomputes hit rectangles, and render draws whichever view is active once the
 * asset manager has finished loading. On release, touchUp hit-tests the active view and then the
 * back and store buttons, but only while Game_State is WORLD_SCREEN.
 */
package com.pelvalix;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.base.Assets;
import com.base.GAME_FINAL;
import com.base.Game;
import com.base.GameSettings;
import com.base.Particle;
import com.base.Screen;
import com.base.SoundAssets;
import com.base.TweenParticle;

public class World_Screen extends Screen implements GestureDetector.GestureListener,InputProcessor{
	/**
	 * False shows the world grid and true the bike grid. Both render and touchUp branch on it, and
	 * the back button in the bike view returns to the worlds instead of leaving the screen.
	 */
	boolean isStoreScreen=false;
	int reachedWorlds=1;
	OrthographicCamera camera;
	boolean isFling=false;
	float velX;
	Vector3 touchPoint;
	/**
	 * World coordinates of the last press and release. Their x values are compared to tell a tap
	 * from a swipe.
	 */
	static Vector3 downTouch=new Vector3(),upTouch=new Vector3();
	SpriteBatch batcher;
	Assets assets;
	TweenManager tManager;
	Particle particle;
	private Rectangle backRect,storeRect;
	Rectangle[] worldRect;
	Rectangle[] bikeRect;
	/**
	 * Each world's icon scale, all initialised to 1. Star counts are drawn only for icons at scale
	 * 1 or more.
	 */
	float[] scaleFactor;
	public World_Screen(Game game,SpriteBatch batcher,OrthographicCamera camera,Assets assets, TweenManager tManager,Particle particle) {
		super(game);
		
		this.camera=camera;
		// x=16 is also the left clamp used by fling scrolling in update.
		camera.position.set(16, 10, 0);
		touchPoint = new Vector3();	
		this.batcher=batcher;
		this.assets=assets;
		this.tManager=tManager;
		this.particle=particle;
		assets.update();
		// Clearing the flag makes render call initGameAssets once loading completes.
		assets.isGameAssetsInit=false;

		backRect=new Rectangle();
		storeRect=new Rectangle();
	
		worldRect=new Rectangle[GAME_FINAL.TOTAL_WORLD];
		bikeRect=new Rectangle[GAME_FINAL.TOTAL_BIKE];
		scaleFactor=new float[GAME_FINAL.TOTAL_WORLD];
		for (int i = 0; i <GAME_FINAL.TOTAL_BIKE; i++) {
			bikeRect[i]=new Rectangle(0,0,0,0);
		}
		for (int i = 0; i <GAME_FINAL.TOTAL_WORLD; i++) {
			worldRect[i]=new Rectangle(0,0,0,0);
			scaleFactor[i]=1;
		}
		// The GestureDetector is added first so fling sees touches before this screen's own
		// handlers. Every handler returns false, so events keep passing through.
		InputMultiplexer multi = new InputMultiplexer();
		multi.addProcessor(new GestureDetector(this));
		multi.addProcessor(this);
		Gdx.input.setInputProcessor(multi);
		particle.setX(50);
		particle.setY(40);
		// Moves the particle from (50,40) to (21,50) over 0.8 seconds, easing out.
		Tween.to(particle, TweenParticle.POSITION_XY, .8f).target(21, 50)
		.ease(Circ.OUT).start(tManager);
		
		// A fresh array starts every total at zero. World w sums the stars of levels 6w to 6w+5;
		// for example, world 1 adds indexes 6 through 11. The loop writes index 3, so TOTAL_WORLD
		// must be at least 4.
		GAME_FINAL.stars=new int[GAME_FINAL.TOTAL_WORLD];
		for (int i = 0; i < 6; i++) {
			GAME_FINAL.stars[0]+=GameSettings.getStar(i);
			GAME_FINAL.stars[1]+=GameSettings.getStar(i+6);
			GAME_FINAL.stars[2]+=GameSettings.getStar(i+12);
			GAME_FINAL.stars[3]+=GameSettings.getStar(i+18);
		}
		// Six levels per world: levels 1 to 6 map to world 1, and level 13 gives (12/6)+1 = 3.
		int level=((GameSettings.getLevelNo()-1)/6)+1;
		GameSettings.setWorldNo(level);
		reachedWorlds=GameSettings.getWorldNo();
	}
	@Override
	public void update(float deltaTime) {
		// Re-read every frame. UNLOCKED_CHAR is a count (character index plus one) and bounds the
		// locked/unlocked loops in render and the bike hit test.
		GAME_FINAL.UNLOCKED_CHAR=GameSettings.getCharacter()+1;
		GAME_FINAL.BIKE=GameSettings.getCharState();
		// Each frame velX moves 0.01 toward zero and stops below 0.01. For example, velX 1.0
		// coasts about 100 frames. The camera moves opposite velX and is clamped to x 16..56.
		if (isFling) {
			// slow the fling down until it stops
			if (velX>0) {
				velX-=.01f;
			}
			else{
				velX+=.01f;	
			}
			if (Math.abs(velX)<0.01f) {
				velX=0;
				isFling=false;
			}
			camera.position.x-=velX;
			if (camera.position.x<16) {
				camera.position.x=16;
			}
			else if (camera.position.x>56) {
				camera.position.x=56;
			}
		}

		camera.update();
		// Unprojected every frame so checkBounds sees the current pointer position in world units.
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		setBounds();

		
	}
	
	/**
	 * Back and store buttons sit at the top corners relative to the view offset, so they stay
	 * fixed on screen. Bikes (14-unit spacing) and worlds (13-unit spacing) use absolute x and
	 * scroll with the camera. POS_X/POS_Y come from the previous render.
	 */
	private void setBounds() {
		backRect.set(GAME_FINAL.POS_X+1f, GAME_FINAL.POS_Y+16f, 3, 3);
		storeRect.set(GAME_FINAL.POS_X+27f, GAME_FINAL.POS_Y+16f, 3, 3);
		for (int j = 0; j < GAME_FINAL.TOTAL_BIKE; j++) {
			bikeRect[j].set(j*14+3, GAME_FINAL.POS_Y+1, 12, 15);
		}
		for (int i = 0; i < GAME_FINAL.TOTAL_WORLD; i++) {
			worldRect[i].set(i*13+3,GAME_FINAL.POS_Y+1, 10, 10);
		}
	}
	/**
	 * In the world view, back leaves for MainScreen with an ad. In the bike view it returns to the
	 * worlds. The store button resets the camera and switches to bikes.
	 */
	private void checkBounds() {
		if (backRect.contains(touchPoint.x, touchPoint.y)) {
			if (!isStoreScreen) {
				GAME_FINAL.Game_State=GAME_FINAL.MAIN_SCREEN;
				SoundAssets.playClick();
				game.bikeActivity.showAd();
				game.setScreen(new MainScreen(game, batcher, camera, assets, tManager, particle));
			}
			else {
				isStoreScreen=false;
				camera.position.set(16, 10, 0);
			}
		}
		else if (storeRect.contains(touchPoint.x, touchPoint.y)) {
			camera.position.set(16, 10, 0);
			
			isStoreScreen=true;
			SoundAssets.playClick();
		}
	}
	@Override
	public void render(float deltaTime) {
		// Bottom-left corner of the visible area in world units; every on-screen element is
		// anchored to it.
		GAME_FINAL.POS_X=camera.position.x-camera.viewportWidth/2f;
		GAME_FINAL.POS_Y=camera.position.y-camera.viewportHeight/2f;


		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		batcher.setProjectionMatrix(camera.combined);
		// While loading, a text notice is drawn with the font camera and the world projection is
		// restored before the next block.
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
			batcher.draw(assets.mainBg, GAME_FINAL.POS_X,GAME_FINAL.POS_Y,
						40,20);

			if (!isStoreScreen) {

				batcher.draw(assets.bikeTxt, GAME_FINAL.POS_X+16-assets.getWidth(assets.bikeTxt)/2f, 16+GAME_FINAL.POS_Y, assets.getWidth(assets.bikeTxt), assets.getHeight(assets.bikeTxt));
				for (int i = 0; i < GAME_FINAL.TOTAL_WORLD; i++) {
					// Icons rotate and scale about (7,6.5), which is half of 3.5*2 by 3.25*2.
					batcher.draw(assets.world[i],i*13+3,GAME_FINAL.POS_Y+1,3.5f*2f, 3.25f*2f,assets.getWidth(assets.world[i]), assets.getHeight(assets.world[i])
							,scaleFactor[i],scaleFactor[i],0);	
					
					if (scaleFactor[i]>=1) {
						String starText=String.valueOf(GAME_FINAL.stars[i]);
						
						// A single digit is drawn at 6.5+13i. Longer counts start one digit-width
						// further left and step by region width over viewport width. Subtracting
						// 48 maps '0'..'9' to num indexes, so "12" draws num[1] then num[2].
						if (starText.length()==1) {
							
							for (int n = 0; n < starText.length(); n++) {
								int pos=starText.charAt(n)-48;
								batcher.draw(assets.num[pos],6.5f+i*13,GAME_FINAL.POS_Y+1.5f,assets.getWidth(assets.num[pos]), assets.getHeight(assets.num[pos]));
							}
						}
						else{
							for (int n = 0; n < starText.length(); n++) {
								int pos=starText.charAt(n)-48;
								batcher.draw(assets.num[pos],    	6.5f-assets.getWidth(assets.num[0])+i*13 +(assets.num[pos].getRegionWidth()/camera.viewportWidth)*n  
										,GAME_FINAL.POS_Y+1.5f,assets.getWidth(assets.num[pos]),assets.getHeight(assets.num[pos]));
							}
						}
					}
				}
				batcher.draw(assets.buyBtn, GAME_FINAL.POS_X+27, GAME_FINAL.POS_Y+16, 3, 3);
			}
			else{
				// Every bike is drawn. Indexes from UNLOCKED_CHAR up get a lock overlay and a
				// locked label, and lower ones get select, or selected when they match BIKE.
				for (int i = 0; i < GAME_FINAL.TOTAL_BIKE; i++) {
					batcher.draw(assets.bikeChar[i], 0+i*14+3, GAME_FINAL.POS_Y+1, 6.5f,6.5f, assets.getWidth(assets.bikeChar[i]), assets.getHeight(assets.bikeChar[i]), 1, 1, 0);	
				}
				for (int k = GAME_FINAL.UNLOCKED_CHAR; k < GAME_FINAL.TOTAL_BIKE; k++) {
					batcher.draw(assets.lockBike, 4.5f+k*14, GAME_FINAL.POS_Y+3.5f, 6.5f,6.5f, assets.getWidth(assets.lockBike), assets.getHeight(assets.lockBike), 1, 1, 0);	
					batcher.draw(assets.locked,5.5f+k*14, GAME_FINAL.POS_Y+.5f, 5, 2);
				}
				for (int l = 0; l < GAME_FINAL.UNLOCKED_CHAR; l++) {
					if (GAME_FINAL.BIKE!=l) {
						batcher.draw(assets.select,5.5f+l*14, GAME_FINAL.POS_Y+.5f, 5, 2);
					}
					else{
						batcher.draw(assets.selected,5.5f+l*14, GAME_FINAL.POS_Y+.5f, 5, 2);
					}
				}
			}
			batcher.draw(assets.backBtn, GAME_FINAL.POS_X+1, GAME_FINAL.POS_Y+16, 3, 3);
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
		// The Android back key leaves this screen for the main menu, showing an ad first.
		if (GAME_FINAL.Game_State==GAME_FINAL.WORLD_SCREEN&&keycode == Keys.BACK) {
			game.bikeActivity.showAd();
			GAME_FINAL.Game_State=GAME_FINAL.MAIN_SCREEN;
			game.setScreen(new MainScreen(game, batcher, camera, assets, tManager, particle));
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
	public boolean touchDown(int x, int y, int pointer, int button) {
	
		// Stores the press point read from Gdx.input rather than the method arguments.
		camera.unproject(downTouch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		camera.unproject(upTouch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		// Touches act only while Game_State is WORLD_SCREEN.
		if (GAME_FINAL.Game_State==GAME_FINAL.WORLD_SCREEN) {
		if (!isStoreScreen) {
			checkWorldsBounds();
		}else{
			checkBikeBounds();
		}
			checkBounds();
		}
		return false;
	}
	private void checkBikeBounds() {
		camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		// Counts as a tap only if press and release differ by under 1 world unit in x, so swipes
		// do not select a bike.
		if (Math.abs(downTouch.x-upTouch.x)<1) {
			for (int i = 0; i < GAME_FINAL.TOTAL_BIKE; i++) {
				if (bikeRect[i].contains(touchPoint.x, touchPoint.y)) {
					SoundAssets.playClick();
					if (i<GAME_FINAL.UNLOCKED_CHAR) {
						// Saves the choice; update reads it back as BIKE on the next frame.
						GameSettings.setCharState(i);
					}
					else{
						// The required total grows by 12 per index: i=2 asks for 12 stars and i=3
						// for 24.
						String needText=" Need "+(i-1)*12+" Stars Total ";
						game.bikeActivity.showDia(needText);
					}
				}
			}
		}
	}
	private void checkWorldsBounds() {
	camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		if (Math.abs(downTouch.x-upTouch.x)<1) {
			for (int i = 0; i < GAME_FINAL.TOTAL_WORLD; i++) {
				if (worldRect[i].contains(touchPoint.x, touchPoint.y)) {
					SoundAssets.playClick();
					// reachedWorlds is a 1-based count of reached worlds, so index i stands for world
					// i+1. Any index at or above it stays locked.
					if (i>=reachedWorlds) {
						game.bikeActivity.showDia(" Clear Prev. Scene ");
						return;
					}
					// WorldNo is 1-based, so index i becomes world i+1.
					GAME_FINAL.WorldNo=(i+1);
					GAME_FINAL.Game_State=GAME_FINAL.LEVEL_SCREEN;
					game.setScreen(new Level_Screen(game, batcher, camera, assets, tManager, particle));
				}
			}
		}
	}
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		isFling=true;
		// Pixels per second over 1500 give world units per frame. For example, a fling of -3000
		// gives velX -2, so the camera first moves 2 units right.
		velX=velocityX/1500f;
		return false;
	}
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
	
		return false;
	}
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	@Override
	public void pinchStop() {
	}
	
	

}
