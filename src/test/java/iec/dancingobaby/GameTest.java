/*
 * Each test starts afresh with a "gb" SIM, passes the opening screen and plays the highest
 * unlocked stage until play begins. The tests drive the game only by Host's taps, keys and
 * activity pause and resume. Because the game's loop runs between inputs, they wait on fields of
 * Obaby, Menu and GameMID.sc instead of reading them at once.
 */
package iec.dancingobaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A stage played from the game's start: loading, play, results, pause screen, leaving the app. */
@RunWith(Host.Runner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	Obaby ob;

	@Before
	public void toGame() {
		Host.start(null, "gb");
		Host.toMenu();
		ob = Host.play();
	}

	@Test
	public void stagePlaysToCountedResults() {
		// Status 1 is the game screen that Host.play waited for.
		assertEquals(1, GameMID.sc.status);
		assertTrue(ob.v_gameShowData.size() > 0);
		Host.catchTarget(ob);
		assertEquals(1, ob.levelelementNo);
		assertTrue(ob.score > 0 && ob.score <= 1000);
		Host.win(ob);
		int total = Integer.parseInt(ob.totalScoreStr);
		// Record 1 of Rms_name holds {stars, best} of stage 1, so the saved best must equal the
		// total shown.
		int[] saved = new IECRecordStore().readIntArray(SetValues.Rms_name, 1, 2);
		assertEquals(total, saved[1]);
		Host.waitFor("the stars", () -> ob.scoreStarNo == saved[0]);
		// Winning stage 1 unlocks stage 2 in the BarrierMenu that the stage was started from.
		assertEquals(2, ob.bm.level);
		// Next, on the right softkey, opens stage 2.
		Host.tap(Set.width - 5, Set.height - 5);
		Host.waitFor("stage 2", () -> "2".equals(ob.level) && ob.gameState == 1);
	}

	@Test
	public void pauseScreenItems() {
		Host.tap(5, Set.height - 5);// pause softkey
		Host.waitFor("the pause screen", () -> ob.gameState == 3);
		assertFalse(MainCanvas.menu.mp.isPlaying());
		Menu m = MainCanvas.menu;
		// Taps on the pause screen are placed by fractions of the board frame: a quarter of its
		// height as a band and a quarter of its width as an icon column.
		int band = m.kuangImg.getHeight() / 4, icon = m.kuangImg.getWidth() / 4;
		int y = m.kuang_y + band / 2;
		Host.tap(m.kuang_x + icon * 2 + icon / 2, y + band * 2 + band / 2);// sound
		Host.tap(m.kuang_x + icon * 3 + icon / 2, y + band * 2 + band / 2);// music
		assertEquals(0, m.soundSet);
		assertEquals(0, m.musicSet);
		// Index 1 of the {sound, music} record is the music switch, written as soon as it is
		// tapped.
		assertEquals(0, new IECRecordStore().readIntArray(SetValues.Rms_MusicName, 1, 2)[1]);
		// Help, and back to the paused game.
		Host.tap(m.kuang_x + icon + icon / 2, y + band * 2 + band / 2);
		Host.waitFor("help", () -> m.status == 3 && GameMID.sc.status == 0);
		// The back softkey returns to the paused game, not the main menu, because help was opened
		// from the pause screen.
		Host.tap(5, Set.height - 5);
		Host.waitFor("the paused game", () -> GameMID.sc.status == 1);
		assertEquals(3, ob.gameState);
		Host.tap(m.kuang_x + icon / 2, y + band * 2 + band / 2);// resume
		Host.waitFor("play", () -> ob.gameState == 0);
		Host.key(KeyEvent.KEYCODE_BACK);
		Host.waitFor("the pause screen", () -> ob.gameState == 3);
		// Restart goes through the intro (gameState 1) before play comes back.
		Host.tap(Set.width / 2, y + band / 2);// restart
		Host.waitFor("the restart", () -> ob.gameState == 1);
		Host.waitFor("play", () -> ob.gameState == 0);
		Host.key(KeyEvent.KEYCODE_BACK);
		Host.waitFor("the pause screen", () -> ob.gameState == 3);
		Host.tap(Set.width / 2, y + band + band / 2);// menu
		// Status 7 is stage select, reached with the menu screen (sc.status 0).
		Host.waitFor("stage select", () -> GameMID.sc.status == 0 && m.status == 7);
	}

	@Test
	public void leavingPausesAndComingBackShowsThePauseScreen() {
		// Pausing the activity must bring up the pause screen and stop the music.
		Host.controller.pause();
		assertEquals(3, ob.gameState);
		assertFalse(MainCanvas.menu.mp.isPlaying());
		Host.controller.resume();
		assertEquals(3, ob.gameState);
		// Left during the level intro, the game comes back to it.
		Host.tap(5, Set.height - 5);
		Host.tap(Set.width / 2, MainCanvas.menu.kuang_y + MainCanvas.menu.kuangImg.getHeight() / 4);
		Host.waitFor("the intro", () -> ob.gameState == 1);
		Host.controller.pause();
		Host.controller.resume();
		// Leaving and coming back during the intro keeps the intro instead of showing the pause
		// screen.
		assertEquals(1, ob.gameState);
	}

	@Test
	public void leavingWhileLoadingBackToStageSelect() {
		Host.key(KeyEvent.KEYCODE_BACK);
		Host.waitFor("the pause screen", () -> ob.gameState == 3);
		Menu m = MainCanvas.menu;
		Host.tap(Set.width / 2, m.kuang_y + m.kuangImg.getHeight() / 2);// menu
		// Menu from the pause screen passes through loading (status 12), with the stage already
		// dropped.
		Host.waitFor("the loading", () -> GameMID.sc.status == 12 && GameMID.sc.ob == null);
		int music = m.musicSet;
		Host.controller.pause();
		Host.controller.resume();
		Host.waitFor("stage select", () -> GameMID.sc.status == 0 && m.status == 7);
		// A pause and resume during loading must leave the music switch on and unchanged.
		assertTrue(music != 0 && m.musicSet == music);
	}

	@Test
	public void pauseAndResumeKeepTheTimeBonusOfTheTimePlayed() {
		// Moving the start time back makes the stage look a minute old.
		ob.recordStartTime -= 60000;// a minute played
		Host.key(KeyEvent.KEYCODE_BACK);
		Host.waitFor("the pause screen", () -> ob.gameState == 3);
		// Half a second on the pause screen that must not count as time played.
		Host.idle(500);
		Host.key(KeyEvent.KEYCODE_SOFT_LEFT);// resume
		Host.waitFor("play", () -> ob.gameState == 0);
		// Setting the goal one past the catches so far makes the next catch end the stage and
		// score the time bonus.
		ob.levelelementNoParam = ob.levelelementNo + 1;
		Host.catchTarget(ob);
		// 60 s less 10 s of grace: 20000 * 70 / 120, less a little for the seconds of the test.
		assertTrue("time bonus " + ob.timeScore, ob.timeScore > 10000 && ob.timeScore <= 11667);
	}

	@Test
	public void keypadMovesTheCursorAndFires() {
		// Retried until a catch lands, since findTarget only returns a resting cell and the cells
		// move between inputs.
		Host.waitFor("a catch by keys", () -> {
			int[] c = Host.findTarget(ob);
			if (c == null)
				return false;
			int done = ob.levelelementNo;
			// Key 8 moves the cursor down a row, wrapping at data_vertical_no.
			for (int i = ob.selectI; i != c[0]; i = (i + 1) % ob.data_vertical_no)
				Host.key(KeyEvent.KEYCODE_8);
			// Left wraps the column: with 6 columns, (0 + 6 - 1) % 6 moves 0 to 5.
			for (int j = ob.selectJ; j != c[1]; j = (j + ob.data_horizontal_no - 1) % ob.data_horizontal_no)
				Host.key(KeyEvent.KEYCODE_DPAD_LEFT);
			Host.key(KeyEvent.KEYCODE_DPAD_CENTER);
			return ob.levelelementNo > done;
		});
	}
}
