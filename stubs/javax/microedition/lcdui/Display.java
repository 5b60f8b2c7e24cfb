/*
 * Stand-in for the J2ME-style Display on Android: shows a canvas as the activity's content and
 * hands its touches on as pointer events.
 */
package javax.microedition.lcdui;

import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Display {

	MIDlet midlet;

	public static Display getDisplay(MIDlet m) {
		Display d = new Display();
		d.midlet = m;
		return d;
	}

	public void setCurrent(GameCanvas c) {
		midlet.setContentView(c);
		c.setFocusable(true);
		c.setFocusableInTouchMode(true);
		c.requestFocus();
	}

	public void setTouchView(final GameCanvas c) {
		c.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				c.pointer(e.getActionMasked(), e.getX(), e.getY());
				return true;
			}
		});
	}
}
