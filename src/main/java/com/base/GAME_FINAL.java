/*
 * Global constants and mutable state shared as statics across classes. The screen codes are the
 * values Game_State takes and Assets switches on. TOTAL_BIKE and TOTAL_WORLD size the region
 * arrays and loops in Assets. BIKE and WorldNo pick which bike body and world atlas are built.
 */
package com.base;

public class GAME_FINAL {
	public static final int MAIN_SCREEN = 100;
	public static final int PLAY_SCREEN = 101;
	public static final int WORLD_SCREEN = 102; 
	public static final int LEVEL_SCREEN = 103;
	public static final int SETTING_SCREEN = 104;
	public static final int HELP_SCREEN = 105;
	/**
	 * Game over uses its own code, 1010, distinct from the 100 to 105 screen codes.
	 */
	public static final int Game_Over = 1010;
	
	public static int noOfPlay;
	public static final int timesPlay = 5;
	public static int WorldNo = 4;
	public static int LevelNo = 15;
	public static int Game_State = MAIN_SCREEN;
	public static int Game_Prev_State = MAIN_SCREEN;	
	public static float POS_X = 0;
	public static float POS_Y = 0;
	public static boolean isLose = false;
	/**
	 * Index of the chosen bike, compared with the bike constants below. Assets adds one to it when
	 * building region names.
	 */
	public static int BIKE = 0 ;
	public static boolean isPause = false;
	public static boolean isSound = false;
	public static boolean isMusic = false;
	public static int Level = 0;
	public static int UNLOCKED_CHAR = 0;
	public static int speed = 50;
	public static int Complete = 0;
	
	public static final int TOTAL_BIKE = 5;
	public static final int GIRLY_BIKE = 1;
	public static final int FAST_BIKE = 2;
	public static final int STUNT_BIKE = 0;
	public static final int GHOST_BIKE = 3;
	public static final int ZOMBIE_BIKE = 4;
	public static final int TOTAL_WORLD = 4;
	
	public static int[] stars;
	public static boolean isRunning = true;
}
