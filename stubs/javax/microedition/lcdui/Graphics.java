/*
 * Stand-in for the J2ME-style Graphics on Android: draws on an android Canvas. setClip replaces
 * the clip: it goes back to the canvas's last save (the scale the game set) and clips again.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Graphics {

	Canvas canvas;
	Paint paint = new Paint();
	Font font = Font.getFont(0, Font.STYLE_PLAIN, 0);

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		paint.setAntiAlias(true);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setClip(int x, int y, int w, int h) {
		if (canvas.getSaveCount() > 1)
			canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void setColor(int r, int g, int b) {
		setColor(r << 16 | g << 8 | b);
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/** Anchor 0 is the top left corner. */
	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, x, y, null);
	}

	public void drawString(String s, int x, int y, int anchor) {
		font.paint.setColor(paint.getColor());
		canvas.drawText(s, x, y - font.paint.ascent(), font.paint);
	}

	public void setFont(Font f) {
		font = f;
	}

	public Font getFont() {
		return font;
	}
}
