/*
 * Tests stage select on a 480x800 screen with a British SIM: a won stage is saved, and a new start
 * unlocks the next one. It also checks that locked stages refuse taps and keys while pages turn,
 * and that Next after the last stage returns to select. Each Host.start is a fresh launch that
 * reads the saved progress back.
 */
package iec.dancingobaby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Stage select and the progress that it keeps. */
@RunWith(Host.Runner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageTest {

	@Test
	public void wonStageIsSavedAndUnlocksTheNextForANewStart() {
		Host.start(null, "gb");
		Host.toMenu();
		Obaby ob = Host.play();
		Host.win(ob);
		// The saved record holds stars then total score; the stars are filled in once they are
		// counted.
		int[] result = { 0, Integer.parseInt(ob.totalScoreStr) };
		// Waits until the stars shown match the stars saved for stage 1.
		Host.waitFor("the stars", () -> ob.scoreStarNo == ((int[]) ob.bm.totalLevel.elementAt(0))[0]);
		result[0] = ob.scoreStarNo;
		Host.start(null, "gb");
		BarrierMenu bm = MainCanvas.menu.bm;
		assertEquals(2, bm.level);
		assertArrayEquals(result, (int[]) bm.totalLevel.elementAt(0));
		assertEquals("2", bm.menuLevel[0][1]);
		assertNull(bm.menuLevel[0][2]);
	}

	@Test
	public void lockedStagesDoNotStartAndPagesTurn() {
		Host.start(null, "gb");
		Menu m = Host.toMenu();
		Host.tap(Set.width / 2, SetValues.menuStrY + 5);
		BarrierMenu bm = m.bm;
		// Three cells to a row, so cw + cw/2 is the centre of the second cell.
		int cw = Set.width / 3, ch = bm.cellH();
		Host.tap(cw + cw / 2, SetValues.barrierY + ch / 2);// stage 2
		assertEquals(7, m.status);
		assertEquals(0, GameMID.sc.status);
		// Dragging right to left turns forward a page, and the reverse drag turns back.
		Host.drag(400, 300, 100, 300);
		assertEquals(1, bm.page);
		Host.drag(100, 300, 400, 300);
		assertEquals(0, bm.page);
		for (int i = 0; i < 4; i++)
			Host.key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(1, bm.page);
		Host.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(7, m.status);
		Host.tap(5, Set.height - 5);// back softkey
		assertEquals(0, m.status);
	}

	@Test
	public void nextOnTheLastStageGoesBackToStageSelect() {
		Host.start(null, "gb");
		// Saves progress that makes the next start play stage 36, as the assertion below confirms.
		new IECRecordStore().writeIntArray(SetValues.Rms_name, 36, new int[2]);
		Host.start(null, "gb");
		Host.toMenu();
		Obaby ob = Host.play();
		assertEquals("36", ob.level);
		Host.win(ob);
		// Right softkey on the win screen acts as Next.
		Host.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		Host.waitFor("stage select", () -> GameMID.sc.status == 0 && MainCanvas.menu.status == 7);
	}
}
