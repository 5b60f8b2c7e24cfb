/*
 * Starts the game with a French locale and a "fr" SIM country, then checks three things: langue
 * becomes 2, help opened by down and fire begins with the French text, and the loading word image
 * has the width of the French asset. It then leaves help by the left softkey and plays a stage to
 * read the first rule-7 colour name.
 */
package iec.dancingobaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** French: its help, its loading word of 13 letters, its rule-7 colour names. */
@RunWith(Host.Runner.class)
@Config(qualifiers = "fr-rFR-w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrenchTest {

	@Test
	public void frenchHelpLoadingWordAndColourNames() throws Exception {
		GameMID gm = Host.start(null, "fr");
		Menu m = Host.toMenu();
		assertEquals(2, GameMID.langue);
		Host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		Host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(((String) m.helpT.lines.elementAt(0)).startsWith("Les poulpes"));
		// Decodes the asset straight from the app's assets, so equal widths tie the loaded image
		// to the French file.
		int word = BitmapFactory.decodeStream(gm.getAssets().open("H_DPI/fr/loadingword.png")).getWidth();
		assertEquals(word, GameMID.sc.loadingWordImg.getWidth());
		Host.key(KeyEvent.KEYCODE_SOFT_LEFT);
		Obaby ob = Host.play();
		assertEquals("Rose", ob.type7Str[0]);
	}
}
