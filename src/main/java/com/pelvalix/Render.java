/*
 * Draws the overlays shown over gameplay: the level-complete panel with times, stars and buttons,
 * the pause panel, and a dialog offering the next bike. Every draw goes through the shared batch,
 * so callers must wrap these methods in batcher.begin and end, which this class never calls.
 * Positions are offsets from GAME_FINAL.POS_X/POS_Y, and getWidth and getHeight turn pixel sizes
 * into world units. checkTime turns a finish time into a star count that setStarOfLevels later
 * draws, and checkBounds refreshes the complete-panel button rectangles.
 */
package com.pelvalix;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.base.Assets;
import com.base.GAME_FINAL;
import com.base.Game;
import com.base.GameSettings;
import com.base.Particle;
import com.base.TweenParticle;

public class Render{
	
	Game game;
	
	OrthographicCamera camera;
	Vector3 touchPoint;
	
	SpriteBatch batcher;
	Assets assets;
	
	TweenManager tManager;
	Particle particle;
	
	/**
	 * Printed in the "your time" row by drawCompleteScreen.
	 */
	float finishTime;
	/**
	 * Grows toward 1 in drawBikeDialog; it starts at 0 as a field default.
	 */
	float scale;
	/**
	 * Holds 0 to 3; set by checkTime and read by setStarOfLevels.
	 */
	int collectedStar;
	Rectangle levelRect;
	Rectangle replayRect;
	Rectangle nextRect;
	Rectangle rect;
	/**
	 * Scratch values shared by the two digit-drawing loops.
	 */
	int len;
	int pos1;
	String str1;
	TextureRegion star1,star2,star3;
	
	public Render(SpriteBatch batcher,OrthographicCamera camera,Assets assets,TweenManager tManager,Particle particle,Game game) {
		
		collectedStar=0;
		this.game=game;
		this.camera=camera;
		touchPoint=new Vector3();
		this.batcher=batcher;
		this.assets=assets;
		this.tManager=tManager;
		this.particle=particle;
		
		particle.setX(0);
		particle.setY(40);
		
		
		// Moves the particle from (0,40) to (1,50) over 1.5 s. pauseScreen uses its x as the
		// button scale, so the pause buttons grow from nothing to full size.
		Tween.to(particle, TweenParticle.POSITION_XY, 1.5f).target(1, 50).ease(Linear.INOUT).start(tManager);
		
		levelRect=new Rectangle();
		replayRect=new Rectangle();
		nextRect=new Rectangle();
		rect=new Rectangle();
		
	}
	public void render() {
		
			drawCompleteScreen();
			
	}
	
	public void drawBikeDialog(int index){
		
		// Grows by 0.01 per call, so from 0 it reaches full size after about 100 frames.
		if(scale<1)
			scale=scale+0.01f;
	 
		// The dialog shows only when index is past the next bike; for example, with character 0
		// and index 3, bikeChar[1] is offered.
		if(index>(GameSettings.getCharacter()+1)){
			
					batcher.draw(assets.bikeChar[GameSettings.getCharacter()+1],GAME_FINAL.POS_X+11,GAME_FINAL.POS_Y+7,4,4.5f,8,9,scale,scale,0);
					batcher.draw(assets.select,GAME_FINAL.POS_X+13.5f,GAME_FINAL.POS_Y+6.5f,2,2.5f,4,1.5f,scale,scale,0);
					
					rect.set(GAME_FINAL.POS_X+13.5f,GAME_FINAL.POS_Y+6.5f,4,1.5f);
					// Any new touch stores index-1 as the character, even one outside the select
					// button.
					if(Gdx.input.justTouched()){
						camera.update();
						camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
						GameSettings.setCharacter(index-1);
						// A hit on select resets motor speed and saves index-1 as the active bike,
						// then draws the complete panel and places its buttons.
						if(rect.contains(touchPoint.x, touchPoint.y)){
						 
							GamePlay.motorSpeed=0;
							GameSettings.setCharState(index-1);
							GAME_FINAL.BIKE = index-1;
						
							render();
							checkBounds();
							
						}
						
					}
					
		}else{
			render();
	 		checkBounds();
		}
		
	}
	
	public float getHeight(TextureAtlas.AtlasRegion texture){
		return texture.getRegionHeight()*20/480f;
	}
	
	public float getWidth(TextureAtlas.AtlasRegion texture){
		return texture.getRegionWidth()*32/800.0f;
	}
	private void drawCompleteScreen(){
			
		 
			
		
			batcher.draw(assets.completeBg,GAME_FINAL.POS_X+16-getWidth(assets.completeBg)/2,GAME_FINAL.POS_Y+10-getHeight(assets.completeBg)/2,getWidth(assets.completeBg),getHeight(assets.completeBg));
			
			// Cycles through six level titles: level 7 gives 0, and level 6 gives -1, which
			// becomes 5.
			int pos=(GAME_FINAL.LevelNo%6)-1;
			if(pos<0)
				pos=5;
			batcher.draw(assets.levelsTxt[pos],GAME_FINAL.POS_X+16-(getWidth(assets.levelsTxt[pos])/2),GAME_FINAL.POS_Y+14.5f,getWidth(assets.levelsTxt[pos]),getHeight(assets.levelsTxt[pos]));
			batcher.draw(assets.urTime,GAME_FINAL.POS_X+9.5f,GAME_FINAL.POS_Y+8,getWidth(assets.urTime),getHeight(assets.urTime));
			batcher.draw(assets.bestTime,GAME_FINAL.POS_X+9.5f,GAME_FINAL.POS_Y+6,getWidth(assets.bestTime),getHeight(assets.bestTime));
			
			setStarOfLevels();
			batcher.draw(assets.replayBtn,GAME_FINAL.POS_X+9.5f,GAME_FINAL.POS_Y+2,getWidth(assets.replayBtn),getHeight(assets.replayBtn));
			batcher.draw(assets.levelBtn,GAME_FINAL.POS_X+14.5f,GAME_FINAL.POS_Y+2,getWidth(assets.replayBtn),getHeight(assets.replayBtn));
			batcher.draw(assets.nextBtn,GAME_FINAL.POS_X+19.5f,GAME_FINAL.POS_Y+2,getWidth(assets.replayBtn),getHeight(assets.replayBtn));
			
			 // The float text is cut to five characters; for example, 12.345678 becomes 12.34.
			 String str=String.valueOf(finishTime);
				
				if(str.length()<5)
						len=str.length();
				else
					len=5;
				for(int i=0;i<len;i++){
					
					if(str.charAt(i)=='.'){
						batcher.draw(assets.num[10],GAME_FINAL.POS_X+16.5f+(getWidth(assets.num[pos1]))*i,GAME_FINAL.POS_Y+8,getWidth(assets.num[10]),getHeight(assets.num[10]));
						pos1=10;
					}else{
					// Subtracting 48, the code of '0', turns a digit character into its index in
					// num; '.' uses num[10].
					pos1=str.charAt(i)-48;
					  
					batcher.draw(assets.num[pos1],GAME_FINAL.POS_X+16.5f+(getWidth(assets.num[pos1]))*i,GAME_FINAL.POS_Y+8,getWidth(assets.num[pos1]),getHeight(assets.num[pos1]));
					}
					
				}
			 // Best time for this level; level numbers start at 1 while stored entries start at 0.
			 str1=String.valueOf(GameSettings.getLevelTime(GAME_FINAL.LevelNo-1));
				
				if(str1.length()<5)
						len=str1.length();
				else
					len=5;
				for(int i=0;i<len;i++){
					
					if(str1.charAt(i)=='.'){
						batcher.draw(assets.num[10],GAME_FINAL.POS_X+16.5f+(getWidth(assets.num[pos1]))*i,GAME_FINAL.POS_Y+6,getWidth(assets.num[10]),getHeight(assets.num[10]));
						pos1=10;
					}else{
					pos1=str1.charAt(i)-48;
					  
					batcher.draw(assets.num[pos1],GAME_FINAL.POS_X+16.5f+(getWidth(assets.num[pos1]))*i,GAME_FINAL.POS_Y+6,getWidth(assets.num[pos1]),getHeight(assets.num[pos1]));
					}
					
				}
				
				
							
	}

	/**
	 * Stars depend on the margin over the stored best. With a best of 20: 20 or less gives 3 stars
	 * and saves the new best, 21.5 gives 2, 23 gives 1, and 25 gives 0. The saved star count
	 * never goes down.
	 */
	public void checkTime(float finishTime){
		// Each band compares against the best stored before this call; only the 3-star branch
		// overwrites that best, after saving the star.
		if(finishTime<=GameSettings.getLevelTime(GAME_FINAL.LevelNo-1)){
			collectedStar=3;
			GameSettings.setStar(GAME_FINAL.LevelNo-1,3);
			GameSettings.setLevelTime(GAME_FINAL.LevelNo-1,finishTime);
		}
		else if(finishTime<=GameSettings.getLevelTime(GAME_FINAL.LevelNo-1)+2){
			
			GameSettings.setStar(GAME_FINAL.LevelNo-1,2);
			
			collectedStar=2;
		}else if(finishTime<=GameSettings.getLevelTime(GAME_FINAL.LevelNo-1)+4){
			GameSettings.setStar(GAME_FINAL.LevelNo-1,1);
			collectedStar=1;
		}else{
			GameSettings.setStar(GAME_FINAL.LevelNo-1,0);
			collectedStar=0;
		}
		
	}
	private void setStarOfLevels(){
	
		// A count outside 0 to 3 leaves the previous star regions in place.
		if(collectedStar==0){
			
			star1=assets.blankStar;
			star2=assets.blankStar;
			star3=assets.blankStar;
		}
		else if(collectedStar==1){
			star1=assets.fillStar;
			star2=assets.blankStar;
			star3=assets.blankStar;
		}
		else if(collectedStar==2){
			star1=assets.fillStar;
			star2=assets.fillStar;
			star3=assets.blankStar;
		}
		else if(collectedStar==3){
			star1=assets.fillStar;
			star2=assets.fillStar;
			star3=assets.fillStar;
		}
			
			// Stars are drawn square, using the width for both dimensions.
			batcher.draw(star1,GAME_FINAL.POS_X+9,GAME_FINAL.POS_Y+10,getWidth(assets.blankStar),getWidth(assets.blankStar));
			batcher.draw(star2,GAME_FINAL.POS_X+14,GAME_FINAL.POS_Y+10,getWidth(assets.blankStar),getWidth(assets.blankStar));
			batcher.draw(star3,GAME_FINAL.POS_X+19,GAME_FINAL.POS_Y+10,getWidth(assets.blankStar),getWidth(assets.blankStar));
	
		
	}

	
	public void pauseScreen(){
		
		batcher.draw(assets.pauseBg,GAME_FINAL.POS_X+16-getWidth(assets.pauseBg)/2,GAME_FINAL.POS_Y+10-getHeight(assets.pauseBg)/2,getWidth(assets.pauseBg),getHeight(assets.pauseBg));
		// Each button is a 4 by 4 box scaled about its centre (2,2) by the particle's x.
		batcher.draw(assets.replayBtn,GAME_FINAL.POS_X+5,GAME_FINAL.POS_Y+6,2,2,4,4,particle.getX(),particle.getX(),0);
		batcher.draw(assets.levelBtn,GAME_FINAL.POS_X+14,GAME_FINAL.POS_Y+6,2,2,4,4,particle.getX(),particle.getX(),0);
		batcher.draw(assets.playAgain,GAME_FINAL.POS_X+23,GAME_FINAL.POS_Y+6,2,2,4,4,particle.getX(),particle.getX(),0);
		
	}
	

	
	
	public void checkBounds(){
		
		// Uses the same positions as the complete-panel buttons, 3 by 3 units each; this class
		// itself never tests them.
		replayRect.set(GAME_FINAL.POS_X+9.5f, GAME_FINAL.POS_Y+2,3,3);
		nextRect.set(GAME_FINAL.POS_X+19.5f, GAME_FINAL.POS_Y+2,3,3);
		levelRect.set(GAME_FINAL.POS_X+14.5f, GAME_FINAL.POS_Y+2,3,3);
		
		
	}

}
