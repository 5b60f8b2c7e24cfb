/*
 * Stand-in for the J2ME-style Font on Android: a text size on an android Paint.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {

	public static final int STYLE_PLAIN = 0;

	Paint paint = new Paint();

	Font(int pixelSize) {
		paint.setAntiAlias(true);
		paint.setTextSize(pixelSize);
	}

	/** Size 1 is small, larger sizes are large. */
	public static Font getFont(int face, int style, int size) {
		return new Font(size > 1 ? 24 : 16);
	}

	public static Font getFont(int pixelSize) {
		return new Font(pixelSize);
	}

	public int stringWidth(String s) {
		return (int) Math.ceil(paint.measureText(s));
	}

	public int getHeight() {
		Paint.FontMetricsInt m = paint.getFontMetricsInt();
		return m.descent - m.ascent;
	}
}
