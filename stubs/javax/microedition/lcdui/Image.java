/*
 * Stand-in for the J2ME-style Image on Android: an android Bitmap, with the screen density and
 * language that pick the assets folder Func reads.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;

public class Image {

	public enum RES_TYPE {
		L_DPI, M_DPI, H_DPI, H_DPI_540
	}

	public enum LANGUAGE_TYPE {
		FRANCE_fr
	}

	public static RES_TYPE mResDPI = RES_TYPE.H_DPI;
	static LANGUAGE_TYPE language;

	Bitmap bitmap;

	Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static void setLanguage(LANGUAGE_TYPE l) {
		language = l;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
