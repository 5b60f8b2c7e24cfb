/*
 * Stand-in for the J2ME-style GameCanvas on Android: a View painted off screen by the game's own
 * thread. Keys and touches are queued and handed to the game on its thread, between frames, when
 * it asks for getKeyStates().
 */
package javax.microedition.lcdui.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas extends View {

	public static final int UP_PRESSED = 1 << 1, DOWN_PRESSED = 1 << 6, LEFT_PRESSED = 1 << 2,
			RIGHT_PRESSED = 1 << 5, FIRE_PRESSED = 1 << 8;

	Bitmap frame, screen;
	Graphics g;
	float scaleX = 1, scaleY = 1;
	int keyStates;
	final Vector events = new Vector();

	public GameCanvas(Activity act) {
		super(act);
	}

	public void setFullScreenMode(boolean mode) {
	}

	public void setMyscale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	/** Hands the queued events to the game, then answers the keys held. */
	public int getKeyStates() {
		while (true) {
			int[] e;
			synchronized (events) {
				if (events.isEmpty())
					break;
				e = (int[]) events.remove(0);
			}
			switch (e[0]) {
			case 0:
				keyPressed(e[1]);
				break;
			case MotionEvent.ACTION_DOWN + 2:
				pointerPressed(e[1], e[2]);
				break;
			case MotionEvent.ACTION_MOVE + 2:
				pointerDragged(e[1], e[2]);
				break;
			case MotionEvent.ACTION_UP + 2:
				pointerReleased(e[1], e[2]);
				break;
			}
		}
		return keyStates;
	}

	/** type 0 a key, 2 + the action of a touch. */
	void post(int type, int a, int b) {
		synchronized (events) {
			events.add(new int[] { type, a, b });
		}
	}

	/** A touch in screen pixels, taken to the game's scale. */
	public void pointer(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
			post(action + 2, (int) (x / scaleX), (int) (y / scaleY));
	}

	/** Paints a frame off screen on the calling thread. */
	public void repaint() {
		int w = getWidth(), h = getHeight();
		if (w <= 0 || h <= 0)
			return;
		if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
			frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			g = new Graphics(new Canvas(frame));
		}
		// Each frame starts from the canvas's first state, whatever the last one scaled.
		g.getCanvas().restoreToCount(1);
		g.getCanvas().save();
		paint(g);
	}

	/** Puts the last frame painted on the screen. */
	public void flushGraphics() {
		synchronized (this) {
			if (frame == null)
				return;
			if (screen == null || screen.getWidth() != frame.getWidth() || screen.getHeight() != frame.getHeight())
				screen = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
			new Canvas(screen).drawBitmap(frame, 0, 0, null);
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas c) {
		synchronized (this) {
			if (screen != null)
				c.drawBitmap(screen, 0, 0, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		sizeChanged(w, h);
	}

	/** J2ME key code of an Android key; 0 leaves the key to the activity. */
	static int keyCode(int code) {
		switch (code) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return -5;
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		}
		if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9)
			return '0' + code - KeyEvent.KEYCODE_0;
		return 0;
	}

	static int stateBit(int key) {
		switch (key) {
		case -1:
			return UP_PRESSED;
		case -2:
			return DOWN_PRESSED;
		case -3:
			return LEFT_PRESSED;
		case -4:
			return RIGHT_PRESSED;
		case -5:
			return FIRE_PRESSED;
		}
		return 0;
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		int k = keyCode(code);
		if (k == 0)
			return false;
		keyStates |= stateBit(k);
		post(0, k, 0);
		return true;
	}

	@Override
	public boolean onKeyUp(int code, KeyEvent event) {
		int k = keyCode(code);
		if (k == 0)
			return false;
		keyStates &= ~stateBit(k);
		return true;
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void sizeChanged(int w, int h) {
	}
}
