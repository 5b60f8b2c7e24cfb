/*
 * Runs the game screen: the constructor starts a thread that calls logics, repaint and
 * flushGraphics about every 50 ms, and myPaint draws according to the status byte, showing the
 * Menu, a loading screen or the Obaby game. Key and touch events go to menu or ob by the same
 * status. Loading is spread over frames: each loading() call does one resource step numbered by
 * loadNo while letters of the loading word bounce. hideNotify and showNotify park and restore game
 * state and music when the screen goes to and from the background.
 */
package iec.dancingobaby;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable
{

	/**
	 * Static and assigned in the constructor, so it is shared by every MainCanvas.
	 */
	static Menu menu;
	Obaby ob;

	/**
	 * Values of status; StageMode routes input to ob, but myPaint draws nothing for it.
	 */
	final byte MainMenu = 0;
	final byte Newgame = 1;
	final byte StageMode = 10;

	final byte Loading = 12;
	final byte Loaded = 13;
	
	/**
	 * Values of toFromto, which picks what loading() frees and loads.
	 */
	static final byte BACK = 1;
	static final byte TOGAME = 2;	

	final int frequency = 50;
	long start, end;
	byte status;
	boolean ScreenRotate = false;
	byte toFromto = 0;

	/**
	 * loadNo counts Loading frames and loadedNo counts Loaded frames; wordS and wordV are the
	 * height and velocity of the two bouncing letters, whose letter indexes are worddata1 and
	 * worddata2.
	 */
	int loadNo = 0, loadedNo = 0, wordS1, wordS2, wordV1, wordV2;
	byte worddata1, worddata2;

	Image loadingImg, loadingBackImg, loadingWordImg;

	boolean away = false;


	// 记录屏上得触摸点
	int startX = -1;
	int startY = -1;

	protected MainCanvas(Activity act)
	{
		super(act);
		setFullScreenMode(true);
		// The loading images are read before Menu exists, and the thread starts last, so the loop
		// never sees unset fields.
		loadRes();
		menu = new Menu(this);
		status = MainMenu;
		menu.status = menu.LOGO;
		setMyscale(GameMID.scale, GameMID.scale);
		Thread t = new Thread(this);
		t.start();
	}

	void myPaint(Graphics g){
		if(ScreenRotate){
			drawVerticalQuestion(g);
			return;
		}
		g.getCanvas().scale(GameMID.scale,GameMID.scale);	//画布的放大
		g.getCanvas().setDrawFilter(new PaintFlagsDrawFilter(
				0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));	//抗颤抖
		g.getCanvas().save();	//保存画布状态
		
		g.setClip(0, 0, Set.width, Set.height);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, Set.width, Set.height);
		
		switch (status)
		{
			case MainMenu:
				menu.drawBack(g);
				menu.drawOther(g);
				menu.drawSoftkey(g);
				break;
			case Loading:
			case Loaded:
				loading(g);
			break;
			case Newgame:
				if(ob!=null)ob.draw(g);
			break;
		}
	}

	// 循环
	@Override
	public void run()
	{
		// Each pass is padded to 50 ms: a 20 ms frame sleeps 30 ms, and a 60 ms frame does not
		// sleep.
		while (true)
		{
			start = System.currentTimeMillis();
			logics(getKeyStates());
			
			repaint();
			flushGraphics();
			
			end = System.currentTimeMillis();

			try
			{
				if (end - start < frequency){
					Thread.sleep(frequency - (end - start));
				}
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/** 竖屏提示 */
	private void drawVerticalQuestion(Graphics g) {
		int width = getWidth();
		int height = getHeight();

		g.setColor(0);
		g.fillRect(0, 0, width, height);

		g.setFont(SetValues.f);
		g.setColor(0xFFFFFF);

		// The block is centred for six font heights, with lines two heights apart; the third line
		// reuses the second line's x.
		String string1 = "This game doesn’t support ", string2 = "horizontal screen mode,please ", string3 = "change to vertical screen mode.";
		int x = (width - SetValues.f.stringWidth(string1)) / 2;
		int y = (height - SetValues.f.getHeight() * 6) / 2;
		g.drawString(string1, x, y, 0);
		x = (width - SetValues.f.stringWidth(string2)) / 2;
		y += SetValues.f.getHeight() * 2;
		g.drawString(string2, x, y, 0);
		y += SetValues.f.getHeight() * 2;
		g.drawString(string3, x, y, 0);

		flushGraphics();
	}

	void drawBack(Graphics g)
	{
	}

	// 绘制软键
	void drawSoftkey(Graphics g)
	{}

	// 其他绘图
	void drawOther(Graphics g){
		switch (status)
		{
		}
	}
	
	public void loading(Graphics g)
	{
		// 读取资源
		switch (toFromto)
		{
			case TOGAME:
				if(loadNo==0){
					menu.setNullRes(1);
					menu.setNullRes(4);
					menu.setNullRes(9);
					menu.bm.setNullRes();
				}else{
					ob.initRes(loadNo);
				}
				
			break;
			case BACK:
				if(loadNo==0){
					ob=null;
				}else{
					menu.bm.loadRes(loadNo);
				}
			break;
		}
		// loadNo does not advance while Loaded; on the sixth Loaded frame (loadedNo 6) status
		// switches and both counters reset.
		if (status == Loading)
		{
			loadNo++;
		}
		else
		{
			loadedNo++;
			if (loadedNo > 5)
			{
				switch (toFromto)
				{
					case TOGAME :
						status = Newgame;
						menu.playMusic(true);
						break;
					case BACK :
						status = MainMenu;
						menu.status = menu.BARRIER;
						break;
				}
				loadedNo = 0;
				loadNo = 0;
			}
		}

		if (loadingBackImg != null)
		{
			int x = 0, y = 0;


			// 绘制背景
			g.drawImage(loadingBackImg, x, y, 0);

			// 绘制游戏文字
			x = Set.width - loadingWordImg.getWidth() >> 1;
			y = 2*Set.height / 5;
			// The word image is split into 10 equal letter cells, or 13 when langue is 2.
			int lengthNum = 10, wordH = loadingWordImg.getHeight(), wordW;
			if (GameMID.langue == 2)
				lengthNum = 13;
			wordW = loadingWordImg.getWidth() / lengthNum;
			// A negative quarter of the letter height acts as gravity; with wordH 40 the heights
			// go 15, 20, 15, 0 over four frames, starting from velocity 20.
			byte Speed = (byte) (-wordH / 4);
			if (loadNo !=0)
			{
				for (int i = 0; i < lengthNum; i++)
				{
					if(i == worddata1){
						wordS1 += wordV1 + Speed / 2;
						wordV1 += Speed;
						if(wordS1 < 0)
							wordS1 = 0;
						// The clip is one letter cell and the whole image is drawn raised by
						// wordS1, so only that letter lifts.
						g.setClip(i * wordW +x, y - wordS1, wordW, wordH);
						g.drawImage(loadingWordImg, x, y - wordS1, 0);
					}else if(i == worddata2){
						wordS2 += wordV2 + Speed / 2;
						wordV2 += Speed;
						if(wordS2 < 0)
							wordS2 = 0;
						g.setClip(i * wordW + x, y - wordS2, wordW, wordH);
						g.drawImage(loadingWordImg, x, y - wordS2, 0);
					}else{
						g.setClip(i * wordW + x, y, wordW, wordH);
						g.drawImage(loadingWordImg, x, y, 0);
					}
				}
				// When the first letter lands it is reset to velocity wordH/2 and the next letter
				// starts.
				if(wordS1<=0){
					wordS1 = 0;
					wordV1 = wordH / 2;
					if(worddata1 < lengthNum)
						worddata1++;
				}
				if(wordS2<=0){
					// worddata2 starts at -1, matching no letter, and only advances once the first
					// bouncer is past letter 2, so it trails behind.
					if(worddata1 >2 && worddata2 < lengthNum)
						worddata2++;
					if(worddata2 >= lengthNum && status!=Loaded){
						// Status becomes Loaded only after more than 40 Loading frames; until then
						// the finished animation returns early each frame.
						if (loadNo > 40){
							status = Loaded;
						}
						return;
					}else{
						wordS2 = 0;
						wordV2 = wordH / 2;
					}
				}
			}
			else
			{
				// Frame 0 resets the animation and draws the word still.
				wordV1 = wordH / 2;
				wordV2 = wordH / 2;
				wordS2 = 0;
				wordS1 = 0;
				worddata1 = 0;
				worddata2 = -1;
				g.drawImage(loadingWordImg, x, y, 0);
			}
		}
		else
		{
			// With no background image nothing is drawn, and loading is tried again.
			loadRes();
		}
	}

	// 设置绘制区域为全屏
	public static void setClipFullScreen(Graphics g)
	{
		g.setClip(0, 0, Set.width, Set.height);
	}
 
	// 逻辑——目前主要处理gamng逻辑
	void logics(int k){
		if (status == Newgame)
		{
			ob.logic();
		}
		else if (status == StageMode)
		{
			
		}
		else if (status == MainMenu)
		{
			menu.Logic(k);
		}
	}

	protected void keyPressed(int keyCode)
	{
		if (ScreenRotate)
			return;
		switch (status)
		{
			case MainMenu :
				menu.menuKey(keyCode);
				break;
			case Newgame :
			case StageMode :
				ob.keyPressed(keyCode);
				break;

		}
	}

	// 触摸事件分发
	@Override
	protected void pointerPressed(int x, int y)
	{
		switch (status)
		{
			case MainMenu :
				menu.pointerPressed(x, y);
				break;
			case Newgame :
			case StageMode :
				ob.pointerPressed(x, y);
				break;
		}
	}

	@Override
	protected void pointerDragged(int x, int y)
	{
		switch (status)
		{
			case MainMenu :
				menu.pointerDragged(x, y);
				break;
			case Newgame :
			case StageMode :
				ob.pointerDragged(x, y);
				break;
		}
	}

	@Override
	protected void pointerReleased(int x, int y)
	{
		switch (status)
		{
			case MainMenu :
				menu.pointerReleased(x, y);
				break;
			case Newgame :
			case StageMode :
				ob.pointerReleased(x, y);
				break;

		}
		// Touch tracking goes back to -1, meaning no touch in progress.
		away = false;
		startX = -1;
		startY = -1;	
	}

	// 回到前台时恢复游戏状态和音乐
	protected void showNotify(){
		if(status == Newgame){
			// A game that was running comes back paused, and music resumes only if the restored
			// state is not paused.
			ob.gameState = ob.recordState;
			if(ob.gameState == ob.gaming)
				ob.gameState = ob.isStop;
			if(menu.musicSet != 0 && ob.gameState != ob.isStop)	
				menu.playMusic(true);
		}else if(status == Loaded || status== Loading){
			if(menu.musicsRecord != 0){
				menu.musicSet = menu.musicsRecord;
				menu.musicsRecord = 0;
			}
			if(ob != null)
				ob.gameState = ob.recordState;
		}
	}
	
	// 转入后台时暂停游戏和音乐
	protected void hideNotify(){
		if(status == Newgame){
			// The state is saved for showNotify, stoptime marks when a running game stopped, and
			// the game is paused.
			ob.recordState = ob.gameState;
			if(ob.gameState == ob.gaming)
				ob.stoptime=System.currentTimeMillis();
			if(menu.musicSet != 0)
				menu.playMusic(false);			
			ob.gameState = ob.isStop; 				
		}else if((status == Loaded || status== Loading)&&menu.musicSet != 0){
			// Music setting is parked while loading and put back in showNotify only if it was
			// nonzero; ob is null while loading back to stage select.
			menu.musicsRecord = menu.musicSet;
			menu.musicSet = 0;
			if(ob != null){
				ob.recordState = ob.isStart;
				ob.gameState = ob.isStop; 
			}
		}
	}

	void loadRes(){
		// Images that are already loaded are kept, so repeat calls only read missing ones.
		if(loadingBackImg==null)
			loadingBackImg = Func.crtImg("/gameback.png");
		if(loadingWordImg==null) 
			loadingWordImg = Func.crtImg("/loadingword.png");
	}

	// 横屏时显示竖屏提示
	@Override
	protected void sizeChanged(int w, int h){
		// Any landscape size sets ScreenRotate, after which myPaint shows only the notice and
		// keyPressed ignores keys.
		ScreenRotate = w > h;
	}

	@Override
	public void paint(Graphics g)
	{
		myPaint(g);
	}

}
