package iec.dancingobaby;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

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
				Set<String> names = new HashSet<>();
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
				names.addAll((Set<String>) unsafe.getObject(base, offset));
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

	static void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * GameMID.scale, y * GameMID.scale, 0);
		GameMID.sc.dispatchTouchEvent(e);
		e.recycle();
		idle(120);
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
		idle(120);
	}
}
