/*
 * Walks the world list, bike store, level list and help screen by tapping and dragging through a
 * GameDriver that is started fresh for each test. Each test checks which screen is current, what
 * GAME_FINAL and GameSettings hold, and which texture atlases are loaded. save writes the level
 * number and bike before the menus open, because these decide which worlds, level slots and store
 * bikes are unlocked. worldList taps Play on the main menu and returns the world list, which the
 * other helpers then read.
 */
package com.pelvalix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.base.GAME_FINAL;
import com.base.GameDriver;
import com.base.GameSettings;

public class MenusTest {
	GameDriver driver;

	@Before
	public void start() {
		driver = GameDriver.start();
	}

	@After
	public void stop() {
		driver.stop();
	}

	void save(final int levelNo, final int character) {
		driver.run(new Runnable() {
			public void run() {
				GameSettings.setLevelNo(levelNo);
				GameSettings.setCharacter(character);
			}
		});
	}

	World_Screen worldList() {
		driver.tap(22, 6);
		return (World_Screen) driver.screen();
	}

	float cameraX(final World_Screen screen) {
		return driver.run(new Callable<Float>() {
			public Float call() {
				return screen.camera.position.x;
			}
		});
	}

	/** Drags 300 pixels in 30 ms and lets go. */
	void fling(int fromX, int toX) {
		driver.press(fromX, 300);
		// For fling(600, 300) the three drags land at 500, 400 and 300, so the pointer moves in
		// equal steps. The 30 frames after the release let the list move before the camera is
		// read.
		for (int i = 1; i <= 3; i++) {
			driver.drag(fromX + (toX - fromX) * i / 3, 300);
		}
		driver.release();
		driver.frames(30);
	}

	boolean loaded(final String atlas) {
		return driver.run(new Callable<Boolean>() {
			public Boolean call() {
				return driver.assets().manager.isLoaded(atlas);
			}
		});
	}

	@Test
	public void worldListSumsEachWorldsStarsAndAFlingScrollsItWithinItsBounds() {
		driver.run(new Runnable() {
			public void run() {
				GameSettings.setStar(0, 3);
				GameSettings.setStar(5, 2);
				GameSettings.setStar(6, 1);
			}
		});
		World_Screen worlds = worldList();
		// Stars are summed per world of six level indices. Indices 0 and 5 (3 + 2) make 5 for the
		// first world, and index 6 makes 1 for the second.
		assertArrayEquals(new int[] { 5, 1, 0, 0 }, GAME_FINAL.stars);
		// A leftward fling leaves the camera at exactly 56, and the fling back returns it to
		// exactly 16.
		fling(600, 300);
		assertEquals(56, cameraX(worlds), 0);
		fling(300, 600);
		assertEquals(16, cameraX(worlds), 0);
		assertTrue(driver.screen() instanceof World_Screen);
	}

	@Test
	public void anUnlockedWorldOpensItsLevelsAndALockedOneAsksToClearThePreviousScene() {
		worldList();
		// With only the default level saved, the second world's button at x 20 is refused with a
		// logged message and the screen stays. The first world's button at x 8 opens its level
		// list.
		driver.tap(20, 6);
		assertTrue(driver.logged(" Clear Prev. Scene "));
		assertTrue(driver.screen() instanceof World_Screen);
		driver.tap(8, 6);
		assertTrue(driver.screen() instanceof Level_Screen);
		assertEquals(1, GAME_FINAL.WorldNo);
	}

	@Test
	public void backAndTheBackKeyLeaveTheWorldListForTheMainMenu() {
		worldList();
		driver.tap(2.5f, 17.5f);
		assertTrue(driver.screen() instanceof MainScreen);
		worldList();
		driver.back();
		assertTrue(driver.screen() instanceof MainScreen);
	}

	@Test
	public void afterAFlingOnTheWorldListTheMainMenusSoundButtonStillWorks() {
		worldList();
		fling(600, 300);
		// After the drag on the world list, the main menu's sound button at (30, 18) must still
		// switch the sound off.
		driver.tap(2.5f, 17.5f);
		assertTrue(driver.screen() instanceof MainScreen);
		driver.tap(30, 18);
		assertFalse(driver.run(new Callable<Boolean>() {
			public Boolean call() {
				return GameSettings.getSoundStatus();
			}
		}));
	}

	@Test
	public void bikeStoreChoosesUnlockedBikesAndNamesTheStarsALockedOneNeeds() {
		save(1, 1);
		World_Screen worlds = worldList();
		driver.tap(29.5f, 17.5f);
		assertTrue(worlds.isStoreScreen);
		// With character 1 saved, tapping at (22, 6) chooses bike 1. This sets both the saved
		// state and GAME_FINAL.BIKE to 1.
		driver.tap(22, 6);
		assertEquals(1, (int) driver.run(new Callable<Integer>() {
			public Integer call() {
				return GameSettings.getCharState();
			}
		}));
		assertEquals(1, GAME_FINAL.BIKE);
		// Once the store has scrolled, the two bikes tapped next are locked, and each tap logs the
		// star total that bike needs.
		fling(600, 300);
		driver.tap(10, 6);
		assertTrue(driver.logged(" Need 24 Stars Total "));
		driver.tap(21, 6);
		assertTrue(driver.logged(" Need 36 Stars Total "));
		driver.tap(2.5f, 17.5f);
		assertFalse(worlds.isStoreScreen);
		assertTrue(driver.screen() instanceof World_Screen);
	}

	@Test
	public void levelListOpensOnlyUnlockedLevelsAndGoesBack() {
		save(2, 0);
		worldList();
		driver.tap(8, 6);
		// With level 2 saved, the third slot (x 26) opens nothing and the level list stays. The
		// back button at (2.5, 16.5) and the back key both return to the world list. The second
		// slot (x 17) opens the help screen for level 2.
		driver.tap(26, 13);
		assertTrue(driver.screen() instanceof Level_Screen);
		driver.tap(2.5f, 16.5f);
		assertTrue(driver.screen() instanceof World_Screen);
		driver.tap(8, 6);
		driver.back();
		assertTrue(driver.screen() instanceof World_Screen);
		driver.tap(8, 6);
		driver.tap(17, 13);
		assertTrue(driver.screen() instanceof HelpScreen);
		assertEquals(2, GAME_FINAL.LevelNo);
	}

	@Test
	public void helpScreenStartsItsLevelOnAClick() {
		worldList();
		driver.tap(8, 6);
		driver.tap(8, 13);
		driver.frames(5);
		assertEquals("help", driver.assets().helpScreen.name);
		driver.tap(16, 10);
		assertTrue(driver.screen() instanceof GamePlay);
		assertEquals(1, GAME_FINAL.LevelNo);
	}

	@Test
	public void eachSwitchFreesTheAtlasesTheNewScreenDoesNotUse() {
		// The world list loads packLevels and frees packMain, and returning to the main menu does
		// the reverse. The 5 frames give the switch time to finish. mainBg is then pointed at a
		// region of whichever atlas is loaded.
		worldList();
		assertTrue(loaded("assets/texture/packLevels"));
		assertFalse(loaded("assets/texture/packMain"));
		driver.tap(2.5f, 17.5f);
		driver.frames(5);
		assertFalse(loaded("assets/texture/packLevels"));
		TextureAtlas main = driver.assets().manager.get("assets/texture/packMain", TextureAtlas.class);
		assertEquals(main.findRegion("mainBg"), driver.assets().mainBg);
		worldList();
		driver.frames(5);
		assertEquals(driver.assets().levelPacker.findRegion("bg"), driver.assets().mainBg);
		assertFalse(loaded("assets/texture/packMain"));
	}

	@Test
	public void theSavedLevelUnlocksWorldsAndLevelSlots() {
		// Level 8 lies in the second world, so two worlds are reached and the third (x 30.5) is
		// refused. The second world opens with Level 2 (8 − 6), while the fully passed first world
		// caps at 6.
		save(8, 0);
		World_Screen worlds = worldList();
		assertEquals(2, worlds.reachedWorlds);
		driver.tap(30.5f, 6);
		assertTrue(driver.logged(" Clear Prev. Scene "));
		driver.tap(20, 6);
		assertEquals(2, GAME_FINAL.Level);
		driver.tap(2.5f, 16.5f);
		driver.tap(8, 6);
		assertEquals(6, GAME_FINAL.Level);
	}
}
