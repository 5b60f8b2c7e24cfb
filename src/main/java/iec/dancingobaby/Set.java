/*
 * Holds shared static settings: the default screen size, key codes for the keypad and soft keys,
 * and letter key codes for upper and lower case.
 */
package iec.dancingobaby;

public class Set {

	/**
	 * These are static but not final, so other code can overwrite the default 480 by 800 size at
	 * run time.
	 */
	static int width = 480;
	static int height = 800;


	/**
	 * The negative values are device key codes for the direction, fire and soft keys, while 8 and
	 * 32 are the ASCII codes for backspace and space.
	 */
	static final int KEY_FIRE = -5;
	static final int KEY_UP = -1;
	static final int KEY_DOWN = -2;
	static final int KEY_LEFT = -3;
	static final int KEY_RIGHT = -4;
	static final int KEY_DEL = 8;
	static final int KEY_SPACE = 32;
	static final int SOFT_L = -6;
	static final int SOFT_R = -7;
	static final int SOFT_C = -8;
	static final int SOFT_BACK = -11;

	/**
	 * Values are the ASCII codes 65 to 90 for 'A' to 'Z'.
	 */
	static final int UPPER_A=65,UPPER_B=66,UPPER_C=67,UPPER_D=68,UPPER_E=69,
	UPPER_F=70,UPPER_G=71,UPPER_H=72,UPPER_I=73,UPPER_J=74,UPPER_K=75,
	UPPER_L=76,UPPER_M=77,UPPER_N=78,UPPER_O=79,UPPER_P=80,UPPER_Q=81,
	UPPER_R=82,UPPER_S=83,UPPER_T=84,UPPER_U=85,UPPER_V=86,UPPER_W=87,
	UPPER_X=88,UPPER_Y=89,UPPER_Z=90;

	/**
	 * Values are the ASCII codes 97 to 122 for 'a' to 'z', which is each upper-case code plus 32.
	 */
	static final int LOWER_A=97,LOWER_B=98,LOWER_C=99,LOWER_D=100,LOWER_E=101,
	LOWER_F=102,LOWER_G=103,LOWER_H=104,LOWER_I=105,LOWER_J=106,LOWER_K=107,
	LOWER_L=108,LOWER_M=109,LOWER_N=110,LOWER_O=111,LOWER_P=112,LOWER_Q=113,
	LOWER_R=114,LOWER_S=115,LOWER_T=116,LOWER_U=117,LOWER_V=118,LOWER_W=119,
	LOWER_X=120,LOWER_Y=121,LOWER_Z=122;

}
