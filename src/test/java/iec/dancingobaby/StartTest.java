package iec.dancingobaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: the layout sized to the screen, the region notice, the landscape tip. */
@RunWith(Host.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void sizesTheLayoutToEachScreen() {
		// screen, layout width and height, scale, image density; the game's statics stay from one
		// start to the next, so those that keep SetValues' defaults and the scale come first.
		Object[][] screens = { { "w480dp-h800dp", 480, 800, 1f, "H_DPI" }, { "w540dp-h960dp", 540, 960, 1f, "H_DPI_540" },
				{ "w320dp-h480dp", 320, 480, 1f, "M_DPI" }, { "w240dp-h320dp", 240, 320, 1f, "L_DPI" },
				{ "w240dp-h400dp", 480, 800, 0.5f, "H_DPI" }, { "w480dp-h854dp", 540, 960, 0.8888889f, "H_DPI_540" },
				{ "w720dp-h1280dp", 540, 960, 1.3333334f, "H_DPI_540" } };
		for (Object[] s : screens) {
			Host.start((String) s[0], "gb");
			Host.toMenu();
			assertEquals(s[0] + " width", s[1], Set.width);
			assertEquals(s[0] + " height", s[2], Set.height);
			assertEquals((float) s[3], GameMID.scale, 0.0001f);
			assertEquals(s[4], Image.mResDPI.name());
			// A steady frame with the Play button where the layout puts it.
			Bitmap b = Host.screen();
			int w = MainCanvas.menu.buttonImg.getWidth() / 2, h = MainCanvas.menu.buttonImg.getHeight() / 3;
			int back = b.getPixel(b.getWidth() - 1, b.getHeight() / 2);
			int play = b.getPixel((int) ((Set.width - w + w / 5) / 2 * GameMID.scale), (int) ((SetValues.menuStrY + h / 2) * GameMID.scale));
			assertNotEquals((String) s[0], back, play);
			Host.idle(200);
			assertTrue((String) s[0], b.sameAs(Host.screen()));
		}
	}

	@Test
	public void noSimCountryOrChinaShowsTheNoticeThatCloses() {
		for (String sim : new String[] { "", "cn" }) {
			GameMID gm = Host.start(null, sim);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.idle(100);
			assertTrue(gm.isFinishing());
			ShadowAlertDialog.reset();
		}
		GameMID gm = Host.start(null, "fr");
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(gm.isFinishing());
	}

	@Test
	public void landscapeShowsTheTipAndIgnoresKeys() {
		Host.start("w800dp-h480dp", "gb");
		Menu m = Host.toMenu();
		assertTrue(GameMID.sc.ScreenRotate);
		Host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(0, m.select);
		assertEquals(Color.BLACK, Host.screen().getPixel(2, 2));
	}
}
