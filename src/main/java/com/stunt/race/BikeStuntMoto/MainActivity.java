package com.stunt.race.BikeStuntMoto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.base.BikeRace;

/**
 * The desktop start. On the phone this class was the Android activity; here its ad, store, share
 * and dialog methods are plain stand-ins that only write what they stand for to the console.
 */
public class MainActivity {

	public static void main(String[] args) {
		new Lwjgl3Application(new BikeRace(new MainActivity()), config());
	}

	/** An 800x480 window at 60 frames a second, standing in for the phone's screen. */
	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Bike Race");
		config.setWindowedMode(800, 480);
		config.setResizable(false);
		config.setForegroundFPS(60);
		return config;
	}

	/** Stand-in: the phone showed an interstitial ad here. */
	public void showAd() {
		Gdx.app.log("MainActivity", "ad (stand-in)");
	}

	/** Stand-in: the phone played a video ad here. No ad is played, so the game goes on. */
	public boolean gotoAdPlay() {
		Gdx.app.log("MainActivity", "video ad (stand-in): none played");
		return false;
	}

	/** Stand-in: the phone checked that its ads were ready; the stand-in ad always is. */
	public boolean isAdReady() {
		Gdx.app.log("MainActivity", "ads ready (stand-in)");
		return true;
	}

	/** Stand-in: the phone's share sheet. */
	public void share() {
		Gdx.app.log("MainActivity", "share (stand-in)");
	}

	/** Stand-in: the store's page of more apps. */
	public void moreapps() {
		Gdx.app.log("MainActivity", "more apps (stand-in)");
	}

	/** Stand-in: the store's rating page. */
	public void rate() {
		Gdx.app.log("MainActivity", "rate (stand-in)");
	}

	/** Stand-in: the phone's message box. */
	public void showDia(String message) {
		Gdx.app.log("MainActivity", "dialog (stand-in):" + message);
	}
}
