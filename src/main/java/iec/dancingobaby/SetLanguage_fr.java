/*
 * Gives French text under the same field names as SetLanguage, but it shares no supertype with
 * that class, so only the names match.
 */
package iec.dancingobaby;

public class SetLanguage_fr {

	String name = "NAME";
	String score = "SCORE";
	String aboutStr = "Bulles Dansantes v"
			+ GameMID.gm.getVersionName()
			+ "\nCopyright, 2012\nSample Studio Ltd\nwww.sample-studio.example\nAll rights reserved.\nFor feedback:\nfeedback@sample-studio.example";
	/**
	 * Accented letters are written as unicode escapes, so the text does not depend on the source
	 * file's encoding. Unlike the English help text, the last part also describes keypad controls
	 * (2, 8, 4 and 6 plus "Action") as well as tapping.
	 */
	String helpStr = "Les poulpes ont envie d'apprendre \u00e0 danser. Joignez-vous \u00e0 eux et attrapez le poulpe demand\u00e9 pendant qu'ils se d\u00e9placent en bande! Vous trouvez \u00e7a simple? Peut-\u00eatre pas. Surveillez le compte \u00e0 rebours et rappelez-vous qu'une touche manqu\u00e9e vous fera perdre des points. Attention, c'est un v\u00e9ritable d\u00e9fi que vous aurez \u00e0 relever!\n\n"
			+ "Instructions:\n\nAttrapez un poulpe identique \u00e0 celui qui se situe au dessus de la grille de jeu.\n"
			+ "Quand une bulle appara\u00eet en haut, trouvez une bulle similaire dans la grille de jeu et attrapez-la."
			+ "Parfois, la \"prise\" devra \u00eatre faite avant la fin du temps imparti.\n"
			+ "Surveillez les bulles lumineuses, elles donnent des points suppl\u00e9mentaires.\n"
			+ "Notez que chaque tentative rat\u00e9e vous fera perdre des points.\n"
			+ "Des points bonus sont \u00e9galement attribu\u00e9s si vous encha\u00eenez plusieurs prises sans erreur.\n"
			+ "Votre score total est \u00e9valu\u00e9 pour chaque niveau entre 1 et 3 \u00e9toiles. Essayez d'obtenir 3 \u00e9toiles \u00e0 tous les niveaux!\n"
			+ "Amusez-vous bien!\nContr\u00f4les:\n"
			+ "Haut (2), Bas (8), Gauche (4), Droite (6) permettent de d\u00e9placer le curseur. Appuyez sur \"Action\" pour s\u00e9lectionner. Pour les t\u00e9l\u00e9phones tactiles, appuyez simplement sur une bulle pour la s\u00e9lectionner.\n";
	/**
	 * This notice is kept in English, word for word the same as in SetLanguage.
	 */
	String vScreenTip = "This game doesn\u2019t support horizontal screen mode, please change to vertical screen mode.";

}
