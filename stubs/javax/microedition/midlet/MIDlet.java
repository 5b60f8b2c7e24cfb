/*
 * Stand-in for the J2ME-style MIDlet layer on Android (no registry serves it): an Activity whose
 * life cycle runs startApp, pauseApp and destroyApp.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

public abstract class MIDlet extends Activity {

	/** The running MIDlet; Func reads its assets. */
	public static MIDlet current;
	int width, height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		sizeEvent();
	}

	/** Called once the screen is measured, before the canvas is built. */
	protected void sizeEvent() {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	@Override
	protected void onResume() {
		super.onResume();
		startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	@Override
	protected void onDestroy() {
		destroyApp(true);
		super.onDestroy();
	}
}
