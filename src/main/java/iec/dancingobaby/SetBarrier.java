/*
 * Maps a stage number to a fixed table of stage data. Each call builds a new two-row array, so a
 * caller can change what it gets back without affecting later calls.
 */
package iec.dancingobaby;

public class SetBarrier {

	/**
	 * Row 0 always has an even length. Its values at even indexes lie between 1 and 5, and those
	 * at odd indexes lie between 1 and 7. Row 1 always holds four numbers. As stages rise, its
	 * first value grows overall from 20 to 60, its second never goes up (30 down to 8), its third
	 * falls from 30 to 8 with one step back up at stage 35, and its fourth never goes down (0 up
	 * to 5).
	 */
	public static int [][] barrierSet (int stageNo){
		// The null start value is never returned, because the default branch assigns a table for
		// every stage number not listed.
		int  [][] barrierSetData = null;
		switch(stageNo){
		// For example, barrierSet(1) returns {{1,1},{20,30,30,0}}: two values in row 0 and the
		// four settings in row 1.
		case 1:
			barrierSetData = new int[][]{{1,1},{20,30,30,0}};
			break;
		case 2:
			barrierSetData = new int[][]{{2,3},{22,30,30,0}};
			break;
		case 3:
			barrierSetData = new int[][]{{3,3},{21,30,30,0}};
			break;
		case 4:
			barrierSetData = new int[][]{{4,2},{20,30,30,0}};
			break;
		case 5:
			barrierSetData = new int[][]{{3,3,3,2},{24,30,30,0}};
			break;
		case 6:
			barrierSetData = new int[][]{{1,1,2,2,3,3},{25,30,30,0}};
			break;
		case 7:
			barrierSetData = new int[][]{{3, 3, 3, 5},{30,25,30,0}};
			break;
		case 8:
			barrierSetData = new int[][]{{3, 2, 3, 4},{30,25,29,0}};
			break;
		case 9:
			barrierSetData = new int[][]{{1,1,3,2,3,3,3,4,3,5},{35,25,28,0}};
			break;
		case 10:
			barrierSetData = new int[][]{{5,3,5,2},{30,25,27,0}};
			break;
		case 11:
			barrierSetData = new int[][]{{1,1,5,4,5,5},{35,25,26,0}};
			break;
		case 12:
			barrierSetData = new int[][]{{5, 2, 5, 3, 5, 4, 5, 4},{35,25,25,0}};
			break;

		case 13:
			barrierSetData = new int[][]{{1,6},{35,25,25,0}};
			break;
		case 14:
			barrierSetData = new int[][]{{1,1,1,6},{40,24,25,0}};
			break;
		case 15:
			barrierSetData = new int[][]{{1,7},{40,23,25,0}};
			break;
		case 16:
			barrierSetData = new int[][]{{1,1,1,7},{40,22,25,0}};
			break;
		case 17:
			barrierSetData = new int[][]{{1,6,1,7},{42,21,25,0}};
			break;
		case 18:
			barrierSetData = new int[][]{{1,1,1,6,1,7},{45,20,25,0}};
			break;
		case 19:
			// From stage 19 the fourth setting leaves 0 for the first time, and the second drops
			// from 20 to 15.
			barrierSetData = new int[][] {{3,2,3,3},{50,15,20,1}};
			break;
		case 20:
			barrierSetData = new int[][]{{3,2,3,3,3,6},{51,15,19,1}};
			break;
		case 21:
			barrierSetData = new int[][]{{3,6,1,7},{50,15,18,1}};
			break;
		case 22:
			barrierSetData = new int[][]{{5,2,5,3,1,7},{50,15,17,2}};
			break;
		case 23:
			barrierSetData = new int[][]{{5,2,5,3,5,6},{55,15,16,2}};
			break;
		case 24:
			barrierSetData = new int[][]{{4,2,5,3,4,6,1,7},{52,15,15,2}};
			break;
		case 25:
			barrierSetData = new int[][]{{3,2,3,3,3,4,3,5},{57,15,15,2}};
			break;
		case 26:
			barrierSetData = new int[][]{{1,1,2,2,3,5,4,6},{58,14,14,3}};
			break;
		case 27:
			barrierSetData = new int[][]{{2,4,2,5,1,7},{55,13,13,3}};
			break;
		case 28:
			barrierSetData = new int[][]{{2,2,3,3,4,4,5,5,5,6},{55,12,12,3}};
			break;
		case 29:
			barrierSetData = new int[][]{{2,2,3,3,4,4,5,5,5,6,1,7},{58,11,11,3}};
			break;
		case 30:
			barrierSetData = new int[][]{{1,1},{60,10,10,3}};
			break;
		case 31:
			barrierSetData = new int[][]{{2,3,2,4},{60,10,9,3}};
			break;
		case 32:
			barrierSetData = new int[][]{{4,4,4,5},{60,10,8,3}};
			break;
		case 33:
			barrierSetData = new int[][]{{1,1,2,6,1,7},{60,10,8,4}};
			break;
		case 34:
			barrierSetData = new int[][]{{3,3,3,4,3,6,1,7},{60,9,8,4}};
			break;
		case 35:
			barrierSetData = new int[][]{{1,1,2,2,3,3,4,4,5,5,1,6,1,7},{60,8,9,5}};
			break;
		// Any stage number outside 1 to 35, including 0 and negative numbers, gets this longest
		// table, with 14 values in row 0 and settings {60,8,8,5}.
		default:barrierSetData = new int[][]{{3,1,3,2,2,3,5,4,5,5,5,6,1,7},{60,8,8,5}};
		}
		return barrierSetData;
	}
}
