package iec.dancingobaby;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Vector;
import java.util.Collection;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.microedition.lcdui.game.GameCanvas;

import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowMediaPlayer;

import sun.misc.Unsafe;

/** Starts GameMID as a phone does and hands it touches and keys, its own loop running between. */
class Host {

	/**
	 * Robolectric never loads javax.* classes in its sandbox, so the javax.microedition layer would
	 * see other Android classes than the game: this runner adds its classes to those that the
	 * sandbox always loads.
	 */
	public static class Runner extends RobolectricTestRunner {
		static {
			try {
				HashSet<String> names = new HashSet<>();
				Path root = Paths.get(Host.class.getResource("/javax/microedition").toURI()).getParent().getParent();
				try (Stream<Path> files = Files.walk(root.resolve("javax/microedition"))) {
					files.filter(f -> f.toString().endsWith(".class")).forEach(f -> {
						String n = root.relativize(f).toString();
						names.add(n.substring(0, n.length() - 6).replace('/', '.'));
					});
				}
				Field f = InstrumentationConfiguration.class.getDeclaredField("CLASSES_TO_ALWAYS_ACQUIRE");
				Field u = Unsafe.class.getDeclaredField("theUnsafe");
				u.setAccessible(true);
				Unsafe unsafe = (Unsafe) u.get(null);
				unsafe.ensureClassInitialized(InstrumentationConfiguration.class);
				Object base = unsafe.staticFieldBase(f);
				long offset = unsafe.staticFieldOffset(f);
				names.addAll((Collection<String>) unsafe.getObject(base, offset));
				unsafe.putObject(base, offset, ImmutableSet.copyOf(names));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		public Runner(Class<?> c) throws InitializationError {
			super(c);
		}
	}

	static ActivityController<GameMID> controller;

	static GameMID start(String qualifiers, String sim) {
		if (GameMID.sc != null)
			GameMID.sc.status = GameMID.sc.StageMode;// parks the loop of an earlier start
		if (qualifiers != null && qualifiers.length() > 0)
			RuntimeEnvironment.setQualifiers(qualifiers);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimCountryIso(sim == null ? "" : sim);
		controller = Robolectric.buildActivity(GameMID.class).setup();
		return controller.get();
	}

	static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		} while (System.currentTimeMillis() < end);
	}

	static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			idle(20);
		}
	}

	/** Waits until the game's loop has handled the input handed to it: a last no-op is taken. */
	static void taken() {
		try {
			Method post = GameCanvas.class.getDeclaredMethod("post", int.class, int.class, int.class);
			post.setAccessible(true);
			post.invoke(GameMID.sc, 1, 0, 0);
			Field f = GameCanvas.class.getDeclaredField("events");
			f.setAccessible(true);
			Vector<?> events = (Vector<?>) f.get(GameMID.sc);
			waitFor("the game to take its input", events::isEmpty);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		idle(20);
	}

	static void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * GameMID.scale, y * GameMID.scale, 0);
		GameMID.sc.dispatchTouchEvent(e);
		e.recycle();
		taken();
	}

	/** A tap at x, y of the game's layout. */
	static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	static void drag(int x, int y, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, (x + x2) / 2, (y + y2) / 2);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	static void key(int code) {
		GameMID.gm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		GameMID.gm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		taken();
	}

	/** What the screen shows. */
	static Bitmap screen() {
		Bitmap b = Bitmap.createBitmap(GameMID.sc.getWidth(), GameMID.sc.getHeight(), Bitmap.Config.ARGB_8888);
		GameMID.sc.draw(new Canvas(b));
		return b;
	}

	/** Past the opening screen to the main menu. */
	static Menu toMenu() {
		Menu m = MainCanvas.menu;
		waitFor("the opening screen", () -> m.status == 21 || m.status == 0);
		if (m.status == 21)
			tap(10, 10);
		waitFor("the main menu", () -> m.status == 0);
		return m;
	}

	/** Play, then the highest unlocked stage, through loading to the stage's play. */
	static Obaby play() {
		tap(Set.width / 2, SetValues.menuStrY + 5);
		waitFor("stage select", () -> MainCanvas.menu.status == 7);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitFor("the game", () -> GameMID.sc.status == 1 && GameMID.sc.ob.gameState == 0);
		return GameMID.sc.ob;
	}

	/** Taps a resting cell that holds the first target until one more is caught. */
	static void catchTarget(Obaby ob) {
		int done = ob.levelelementNo;
		waitFor("a catch", () -> {
			if (ob.levelelementNo > done || ob.gameState != 0)
				return true;
			int[] c = findTarget(ob);
			if (c != null)
				tap(ob.startx + ob.elementGridW * c[1] + ob.elementGridW / 2, ob.starty + ob.elementGridH * c[0] + ob.elementGridH / 2);
			return false;
		});
	}

	static int[] findTarget(Obaby ob) {
		try {
			int t = (Integer) ob.v_gameShowData.elementAt(0);
			for (int i = 0; i < ob.data_vertical_no; i++)
				for (int j = 0; j < ob.data_horizontal_no; j++)
					if (ob.gameData[i][j] == t && ob.gameSpeedS[i][j] == 0 && ob.gameSpeedL[i][j] == 0)
						return new int[] { i, j };
		} catch (RuntimeException e) {
		}
		return null;
	}

	/** The next catch ends the stage; waits for the results to be counted. */
	static void win(Obaby ob) {
		ob.levelelementNoParam = ob.levelelementNo + 1;
		catchTarget(ob);
		waitFor("the results", () -> ob.gameState == 5);
		tap(Set.width / 2, Set.height / 2);// counts at once
		tap(Set.width / 2, Set.height / 2);
		waitFor("the count", () -> ob.score == 0 && ob.comboScore == 0 && ob.wrongScore == 0 && ob.timeScore == 0
				&& ob.highScoreStr != null);
	}
}
