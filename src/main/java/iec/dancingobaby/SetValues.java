/*
 * Groups tuning values used across the game: fonts, rates, layout positions, grid counts, store
 * names and feature switches. All of them are static and not final, so any class can read them or
 * change them at run time.
 */
package iec.dancingobaby;

import javax.microedition.lcdui.Font;

public class SetValues {

	/**
	 * Both fonts are created once, when the class loads, and shared by every user. Face 0 is the
	 * system face.
	 */
	static Font lf = Font.getFont ( 0 , Font.STYLE_PLAIN , 3 );
	static Font f = Font.getFont ( 0 , Font.STYLE_PLAIN , 1 );

	/*For ScoreVersion*/
	static boolean scoreVersion = true;

	static int FrameRate = 10;
	static int stringRate = 8;
	
	static int textY = 40;
	static int textW = 160;
	static int textH = 200;

	static int LogoCol = 19;
	static int LogoRow = 15;

	static String Rms_name = "dancingObaby_rms";

	static String Rms_MusicName ="dancingObaby_music";

	static int menuStrY = 600;
	static int menuRate = 30;
	/**
	 * As bytes, this field and the other byte fields can only hold values up to 127.
	 */
	static byte kuang_bian = 40;

	static int barrierY = 60;
	static int barrierStringRate = 40;

	static byte barrierLevel_horizontal_no = 3;
	static byte barrierLevel_vertical_no = 4;

	/**
	 * With 5 across and 5 down, this gives a 25-cell layout, compared with 3 by 4 (12 cells) for
	 * the fields above.
	 */
	static byte data_horizontal_no = 5;
	static byte data_vertical_no = 5;


	static int gameStarty =200;
	static byte recordA = 30;

	static boolean lowerVersion = false;
	static boolean midMusic = true;


}
