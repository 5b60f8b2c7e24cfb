/*
 * Stand-in for the J2ME-style Func on Android: images from the app's assets.
 */
package javax.microedition.lcdui;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class Func {

	/**
	 * "/name.png" from the folder of Image.mResDPI, from its fr folder first after
	 * setLanguage(FRANCE_fr); null where it can't be read.
	 */
	public static Image crtImg(String name) {
		AssetManager assets = MIDlet.current.getAssets();
		String dir = Image.mResDPI.name();
		if (Image.language == Image.LANGUAGE_TYPE.FRANCE_fr) {
			Image img = read(assets, dir + "/fr" + name);
			if (img != null)
				return img;
		}
		return read(assets, dir + name);
	}

	static Image read(AssetManager assets, String path) {
		try {
			InputStream in = assets.open(path);
			try {
				Bitmap b = BitmapFactory.decodeStream(in);
				return b == null ? null : new Image(b);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
