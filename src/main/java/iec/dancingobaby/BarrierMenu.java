package iec.dancingobaby;

import java.util.Vector;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stage select, Menu status 7: allLevelNo stages in pages of level_horizontal_no x
 * level_vertical_no cells. level is the highest unlocked stage, totalLevel holds {stars, best} of
 * each unlocked stage at stage - 1, and menuLevel the label of each unlocked cell, null where it
 * is locked.
 */
public class BarrierMenu {

	int allLevelNo = 36;
	int level_horizontal_no = SetValues.barrierLevel_horizontal_no;
	int level_vertical_no = SetValues.barrierLevel_vertical_no;
	int level = 1;
	Vector totalLevel = new Vector();
	String[][] menuLevel = new String[(allLevelNo - 1) / level_horizontal_no + 1][level_horizontal_no];
	IECRecordStore rms = new IECRecordStore();

	Image barrierImg, starImg;
	int select = 0, page = 0;// 选中的关卡和页
	int pressX = -1;

	public BarrierMenu() {
		// Each unlocked stage has a record, so the highest one is the level reached.
		for (int i = allLevelNo; i > 1; i--) {
			if (rms.hasRecord(SetValues.Rms_name, i)) {
				level = i;
				break;
			}
		}
		for (int i = 1; i <= level; i++) {
			totalLevel.addElement(rms.readIntArray(SetValues.Rms_name, i, 2));
			menuLevel[(i - 1) / level_horizontal_no][(i - 1) % level_horizontal_no] = String.valueOf(i);
		}
	}

	/** v holds pairs of Integer stage and int[] {stars, best}. */
	void setRms(Vector v) {
		for (int i = 0; i < v.size(); i += 2)
			rms.writeIntArray(SetValues.Rms_name, ((Integer) v.elementAt(i)).intValue(), (int[]) v.elementAt(i + 1));
	}

	void loadRes(int n) {
		switch (n) {
		case 1:
			if (barrierImg == null)
				barrierImg = Func.crtImg("/barrier.png");
			break;
		case 2:
			if (starImg == null)
				starImg = Func.crtImg("/levelstar.png");
			break;
		}
	}

	void setNullRes() {
		barrierImg = null;
		starImg = null;
	}

	/** The label of a stage's cell, null where it is locked. */
	String label(int stage) {
		return menuLevel[(stage - 1) / level_horizontal_no][(stage - 1) % level_horizontal_no];
	}

	int cellH() {
		return (Set.height - SetValues.barrierY * 2) / level_vertical_no;
	}

	void draw(Graphics g) {
		int n = level_horizontal_no * level_vertical_no;
		int cw = Set.width / level_horizontal_no, ch = cellH();
		int bw = barrierImg.getWidth(), bh = barrierImg.getHeight() >> 1;
		int sw = starImg.getWidth(), sh = starImg.getHeight() >> 1;
		String s = (page + 1) + "/" + ((allLevelNo - 1) / n + 1);
		g.setFont(SetValues.lf);
		g.setColor(0);
		g.drawString(s, Set.width - SetValues.lf.stringWidth(s) >> 1, SetValues.barrierY - SetValues.lf.getHeight() >> 1, 0);
		for (int k = 0; k < n && page * n + k < allLevelNo; k++) {
			int stage = page * n + k + 1;
			int x = k % level_horizontal_no * cw + (cw - bw >> 1);
			int y = SetValues.barrierY + k / level_horizontal_no * ch + (ch - bh >> 1);
			if (stage == select + 1) {
				g.setColor(0xFF6F00);
				g.fillRect(x - 4, y - 4, bw + 8, bh + 8);
			}
			s = label(stage);
			// Frame 0 open, frame 1 locked.
			g.setClip(x, y, bw, bh);
			g.drawImage(barrierImg, x, s == null ? y - bh : y, 0);
			MainCanvas.setClipFullScreen(g);
			if (s != null) {
				g.setColor(0);
				g.drawString(s, x + (bw - SetValues.lf.stringWidth(s) >> 1), y + bh / 8, 0);
				int stars = ((int[]) totalLevel.elementAt(stage - 1))[0];
				for (int i = 0; i < 3; i++) {
					int sx = x + (bw - sw * 3 >> 1) + i * sw, sy = y + bh - sh - bh / 10;
					g.setClip(sx, sy, sw, sh);
					g.drawImage(starImg, sx, i < stars ? sy : sy - sh, 0);
				}
				MainCanvas.setClipFullScreen(g);
			}
		}
	}

	/** Moves the selection; past a page's edge it turns the page. */
	void move(int d) {
		int s = select + d;
		if (s >= 0 && s < allLevelNo) {
			select = s;
			page = s / (level_horizontal_no * level_vertical_no);
		}
	}

	void keyBarrier(int key) {
		switch (key) {
		case Set.KEY_UP:
		case 50:
			move(-level_horizontal_no);
			break;
		case Set.KEY_DOWN:
		case 56:
			move(level_horizontal_no);
			break;
		case Set.KEY_LEFT:
		case 52:
			move(-1);
			break;
		case Set.KEY_RIGHT:
		case 54:
			move(1);
			break;
		case Set.KEY_FIRE:
		case 53:
			pick(select + 1);
			break;
		case Set.SOFT_L:
			MainCanvas.menu.loadRes(1);
			MainCanvas.menu.loadRes(4);
			MainCanvas.menu.status = MainCanvas.menu.MAIN;
			break;
		}
	}

	/** An unlocked stage goes through loading to the game; a locked one does nothing. */
	void pick(int stage) {
		if (label(stage) == null)
			return;
		MainCanvas.menu.playSoundClick();
		GameMID.sc.ob = new Obaby(this, stage);
		GameMID.sc.toFromto = MainCanvas.TOGAME;
		GameMID.sc.status = GameMID.sc.Loading;
	}

	void pointerPressed(int x, int y) {
		if (MainCanvas.menu.leftKey(x, y)) {
			keyBarrier(Set.SOFT_L);
			return;
		}
		pressX = x;
	}

	/** A drag of half a cell turns the page, a tap picks the cell. */
	void pointerReleased(int x, int y) {
		if (pressX < 0)
			return;
		int n = level_horizontal_no * level_vertical_no, cw = Set.width / level_horizontal_no;
		int dx = x - pressX;
		pressX = -1;
		if (dx < -cw / 2)
			move((page + 1) * n - select);
		else if (dx > cw / 2)
			move((page - 1) * n - select);
		else if (y >= SetValues.barrierY && y < SetValues.barrierY + cellH() * level_vertical_no && x >= 0 && x < cw * level_horizontal_no) {
			int stage = page * n + (y - SetValues.barrierY) / cellH() * level_horizontal_no + x / cw + 1;
			if (stage <= allLevelNo) {
				select = stage - 1;
				pick(stage);
			}
		}
	}
}
