package com.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The saved progress, kept in libGDX Preferences so that it outlives a restart. Star and time
 * slots are indexed by level number - 1, from 0 to 23.
 */
public class GameSettings {
	static Preferences prefs;

	public static void loadPrefs() {
		prefs = Gdx.app.getPreferences("BikeRace");
	}

	public static boolean getSoundStatus() {
		return prefs.getBoolean("sound", true);
	}

	/** Toggles the sound on or off. */
	public static void setSound() {
		prefs.putBoolean("sound", !getSoundStatus());
		prefs.flush();
	}

	/** The chosen bike. */
	public static int getCharState() {
		return prefs.getInteger("charState", 0);
	}

	public static void setCharState(int bike) {
		prefs.putInteger("charState", bike);
		prefs.flush();
	}

	/** The highest unlocked bike. */
	public static int getCharacter() {
		return prefs.getInteger("character", 0);
	}

	public static void setCharacter(int bike) {
		prefs.putInteger("character", bike);
		prefs.flush();
	}

	/** The number of unlocked levels. */
	public static int getLevelNo() {
		return prefs.getInteger("levelNo", 1);
	}

	/** Keeps the highest value, so replaying an early level never locks later ones again. */
	public static void setLevelNo(int levelNo) {
		if (levelNo > getLevelNo()) {
			prefs.putInteger("levelNo", levelNo);
			prefs.flush();
		}
	}

	public static int getWorldNo() {
		return prefs.getInteger("worldNo", 1);
	}

	public static void setWorldNo(int worldNo) {
		prefs.putInteger("worldNo", worldNo);
		prefs.flush();
	}

	public static int getStar(int level) {
		return prefs.getInteger("star" + level, 0);
	}

	/** Keeps the highest count, so a slower replay never takes earned stars away. */
	public static void setStar(int level, int stars) {
		if (stars > getStar(level)) {
			prefs.putInteger("star" + level, stars);
			prefs.flush();
		}
	}

	/**
	 * The best time in seconds. A level that was never finished has none yet, so its first time
	 * is always a best.
	 */
	public static float getLevelTime(int level) {
		return prefs.getFloat("time" + level, Float.MAX_VALUE);
	}

	public static void setLevelTime(int level, float seconds) {
		prefs.putFloat("time" + level, seconds);
		prefs.flush();
	}
}
