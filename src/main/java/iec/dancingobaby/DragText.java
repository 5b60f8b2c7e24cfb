/*
 * Wraps the text into lines when built, then draws only the lines that reach into the box, clipped
 * to it. A drag or the up and down keys (also 2 and 8) go through scroll, which keeps top, the
 * pixel offset of the first shown row, within the text's height.
 */
package iec.dancingobaby;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text wrapped to a box, drawn clipped to it, scrolled by a drag or the up and down keys.
 */
public class DragText {

	int x, y, w, h;
	Font font;
	Vector lines = new Vector();
	int top = 0;// 滚动位置
	int lastY;

	public DragText(String text, int x, int y, int w, int h, Font font) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.font = font;
		// The -1 limit keeps empty trailing pieces, so a text ending in a newline gets an empty
		// last line.
		String[] paragraphs = text.split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			String line = "";
			String[] words = paragraphs[p].split(" ");
			for (int i = 0; i < words.length; i++) {
				String s = line.length() == 0 ? words[i] : line + " " + words[i];
				if (font.stringWidth(s) <= w) {
					line = s;
					continue;
				}
				if (line.length() > 0)
					lines.addElement(line);
				line = words[i];
				// A word wider than the box is cut.
				while (font.stringWidth(line) > w) {
					int n = line.length() - 1;
					// Shrinks n to the longest prefix that fits the width, stopping at 1.
					while (n > 1 && font.stringWidth(line.substring(0, n)) > w)
						n--;
					lines.addElement(line.substring(0, n));
					line = line.substring(n);
				}
			}
			lines.addElement(line);
		}
	}

	void draw(Graphics g) {
		int lh = font.getHeight();
		g.setClip(x, y, w, h);
		g.setFont(font);
		g.setColor(0);
		for (int i = top / lh; i < lines.size() && i * lh - top < h; i++)
			g.drawString((String) lines.elementAt(i), x, y + i * lh - top, 0);
		MainCanvas.setClipFullScreen(g);
	}

	void pointerPressed(int px, int py) {
		lastY = py;
	}

	void pointerDragged(int px, int py) {
		scroll(lastY - py);
		lastY = py;
	}

	void keyPressed(int key) {
		if (key == Set.KEY_UP || key == 50)
			scroll(-font.getHeight());
		else if (key == Set.KEY_DOWN || key == 56)
			scroll(font.getHeight());
	}

	void scroll(int d) {
		top += d;
		// When the text is shorter than the box, max is negative, so the clamp to 0 comes last and
		// wins.
		int max = lines.size() * font.getHeight() - h;
		if (top > max)
			top = max;
		if (top < 0)
			top = 0;
	}
}
