/*
 * Each test starts the game afresh with a "gb" SIM and drives the menus through Host's taps and
 * keys. It then checks Menu's status, the help text's scroll position, the saved switches, the
 * music volume and the quit dialog.
 */
package iec.dancingobaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The opening screen, the main menu and the screens it opens, its switches and keys. */
@RunWith(Host.Runner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	/**
	 * Middle of button row i: each row is a third of the image's height, so a sixth of it is half
	 * a row, e.g. 50 for a 300-pixel image.
	 */
	int item(int i) {
		return MainCanvas.menu.itemY(i) + MainCanvas.menu.buttonImg.getHeight() / 6;
	}

	@Test
	public void openingScreenThenMainMenuAndItsScreens() {
		Host.start(null, "gb");
		Menu m = MainCanvas.menu;
		// Status 21 is the opening screen, which Logic leaves by itself after 40 ticks.
		assertEquals(21, m.status);
		Host.waitFor("the main menu by itself", () -> m.status == 0);
		Host.tap(Set.width / 2, item(1));
		assertEquals(3, m.status);
		assertTrue(((String) m.helpT.lines.elementAt(0)).startsWith("The lovely"));
		// Dragging 200 pixels upward scrolls the text, so top grows.
		Host.drag(240, 500, 240, 300);
		int top = m.helpT.top;
		assertTrue(top > 0);
		Host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertTrue(m.helpT.top > top);
		// The back softkey is the bottom-left corner.
		Host.tap(5, Set.height - 5);// back softkey
		assertEquals(0, m.status);
		Host.tap(Set.width / 2, item(2));
		assertEquals(4, m.status);
		assertEquals("DancingBubbles v1.0", m.helpT.lines.elementAt(0));
		Host.key(KeyEvent.KEYCODE_SOFT_LEFT);
		assertEquals(0, m.status);
		Host.tap(Set.width / 2, item(0));
		assertEquals(7, m.status);
		// The back key leaves stage select for the main menu.
		Host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(0, m.status);
	}

	@Test
	public void keypadMovesAndPicks() {
		Host.start(null, "gb");
		Menu m = Host.toMenu();
		// Down moves select from 0 to 1, Help, and 5 fires it.
		Host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		Host.key(KeyEvent.KEYCODE_5);
		assertEquals(3, m.status);
		Host.key(KeyEvent.KEYCODE_SOFT_LEFT);
		// Back on the main menu select is still 1; key 2 moves it to 0, then wraps it to 4, music.
		Host.key(KeyEvent.KEYCODE_2);
		Host.key(KeyEvent.KEYCODE_2);
		// Firing item 4 turns only the music off.
		Host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(0, m.musicSet);
		assertEquals(1, m.soundSet);
	}

	@Test
	public void switchesAreSavedForTheNextStart() {
		Host.start(null, "gb");
		Menu m = Host.toMenu();
		assertEquals(1, m.soundSet);
		assertEquals(1, m.musicSet);
		// The sound switch is the top-left icon and the music switch the top-right one.
		Host.tap(10, 10);
		Host.tap(Set.width - 10, 10);
		assertEquals(0, m.soundSet);
		assertEquals(0, m.musicSet);
		// A new start reads both switches back from the saved record.
		Host.start(null, "gb");
		assertEquals(0, MainCanvas.menu.soundSet);
		assertEquals(0, MainCanvas.menu.musicSet);
	}

	@Test
	public void backKeyAsksToQuitAndVolumeKeysSetTheMusicVolume() {
		GameMID gm = Host.start(null, "gb");
		Host.toMenu();
		AudioManager audio = (AudioManager) gm.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// The volume key raises the music stream by one step, from 5 to 6.
		Host.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		Host.key(KeyEvent.KEYCODE_BACK);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(gm.getString(iec.dancingbubbles.notcn.R.string.exit_str), shadowOf(d).getMessage());
		// The negative button keeps the game running.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.idle(100);
		assertFalse(gm.isFinishing());
		Host.key(KeyEvent.KEYCODE_BACK);
		// The positive button finishes the activity and kills the process.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle(100);
		assertTrue(gm.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
