/*
 * Holds the English text for the game's labels, about screen, help screen and screen-orientation
 * notice, as instance fields.
 */
package iec.dancingobaby;

public class SetLanguage {
	
	
	String name = "NAME";
	String score = "SCORE";
	/**
	 * This string is built when the object is created and calls getVersionName on GameMID.gm, so
	 * that reference must already be set, or a NullPointerException is thrown.
	 */
	String aboutStr = "DancingBubbles v"+GameMID.gm.getVersionName()+"\nCopyright, 2012\nSample Studio Ltd\nwww.sample-studio.example\nAll rights reserved.\nFor feedback:\nfeedback@sample-studio.example";
	/**
	 * One string joined with \n line breaks, with unicode escapes for the curly quotation marks
	 * around "Catch".
	 */
	String helpStr = "The lovely bubbly Octopuses are learning to dance. Join the fun! Catch the desired Bubbles as they move around! Simple? Maybe not. Watch your timing, sequence and speed. And remember, a wrongful try loses points. Warning! = the challenge can be addictive!\n\n" +
			"Instructions:\n\nCatch the Bubbles in the grid as they are indicated in the top of screen.\n" +
			"As the Bubble appears on top, just select the same Bubble in grid below to make the \u201cCatch\u201d.  Sometimes the catch needs to be done by the indicated timing and sequence.\n" +
			"Watch out for the glowing Bubbles that would give extra points.\n" +
			"Note that each wrong try loses points.\n" +
			"Bonus points are also awarded for quick, successive right catch without mistakes in between.\n" +
			"You total score is rated for each level to get 1 to 3 stars. Try to get 3 stars for all levels!\n" +
			"Enjoy!\nControls:\n" +
			"just tap the Bubble to select.\n";
	String vScreenTip = "This game doesn\u2019t support horizontal screen mode, please change to vertical screen mode.";
}
