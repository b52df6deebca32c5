/*
 * Plays levels end to end through the same taps a player uses. The tests check the camera, the
 * physics bodies, the timer, the pause and game-over menus, level completion and what gets saved.
 * open walks the menus into a level and waits for the game assets. startRun zooms in and starts
 * the run. move places the bike's bodies inside driver.run, and waitFor and finish wait for game
 * over or completion. Each test gets a fresh driver, and start also clears the static pause flag,
 * so a test that ends paused does not leave the next one paused.
 */
package com.pelvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.ScreenUtils;
import com.base.GAME_FINAL;
import com.base.GameDriver;
import com.base.GameSettings;
import com.base.Screen;

/** Playing a level, opened through the menus as the running game opens it. */
public class PlayTest {
	GameDriver driver;

	@Before
	public void start() {
		driver = GameDriver.start();
		GAME_FINAL.isPause = false;
	}

	@After
	public void stop() {
		driver.stop();
	}

	/** Main menu, world list, level list, help screen, then the level. */
	GamePlay open(final int level, final int bike) {
		driver.run(new Runnable() {
			public void run() {
				GameSettings.setLevelNo(level);
				GameSettings.setCharState(bike);
				GameSettings.setCharacter(4);
			}
		});
		if (driver.screen() instanceof World_Screen) {
			driver.tap(2.5f, 17.5f);
		}
		driver.tap(22, 6);
		// Worked example: level 8 gives world 1 and slot 1, so the world tap lands at x 21 and the
		// slot tap at (17, 13). A world x above 30.5 is capped, so levels from 19 onward tap the
		// last world button.
		int world = (level - 1) / 6, slot = (level - 1) % 6;
		driver.tap(Math.min(world * 13 + 8, 30.5f), 6);
		// Slots sit three to a row, 9 apart, with the second row 7 lower. Slot 4, for example, is
		// tapped at (17, 6).
		driver.tap(8 + slot % 3 * 9, 13 - slot / 3 * 7);
		// The tap on the help screen starts the level. Up to 100 frames then pass for the game
		// assets, and the cast fails if the screen is not a GamePlay.
		driver.tap(16, 10);
		for (int i = 0; i < 100 && !driver.assets().isGameAssetsInit(); i++) {
			driver.frames(1);
		}
		return (GamePlay) driver.screen();
	}

	/** Zooms in from the overview, then starts the run. */
	void startRun(GamePlay play) {
		// The first tap starts zooming in from the 96-wide overview. The 50 frames let the view
		// reach 32 wide before the second tap starts the run.
		driver.tap(16, 10);
		driver.frames(50);
		assertEquals(32, driver.camera().viewportWidth, 0);
		driver.tap(16, 10);
		assertTrue(play.isStart);
	}

	/** Moves the bike, its wheels and rider by (dx, dy), optionally upside down about its centre. */
	void move(final GamePlay play, final float dx, final float dy, final boolean flip) {
		driver.run(new Runnable() {
			public void run() {
				// libGDX's Body.getPosition returns a reused vector, and bikeBody is moved first
				// in the loop below, so the centre must be copied before it changes.
				Vector2 centre = play.bikeBody.getPosition().cpy();
				for (Body body : new Body[] { play.bikeBody, play.wheel1, play.wheel2, play.head }) {
					// Each body keeps its offset from the bike's centre. With flip, the offset is
					// negated and the angle turned by pi, which rotates the whole bike half a turn
					// about that centre.
					Vector2 offset = body.getPosition().cpy().sub(centre);
					if (flip) {
						offset.scl(-1);
					}
					body.setTransform(centre.x + dx + offset.x, centre.y + dy + offset.y,
							body.getAngle() + (flip ? MathUtils.PI : 0));
					// Velocities are zeroed so the bodies start at rest in the new place instead
					// of keeping their old motion.
					body.setLinearVelocity(0, 0);
					body.setAngularVelocity(0);
				}
			}
		});
	}

	/** Waits up to 300 frames for the screen: each look at it waits for a frame. */
	Screen waitFor(Class<?> type) {
		// The loop ends as soon as the screen has the wanted type. After 300 looks it returns
		// whatever screen is current, so callers still assert the type.
		for (int i = 0; i < 300 && !type.isInstance(driver.screen()); i++) {
		}
		return driver.screen();
	}

	float bikeX(final GamePlay play) {
		return driver.run(new Callable<Float>() {
			public Float call() {
				return play.bikeBody.getPosition().x;
			}
		});
	}

	@Test
	public void opensZoomedOutAndTheZoomButtonTogglesBeforeTheRunWhileADragPans() {
		GamePlay play = open(1, 0);
		assertEquals(96, driver.camera().viewportWidth, 0);
		assertEquals(60, driver.camera().viewportHeight, 0);
		assertTrue(play.isZoom);
		// The scale is sampled and must differ after five frames of the zoomed-out view.
		float pulse = play.scale;
		driver.frames(5);
		assertNotEquals(pulse, play.scale, 0);
		driver.tap(16, 10);
		driver.frames(50);
		assertEquals(32, driver.camera().viewportWidth, 0);
		assertEquals(20, driver.camera().viewportHeight, 0);
		// The button at (2, 18) zooms back out, and the width is allowed to be off by up to 1.5
		// after 50 frames.
		driver.tap(2, 18);
		driver.frames(50);
		assertEquals(96, driver.camera().viewportWidth, 1.5f);
		float y = driver.camera().position.y;
		// Dragging 90 pixels down the window (240 to 330) moves the camera up by exactly 1 unit,
		// and the run does not start.
		driver.press(400, 240);
		driver.drag(400, 300);
		driver.drag(400, 330);
		driver.release();
		assertEquals(y + 1, driver.camera().position.y, 0);
		driver.tap(2, 18);
		driver.frames(50);
		assertEquals(32, driver.camera().viewportWidth, 0);
		assertFalse(play.isStart);
	}

	@Test
	public void theRightHalfDrivesUpToTheBikesTopSpeedAndTheLeftHalfBrakes() {
		GamePlay play = open(1, 0);
		startRun(play);
		float x = bikeX(play);
		// x 600 lies in the right half of the 800-wide window. Bike 0's top speed of 45 is held as
		// a motor speed of −45, and the engine sound runs only while the press lasts.
		driver.press(600, 240);
		driver.frames(120);
		assertEquals(-45, GamePlay.motorSpeed, 0);
		assertTrue(driver.engineRunning());
		driver.release();
		assertFalse(driver.engineRunning());
		assertTrue(bikeX(play) > x + 5);
		assertEquals(bikeX(play), driver.camera().position.x, 1);
		// A press in the left half sets the brake flag within 2 frames and stops wheel1 from
		// turning.
		driver.press(200, 240);
		driver.frames(2);
		assertTrue(play.isBrake);
		assertEquals(0, play.wheel1.getAngularVelocity(), 0);
		driver.release();
		assertTrue(play.elapsedMillis > 0);
	}

	int textures() {
		return driver.run(new Callable<Integer>() {
			public Integer call() {
				return Texture.getNumManagedTextures();
			}
		});
	}

	@Test
	public void pauseStopsPhysicsAndTimerAndItsMenuResumesReplaysOrLeaves() {
		GamePlay play = open(1, 0);
		startRun(play);
		// Holding on the right side for 30 frames gets the bike moving, so after the pause at (30,
		// 18) a fixed position and timer show that physics and time have stopped.
		driver.hold(24, 10, 30);
		driver.tap(30, 18);
		assertTrue(GAME_FINAL.isPause);
		float x = bikeX(play), time = play.elapsedMillis;
		driver.frames(30);
		assertEquals(x, bikeX(play), 0);
		assertEquals(time, play.elapsedMillis, 0);
		// (25, 8) resumes the game. The back key then pauses it again, and (7, 8) builds a new
		// GamePlay for the same level.
		driver.tap(25, 8);
		assertFalse(GAME_FINAL.isPause);
		driver.back();
		assertTrue(GAME_FINAL.isPause);
		// The managed texture count is the same after the replay as before it.
		int textures = textures();
		driver.tap(7, 8);
		assertNotSame(play, driver.screen());
		// the replaced level's scene textures are freed
		assertEquals(textures, textures());
		assertFalse(GAME_FINAL.isPause);
		play = (GamePlay) driver.screen();
		startRun(play);
		// After pausing, (16, 8) leaves for the level list.
		driver.tap(30, 18);
		driver.tap(16, 8);
		assertTrue(driver.screen() instanceof Level_Screen);
	}

	@Test
	public void reachingTheFlagSavesStarsTimeAndTheNextLevelAndOffersTheNextBike() {
		GamePlay play = open(1, 0);
		driver.run(new Runnable() {
			public void run() {
				// open saved character 4, and it is lowered to 0 here so that completing the level
				// offers bike 1.
				GameSettings.setCharacter(0);
			}
		});
		startRun(play);
		driver.press(600, 240);
		// Up to 100 rounds of 10 frames pass with the throttle held, and the loop stops as soon as
		// the static completion flag is set.
		for (int i = 0; i < 100 && !GamePlay.isComplete; i++) {
			driver.frames(10);
		}
		driver.release();
		assertTrue(GamePlay.isComplete);
		assertEquals(3, play.render.collectedStar);
		float time = play.render.finishTime;
		driver.run(new Runnable() {
			public void run() {
				assertEquals(3, GameSettings.getStar(0));
			}
		});
		assertEquals(time, GameSettings.getLevelTime(0), 0);
		driver.frames(5);
		// After 5 frames, (15.5, 7.25) takes bike 1, which updates the saved character and state
		// and GAME_FINAL.BIKE. (21, 3.5) then moves on to level 2, which is saved and opens as a
		// new GamePlay.
		driver.tap(15.5f, 7.25f);
		assertEquals(1, GameSettings.getCharacter());
		assertEquals(1, GameSettings.getCharState());
		assertEquals(1, GAME_FINAL.BIKE);
		driver.tap(21, 3.5f);
		assertEquals(2, GameSettings.getLevelNo());
		assertEquals(2, GAME_FINAL.LevelNo);
		assertTrue(driver.screen() instanceof GamePlay);
		assertNotSame(play, driver.screen());
	}

	@Test
	public void aHeadHitExplodesTheBikeAndTheGameOverScreenFollowsButTheZombieBikeSurvives() {
		GamePlay play = open(1, GAME_FINAL.ZOMBIE_BIKE);
		startRun(play);
		// The bike is lifted 3 units and turned upside down. The zombie bike is still alive 60
		// frames later, and the driver is then restarted so the ordinary bike gets the same test
		// from a fresh state.
		move(play, 0, 3, true);
		driver.frames(60);
		assertFalse(play.isDead);
		assertNotNull(play.bikeBody);
		driver.stop();
		driver = GameDriver.start();
		play = open(1, 0);
		startRun(play);
		move(play, 0, 3, true);
		driver.frames(60);
		// On death the bike body is set to null, and the game-over screen and state follow.
		assertTrue(play.isDead);
		assertNull(play.bikeBody);
		assertTrue(waitFor(GameOverScreen.class) instanceof GameOverScreen);
		assertEquals(GAME_FINAL.Game_Over, GAME_FINAL.Game_State);
	}

	@Test
	public void fallingThroughTheGapEndsTheRun() {
		GamePlay play = open(1, 0);
		startRun(play);
		// dx = 40 − bikeX puts the bike's centre at x 40, over the gap and 2 units higher. With no
		// further input it falls, and game over follows.
		move(play, 40 - bikeX(play), 2, false);
		assertTrue(waitFor(GameOverScreen.class) instanceof GameOverScreen);
	}

	@Test
	public void gameOverReplaysGoesToTheLevelListRatesAndTheBackKeyLeaves() {
		GamePlay play = open(1, 0);
		startRun(play);
		move(play, 40 - bikeX(play), 2, false);
		waitFor(GameOverScreen.class);
		// On the game-over screen, (25, 4) logs the rate message, (7, 4) replays and (16, 4) opens
		// the level list. From the list, (8, 13) and then (16, 10) reopen level 1 through its help
		// screen.
		driver.tap(25, 4);
		assertTrue(driver.logged("rate (stand-in)"));
		driver.tap(7, 4);
		play = (GamePlay) driver.screen();
		startRun(play);
		move(play, 40 - bikeX(play), 2, false);
		waitFor(GameOverScreen.class);
		driver.tap(16, 4);
		assertTrue(driver.screen() instanceof Level_Screen);
		driver.tap(8, 13);
		driver.tap(16, 10);
		play = (GamePlay) driver.screen();
		startRun(play);
		move(play, 40 - bikeX(play), 2, false);
		waitFor(GameOverScreen.class);
		driver.back();
		assertTrue(driver.screen() instanceof Level_Screen);
	}

	@Test
	public void everyBikeCanBeChosenAndRiddenWithItsOwnLookWheelsAndSpeed() {
		// Expected top speeds in bike order. Every bike has wheel radius 0.6 except bike 3, which
		// has 0.5.
		int[] speeds = { 45, 47, 50, 51, 48 };
		for (int bike = 0; bike < 5; bike++) {
			GamePlay play = open(1, bike);
			assertEquals(bike, GAME_FINAL.BIKE);
			assertEquals("bike" + (bike + 1), driver.assets().bike.name);
			assertEquals("bikeTyre" + (bike + 1), driver.assets().wheel.name);
			assertEquals(bike == 3 ? 0.5f : 0.6f, play.bike.radius, 0);
			assertEquals(speeds[bike], GAME_FINAL.speed);
			startRun(play);
			float x = bikeX(play);
			driver.hold(24, 10, 60);
			assertTrue(bikeX(play) > x + 2);
			// Pause, leave for the level list, then go back, so each round ends on the world list
			// and the next open first taps back to the main menu.
			driver.tap(30, 18);
			driver.tap(16, 8);
			driver.tap(2.5f, 16.5f);
		}
	}

	@Test
	public void theTexturedRoadAndTheSceneImageAreDrawnWhereTheirBodiesAre() {
		final GamePlay play = open(1, 0);
		Pixmap frame = driver.run(new Callable<Pixmap>() {
			public Pixmap call() {
				// The frame is drawn with zero delta into an 800 x 480 offscreen buffer. The
				// pixels are read while the buffer is still bound, before end() unbinds it.
				FrameBuffer buffer = new FrameBuffer(Pixmap.Format.RGBA8888, 800, 480, false);
				buffer.begin();
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				play.render(0);
				Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, 800, 480);
				buffer.end();
				buffer.dispose();
				return pixmap;
			}
		});
		// The overview shows the 96 x 60 level: 1 world unit is 8.33 pixels, from the bottom row.
		assertEquals(0x785532ff, frame.getPixel(83, 8)); // road at (10, 1)
		assertEquals(0xe6c83cff, frame.getPixel(166, 29)); // sign at (20, 3.5)
		assertNotEquals(0x785532ff, frame.getPixel(333, 8)); // the gap at (40, 1)
		assertEquals(0x785532ff, frame.getPixel(500, 8)); // road after the gap at (60, 1)
	}

	/** Puts the bike at the flag, which completes the level on the next frame. */
	void finish(GamePlay play) {
		startRun(play);
		// 90 − bikeX puts the bike's centre at x 90 and 1 unit higher.
		move(play, 90 - bikeX(play), 1, false);
		driver.frames(5);
		assertTrue(GamePlay.isComplete);
	}

	@Test
	public void nextAfterEverySixthLevelOpensTheNextWorldsLevelList() {
		// Level 6 ends the first world, so Next opens the second world's level list rather than a
		// level, and both the saved and current level become 7. Level 18 likewise leads to 19, in
		// world 4.
		finish(open(6, 0));
		driver.tap(21, 3.5f);
		assertTrue(driver.screen() instanceof Level_Screen);
		assertEquals(7, GAME_FINAL.LevelNo);
		assertEquals(2, GAME_FINAL.WorldNo);
		assertEquals(7, GameSettings.getLevelNo());
		// Going back to the world list means the next open first taps back to the main menu.
		driver.tap(2.5f, 16.5f);
		finish(open(18, 0));
		driver.tap(21, 3.5f);
		assertEquals(19, GAME_FINAL.LevelNo);
		assertEquals(4, GAME_FINAL.WorldNo);
	}

	@Test
	public void theBikeDialogUnlocksTheNextBikeOnlyBelowTheStarThresholds() {
		GamePlay play = open(1, 0);
		driver.run(new Runnable() {
			public void run() {
				GameSettings.setCharacter(1);
				// Three stars are saved at indices 1 to 4. Completing the level then shows a
				// zero-width replay rect, and the dialog tap gives bike 2.
				for (int level = 1; level < 5; level++) {
					GameSettings.setStar(level, 3);
				}
			}
		});
		finish(play);
		assertEquals(0, play.render.replayRect.width, 0);
		driver.tap(15.5f, 7.25f);
		assertEquals(2, GameSettings.getCharacter());
		assertEquals(2, GameSettings.getCharState());
		assertEquals(2, GAME_FINAL.BIKE);
		// The tap at (11, 3.5) yields a new GamePlay to finish again.
		driver.tap(11, 3.5f);
		play = (GamePlay) driver.screen();
		driver.run(new Runnable() {
			public void run() {
				// With three stars saved at indices 1 to 16 as well, the replay rect is 3 wide and
				// the saved character stays at 2.
				for (int level = 1; level < 17; level++) {
					GameSettings.setStar(level, 3);
				}
			}
		});
		finish(play);
		assertEquals(3, play.render.replayRect.width, 0);
		assertEquals(2, GameSettings.getCharacter());
	}
}
