package iec.dancingobaby;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game's start: GameMID on a screen and locale given by -Dqualifiers, the SIM country by
 * -Dsim, then each of -Dsteps (space separated): a tap "x,y", a drag "x,y-x2,y2" (the game's
 * layout), an Android key name such as BACK or DPAD_CENTER, or "wait:ms". Writes the last frame
 * to target/screen.png.
 */
@RunWith(Host.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		Host.start(System.getProperty("qualifiers"), System.getProperty("sim"));
		Host.idle(3000);
		String steps = System.getProperty("steps", "");
		for (String s : steps.trim().split("\\s+")) {
			if (s.isEmpty())
				continue;
			if (s.startsWith("wait:"))
				Host.idle(Long.parseLong(s.substring(5)));
			else if (s.contains("-")) {
				String[] p = s.split("[,-]");
				Host.drag(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
			} else if (s.contains(",")) {
				String[] p = s.split(",");
				Host.tap(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
			} else
				Host.key(KeyEvent.keyCodeFromString("KEYCODE_" + s));
			Host.idle(500);
		}
		Bitmap b = Host.screen();
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainCanvas sc = GameMID.sc;
		Obaby ob = sc.ob;
		System.out.println("menu status " + MainCanvas.menu.status + ", canvas status " + sc.status
				+ (ob == null ? "" : ", game state " + ob.gameState + ", stage " + ob.level + ", score " + ob.score)
				+ (GameMID.gm.isFinishing() ? ", finished" : ""));
	}
}
