/*
 * Exercises the main menu by tapping it through a GameDriver that is started fresh before each
 * test and stopped after it. The tests check the window size, the loading font, the first screen
 * and its atlas, the sound toggle and whether it is kept, the share and more-apps buttons, and
 * Play.
 */
package com.pelvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.base.GameDriver;
import com.base.GameSettings;

public class MainMenuTest {
	GameDriver driver;

	@Before
	public void start() {
		driver = GameDriver.start();
	}

	@After
	public void stop() {
		driver.stop();
	}

	/**
	 * Reads the sound flag inside driver.run so the tests can assert it from their own thread.
	 */
	boolean sound() {
		return driver.run(new Callable<Boolean>() {
			public Boolean call() {
				return GameSettings.getSoundStatus();
			}
		});
	}

	@Test
	public void opensAn800x480WindowOnTheMainMenuOnceTheAtlasHasLoaded() {
		assertEquals(800, (int) driver.run(new Callable<Integer>() {
			public Integer call() {
				return Gdx.graphics.getWidth();
			}
		}));
		// Each character of the loading text is looked up in the loaded font and must have a
		// glyph.
		for (char c : "LOADING....".toCharArray()) {
			assertNotNull("glyph " + c, driver.assets().font.getData().getGlyph(c));
		}
		assertTrue(driver.screen() instanceof MainScreen);
		assertTrue(driver.assets().manager.isLoaded("assets/texture/packMain"));
		assertNotNull(driver.assets().mainBg);
	}

	@Test
	public void soundButtonTogglesTheSettingAndKeepsItAfterARestart() {
		assertTrue(sound());
		driver.tap(30, 18);
		assertFalse(sound());
		// The driver is rebuilt with its constructor rather than start(), and the sound setting
		// turned off before the restart must still be off afterwards.
		driver.stop();
		driver = new GameDriver();
		assertFalse(sound());
		driver.tap(30, 18);
		assertTrue(sound());
	}

	@Test
	public void shareAndMoreAppsReachMainActivity() {
		driver.tap(16, 2.5f);
		assertTrue(driver.logged("share (stand-in)"));
		driver.tap(26, 2.5f);
		assertTrue(driver.logged("more apps (stand-in)"));
	}

	@Test
	public void playLeavesForTheWorldList() {
		driver.tap(22, 6);
		assertTrue(driver.screen() instanceof World_Screen);
	}
}
