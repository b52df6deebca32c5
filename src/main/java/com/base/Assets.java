/*
 * Holds the texture regions, animations and font the game draws, with every atlas managed by one
 * AssetManager and keyed by GAME_FINAL.Game_State. update queues the atlases the current state
 * needs. initGameAssets then reads those atlases with manager.get, so it can run only after the
 * manager has finished loading them. dispose unloads the atlases the new state does not use.
 * Several states write into the same public fields (fillStar, blankStar, select, mainBg, num,
 * bikeChar), so a field holds whatever the last initGameAssets call stored. The font is loaded
 * straight from files in the constructor, outside the manager.
 */
package com.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
	//GamePlay Assets
	public boolean isGameAssetsInit = false;
	public AtlasRegion 
	bg, bike, bikeL, wheel,  road, fillStar, blankStar, base, playAgain,
	playBtn, playBtn1, levelBtn, completeBg, replayBtn, nextBtn,  zoomBtn,
	gameOverBg, pauseBg, backBtn, help, helpScreen, pauseBtn, 
	mainBg, track, smallStar,
	urTime, bestTime, select, buyBtn, lockBike, locked, bikeTxt, selected;
	/**
	 * Both slots are filled with the same "bg" region of the world atlas.
	 */
	public AtlasRegion bgLevel[] = new AtlasRegion[2];
	/**
	 * Holds "track1" and "track2" from the current world's atlas.
	 */
	public AtlasRegion trackLevel[] = new AtlasRegion[2];
	public AtlasRegion[] levels = new AtlasRegion[6];
	public AtlasRegion[] levelsTxt = new AtlasRegion[6];
	/**
	 * Slots 0 to 9 hold the digit regions named "0" to "9", and slot 10 holds the "ttl" region.
	 */
	public AtlasRegion[] num = new AtlasRegion[11];
	/**
	 * Uses the same layout as num but with the "s"-prefixed digit regions, and only the world and
	 * level branch fills it.
	 */
	public AtlasRegion[] num1 = new AtlasRegion[11];
	public AtlasRegion lock, rateUsBtn, soundOn, soundOff, share, moreApps;
	public AtlasRegion[] worldTxt = new AtlasRegion[5];
	public AtlasRegion[] flag = new AtlasRegion[4];
	/**
	 * Frames "b1" to "b39", played at 0.1 seconds each, so one blastAnim loop lasts 3.9 seconds.
	 */
	public AtlasRegion[] blast = new AtlasRegion[39];
	/**
	 * flagAnim cycles the four "fflag" frames, one loop every 0.4 seconds.
	 */
	public Animation<TextureRegion> blastAnim, flagAnim;
	public AssetManager manager = new AssetManager();
	public AtlasRegion[] world = new AtlasRegion[GAME_FINAL.TOTAL_WORLD];
	public AtlasRegion[] bikeChar = new AtlasRegion[GAME_FINAL.TOTAL_BIKE];

	//Font Assets Variables
	public BitmapFont font;
	public TextureRegion fontTexture;
	public TextureAtlas gameplay, background, levelPacker,  mainPacker;
	

	//Initializes and Loads Font
	public Assets() {
		// The linear filter smooths the glyphs when the font is drawn scaled, and the false flag
		// leaves the glyphs unflipped.
		fontTexture = new TextureRegion(new Texture(
				Gdx.files.internal("assets/font/font.png")));
		fontTexture.getTexture().setFilter(TextureFilter.Linear,
				TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("assets/font/font.fnt"),
				fontTexture, false);
	}

	//Initializes the assets of the current game state
	public void initGameAssets(){
		// Any state not listed here leaves every field as it was.
		switch (GAME_FINAL.Game_State) {
		case GAME_FINAL.MAIN_SCREEN:
		case GAME_FINAL.SETTING_SCREEN:
		case GAME_FINAL.HELP_SCREEN:
			mainPacker = manager.get("assets/texture/packMain", TextureAtlas.class);
			mainBg = mainPacker.findRegion("mainBg");
			playBtn = mainPacker.findRegion("playBtn");
			soundOff = mainPacker.findRegion("soundOff");
			soundOn = mainPacker.findRegion("soundOn");
			helpScreen = mainPacker.findRegion("help");
			share = mainPacker.findRegion("share");
			moreApps = mainPacker.findRegion("more");
		break;
		
		case GAME_FINAL.PLAY_SCREEN:
		case GAME_FINAL.Game_Over:
			gameplay = manager.get("assets/texture/pack", TextureAtlas.class);
			// The bike and tyre names are offset by one from the index, so BIKE 0 loads "bike1"
			// and "bikeTyre1", and BIKE 4 loads "bike5".
			bike = gameplay.findRegion("bike"+(GAME_FINAL.BIKE+1));
			wheel = gameplay.findRegion("bikeTyre"+(GAME_FINAL.BIKE+1));
			road = gameplay.findRegion("rope");
			completeBg = gameplay.findRegion("completeBg");
			fillStar = gameplay.findRegion("star");
			blankStar = gameplay.findRegion("blankStar");
			levelBtn = gameplay.findRegion("menu");
			replayBtn = gameplay.findRegion("retry");
			nextBtn = gameplay.findRegion("next");
			gameOverBg = gameplay.findRegion("gameover");
			pauseBg = gameplay.findRegion("pauseBg");
			rateUsBtn = gameplay.findRegion("rateUs");
			zoomBtn = gameplay.findRegion("zoom");
			pauseBtn = gameplay.findRegion("pause");
			playAgain = gameplay.findRegion("playBtn");
			for (int i = 0; i < 4; i++) {
				flag[i] = gameplay.findRegion("fflag"+(i+1));
			}
			for (int i = 0; i < 39; i++) {
				blast[i] = gameplay.findRegion("b"+(i+1));
			}
			for (int i = 0; i < 6; i++) {
				levelsTxt[i] = gameplay.findRegion("level"+(i+1));
			}
			for (int i = 0; i < 10; i++) {
				num[i] = gameplay.findRegion(""+i);
			}
			num[10] = gameplay.findRegion("ttl");
			for (int i = 0; i < GAME_FINAL.TOTAL_BIKE; i++) {
				// The selector thumbnails are named "bike01" to "bike05".
				bikeChar[i] = gameplay.findRegion("bike0"+(i+1));
			}
			select = gameplay.findRegion("select");
			urTime = gameplay.findRegion("urTime");
			bestTime = gameplay.findRegion("bestTime");
			
			// Each animation takes its frames from the arrays filled above, so both loops must
			// finish before the animations are built.
			blastAnim = new Animation(0.1f,blast);
			blastAnim.setPlayMode(PlayMode.LOOP);
			
			flagAnim = new Animation(0.1f,flag);
			flagAnim.setPlayMode(PlayMode.LOOP);
			
			// The world atlas name comes from WorldNo, so WorldNo 2 reads "packLevel2". update
			// must already have queued and loaded that same name, or manager.get fails.
			background = manager.get("assets/texture/packLevel"+GAME_FINAL.WorldNo, TextureAtlas.class);
			bg = background.findRegion("bg");
			for (int i = 0; i < 2; i++) {
				bgLevel[i] = background.findRegion("bg");
				trackLevel[i] = background.findRegion("track"+(i+1));
			}
			isGameAssetsInit = true;	
			break;
		case GAME_FINAL.WORLD_SCREEN:
		case GAME_FINAL.LEVEL_SCREEN:
			levelPacker = manager.get("assets/texture/packLevels", TextureAtlas.class);
			mainBg = levelPacker.findRegion("bg");
			backBtn = levelPacker.findRegion("back");
			smallStar = levelPacker.findRegion("star");
			lock = levelPacker.findRegion("locklevel");
			fillStar = levelPacker.findRegion("fillStar");
			blankStar = levelPacker.findRegion("blankStar");
			bikeTxt = levelPacker.findRegion("bikeRaceTxt");
			buyBtn = levelPacker.findRegion("buyBtn");
			lockBike = levelPacker.findRegion("lock");
			locked = levelPacker.findRegion("Locked");
			select = levelPacker.findRegion("select");
			selected = levelPacker.findRegion("selected");
			base = levelPacker.findRegion("base");
			// World art "w1" to "w4" and captions "txt1" to "txt4" follow TOTAL_WORLD.
			for (int i = 0; i < GAME_FINAL.TOTAL_WORLD; i++) {
				world[i] = levelPacker.findRegion("w"+(i+1));
				worldTxt[i] = levelPacker.findRegion("txt"+(i+1));
			}
			for (int i = 0; i < GAME_FINAL.TOTAL_BIKE; i++) {
				bikeChar[i] = levelPacker.findRegion("bike0"+(i+1));
			}
			for (int i = 0; i < 6; i++) {
				levels[i] = levelPacker.findRegion("level"+(i+1));
			}
			for (int i = 0; i < 10; i++) {
				num[i] = levelPacker.findRegion(""+i);
				num1[i] = levelPacker.findRegion("s"+i);
			}
			num[10] = levelPacker.findRegion("ttl");
			num1[10] = levelPacker.findRegion("ttl");
		break;
		
		}
	}
	public boolean isGameAssetsInit(){
			return isGameAssetsInit;
	}
	
	/**
	 * Only queues atlas loads for the current state. The isLoaded checks stop an atlas that is
	 * already resident from being queued again. AssetManager.load does not read the files itself;
	 * the manager's own update or finishLoading calls do that later.
	 */
	public void update(){
		switch (GAME_FINAL.Game_State) {
		case GAME_FINAL.MAIN_SCREEN:
		case GAME_FINAL.HELP_SCREEN:
		case GAME_FINAL.SETTING_SCREEN:
			if(!manager.isLoaded("assets/texture/packMain")){
				 manager.load("assets/texture/packMain", TextureAtlas.class);
			}
		break;
		case GAME_FINAL.PLAY_SCREEN:
		case GAME_FINAL.Game_Over:
			if(!manager.isLoaded("assets/texture/pack")){
				 manager.load("assets/texture/pack", TextureAtlas.class);
			}
			// Every WorldNo visited gets its own atlas, and older ones stay loaded until dispose
			// runs with a world or level state.
			if(!manager.isLoaded("assets/texture/packLevel"+GAME_FINAL.WorldNo)){
				 manager.load("assets/texture/packLevel"+GAME_FINAL.WorldNo, TextureAtlas.class);
			}
			break;
		case GAME_FINAL.LEVEL_SCREEN:
		case GAME_FINAL.WORLD_SCREEN:
			if(!manager.isLoaded("assets/texture/packLevels")){
				 manager.load("assets/texture/packLevels", TextureAtlas.class);
			}
			break;
		}
	}
	
	/**
	 * Converts a region's pixel height into world units of the 20-unit-high camera over a
	 * 480-pixel screen. For example, 240 px gives 20*240/480 = 10 units.
	 */
	public float getHeight(AtlasRegion level){
		return 20*level.getRegionHeight()/480f;
	}
	
	/**
	 * Converts pixel width into units of the 32-unit-wide camera over 800 pixels. For example, 400
	 * px gives 16 units.
	 */
	public float getWidth(AtlasRegion level){
		return 32f*level.getRegionWidth()/800f;
	}

	public void dispose() {
		// Unloads the atlases the current state does not use, so Game_State must already hold the
		// new state. The per-world packLevel atlases are unloaded on the way back to the level and
		// world lists, and the region fields keep pointing into unloaded atlases until
		// initGameAssets runs again.
		switch (GAME_FINAL.Game_State) {
		case GAME_FINAL.MAIN_SCREEN:
		case GAME_FINAL.HELP_SCREEN:
		case GAME_FINAL.SETTING_SCREEN:
			// The menu states keep packMain and drop the level-select and gameplay atlases, but
			// leave any per-world packLevel atlas loaded.
			if(manager.isLoaded("assets/texture/packLevels")){
				manager.unload("assets/texture/packLevels");
			}
			if(manager.isLoaded("assets/texture/pack")){
				manager.unload("assets/texture/pack");
			}
		break;
		
		case GAME_FINAL.PLAY_SCREEN:
		case GAME_FINAL.Game_Over:
			if(manager.isLoaded("assets/texture/packMain")){
				manager.unload("assets/texture/packMain");
			}
		break;
		case GAME_FINAL.WORLD_SCREEN:
		case GAME_FINAL.LEVEL_SCREEN:
			if(manager.isLoaded("assets/texture/pack")){
				manager.unload("assets/texture/pack");
			}
			if(manager.isLoaded("assets/texture/packMain")){
				manager.unload("assets/texture/packMain");
			}
			// Counts from 1 so the names match "packLevel1" to "packLevel4" as built in update.
			for (int i = 1; i <= GAME_FINAL.TOTAL_WORLD; i++) {
				if(manager.isLoaded("assets/texture/packLevel"+i)){
					manager.unload("assets/texture/packLevel"+i);
				}
			}
			break;
		}

	}
}
