/*
 * Main menu screen: while the asset manager is still loading, it shows a loading text. Once
 * loading is done, it draws the background and the play, sound, share and more-apps buttons. Each
 * render pass draws every button and stores its hit rectangle. Update unprojects the pointer into
 * world units and, on a new touch, tests those rectangles in checkBounds. Layout is measured from
 * GAME_FINAL.POS_X/POS_Y, the world position of the view's bottom-left corner, which render
 * recomputes each frame. Play hands the same batch, camera, assets, tween manager and particle to
 * a new World_Screen.
 */
package com.pelvalix;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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

public class MainScreen extends Screen implements InputProcessor{
	
	/**
	 * Set when the intro particle tween starts, so the tween runs only on the first frame after
	 * loading completes.
	 */
	boolean isOnce;
	boolean isSettingsOpen;
	/**
	 * Moves by 0.008 per render between 0.6 and 1, with isScale giving the direction; going from 1
	 * down to 0.6 takes 50 frames.
	 */
	float scale=1;
	boolean isScale;
	
	
	OrthographicCamera camera;
	Vector3 touchPoint;
	SpriteBatch batcher;
	Assets assets;
	TweenManager tManager;
	Particle particle;
	boolean isBack=false;
	
	private Rectangle playRect;
	private Rectangle soundRect;
	private Rectangle shareRect;
	private Rectangle moreAppsRect;
	
	
	
	public MainScreen(Game game,SpriteBatch batcher,OrthographicCamera camera,Assets assets,TweenManager tManager,Particle particle) {
		
		super(game);
		this.camera=camera;
		// Centres the camera at (16,10); with a 32 by 20 view this puts POS_X/POS_Y at (0,0).
		camera.position.set(16, 10, 0);
		touchPoint=new Vector3();
		this.batcher=batcher;
		this.assets=assets;
		this.tManager=tManager;
		this.particle=particle;
		
		// Advances loading one step, then marks game assets as not built so render calls
		// initGameAssets once loading finishes.
		assets.update();
		assets.isGameAssetsInit=false;
		
		playRect=new Rectangle();
		soundRect=new Rectangle();
		shareRect=new Rectangle();
		moreAppsRect=new Rectangle();
		
		// The particle starts at (50,40); render tweens it to (0,50) after loading.
		particle.setX(50);
		particle.setY(40);
		Gdx.input.setInputProcessor(this);
		
		// main menu state
		GAME_FINAL.Game_State=GAME_FINAL.MAIN_SCREEN;
		// Restores the chosen bike from saved settings.
		GAME_FINAL.BIKE = GameSettings.getCharState();
			
	}
	
	
	@Override
	public void update(float deltaTime) {
		
			camera.update();
			 // Converts screen pixels to world units every frame, so checkBounds tests the same
			 // coordinates the buttons are drawn in.
			 camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			
		if(Gdx.input.justTouched()){
			checkBounds();
		}
		
		
	}
	private void checkBounds(){
		
		// The first matching rectangle wins. Only render fills these rectangles, so they stay
		// zero-sized until the first menu frame is drawn.
		if(playRect.contains(touchPoint.x, touchPoint.y)){
			// game world state
			GAME_FINAL.Game_State=GAME_FINAL.WORLD_SCREEN;
			game.setScreen(new World_Screen(game,batcher, camera, assets, tManager, particle));
			SoundAssets.playClick();
			
		}else if(shareRect.contains(touchPoint.x, touchPoint.y)){
			SoundAssets.playClick();
			game.bikeActivity.share();
		}else if(moreAppsRect.contains(touchPoint.x, touchPoint.y)){
			SoundAssets.playClick();
			game.bikeActivity.moreapps();
		}else if(soundRect.contains(touchPoint.x, touchPoint.y)){
			// Toggles the sound setting; the next render picks soundOn or soundOff from it.
			GameSettings.setSound();
			SoundAssets.playClick();
			
		}
		
		
	}
	
	@Override
	public void render(float deltaTime) {
		
		// Bottom-left corner of the view in world units; button positions here and in Render are
		// offsets from it.
		GAME_FINAL.POS_X=camera.position.x-(camera.viewportWidth/2.f);
		GAME_FINAL.POS_Y=camera.position.y-(camera.viewportHeight/2.f);
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	
		
		camera.update();
		if(isScale){
			scale-=0.008f;
			if(scale<=0.6)
				isScale=false;
		}
		else{
			scale+=0.008;
			if(scale>=1)
				isScale=true;
		}
			
				// AssetManager.update loads one step and returns true once everything is loaded.
				// While it returns false, the loading text is drawn with the font camera and the
				// world projection is then restored.
				if(!assets.manager.update()){
					
					batcher.setProjectionMatrix(game.fontCam.combined);
					batcher.begin();
					assets.font.draw(batcher,	"LOADING....", 
							350, 240);
					batcher.end();
					
					
					batcher.setProjectionMatrix(camera.combined);
				}
				
				
		batcher.setProjectionMatrix(camera.combined);
		// Second update of the frame; once it returns true, game assets are built a single time
		// and the menu is drawn.
		if(assets.manager.update()){
			
			if(!assets.isGameAssetsInit()){
				assets.initGameAssets();
			}
			
			if(!isOnce){
				isOnce=true;
				// Moves the particle from (50,40) to (0,50) over one second with circular
				// ease-out.
				Tween.to(particle, TweenParticle.POSITION_XY, 1.f).target(0, 50).ease(Circ.OUT).start(tManager);
				
			}
		
			
			batcher.begin();
			
				batcher.setColor(1, 1, 1, 1);
				batcher.draw(assets.mainBg,GAME_FINAL.POS_X,GAME_FINAL.POS_Y,32,20);
				
				
				// The play button is placed relative to the view corner; the buttons below use
				// fixed world coordinates.
				setRect(assets.playBtn,18+GAME_FINAL.POS_X,4+GAME_FINAL.POS_Y,playRect);
				
				if(GameSettings.getSoundStatus()){
					setRect(assets.soundOn,29,17,soundRect);
				}else{
					setRect(assets.soundOff,29,17,soundRect);
				}
				setRect(assets.share,14,1,shareRect);
				setRect(assets.moreApps,24,1,moreAppsRect);
				
				batcher.end();
				
			
		}		
		
		
		
	}
	
	private void setRect(TextureAtlas.AtlasRegion texture, float x, float y,
			Rectangle rect) {
		// The hit box takes the drawn size, so touches match the image.
		rect.set(x, y, getWidth(texture),getHeight(texture));
		
		drawImage(texture,x,y);
	}
	
	public float getHeight(TextureAtlas.AtlasRegion texture){
		// Maps 480 pixels of region height to 20 world units; a 96-pixel region is 4 units tall.
		return texture.getRegionHeight()*20/480f;
	}
	
	public float getWidth(TextureAtlas.AtlasRegion texture){
		// Maps 800 pixels of region width to 32 world units; a 200-pixel region is 8 units wide.
		return texture.getRegionWidth()*32/800.0f;
	}
	
	
	private void drawImage(TextureAtlas.AtlasRegion tex,float x,float y){
		
		// Origin at bottom centre, scale 1 and no rotation, so the image is drawn at plain size
		// with its lower-left corner at (x,y).
		batcher.draw(tex, x, y, getWidth(tex)/2, 0, getWidth(tex), getHeight(tex), 1, 1, 0);
		
	}
	
	
	@Override
	public void dispose() {
		// Disposes the Assets instance that was passed in and also handed on to World_Screen.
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
		// Back is handled only in state MAIN_SCREEN. It first closes settings if they are open,
		// otherwise it sets isBack.
		if(keycode==Keys.BACK&&GAME_FINAL.Game_State==GAME_FINAL.MAIN_SCREEN){
			if(!isSettingsOpen){
				isBack=true;
			}else{
				isSettingsOpen=false;
			}
		}
		// Returning false leaves the event unconsumed.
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
		return false;
	}


}
