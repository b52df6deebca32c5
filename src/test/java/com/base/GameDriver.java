package com.base;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.stunt.race.BikeStuntMoto.MainActivity;

/**
 * Runs the real game, started as MainActivity starts it, in a window on its own thread. The
 * test's touches and keys reach the game the way the window's input would hand them on: as
 * input-processor events and as the polled state (justTouched for one frame, isTouched,
 * getX/getY, isKeyPressed).
 */
public class GameDriver {
	public final BikeRace game = new BikeRace(new MainActivity());
	public final List<String> log = new CopyOnWriteArrayList<String>();
	private final CountDownLatch started = new CountDownLatch(1);
	private volatile TestInput input;
	private volatile Throwable failure;
	private final Thread thread;

	/** Starts the game with no saved progress. */
	public static GameDriver start() {
		new File(System.getProperty("user.home"), ".prefs/BikeRace").delete();
		return new GameDriver();
	}

	/** Starts the game on whatever progress is saved. */
	public GameDriver() {
		thread = new Thread(new Runnable() {
			public void run() {
				try {
					new Lwjgl3Application(game, MainActivity.config()) {
						@Override
						public Lwjgl3Input createInput(Lwjgl3Window window) {
							input = new TestInput(window);
							started.countDown();
							return input;
						}
					};
				} catch (Throwable t) {
					failure = t;
				}
			}
		});
		thread.start();
		try {
			if (!started.await(30, TimeUnit.SECONDS)) {
				throw new AssertionError("the game did not start", failure);
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		run(new Callable<Void>() {
			public Void call() {
				Gdx.app.setApplicationLogger(new Recorder());
				return null;
			}
		});
		frames(10);
	}

	/** Runs the call on the game's thread between two frames and returns its result. */
	public <T> T run(final Callable<T> call) {
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = call.call();
				} catch (Throwable t) {
					result[1] = t;
				}
				done.countDown();
			}
		});
		try {
			long end = System.currentTimeMillis() + 30000;
			while (!done.await(50, TimeUnit.MILLISECONDS)) {
				if (!thread.isAlive() || System.currentTimeMillis() > end) {
					throw new AssertionError("the game stopped", failure);
				}
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (result[1] != null) {
			throw new AssertionError("failed on the game's thread", (Throwable) result[1]);
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	public void run(final Runnable action) {
		run(new Callable<Void>() {
			public Void call() {
				action.run();
				return null;
			}
		});
	}

	/** Waits for at least n frames. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			run(new Runnable() {
				public void run() {
				}
			});
		}
	}

	public Assets assets() {
		return game.assets;
	}

	public com.badlogic.gdx.graphics.OrthographicCamera camera() {
		return game.camera;
	}

	public boolean engineRunning() {
		return SoundAssets.isEngine;
	}

	public Screen screen() {
		return run(new Callable<Screen>() {
			public Screen call() {
				return game.getScreen();
			}
		});
	}

	/** Puts the finger down at window pixels (x, y); the next frame sees justTouched. */
	public void press(final int x, final int y) {
		run(new Runnable() {
			public void run() {
				input.x = x;
				input.y = y;
				input.touched = true;
				input.justTouched = true;
				input.eventTime += 10000000L;
				InputProcessor processor = Gdx.input.getInputProcessor();
				if (processor != null) {
					processor.touchDown(x, y, 0, 0);
				}
			}
		});
		frames(1);
	}

	/** Moves the held finger to window pixels (x, y), 10 ms after its last event. */
	public void drag(final int x, final int y) {
		run(new Runnable() {
			public void run() {
				input.x = x;
				input.y = y;
				input.eventTime += 10000000L;
				InputProcessor processor = Gdx.input.getInputProcessor();
				if (processor != null) {
					processor.touchDragged(x, y, 0);
				}
			}
		});
		frames(1);
	}

	public void release() {
		run(new Runnable() {
			public void run() {
				input.touched = false;
				input.eventTime += 10000000L;
				InputProcessor processor = Gdx.input.getInputProcessor();
				if (processor != null) {
					processor.touchUp(input.x, input.y, 0, 0);
				}
			}
		});
		frames(2);
	}

	/** A click at world units of the 32x20 view that the menus use. */
	public void tap(float worldX, float worldY) {
		press(Math.round(worldX * 25), Math.round(480 - worldY * 24));
		release();
	}

	/** Holds the finger at world units of the 32x20 view for n frames. */
	public void hold(float worldX, float worldY, int n) {
		press(Math.round(worldX * 25), Math.round(480 - worldY * 24));
		frames(n);
		release();
	}

	/** The Android back key: held for a frame, then released as a keyUp event. */
	public void back() {
		run(new Runnable() {
			public void run() {
				input.back = true;
			}
		});
		frames(1);
		run(new Runnable() {
			public void run() {
				input.back = false;
				InputProcessor processor = Gdx.input.getInputProcessor();
				if (processor != null) {
					processor.keyUp(com.badlogic.gdx.Input.Keys.BACK);
				}
			}
		});
		frames(2);
	}

	public void stop() {
		if (thread.isAlive()) {
			Gdx.app.exit();
			try {
				thread.join(30000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public boolean logged(String text) {
		for (String line : log) {
			if (line.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static class TestInput extends DefaultLwjgl3Input {
		volatile int x, y;
		volatile boolean touched, justTouched, back;
		volatile long eventTime;

		TestInput(Lwjgl3Window window) {
			super(window);
		}

		@Override
		public void prepareNext() {
			super.prepareNext();
			justTouched = false;
		}

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getX(int pointer) {
			return pointer == 0 ? x : 0;
		}

		@Override
		public int getY() {
			return y;
		}

		@Override
		public int getY(int pointer) {
			return pointer == 0 ? y : 0;
		}

		@Override
		public boolean isTouched() {
			return touched;
		}

		@Override
		public boolean isTouched(int pointer) {
			return pointer == 0 && touched;
		}

		@Override
		public boolean justTouched() {
			return justTouched;
		}

		@Override
		public boolean isKeyPressed(int key) {
			return key == com.badlogic.gdx.Input.Keys.BACK ? back : super.isKeyPressed(key);
		}

		@Override
		public long getCurrentEventTime() {
			return eventTime;
		}
	}

	class Recorder implements ApplicationLogger {
		private void record(String tag, String message) {
			log.add("[" + tag + "] " + message);
			System.out.println("[" + tag + "] " + message);
		}

		public void log(String tag, String message) {
			record(tag, message);
		}

		public void log(String tag, String message, Throwable exception) {
			record(tag, message + " " + exception);
		}

		public void error(String tag, String message) {
			record(tag, message);
		}

		public void error(String tag, String message, Throwable exception) {
			record(tag, message + " " + exception);
		}

		public void debug(String tag, String message) {
			record(tag, message);
		}

		public void debug(String tag, String message, Throwable exception) {
			record(tag, message + " " + exception);
		}
	}
}
