package iec.dancingobaby;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import iec.dancingbubbles.notcn.R;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menus by status: 21 opening screen, 0 main menu, 3 help, 4 about, 7 stage select
 * (BarrierMenu); and the sounds, images and random numbers that the game borrows from them.
 */
public class Menu {

	static int fontSizeHA = 24;//字体大小

	final byte MAIN = 0, HELP = 3, ABOUT = 4, BARRIER = 7, LOGO = 21;
	byte status;
	MainCanvas mc;
	BarrierMenu bm;
	DragText helpT;//帮助和关于的文字

	Image kuangImg, menuBackImg, buttonImg, logoImg, iconImg, softkeyImg;
	int kuang_x, kuang_y;
	int select = 0;// 0开始 1帮助 2关于 3音效 4音乐
	int logoTime = 0;

	int soundSet = 1, musicSet = 1, musicsRecord = 0;
	SoundPool sp;
	int clickId;
	MediaPlayer mp;
	Random random = new Random();
	IECRecordStore rms = new IECRecordStore();

	public Menu(MainCanvas mc) {
		this.mc = mc;
		// The board frame stays loaded: the game and the pause screen draw it too.
		kuangImg = Func.crtImg("/kuang.png");
		kuang_x = Set.width - kuangImg.getWidth() >> 1;
		kuang_y = SetValues.gameStarty;
		loadRes(1);
		loadRes(4);
		loadRes(9);
		loadRes(5);
		sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		clickId = sp.load(GameMID.gm, R.raw.click, 1);
		mp = MediaPlayer.create(GameMID.gm, R.raw.music);
		if (mp != null)
			mp.setLooping(true);
		// Sound and music are on until a choice is saved.
		if (rms.hasRecord(SetValues.Rms_MusicName, 1)) {
			int[] d = rms.readIntArray(SetValues.Rms_MusicName, 1, 2);
			soundSet = d[0];
			musicSet = d[1];
		}
		bm = new BarrierMenu();
	}

	/** 1 menu background, 4 menu buttons, 9 opening logo, 5 icons and softkeys. */
	void loadRes(int n) {
		switch (n) {
		case 1:
			if (menuBackImg == null)
				menuBackImg = Func.crtImg("/menuback.png");
			break;
		case 4:
			if (buttonImg == null)
				buttonImg = Func.crtImg("/menubutton.png");
			break;
		case 9:
			if (logoImg == null)
				logoImg = Func.crtImg("/logo.png");
			break;
		case 5:
			if (iconImg == null)
				iconImg = Func.crtImg("/menuicon.png");
			if (softkeyImg == null)
				softkeyImg = Func.crtImg("/softkey.png");
			break;
		}
	}

	void setNullRes(int n) {
		switch (n) {
		case 1:
			menuBackImg = null;
			break;
		case 4:
			buttonImg = null;
			break;
		case 9:
			logoImg = null;
			break;
		}
	}

	void Logic(int k) {
		// The opening screen stays two seconds.
		if (status == LOGO && ++logoTime > 40)
			status = MAIN;
	}

	void drawBack(Graphics g) {
		switch (status) {
		case LOGO:
			g.drawImage(logoImg, Set.width - logoImg.getWidth() >> 1, Set.height - logoImg.getHeight() >> 1, 0);
			break;
		case MAIN:
			g.drawImage(menuBackImg, 0, 0, 0);
			break;
		case HELP:
		case ABOUT:
			g.drawImage(mc.loadingBackImg, 0, 0, 0);
			g.drawImage(kuangImg, kuang_x, kuang_y, 0);
			break;
		case BARRIER:
			g.drawImage(mc.loadingBackImg, 0, 0, 0);
			break;
		}
	}

	/** Top of main menu item i. */
	int itemY(int i) {
		return SetValues.menuStrY + i * (buttonImg.getHeight() / 3 + SetValues.menuRate);
	}

	void drawOther(Graphics g) {
		switch (status) {
		case MAIN:
			int w = buttonImg.getWidth() >> 1, h = buttonImg.getHeight() / 3;
			int x = Set.width - w >> 1;
			// Column 0 normal, column 1 selected; rows Play, Help, About.
			for (int i = 0; i < 3; i++) {
				int y = itemY(i);
				g.setClip(x, y, w, h);
				g.drawImage(buttonImg, select == i ? x - w : x, y - i * h, 0);
			}
			MainCanvas.setClipFullScreen(g);
			w = iconImg.getWidth() >> 3;
			h = iconImg.getHeight();
			if (select > 2) {
				g.setColor(0xFFB300);
				g.fillRect(select == 3 ? 0 : Set.width - w, 0, w, h);
			}
			drawIcon(g, 0, 0, w, h, soundSet + 1);
			drawIcon(g, Set.width - w, 0, w, h, musicSet + 3);
			break;
		case HELP:
		case ABOUT:
			helpT.draw(g);
			break;
		case BARRIER:
			bm.draw(g);
			break;
		}
	}

	void drawSoftkey(Graphics g) {
		if (status == HELP || status == ABOUT || status == BARRIER)
			drawSoftkey(g, 0, 1);
	}

	/** Softkey n (0 pause, 1 back, 2 next) in corner 0 (left) or 1 (right). */
	void drawSoftkey(Graphics g, int corner, int n) {
		int w = softkeyImg.getWidth(), h = softkeyImg.getHeight() / 3;
		int x = corner == 0 ? 0 : Set.width - w, y = Set.height - h;
		g.setClip(x, y, w, h);
		g.drawImage(softkeyImg, x, y - n * h, 0);
		MainCanvas.setClipFullScreen(g);
	}

	void drawGameMenu(Graphics g) {
		drawSoftkey(g, 0, 0);
	}

	/** Icon n of the strip centred in the box: 1, 2 sound off, on; 3, 4 music off, on; 5 help; 8 resume. */
	void drawIcon(Graphics g, int x, int y, int w, int h, int n) {
		int iw = iconImg.getWidth() >> 3, ih = iconImg.getHeight();
		x += w - iw >> 1;
		y += h - ih >> 1;
		g.setClip(x, y, iw, ih);
		g.drawImage(iconImg, x - (n - 1) * iw, y, 0);
		MainCanvas.setClipFullScreen(g);
	}

	boolean leftKey(int x, int y) {
		int h = softkeyImg.getHeight() / 3;
		return isRect(x, y, 0, Set.height - h, softkeyImg.getWidth(), h);
	}

	boolean rightKey(int x, int y) {
		int h = softkeyImg.getHeight() / 3;
		return isRect(x, y, Set.width - softkeyImg.getWidth(), Set.height - h, softkeyImg.getWidth(), h);
	}

	static boolean isRect(int x, int y, int rx, int ry, int rw, int rh) {
		return x >= rx && x < rx + rw && y >= ry && y < ry + rh;
	}

	void menuKey(int key) {
		switch (status) {
		case LOGO:
			status = MAIN;
			break;
		case MAIN:
			switch (key) {
			case Set.KEY_UP:
			case 50:
				if (--select < 0)
					select = 4;
				break;
			case Set.KEY_DOWN:
			case 56:
				if (++select > 4)
					select = 0;
				break;
			case Set.KEY_FIRE:
			case 53:
				playSoundClick();
				choose(select);
				break;
			}
			break;
		case HELP:
		case ABOUT:
			if (key == Set.SOFT_L)
				back();
			else
				helpT.keyPressed(key);
			break;
		case BARRIER:
			bm.keyBarrier(key);
			break;
		}
	}

	void choose(int item) {
		switch (item) {
		case 0:
			bm.loadRes(1);
			bm.loadRes(2);
			// Opens on the page of the highest unlocked stage.
			bm.move(bm.level - 1 - bm.select);
			status = BARRIER;
			break;
		case 1:
			openText(HELP);
			break;
		case 2:
			openText(ABOUT);
			break;
		case 3:
			soundSet = 1 - soundSet;
			saveMusicRms(soundSet, musicSet);
			break;
		case 4:
			musicSet = 1 - musicSet;
			saveMusicRms(soundSet, musicSet);
			break;
		}
	}

	/** Help or about text in the board frame; the pause screen opens help here too. */
	void openText(byte s) {
		String text;
		if (GameMID.langue == 2) {
			SetLanguage_fr l = new SetLanguage_fr();
			text = s == HELP ? l.helpStr : l.aboutStr;
		} else {
			SetLanguage l = new SetLanguage();
			text = s == HELP ? l.helpStr : l.aboutStr;
		}
		helpT = new DragText(text, kuang_x + (SetValues.kuang_bian >> 1), kuang_y + (SetValues.kuang_bian >> 1),
				kuangImg.getWidth() - SetValues.kuang_bian, kuangImg.getHeight() - SetValues.kuang_bian,
				Font.getFont(fontSizeHA));
		status = s;
	}

	/** Leaves help or about: to the paused game when it was opened from there. */
	void back() {
		if (mc.ob != null && mc.ob.stopToSettingOrHelp) {
			mc.ob.stopToSettingOrHelp = false;
			mc.status = mc.Newgame;
		} else
			status = MAIN;
	}

	void pointerPressed(int x, int y) {
		switch (status) {
		case LOGO:
			status = MAIN;
			break;
		case MAIN:
			int w = buttonImg.getWidth() >> 1, h = buttonImg.getHeight() / 3;
			for (int i = 0; i < 3; i++) {
				if (isRect(x, y, Set.width - w >> 1, itemY(i), w, h)) {
					select = i;
					playSoundClick();
					choose(i);
					return;
				}
			}
			w = iconImg.getWidth() >> 3;
			h = iconImg.getHeight();
			if (isRect(x, y, 0, 0, w, h))
				choose(3);
			else if (isRect(x, y, Set.width - w, 0, w, h))
				choose(4);
			break;
		case HELP:
		case ABOUT:
			if (leftKey(x, y))
				back();
			else
				helpT.pointerPressed(x, y);
			break;
		case BARRIER:
			bm.pointerPressed(x, y);
			break;
		}
	}

	void pointerDragged(int x, int y) {
		if (status == HELP || status == ABOUT)
			helpT.pointerDragged(x, y);
	}

	void pointerReleased(int x, int y) {
		if (status == BARRIER)
			bm.pointerReleased(x, y);
	}

	void playSoundPool(int id) {
		if (soundSet != 0)
			sp.play(id, 1, 1, 0, 0, 1);
	}

	void playSoundClick() {
		playSoundPool(clickId);
	}

	/** true plays the looping music while it is on, false pauses it. */
	void playMusic(boolean play) {
		if (mp == null)
			return;
		if (play) {
			if (musicSet != 0)
				mp.start();
		} else if (mp.isPlaying())
			mp.pause();
	}

	void saveMusicRms(int sound, int music) {
		rms.writeIntArray(SetValues.Rms_MusicName, 1, new int[] { sound, music });
	}

	Random getRandom() {
		return random;
	}
}
