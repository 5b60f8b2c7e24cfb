/*
 * Tests the catch rules through Obaby's own pointerPressed on a board rebuilt by each test:
 * parkedGame fills every cell with 5 and clears the score, targets sets the rule number and the
 * wanted element values, and tap turns a row and column into the pixel at that cell's centre. Each
 * test then checks the score, combo, catch count and board that Obaby leaves after its taps.
 */
package iec.dancingobaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The catch rules on a board laid out by hand: the stage is started as a player starts it, then its
 * loop is parked (the canvas's StageMode hands taps to the game without running it).
 */
@RunWith(Host.Runner.class)
@Config(qualifiers = "w480dp-h800dp")
public class RulesTest {

	Obaby ob;

	@Before
	public void parkedGame() {
		Host.start(null, "gb");
		Host.toMenu();
		ob = Host.play();
		GameMID.sc.status = GameMID.sc.StageMode;
		Host.idle(200);
		// 5 is never named as a target by these tests, so a cell a test does not set reads as a
		// wrong element.
		for (int[] row : ob.gameData)
			java.util.Arrays.fill(row, 5);
		for (int[] row : ob.gameSpeedS)
			java.util.Arrays.fill(row, 0);
		for (int[] row : ob.gameSpeedL)
			java.util.Arrays.fill(row, 0);
		ob.score = 0;
		ob.comboxStr = "0";
	}

	/**
	 * Replaces the target list in the given order; repeats are kept, so four 3s call for four
	 * catches.
	 */
	void targets(int rule, int... t) {
		ob.gameType = (byte) rule;
		ob.v_gameShowData.removeAllElements();
		for (int i : t)
			ob.v_gameShowData.addElement(i);
	}

	/**
	 * Row i, column j to the cell centre: on a grid of width W, column 2 gives startx + 2W + W/2.
	 */
	void tap(int i, int j) {
		ob.pointerPressed(ob.startx + ob.elementGridW * j + ob.elementGridW / 2, ob.starty + ob.elementGridH * i + ob.elementGridH / 2);
	}

	@Test
	public void wrongTapCostsTwoHundredAndEndsTheCombo() {
		targets(1, 3);
		ob.comboxStr = "4";
		tap(0, 0);
		assertEquals(200, ob.wrongScore);
		assertEquals("0", ob.comboxStr);
		assertEquals(0, ob.score);
		assertEquals(5, ob.gameData[0][0]);
	}

	@Test
	public void orderedRulesTakeOnlyTheFirstTarget() {
		// Rule 3 catches a 4 first in the list here, while rule 2 refuses it and takes only the
		// leading 3.
		targets(3, 3, 4);
		ob.gameData[0][0] = 4;
		tap(0, 0);
		assertEquals(1, ob.levelelementNo);
		targets(2, 3, 4);
		ob.gameData[0][1] = 4;
		tap(0, 1);
		assertEquals(200, ob.wrongScore);
		ob.gameData[0][2] = 3;
		tap(0, 2);
		assertEquals(2, ob.levelelementNo);
		assertEquals(0, ob.gameData[0][2]);
	}

	@Test
	public void ruleSixTakesTapsOnlyWhenItsCountdownShowsZero() {
		targets(6, 3);
		ob.gameData[0][0] = 3;
		ob.type6Timestr = "2";
		tap(0, 0);
		assertEquals(0, ob.levelelementNo);
		ob.type6Timestr = "0";
		tap(0, 0);
		assertEquals(1, ob.levelelementNo);
		assertEquals(0, ob.type6Time);
	}

	@Test
	public void scoreFallsWithTimeAndCombosPayFromTheThirdQuickCatch() {
		targets(1, 3, 3, 3, 3);
		ob.gameData[0][0] = ob.gameData[0][1] = ob.gameData[0][2] = ob.gameData[0][3] = 3;
		// Moving the start back by levelTimeParam tenths of a second makes the first catch slow,
		// worth 200 points.
		ob.currentTime = System.currentTimeMillis() - ob.levelTimeParam * 100L;
		tap(0, 0);
		assertEquals(200, ob.score);
		tap(0, 1);
		tap(0, 2);
		assertTrue(ob.score > 2000);
		assertEquals("3", ob.comboxStr);
		assertTrue(ob.comboScore > 0);
		ob.isgroupRight = true;// no group bonus, so the last tap scores alone
		int before = ob.score;
		tap(0, 3);
		assertTrue(ob.score - before > 900);
	}

	@Test
	public void bombBlastsItsThreeByThree() {
		targets(1, 3, 3);
		ob.gameData[1][1] = 103;
		ob.gameData[0][0] = 3;
		ob.gameData[3][3] = 3;
		tap(1, 1);
		assertTrue(ob.isExplosion);
		assertEquals(2, ob.levelelementNo);
		assertEquals(0, ob.gameData[0][0]);
		assertEquals(0, ob.gameData[1][1]);
		assertTrue(ob.gameData[2][2] < 0);
		assertEquals(3, ob.gameData[3][3]);
		assertEquals(5, ob.gameData[1][3]);
	}

	@Test
	public void stageEndsAfterItsCountOfCatches() {
		targets(1, 3);
		// One catch short of the count, so this tap ends the stage (state 4).
		ob.levelelementNoParam = ob.levelelementNo + 1;
		ob.gameData[2][2] = 3;
		tap(2, 2);
		assertEquals(4, ob.gameState);
		assertEquals(20000, ob.timeScore);
	}
}
