/*
 * Checks the static GameSettings store through one GameDriver that is started before the first
 * test of the class and stopped after the last. The tests cover the defaults a new player reads,
 * that the saved level number only ever rises and reaches the preferences file, and how
 * Render.checkTime turns a finish time into stars and a best time. Every settings read and write
 * runs inside driver.run.
 */
package com.pelvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.base.GAME_FINAL;
import com.base.GameDriver;
import com.base.GameSettings;
import com.base.Particle;

import aurelienribon.tweenengine.TweenManager;

public class GameSettingsTest {
	static GameDriver driver;

	@BeforeClass
	public static void start() {
		driver = GameDriver.start();
	}

	@AfterClass
	public static void stop() {
		driver.stop();
	}

	@Test
	public void defaultsForANewPlayer() {
		driver.run(new Runnable() {
			public void run() {
				assertTrue(GameSettings.getSoundStatus());
				assertEquals(0, GameSettings.getCharState());
				assertEquals(0, GameSettings.getCharacter());
				assertEquals(1, GameSettings.getWorldNo());
				assertEquals(0, GameSettings.getStar(23));
			}
		});
	}

	@Test
	public void levelNoKeepsTheHighestAndIsWrittenToDisk() {
		driver.run(new Runnable() {
			public void run() {
				assertEquals(1, GameSettings.getLevelNo());
				GameSettings.setLevelNo(5);
				GameSettings.setLevelNo(3);
				assertEquals(5, GameSettings.getLevelNo());
				// A second Lwjgl3Preferences with the same name and directory reads the stored
				// file, so 5 here shows the value was written out.
				Preferences saved = new Lwjgl3Preferences("BikeRace", ".prefs/");
				assertEquals(5, saved.getInteger("levelNo"));
			}
		});
	}

	@Test
	public void checkTimeGivesStarsByTheMarginOverTheBestTimeAndAFirstFinishIsABest() {
		driver.run(new Runnable() {
			public void run() {
				// LevelNo 9 keeps its stars and time at index 8. Trace: 20 is the first finish, so
				// it becomes the best and earns 3. Then 21.5, 23 and 25 are 1.5, 3 and 5 over it
				// and earn 2, 1 and 0. Finally 19.5 beats it, becomes the new best and earns 3
				// again.
				GAME_FINAL.LevelNo = 9;
				Render render = new Render(null, null, null, new TweenManager(), new Particle(), null);
				float[] times = { 20, 21.5f, 23, 25, 19.5f };
				int[] stars = { 3, 2, 1, 0, 3 };
				float[] best = { 20, 20, 20, 20, 19.5f };
				for (int i = 0; i < times.length; i++) {
					render.checkTime(times[i]);
					assertEquals(stars[i], render.collectedStar);
					// a slower replay shows fewer stars but keeps the saved three
					assertEquals(3, GameSettings.getStar(8));
					assertEquals(best[i], GameSettings.getLevelTime(8), 0);
				}
			}
		});
	}
}
