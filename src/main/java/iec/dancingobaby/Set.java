package iec.dancingobaby;

/**
 * Values are the ASCII codes 65 to 90 for 'A' to 'Z'; match input against these numbers rather
 * than the constant names.
 */
public class Set {

	/**
	 * Not final, so these screen sizes can be reassigned at run time.
	 */
	static int width = 480;
	static int height = 800;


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

	static final int LOWER_A=65,LOWER_B=66,LOWER_C=67,LOWER_D=68,LOWER_E=69,
	LOWER_F=70,LOWER_G=71,LOWER_H=72,LOWER_I=73,LOWER_J=74,LOWER_K=75,
	LOWER_L=76,LOWER_M=77,LOWER_N=78,LOWER_O=79,LOWER_P=80,LOWER_Q=81,
	LOWER_R=82,LOWER_S=83,LOWER_T=84,LOWER_U=85,LOWER_V=86,LOWER_W=87,
	LOWER_X=88,LOWER_Y=89,LOWER_Z=90;

	/**
	 * Values are the ASCII codes 97 to 122 for 'a' to 'z'.
	 */
	static final int UP_A=97,UP_B=98,UP_C=99,UP_D=100,UP_E=101,
	UP_F=102,UP_G=103,UP_H=104,UP_I=105,UP_J=106,UP_K=107,
	UP_L=108,UP_M=109,UP_N=110,UP_O=111,UP_P=112,UP_Q=113,
	UP_R=114,UP_S=115,UP_T=116,UP_U=117,UP_V=118,UP_W=119,
	UP_X=120,UP_Y=121,UP_Z=122;

}
