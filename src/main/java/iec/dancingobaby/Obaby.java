package iec.dancingobaby;

import iec.dancingbubbles.notcn.R;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Func;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Obaby {
	byte speciesType = 3;
	/**
	 * Number of element kinds. The element sprite strip is cut into this many frames of width
	 * elementW, and codes 1 to elementNum show frames 0 to elementNum-1.
	 */
	byte elementNum = 10;// 方块的种类
	byte data_horizontal_no=SetValues.data_horizontal_no;
	byte data_vertical_no=SetValues.data_vertical_no;
	/**
	 * Set from the sprite strip in initRes step 8 and shared statically. Cells centre the sprite
	 * with a margin of (elementGridW - elementW)/2 on each side.
	 */
	static int elementW;// 图片长度
	static int elementH;// 图片高度
	/**
	 * Cell size is the frame image size divided by the column and row counts in init, so every
	 * cell's screen position is the grid start plus its index times this size.
	 */
	int elementGridW;// 方块格子长度
	int elementGridH;// 方块格子高度
	int scoreW;// 分数数字长度
	int scoreH;// 分数数字高度
	/**
	 * Indexed [row][column]. A value above 100 is a bomb carrying code value%100, a negative value
	 * is a cleared cell counting down its vanish animation, and 0 is empty.
	 */
	int[][] gameData;// 游戏数据
	/**
	 * Pixel offsets from each cell's resting position. pushData sets them one cell back against
	 * the direction of travel, and logicGame moves them toward 0 by emergingStepParam per logic
	 * call, so the element slides into place.
	 */
	int[][] gameSpeedS;// 游戏数据对应速度 S表示竖直
	int[][] gameSpeedL;// 游戏数据对应速度L表示水平
	int startx, starty;// 游戏区域开始点
	int selectI = 0, selectJ = 0;// 游戏选择区域
	/**
	 * Also decides how picks are checked: rules 2, 4 and 6 accept only the first remaining target,
	 * the others accept any target.
	 */
	byte gameType = 1, gametempType = 1; // 元素消失相关 1.单个全开 2.顺序依次开启
	// 消去规则 3.固定5个一组排列顺序全开 4.固定5个一组排列顺序依次开启
	// 消去规则 5.随机5个一组随机顺序全开 6.随机5个一组随机顺序依次开启
	// 消去规则 7.汉字标注
	final byte isStart=1, isStop=3,winning=4,isWin=5,timeOut=6,gaming=0;
	byte gameState=isStart;//游戏状态 
	byte recordState;// 转入后台前的状态
	int comboxNoW;// combox 数字长度
	int comboxNoH;// combox 数字高度
	/**
	 * Counts logic calls since the last correct pick. logicTimes drops the combo once this passes
	 * comboTimeStepParam.
	 */
	int comboTimeStep = 0;//combo 间隔
	int comboTimeStepParam = 0;//计数参数
	long currentTime = 0;// 时间戳
	int levelelementNo=0;// 元素消除计数
	int levelelementNoParam;//元素消去后升级参数
	byte levelUpNumber=1;// 升级片数计数
	int levelNo;//关卡计数
	long recordStartTime=0;//开始时间
	/**
	 * Column of an airdrop that is still bouncing, or -1 when none. recordS and recordV are reused
	 * as the level-up banner's position and speed once the stage is won, and recordS as the delay
	 * counter on the score screen.
	 */
	int recordedJ = -1;// 下落相关变量
	byte recordDir = 0;// 下落相关0中间   1.卷右从左到右  2.卷右从右到左
	int recordV = 0;// 下落相关
	int recordA=SetValues.recordA;// 下落加速度
	int recordS = 0;// 下落相关
	/**
	 * Row and column of a clicked bomb while its explosion plays, -1 otherwise. drawBombEffect
	 * resets both when the animation ends.
	 */
	int bombPosition[] = {-1,-1};//炸弹位置
	boolean isExplosion = false;// 是否爆炸
	byte explosionStep=0;//爆炸效果帧数
	/**
	 * Read as pairs: the even index is how many targets a group has, and the next odd index is the
	 * pick rule for that group, as init and nextGroupUp use them.
	 */
	byte[] levelrecord={1,2,3,4,5,6,7};// 关卡对应消去规则
	/**
	 * trueElement treats levelTimeParam*100 as its scoring window in milliseconds.
	 */
	int levelTimeParam;// 关卡总时间 ms
	/**
	 * Start time of the current rule-6 countdown, or 0 when none runs.
	 */
	long type6Time=0;// 规则6消去限制时间
	/**
	 * Counts countdown restarts without a correct pick. trueElement clears it, and logicTimes lets
	 * a rule-6 combo expire only once it reaches 2.
	 */
	byte type6no=0;// 规则6时间消失阶段计数
	String type6Timestr="3";// 规则6时间显示
	int type6TimeParam=3;// 规则6总时间 单位s
	/**
	 * Integer codes the player must still pick, in display order. trueElement sets isLevelUp when
	 * the list empties.
	 */
	Vector v_gameShowData;
	/**
	 * Target codes that findMustData found in no cell. The next drops and cell replacements take
	 * codes from its head so those targets reappear on the board.
	 */
	Vector v_mustData = new Vector();// 必要消去元素
	boolean isLevelUp=false;
	Vector v_Effect;// 消去效果
	Effect endEffect;
	/**
	 * Queued drops as int[]{column, code}. logicGame spawns the head entry only when no cell
	 * offset is still moving.
	 */
	Vector v_UpData = new Vector();
	/**
	 * Pixels per logic call that offsets shrink by. init sets it to an eighth of the cell height.
	 */
	int emergingStepParam = 5;
	/**
	 * Time the last bounce of the target row ended. logicJumpNum restarts the bounce once more
	 * than jumpTimeParam whole seconds have passed.
	 */
	long jumpTime=0;// 跳动效果计数
	int jumpTimeParam=2;// 跳动动间隔时间 s
	/**
	 * Index of the bouncing target, or -1 when no bounce runs. jumpS and jumpV are its vertical
	 * offset and velocity, negative offsets meaning up.
	 */
	int jumpNum=-1;//元素下标
	int jumpS=0;
	int jumpV=0;
	/**
	 * Time the wait before the next cell replacement began. It is 0 while a replacement sequence
	 * runs.
	 */
	long randomDataTime=0;//闪烁时间
	byte randomDataTimeParam=5;//闪烁间隔s秒
	/**
	 * Cells as {row, column} that logicRandomData replaces one at a time, with selectRandom as the
	 * current one. Null when no replacement is in progress.
	 */
	int randomData[][];//闪烁数据
	byte selectRandom = 0;//被选元素
	/**
	 * Zoom width and height of the replacing element in thousandths of a pixel, grown from 0 to
	 * elementW*1000 in 10 logic calls.
	 */
	int randomDataW;//闪烁元素宽度
	int randomDataH;//闪烁元素高度
	/**
	 * Started when setFindData plants a bomb. When it fires before the bomb is clicked, logicGame
	 * strips every bomb flag.
	 */
	TimeTimer explosionTimer;
	/**
	 * Elements shoved off the grid, stored as int[]{direction, row, column, code}. drawGame slides
	 * each one out using the offset of the edge cell it left, and drops it when that offset
	 * reaches 0.
	 */
	Vector v_outBound = new Vector();
	/**
	 * Current combo chain length as a decimal string, "0" after a miss or a timeout.
	 */
	String comboxStr = "0";
	int comboPositionX;
	int comboPositionY;
	byte comboTime = 0;// combo显示时间
	/**
	 * comboPositionS, comboPositionV and comboA are the rising combo label's vertical offset,
	 * velocity and deceleration.
	 */
	int comboPositionS;// combo移动位置
	int comboPositionV;// combo移动速度
	byte comboA=2;// combo移动加速度
	boolean stopToSettingOrHelp=false;// 如果暂停的时候去设置或帮助
	/**
	 * Set by a second key press or tap on the score screen to move all remaining points into the
	 * total in one step.
	 */
	boolean iskuaisudaoshu=false;//快速倒数
	/**
	 * True once a wrong pick happened in the current group, which forfeits the group bonus in
	 * trueElement.
	 */
	boolean isgroupRight=false;/** 一组元素中是否有错误*/
	boolean isGroup=true;//是否是消除规则 3或4或5或6
	int score=0;//消除元素获得分数
	int comboScore = 0;//combo之后所得到的分数
	int wrongScore = 0;//消除多余元素扣除的分数
	int timeScore = 0;//消去剩余时间获得的分数
	/**
	 * Floating score labels stored as pairs: an int[]{x, y, rise} followed by its signed string,
	 * so entries k*2 and k*2+1 belong together.
	 */
	Vector v_score = new Vector();
	String scoreStr = "0";
	String comboScoreStr = "0";
	String wrongScoreStr = "0";
	String timeScoreStr = "0";
	String totalScoreStr = "0";
	String highScoreStr = "0";
	byte scoreStarNo = 0;
	String[] type7Str;//类型7显示颜色同时也是汉字数组
	/**
	 * Count of logic calls used as a one-second unit by the start screen, the combo window, the
	 * score screen delay and the star reveal. With 20, the start screen ends once its counter
	 * passes 40.
	 */
	int secondTimes = 20;
	int selectStopMenu = 0;
	int littleElementX=-1;// 动态元素位置
	int littleElementY=-1;
	/**
	 * Key waiting for the next logic call, or 1000 for none. gameKey resets it to 1000 after
	 * handling it.
	 */
	int gameKey=1000;
	String level;
	/**
	 * Time the pause began. Resuming adds the paused span to recordStartTime and currentTime.
	 */
	long stoptime;// 用于计算暂停开始之间总共用了多少时间
	BarrierMenu bm;
	/**
	 * setBarrier must run before init, because init reads levelrecord for the first group's size
	 * and rule. The level number is kept as a string so drawScore can print its digits.
	 */
	public Obaby(BarrierMenu bm, int level) {
		this.bm=bm;
		this.level=String.valueOf(level);
		setBarrier(level);
		init();
	}
	private void init() {
			
			startx=MainCanvas.menu.kuang_x;
			starty=SetValues.gameStarty;
			// Example: a 480-pixel frame over 8 columns gives 60-pixel cells. Any remainder of the
			// division is left unused at the frame's edge.
			elementGridW = MainCanvas.menu.kuangImg.getWidth() / data_horizontal_no;
			elementGridH = MainCanvas.menu.kuangImg.getHeight() / data_vertical_no;
			// With 60-pixel cells this is 7, so a one-cell offset returns to 0 in 9 logic calls.
			emergingStepParam = elementGridH/8;
			System.out.println("emergingStepParam:"+emergingStepParam);
			v_gameShowData = new Vector();
			v_Effect = new Vector();
			gameData = new int[data_vertical_no][data_horizontal_no];
			gameSpeedS = new int[data_vertical_no][data_horizontal_no];
			gameSpeedL = new int[data_vertical_no][data_horizontal_no];
			gameType=levelrecord[1];
			levelUpNumber=levelrecord[0];
			// The board is still empty here, so setFindData treats the targets as free choices
			// rather than codes already on the grid.
			setFindData(levelrecord[1], levelUpNumber, true);
			// Groups of 3 or more earn the group bonus when they are cleared without a miss.
			if(levelUpNumber>=3) isGroup=true;
			else isGroup=false;
			randomDataTime = System.currentTimeMillis();
			randomData=null;
			// Queues the first drops. They fall in once logicGame finds nothing moving.
			emergingRandomData();
			selectI = data_vertical_no / 2;
			selectJ = data_horizontal_no / 2;
			// Rule 7 shows the first target's name from type7Str, indexed by code minus 1, so the
			// array needs elementNum entries.
			if(GameMID.langue==2)
				type7Str = new String[] { "Rose", "Choco", "Violet", "Vert", "Bleu", "Rouge","Rose+","Orange","Bleu ciel","Bleu+" };
			else
				type7Str = new String[] { "Pink", "Choco", "Purple", "Green", "Blue", "Red","Pink+","Orange","Blue Lite","Blue+" };
	}
	/**
	 * Loads stage settings from SetBarrier.barrierSet. Row 0 is the size/rule sequence copied into
	 * levelrecord; row 1 holds the target count, the combo window, the stage time and the fall
	 * acceleration.
	 */
	private void setBarrier(int guanqia){
		int [][] k=SetBarrier.barrierSet(guanqia);
		levelrecord=new byte[k[0].length];
		for(int i=0;i<k[0].length;i++){
			levelrecord[i]=(byte)k[0][i];
		}
		levelelementNoParam=k[1][0];
		// Combo window converted from tenths of the second unit: a setting of 15 gives 15*20/10 =
		// 30 logic calls.
		comboTimeStepParam=k[1][1]*secondTimes/10;
		levelTimeParam=k[1][2];
		// Acceleration grows by tenths of the base: a setting of 5 gives 1.5 times
		// SetValues.recordA, rounded down by integer division.
		recordA=SetValues.recordA+SetValues.recordA*k[1][3]/10;
		levelUpNumber=levelrecord[0];
	}
	/**
	 * Returns the stage to its opening state while keeping the settings loaded by setBarrier. The
	 * board is cleared first, so setFindData then sees it empty and picks targets freely.
	 */
	public void reStart() {
		for (int i = 0; i < data_vertical_no; i++) {
			for (int j = 0; j < data_horizontal_no; j++) {
				gameData[i][j] = 0;
				gameSpeedS[i][j] = 0;
				gameSpeedL[i][j] = 0;
			}
		}
		v_gameShowData.removeAllElements();
		v_mustData.removeAllElements();
		v_outBound.removeAllElements();
		v_UpData.removeAllElements();
		v_Effect.removeAllElements();
		recordedJ = -1;
		recordDir = 0;
		recordV = 0;
		recordS = 0;
		this.gameState=isStart;
		type6Time = 0;
		selectI = 0;
		selectJ = 0;
		jumpTime = 0;
		randomData=null;
		selectRandom = 0;
		levelelementNo=0;
		levelNo=1;
		isLevelUp=false;
		isgroupRight=false;
		iskuaisudaoshu=false;
		score = 0;
		comboScore = 0;
		wrongScore = 0;
		timeScore = 0;
		totalScoreStr = "0";
		scoreStarNo = 0;
		littleElementX = -1;
		// Replays the level number and ready screen, since logicStart counts from 0.
		startTime = 0;
		gameType=levelrecord[1];
		levelUpNumber=levelrecord[0];

		setFindData(gameType,levelUpNumber,true);
		emergingRandomData();
		if(levelUpNumber>=3) isGroup=true;
		else isGroup=false;
		// logicStart overwrites this when play actually begins.
		recordStartTime=System.currentTimeMillis();
		endEffect = null;
		selectI = data_vertical_no / 2;
		selectJ = data_horizontal_no / 2;
		if(gametempType!=1) gameType=1;
		MainCanvas.menu.playMusic(true);
	}
	/**
	 * Moves to the next stage: parses the current number, loads that stage's settings and
	 * restarts. keyPressed calls it only while the stage is below bm.allLevelNo.
	 */
	public void reNext(){
		int l=Integer.parseInt(level);
		l++;
		setBarrier(l);
		level=String.valueOf(l);
		reStart();
	}
	/**
	 * Loads resources in numbered steps so a loading screen can call it repeatedly with rising
	 * numbers. Only the listed step numbers do anything, and every image used by draw must be
	 * loaded first.
	 */
	public void initRes(int num) {
		switch (num) {
		case 2:
			gameback = GameMID.sc.loadingBackImg;
			leftback=Func.crtImg("/leftback.png");
			rightback=Func.crtImg("/rightback.png");
			break;
		case 5:
			blackboardImg=Func.crtImg("/blackboard.png");
			break;
		case 8:
			elementImg = Func.crtImg("/element.png");
			// The strip holds one frame per element kind side by side. A sprite is shown by
			// clipping to one frame and shifting the strip left by (code-1)*elementW.
			elementW = elementImg.getWidth() / elementNum;
			elementH = elementImg.getHeight();
			break;
		case 11:
			elementfuncImg = Func.crtImg("/elementfunc.png");
			
			break;
		case 14:
			
			comboImg = Func.crtImg("/combo.png");
			comboXImg = Func.crtImg("/combox.png");
			comboxNoImg = Func.crtImg("/combo_num.png");
			// Ten digit frames for the combo count.
			comboxNoW = comboxNoImg.getWidth() / 10;
			comboxNoH = comboxNoImg.getHeight();
			break;
		case 17:
			
			scoreNoImg = Func.crtImg("/score_num.png");
			scoreNo_redImg = Func.crtImg("/score_num_red.png");
			// Thirteen frames: digits 0 to 9, then '+', ':' and '-' in the order drawScore
			// expects.
			scoreW = scoreNoImg.getWidth() / 13;
			scoreH = scoreNoImg.getHeight();
			break;
		case 21:
			scoreWordImg = Func.crtImg("/score_word.png");
			scoreStarImg = Func.crtImg("/score_star.png");
			break;
		case 24:
			selectImg = Func.crtImg("/select.png");
			MainCanvas.menu.loadRes(5);
			break;
		case 27:
			stopMenuImg = Func.crtImg("/stopmenu.png");
			stopRestartImg = Func.crtImg("/stoprestart.png");
			stopPauseImg=Func.crtImg("/pause.png");
			break;
		case 30:
			bombImg = Func.crtImg("/bomb.png");
			bombEffectImg = Func.crtImg("/bombeffect.png");
			break;
		case 33:
			
			readyGoImg=Func.crtImg("/readygo.png");
			levelImg=Func.crtImg("/level.png");
			levelNoImg=Func.crtImg("/levelnum.png");
			break;
		case 36:
			levelupImg=Func.crtImg("/level_up.png");
			starImg=Func.crtImg("/star.png");
			break;
		case 39:
			lightningEffectImg1=Func.crtImg("/lightning1.png");
			lightningEffectImg2=Func.crtImg("/lightning2.png");
			// Sound IDs kept for playSoundPool when a bomb fires and when a stage is won.
			randomId = MainCanvas.menu.sp.load(GameMID.gm, R.raw.random, 1);
			connectId = MainCanvas.menu.sp.load(GameMID.gm, R.raw.connect, 1);
			fireId = MainCanvas.menu.sp.load(GameMID.gm, R.raw.fire, 1);
			winId = MainCanvas.menu.sp.load(GameMID.gm, R.raw.win, 1);
			
			break;
		}
	}
	
	/**
	 * Paints the current gameState. The board is drawn under the start, winning and time-out
	 * overlays, while the pause and score screens replace it.
	 */
	public void draw(Graphics g) {
		switch (gameState) {
		case gaming:
			drawGame(g);
			// drawGame leaves a narrow clip after drawing sprites, so the clip is reset before the
			// menu bar is drawn.
			MainCanvas.setClipFullScreen(g);
			MainCanvas.menu.drawGameMenu(g);
			break;
		case isStart:
			drawGame(g);
			drawStart(g);
			break;
		case isStop:
			drawStop(g);
			break;
		case winning:
			drawGame(g);
			if(endEffect!=null) endEffect.draw(g);
			drawWinning(g);
			break;
		case isWin:
			drawIsWin(g);
			break;
		case timeOut:
			drawGame(g);
			drawTimeOut(g);
			break;
		}
	}
	/**
	 * Queues a random burst of drops: every column, in random order, gets between 1 and
	 * data_vertical_no/2+1 drops with random codes. With 8 rows that is 1 to 5 drops per column.
	 */
	private void emergingRandomData() {
		Random r = new Random();
		int n = data_vertical_no / 2 + 1;
		// Asking for as many distinct values as there are columns yields a shuffled list of every
		// column index.
		int v[] = randomNforSum(data_horizontal_no, data_horizontal_no, r);
		for (int j = 0; j < v.length; j++) {
			int m = r.nextInt(n) + 1;
			for (int i = 0; i < m; i++) {
				int h[] = { v[j], r.nextInt(elementNum) + 1 };//随机每列个数和类型
				v_UpData.addElement(h);
			}
		}
	}
	/**
	 * Rebuilds the target list for rule type with num targets. istimes false restricts targets to
	 * codes present on the board, and true lets any code be chosen. It also cancels any running
	 * cell replacement and may plant a bomb on a target that is already on the board.
	 */
	private void setFindData(int type,int num,boolean istimes){
		randomDataTime = System.currentTimeMillis();
		randomData=null;
		Random r=new Random();
		v_gameShowData.removeAllElements();
		int dataNum[] = new int[elementNum];
		for (int i = 0; i < dataNum.length; i++) {
			dataNum[i] = 0; //dataNum[i]=某一数字下箱子的个数
		}
		// placeNo counts empty and vanishing cells, and dataNum counts how often each code
		// appears, with bomb cells counted under their carried code.
		int placeNo = 0;
		for (int i = 0; i < data_vertical_no; i++) {
			for (int j = 0; j < data_horizontal_no; j++) {
				if(gameData[i][j]<=0){
					placeNo++;
				} else {
					dataNum[gameData[i][j] % 100 - 1]++;//bomb要除以100获得真正数字
				}
			}
		}
		// A fully empty board has nothing to match, so the presence rule is dropped.
		if (placeNo >= data_horizontal_no * data_vertical_no) {
			istimes=true;
		}
		boolean isok = false;
		switch(type){
		case 1://单个全开
			// Rule 1: num copies of one code, retried until the code is on the board unless
			// istimes is set.
			while (!isok) {
				int n = r.nextInt(dataNum.length);//加上由n生成的n个相同随机数
				if (istimes) {
					for (int i = 0; i < num; i++) {
						v_gameShowData.addElement(new Integer(n + 1));//在v_gameshowdata里随机加上同一个数字
					}
					isok = true;
				} else {
					if (dataNum[n] > 0) {
						for (int i = 0; i < num; i++) {
							v_gameShowData.addElement(new Integer(n + 1));
						}
						isok = true;
					}
				}
			}
			break;
		case 2://顺序依次开启
		case 3://固定5个一组排列顺序全开
			while (!isok) {
				// Draws num distinct codes in random order. num must not exceed elementNum, since
				// randomNforSum cannot find more distinct values than its range.
				int[] d = randomNforSum(num, dataNum.length, r);
				for (int i = 0; i < d.length; i++) {
					if (istimes) {
						v_gameShowData.addElement(new Integer(d[i]+1));
						isok = true;
					} else {
						if (dataNum[d[i]] > 0) {
							v_gameShowData.addElement(new Integer(d[i]+1));
						}
					}
				}
				// If too few of the chosen codes were on the board, another pass fills the
				// shortfall with free codes. With num 5 and 3 found, the second pass adds 2 more.
				if (v_gameShowData.size() >= num) {
					isok = true;
				} else {
					istimes = true;
					num-=v_gameShowData.size();
				}
			}
			// Starts the bounce of the target row from its first element.
			jumpNum=0;
			jumpS=0;
			jumpV=elementH/2;
			break;
		case 4://固定5个一组排列顺序依次开启
		case 5://随机5个一组随机顺序全开
			int allNum=num;// num becomes the shortfall after a short pass
			fill:
			while (!isok) {
				int[] d = randomNforSum(num, dataNum.length, r);
				for (int i = 0; i < d.length; i++) {
					// Each chosen code is added min(its board count, 3) times, and at least once,
					// so a code seen 5 times contributes 3 copies. Filling stops once allNum
					// entries exist.
					if (istimes) {
						int n=dataNum[d[i]];
						if(n>3) n=3;//控制随机出来的每个元素的个数不大于3
						if(n<=0) n=1;
						for (int j = 0; j < n; j++) {
							if(v_gameShowData.size()>=allNum) break fill;
							v_gameShowData.addElement(new Integer(d[i]+1));
						}
					} else {
						// Without istimes only codes on the board are used, and filling stops at
						// num.
						if (dataNum[d[i]] > 0) {
							int n=dataNum[d[i]];
							if(n>3) n=3;//控制随机出来的每个元素的个数不大于3
							if(n<=0) n=1;
							for (int j = 0; j < n; j++) {
								if(v_gameShowData.size()>=num) break fill;
								v_gameShowData.addElement(new Integer(d[i]+1));
							}
						}
					}
				}
				if (v_gameShowData.size() >= num) {
					// Lists longer than 7 lose random entries until 7 remain.
					if(v_gameShowData.size()>7){
						int totalNum=v_gameShowData.size();
						for(int i=0;i<totalNum-7;i++){
							v_gameShowData.removeElementAt(r.nextInt(v_gameShowData.size()));
						}
					}
					isok = true;
				} else {
					istimes = true;
					num-=v_gameShowData.size();
				}
			}
			jumpNum=0;
			jumpS=0;
			jumpV=elementH/2;
			break;
		case 6://随机5个一组随机顺序依次开启
			// Rule 6: the first target must be on the board unless istimes is set. Once it
			// succeeds istimes is forced on, so later targets are free codes.
			for (int k = 0; k < num; k++) {
				isok=false;
				while (!isok) {
					int n = r.nextInt(dataNum.length);
					if (istimes) {
						v_gameShowData.addElement(new Integer(n + 1));
						isok = true;
					} else {
						if (k==0&&dataNum[n] > 0) {
							v_gameShowData.addElement(new Integer(n + 1));
							isok = true;
							istimes = true;
						}
					}
				}
			}
			// Starts the countdown in logicGame; picks under this rule are accepted only while it
			// shows 0.
			type6Time=System.currentTimeMillis();
			break;
		case 7:
			// Rule 7: a single target code, shown as its colour name.
			while (!isok) {
				int n = r.nextInt(dataNum.length);
				if (istimes) {
					v_gameShowData.addElement(new Integer(n + 1));
					isok = true;
				} else {
					if (dataNum[n] > 0) {
						v_gameShowData.addElement(new Integer(n + 1));
						isok = true;
					}
				}
			}
			break;
		}
		// Three of ten values (7, 8, 9) plant a bomb, and only when no explosion is playing and
		// there are targets.
		int n=r.nextInt(10);
		if(n>6&&!isExplosion&&v_gameShowData.size()>0){
			n=r.nextInt(v_gameShowData.size());
			n=(Integer) v_gameShowData.elementAt(n);
			// Only if that code is on the board: its m-th occurrence in row-major order gets 100
			// added, and a 5000 ms timer starts, after which an unclicked bomb is removed.
			if(dataNum[n-1]>0){
				int m=r.nextInt(dataNum[n-1]);
				explosionTimer=new TimeTimer(5000);
				search:
				for (int i = 0; i < gameData.length; i++) {
					for (int j = 0; j < gameData[i].length; j++) {
						if(gameData[i][j] == n){
							if(m==0){
								gameData[i][j]=n+100;
								break search;
							}
							m--;
						} 
					}
				}
				System.out.println("随机到的炸弹位置是:"+bombPosition[0]+":"+bombPosition[1]);
			}
		}
	}
	
	/**
	 * Writes code n into cell (sI, sJ) after shoving its occupant one cell further in direction s:
	 * -4 right, -3 left, -2 down, -1 up. Recursion continues only through cells with positive
	 * codes, so the first empty or vanishing cell absorbs the shove. An occupant at the far edge
	 * is recorded in v_outBound instead of moving further.
	 */
	private void pushData(int sI, int sJ, int s, int n) {
		int a = 0;
		int m = 0;
		switch (s) {
		// 水平
		case -4:
			m = 1;
			// An entry index one past the edge only records the edge cell as leaving and changes
			// nothing else. setrandomDataOut can pass such indexes.
			if (sJ >= data_horizontal_no) {
				if (gameData[sI][data_horizontal_no - 1] != 0) {
					int[] b = { s, sI, data_horizontal_no - 1,
							gameData[sI][data_horizontal_no - 1] };
					v_outBound.addElement(b);
				}
				return;
			}
			break;
		case -3:
			m = -1;
			if (sJ < 0) {
				if (gameData[sI][0] != 0) {
					int b[] = new int[4];
					b[0] = s;
					b[1] = sI;
					b[3] = gameData[sI][0];
					v_outBound.addElement(b);
				}
				return;
			}
			break;
		// 竖直
		case -2:
			a = 1;
			if (sI >= data_vertical_no) {
				if (gameData[data_vertical_no - 1][sJ] != 0) {
					int b[] = new int[4];
					b[0] = s;
					b[1] = data_vertical_no-1;
					b[2] = sJ;
					b[3] = gameData[data_vertical_no - 1][sJ];
					v_outBound.addElement(b);
				}
				return;
			}
			break;
		case -1:
			a = -1;
			if (sI < 0) {
				if (gameData[0][sJ] != 0) {
					int b[] = new int[4];
					b[0] = s;
					b[2] = sJ;
					b[3] = gameData[0][sJ];
					v_outBound.addElement(b);
				}
				return;
			}
			break;
		}
		// At the edge cell in the direction of travel, the occupant leaves the grid rather than
		// being pushed on.
		if (((a == -1) && (sI == 0)) || ((a == 1) && (sI == data_vertical_no - 1))
				|| ((m == -1) && (sJ == 0)) || ((m == 1) && (sJ == data_horizontal_no - 1))) {
			if (gameData[sI][sJ] != 0) {
				int b[] = new int[4];
				b[0] = s;
				b[1] = sI;
				b[2] = sJ;
				b[3] = gameData[sI][sJ];
				v_outBound.addElement(b);
			}
		} else {
			// Deeper cells are written first, so each level of recursion overwrites its own cell
			// only after the old code has moved on.
			if (gameData[sI][sJ] > 0)
				pushData(sI + a, sJ + m, s, gameData[sI][sJ]);
		}
		// Pushing down (a = 1) subtracts elementGridH, so the element starts one row above its
		// cell and slides down as logicmove raises the offset to 0. Offsets add up if a cell is
		// shoved again before it settles.
		gameSpeedS[sI][sJ] -= elementGridH * a;
		gameSpeedL[sI][sJ] -= elementGridW * m;
		gameData[sI][sJ] = n;
	}
	
	/**
	 * Starts the next target group after the current one is cleared. It picks a random size/rule
	 * pair from levelrecord, caps the size to the elements still needed, queues more drops and
	 * draws targets from codes on the board.
	 */
	private void nextGroupUp(){
		levelNo++;
		startTime=0;
		Random r=new Random();
		// With 6 entries, n is 0, 1 or 2, selecting entries 0/1, 2/3 or 4/5.
		int n=r.nextInt(levelrecord.length)/2;
				gameType = levelrecord[n*2+1];
				levelUpNumber=levelrecord[n*2];
				// Example: with 30 to clear, 28 done and a group size of 5, the group shrinks to
				// 2.
				if(levelelementNoParam-levelelementNo<levelUpNumber) levelUpNumber=(byte) (levelelementNoParam-levelelementNo);//消去元素总数减去已消去数量小于levelupnumber 将备份赋给levelupnumber
				emergingRandomData();
				setFindData(gameType, levelUpNumber, false);
				randomDataTime = System.currentTimeMillis();
				randomData=null;
				littleElementX=-1;
				isLevelUp=false;
				isgroupRight=false;
				if(levelUpNumber>=3) isGroup=true;
				else isGroup=false;
				//总时间不重置
	}
	/**
	 * Returns n distinct values from 0 to sum-1 in random order by drawing values and rejecting
	 * repeats; for example, n 3 and sum 10 might give {7, 2, 9}. It never returns if n exceeds
	 * sum, and a null Random is replaced with a new one.
	 */
	public static int[] randomNforSum(int n, int sum, Random r) {
		int data[] = new int[n];
		for (int i = 0; i < data.length; i++) {
			data[i] = -1;
		}
		if (r == null)
			r = new Random();
		int a;
		for (int i = 0,j=0; i < n; ) {
			a = r.nextInt(sum);
			j=0;
			while (true) {
				// The scan covers the filled slots 0 to i-1 and slot i itself, which still holds
				// -1 and so never matches a drawn value.
				if (j <= i ) {
					if( data[j] == a ) {
						break;
					}
				} else {
					data[i] = a;
					i++;
					break;
				}
				j++;
			}
		}
		return data;
	}

	/**
	 * Counter of logic calls for the start screen, later reused to pace the star reveal on the
	 * score screen.
	 */
	int startTime=0;
	/**
	 * Draws the pause screen. The frame is split into bands of a quarter of its height, starting
	 * half a band down: restart in the first band, menu in the second, four icons in the third.
	 * pointerPressed uses the same layout to map taps.
	 */
	public void drawStop(Graphics g) {
		int w = MainCanvas.menu.kuangImg.getWidth();
		int h = MainCanvas.menu.kuangImg.getHeight()/4;
		int x=MainCanvas.menu.kuang_x;
		int y = MainCanvas.menu.kuang_y;
		MainCanvas.setClipFullScreen(g);
		g.drawImage(gameback,0, 0, 0);
		g.drawImage(MainCanvas.menu.kuangImg, MainCanvas.menu.kuang_x, y, 0);
		// Subtraction binds before the shift, so the title is centred horizontally and its centre
		// sits at half the frame's top y, midway between the screen top and the frame.
		g.drawImage(stopPauseImg, Set.width-stopPauseImg.getWidth()>>1, y-stopPauseImg.getHeight()>>1, 0);
		y+=h/2;
		g.drawImage(stopRestartImg, (w-stopRestartImg.getWidth())/2+x, (h-stopRestartImg.getHeight())/2+y, 0);
		y+=h;
		g.drawImage(stopMenuImg, (w-stopMenuImg.getWidth())/2+x, (h-stopMenuImg.getHeight())/2+y, 0);
		y+=h;
		w=w/4;
		// Icon slots from left: resume, help, sound state and music state. The last two choose
		// their icon from the current setting.
		MainCanvas.menu.drawIcon(g, x, y, w, h, 8);
		MainCanvas.menu.drawIcon(g, x+w, y, w, h, 5);
		MainCanvas.menu.drawIcon(g, x+w*2, y, w, h, MainCanvas.menu.soundSet+1);
		MainCanvas.menu.drawIcon(g, x+w*3, y, w, h, MainCanvas.menu.musicSet+3);
	}
/**
 * Draws the background, the target panel in the strip above the grid, the frame and every cell at
 * its resting position plus its slide offset. During play it also draws elements leaving the grid,
 * effects, the explosion, the combo label and the floating score labels.
 */
private void drawGame(Graphics g) {
	 MainCanvas.setClipFullScreen(g);
	drawBack(g);
	// The target panel spans the full screen width and the height above the grid.
	int x=0,y=0,w=Set.width,h=starty;
		drawLittleElement(g,x,y,w,h);
	int totalH = data_vertical_no * elementGridH;
	x = startx;
	y = starty;
	int totalW = data_horizontal_no*elementGridW;
	MainCanvas.setClipFullScreen(g);
	g.drawImage(MainCanvas.menu.kuangImg, x, y, 0);
	if (gameState == gaming||gameState==winning) {
		for (int k = 0; k < gameData.length; k++) {
			for (int j = 0; j < gameData[k].length; j++) {
				drawElement(g, elementGridW * j + x + gameSpeedL[k][j], elementGridH * k + y
						+ gameSpeedS[k][j], k, j);
				// The selection frame ignores offsets, so it marks the cell rather than the
				// sliding sprite.
				if (selectI == k&&selectJ == j){
					drawSelect(g, elementGridW * j + x, elementGridH * k + y);
				}
			}
		}
	}
	// 动元素
	if (gameState == gaming) {
		if (v_outBound.size() > 0) {
			for (int k = 0; k < v_outBound.size(); k++) {
				int b[] = (int[]) v_outBound.elementAt(k);
				boolean isbomb=false;
				// Codes above 100 carry a bomb; the element frame comes from code%100.
				if(b[3]>100) isbomb=true;
				int data=b[3]%100;
				int wh;
				switch (b[0]) {
				case -4:
					// The visible width shrinks as the edge cell's offset returns to 0, and the
					// clip's far side stays at the last column's inner edge. The leaving element
					// therefore seems to slide under the frame, and the entry is removed at offset
					// 0.
					wh = (-gameSpeedL[b[1]][b[2]]) - (elementGridW - elementW);
					if (wh <= 0)
						wh = 0;
					g.setClip(x + elementGridW * data_horizontal_no
							+ gameSpeedL[b[1]][b[2]] + ((elementGridW - elementW)>>1)
							, starty + b[1] * elementGridH + ((elementGridH-elementH)>>1),
							wh, elementH);
					g.drawImage(elementImg, x + elementGridW * data_horizontal_no
							+ gameSpeedL[b[1]][b[2]] + ((elementGridW - elementW)>>1) - (data- 1)
							* elementW, starty + b[1] * elementGridH+ ((elementGridH-elementH)>>1) , 0);
					if(isbomb)
						g
								.drawImage(
										bombImg,
										x
												+ elementGridW * data_horizontal_no
												+ gameSpeedL[b[1]][b[2]] + ((elementGridW - elementW)>>1),
										starty + b[1] * elementGridH+ ((elementGridH-elementH)>>1), 0);
				 if(gameSpeedL[b[1]][b[2]]==0) v_outBound.removeElement(b);
					break;
				case -3:
					// Mirror case for the left edge: the offset is positive here, and the clip
					// starts at the first column's inner edge.
					wh = gameSpeedL[b[1]][b[2]] - (elementGridW - elementW);
					if (wh <= 0)
						wh = 0;
					g.setClip(x + ((elementGridW - elementW)>>1), starty
							+ b[1] * elementGridH + ((elementGridH-elementH)>>1), wh, elementH);
					g.drawImage(elementImg, x + ((elementGridW - elementW)>>1) - elementGridW
							+ gameSpeedL[b[1]][b[2]] - (data - 1)*elementW,
							starty + b[1] * elementGridH + ((elementGridH-elementH)>>1), 0);
					if(isbomb)
						g.drawImage(bombImg, x + ((elementGridW - elementW)>>1) - elementGridW
							+ gameSpeedL[b[1]][b[2]] ,
							starty + b[1] * elementGridH + ((elementGridH-elementH)>>1), 0);
					if(gameSpeedL[b[1]][b[2]]==0) v_outBound.removeElement(b);
					break;
				case -2:
					// Same scheme vertically for elements pushed out of the bottom row.
					wh = (-gameSpeedS[b[1]][b[2]]) - (elementGridH - elementH);
					if (wh <= 0)
						wh = 0;
					g.setClip(x + b[2] * elementGridW + ((elementGridW - elementW)>>1), starty
							+ elementGridH * data_vertical_no + gameSpeedS[b[1]][b[2]], elementW,wh);
					g.drawImage(elementImg, x + b[2] * elementGridW + ((elementGridW - elementW)>>1)
							- (data - 1) * elementW, starty
							+ elementGridH * data_vertical_no + ((elementGridH-elementH)>>1) + gameSpeedS[b[1]][b[2]], 0);
					if(isbomb){
						g.drawImage(bombImg, x + b[2] * elementGridW + ((elementGridW - elementW)>>1)
							,starty+ elementGridH * data_vertical_no + gameSpeedS[b[1]][b[2]]
							, 0);
					}
				if(gameSpeedS[b[1]][b[2]]==0) v_outBound.removeElement(b);
					break;
				case -1:
					// Same scheme for elements pushed out of the top row, sliding upward.
					wh = gameSpeedS[b[1]][b[2]] - (elementGridH - elementH);
					if (wh <= 0)
						wh = 0;
					g.setClip(x + b[2] * elementGridW+ ((elementGridW - elementW)>>1), starty + ((elementGridH-elementH)>>1), elementW,
							wh);
					g.drawImage(elementImg, x + b[2] * elementGridW + ((elementGridW - elementW)>>1)
							- (data - 1) * elementW, starty + ((elementGridH-elementH)>>1) - elementGridH
							+ gameSpeedS[b[1]][b[2]], 0);
					if (isbomb)
						g.drawImage(bombImg, x + b[2] * elementGridW + ((elementGridW - elementW)>>1),
								starty + ((elementGridH-elementH)>>1) - elementGridH+ gameSpeedS[b[1]][b[2]], 0);
					if(gameSpeedS[b[1]][b[2]]==0) v_outBound.removeElement(b);
					break;
					}
			}
		}
	}
	for(int k=0;k<v_Effect.size();k++){
		((Effect)v_Effect.elementAt(k)).draw(g);
	} 
	//bombEffect
	 if(bombPosition[0]!=-1&&isExplosion){
		drawBombEffect(g);
	 }
	// 绘制comboxbo
	drawComBox(g);
	//绘制分数
	for(int k=0;k<v_score.size()/2;k++){
		int d[]=(int[])v_score.elementAt(k*2);
		String score=(String) v_score.elementAt(k*2+1);
		if(score.charAt(0)=='-') drawScore(g, d[0], d[1]-d[2], score, 2, scoreW, scoreH, scoreNo_redImg);
		else drawScore(g, d[0], d[1]-d[2], score, 2, scoreW, scoreH, scoreNoImg);
		d[2]++;
		if(d[2]>elementGridH/3){
			v_score.removeElementAt(k*2+1);
			v_score.removeElement(d);
		}
	}
}
	Image blackboardImg,comboImg,comboXImg,comboxNoImg,scoreNoImg,scoreNo_redImg,selectImg,
	stopMenuImg,stopRestartImg,bombImg,bombEffectImg,readyGoImg,levelImg,
	levelupImg,levelNoImg,stopPauseImg,scoreWordImg,scoreStarImg,lightningEffectImg1,lightningEffectImg2;
	Image gameback,leftback,rightback,elementImg,elementfuncImg,starImg;
	int randomId, connectId, fireId,winId;
	/**
	 * Background plus corner art anchored to the bottom left and bottom right of the screen.
	 */
	private void drawBack(Graphics g){
		g.drawImage(gameback,0, 0, 0);
		g.drawImage(leftback, 0, Set.height-leftback.getHeight(), 0);
		g.drawImage(rightback, Set.width-rightback.getWidth(), Set.height-rightback.getHeight(), 0);
	}
	//draw littleElement 在动元素
private void drawLittleElement(Graphics g,int x,int y,int w,int h){
	MainCanvas.setClipFullScreen(g);
	g.setColor(0xff0000);
	int px,py;
	px=x + (w - blackboardImg.getWidth()>>1);
	py=y +(h-blackboardImg.getHeight()>>1);
	g.drawImage(blackboardImg, px,py , 0);
	// 绘制可消去的元素
	int size = v_gameShowData.size();
	if (size > 0) {
		if (size > 5) {
			size = 5;
		}
		if (gameType == 7) {
			int d = (Integer) v_gameShowData.elementAt(0);
			g.setFont(Font.getFont(Menu.fontSizeHA));
			if(littleElementX==-1){
				littleElementX = (w - g.getFont().stringWidth(type7Str[d - 1])) / 2;
				littleElementY = (h - g.getFont().getHeight()) / 2;
			}
			g.setColor(0xff0000);
			g.drawString(type7Str[d - 1], littleElementX, littleElementY, 0);
		} else {
			if (littleElementX == -1) {
				littleElementX = (w - elementW * size) >> 1;
				littleElementY = (h - elementH) >> 1;
			}
			int xx = littleElementX, yy = littleElementY;// 区分于动元素
			// Rules 3 and 5 bounce the whole row; rules 2, 4 and 6 bounce only the target at
			// jumpNum.
			if (jumpNum != -1 && (gameType==3 || gameType==5)) {
				yy += jumpS;
			}
			for (int i = 0; i < size; i++) {
				int hh = (Integer) v_gameShowData.elementAt(i);
				if (jumpNum != -1 && jumpNum == i && (gameType==2 || gameType==4 || gameType==6)) {
					g.setClip(xx + elementW * i, yy+jumpS, elementW, elementH);
					g.drawImage(elementImg, xx + elementW * i - (hh - 1) * elementW, yy+jumpS, 0);
				} else {
					g.setClip(xx + elementW * i, yy, elementW, elementH);
					g.drawImage(elementImg, xx + elementW * i - (hh - 1) * elementW, yy, 0);
				}
				// Rule 6 shows the countdown digit just right of the first target.
				if(i == 0&& gameType==6 && type6Time!=0)
				{
					x=xx + elementW * i + (elementW - scoreW) / 2+scoreW;
					drawScore(g, x, yy, type6Timestr, 1, scoreW, scoreH, scoreNoImg);
				} 
			}
		}
	}
}
/**
 * Advances the target bounce for rules 2 to 6. When a bounce lands, rules 2 and 4 move on to the
 * next target until all have bounced, and the others stop. An idle row restarts after more than
 * jumpTimeParam whole seconds, except under rule 6, where logicGame restarts it when the countdown
 * reaches 0.
 */
private void logicJumpNum(){
	if(gameType>=2&&gameType<=6){
	if(jumpNum!=-1){
	if(setrecordS()){
		jumpV=elementH/2;
		jumpS=0;
		if(gameType==2||gameType==4){
			jumpNum++;
			if(jumpNum>=v_gameShowData.size()){
				jumpNum=-1;
				jumpTime=System.currentTimeMillis();
			}
		}else {
			jumpNum=-1;
			jumpTime=System.currentTimeMillis();
		}
	}
	}else {
		if(gameType!=6&&jumpTime!=0){
			// Whole seconds only, so with jumpTimeParam 2 the bounce restarts 3 seconds after the
			// last one ended.
			if((System.currentTimeMillis()-jumpTime)/1000>jumpTimeParam) {
				jumpNum=0;
				jumpV=elementH/2;
				jumpS=0;
			}
		}
	}
	}
}
/**
 * One step of projectile motion for the bounce: the offset changes by v - a/2 and the velocity
 * drops by a. Example: jumpV 20 with recordA 4 gives offsets -18, -32, -42 and so on until they
 * come back down. It returns true once the offset is back at 0 or past it.
 */
public boolean setrecordS() {
	int n=1;
	// 根据x=v0t-at2/2 和s=v0-at 修改当前的d
	jumpS -= (jumpV * n - recordA * n * n / 2);
	jumpV -= recordA * n;
	if (jumpS >= 0) {
		return true;
	} else
		return false;
}
/**
 * Draws one cell. The cell being replaced zooms in by scaling the canvas, a bomb cell draws the
 * bomb under the element, a normal code draws its frame, and a negative value plays the two-frame
 * vanish image while counting down.
 */
private void drawElement(Graphics g, int x, int y, int i, int j) {
	// Only codes 1 to elementNum zoom; a bomb cell under replacement is drawn the normal way.
	if(randomData!=null&&randomData[selectRandom][0]==i&&randomData[selectRandom][1]==j&&gameData[i][j]>0&&gameData[i][j]<=elementNum){
		int ix=x+ ((elementGridW - elementW)>>1);
		int iy= y + ((elementGridH - elementH)>>1);
		
		g.getCanvas().save();
		
		// The scale factor is randomDataW/(elementW*1000), rising from 0 to 1 as logicRandomData
		// grows randomDataW.
		g.getCanvas().scale((float)randomDataW/(elementW*1000), (float)randomDataW/(elementW*1000), ((elementW-randomDataW/1000)>>1)+ix, ((elementH-randomDataH/1000)>>1)+iy);
		g.getCanvas().clipRect(((elementW-randomDataW/1000)>>1)+ix, ((elementH-randomDataH/1000)>>1)+iy, ((elementW-randomDataW/1000)>>1)+ix+randomDataW/1000, ((elementH-randomDataH/1000)>>1)+iy+randomDataH/1000);
			g.drawImage(elementImg, ix - (gameData[i][j] - 1) * elementW, iy, 0);
		g.getCanvas().restore();
		
	} else {
		int data=gameData[i][j];
		if(data>100) {//炸弹元素
			int ix= x - ((bombImg.getWidth() - elementGridW)>>1) ;
			int iy= y - ((bombImg.getHeight() - elementGridH)>>1) ;
			g.setClip(ix, iy,bombImg.getWidth(),bombImg.getHeight());
			g.drawImage(bombImg, ix, iy, 0);
			ix= ix + ((bombImg.getWidth() - elementW)>>1);
			iy= iy + ((bombImg.getHeight() - elementH)>>1) ;
			g.setClip(ix, iy,elementW,elementH);
			g.drawImage(elementImg, ix - (data%100 - 1) * elementW, iy, 0);
		} 
		else if (data > 0&&data<=elementNum) {//正常元素
			int ix= x + ((elementGridW - elementW)>>1) ;
			int iy= y + ((elementGridH - elementH)>>1) ;
			g.setClip(ix, iy,elementW,elementH);
			g.drawImage(elementImg, ix - (data - 1) * elementW, iy, 0);
		} else if (data < 0) {//消去之后的数字效果
			int w = elementfuncImg.getWidth();
			int h = elementfuncImg.getHeight() >> 1;
			int ix = x + ((elementGridW - w)>>1) ;
			int iy = y + ((elementGridH - h)>>1) ;
			int times = 16;//消去数字个数
			g.setClip(ix, iy,w,h);
			// Each draw subtracts 100. A cell set to -5 shows the first frame for its first 8
			// draws and the second for the next 8, and after 16 draws drops below -1600 and
			// becomes empty.
			if (gameData[i][j] < 0 && gameData[i][j] > -times * 100 / 2) {
				g.drawImage(elementfuncImg, ix , iy, 0);
			} else {
				g.drawImage(elementfuncImg, ix , iy - h, 0);
			}
			gameData[i][j] -= 100;
			if (gameData[i][j] < -times * 100) {
				gameData[i][j] = 0;
			}
		}
		MainCanvas.setClipFullScreen(g);
	}
	
}
private void drawSelect(Graphics g, int x, int y) {
	g.drawImage(selectImg, x + ((elementGridW - elementW)>>1), y + ((elementGridH - elementH)>>1), 0);
}
/**
 * Shows the level number while startTime is at most secondTimes, then the ready image until
 * logicStart begins play after secondTimes*2.
 */
private void drawStart(Graphics g){
	MainCanvas.setClipFullScreen(g);
		g.setColor(0xff0000);
		if(startTime<=secondTimes){
			int levelNoW=levelNoImg.getWidth()/10;
			int levelNoH=levelNoImg.getHeight();
			// Centres the level image together with a three-digit slot.
			int x=(Set.width-levelImg.getWidth()-levelNoW*3)>>1,y=Set.height/3;
			g.drawImage(levelImg, x, y, 0);
			x+=levelImg.getWidth()+levelNoW;
			y+=((levelImg.getHeight()-levelNoH)>>1);
			drawScore(g, x, y, level, 1, levelNoW, levelNoH, levelNoImg);
		} else {
			g.setClip((Set.width-readyGoImg.getWidth())>>1, Set.height/3, readyGoImg.getWidth(), readyGoImg.getHeight());
			g.drawImage(readyGoImg, (Set.width-readyGoImg.getWidth())>>1, Set
					.height
					/ 3, 0);
		}
	}
private void drawTimeOut(Graphics g){
	
}
/**
 * The level-up image is drawn at height recordS, which logicWinning moves up on each logic call.
 */
private void drawWinning(Graphics g){
	MainCanvas.setClipFullScreen(g);
	g.drawImage(levelupImg, (Set.width-levelupImg.getWidth())>>1, recordS, 0);
}
/**
 * Score screen: the background, the score board in the layout for the current language, and the
 * two soft keys.
 */
private void drawIsWin(Graphics g) {
	MainCanvas.setClipFullScreen(g);
	drawBack(g);
	if (GameMID.langue == 2) {
		drawScoreBoard_fr(g, 0);
	} else {
		drawScoreBoard(g, 0);
	}
	MainCanvas.menu.drawSoftkey(g, 0, 1);
	MainCanvas.menu.drawSoftkey(g, 1, 2);
}
/**
 * French layout of the score board, in rows of a twentieth of the frame height: the level number
 * at the top, then six label rows, each with its value, then three stars. scoreWordImg stacks six
 * labels, each shown by clipping and shifting the strip up by its index. Screens 540 pixels wide
 * or more split the last label into two parts on separate lines.
 */
private void drawScoreBoard_fr(Graphics g, int s) {
	int w = MainCanvas.menu.kuangImg.getWidth();
	int h = MainCanvas.menu.kuangImg.getHeight();
	int x = MainCanvas.menu.kuang_x;
	int y = MainCanvas.menu.kuang_y;
	g.drawImage(MainCanvas.menu.kuangImg, x, y, 0);
	h /= 20;
	y += h;
	int levelNoW = levelNoImg.getWidth() / 10;
	int levelNoH = levelNoImg.getHeight();
	int xx = (Set.width - levelImg.getWidth() - levelNoW * 3) >> 1;
	int yy = y + ((h * 3 - levelImg.getHeight()) >> 1);
	g.drawImage(levelImg, xx, yy, 0);
	xx += levelImg.getWidth() + levelNoW;
	yy += ((levelImg.getHeight() - levelNoH) >> 1);
	drawScore(g, xx, yy, level, 1, levelNoW, levelNoH, levelNoImg);
	y += h * 3;
	int width = scoreWordImg.getWidth();
	int height = scoreWordImg.getHeight() / 6;
	xx = x + w / 10;
	yy = y + ((h * 2 - height) >> 1);
	int font_w = width;
	int font_w_pos = xx;// 用于设置分数
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy, 0);
	if (scoreStr != null)
		drawScore(g, font_w_pos + width / 2, yy
				+ ((height - scoreH) >> 1), scoreStr, 1, scoreW,
				scoreH, scoreNoImg);
	yy += h * 2;
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy - height, 0);
	if (comboScoreStr != null)
		drawScore(g, font_w_pos + width / 2, yy
				+ ((height - scoreH) >> 1), comboScoreStr, 1,
				scoreW, scoreH, scoreNoImg);
	yy += h * 2;
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy - height * 2, 0);// 错误个数...错误扣分...
	if (wrongScoreStr != null)
		drawScore(g, font_w_pos + width / 2, yy
				+ ((height - scoreH) >> 1), wrongScoreStr, 1,
				scoreW, scoreH, scoreNoImg);
	yy += h * 2;
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy - height * 3, 0);// 获得时间
	if (timeScoreStr != null)
		
		drawScore(g, width / 2 + xx-scoreW / 2, yy
				+ ((height - scoreH) >> 1), timeScoreStr, 1,
				scoreW, scoreH, scoreNoImg);
	yy += h * 3;
	if (Set.width >= 540) {
		yy -= h >> 1;
		g.setClip(xx, yy, font_w, height);
		g.drawImage(scoreWordImg, xx, yy - height * 4, 0);
		if (totalScoreStr != null)
			drawScore(g, font_w_pos + width / 2, yy
					+ ((height - scoreH) >> 1), totalScoreStr, 1,
					scoreW, scoreH, scoreNoImg);
		yy += h * 2 + h / 2;
		yy -= h * 2 - height;
		font_w = width * 11 / 20;
		g.setClip(xx, yy, font_w, height);
		g.drawImage(scoreWordImg, xx, yy - height * 5, 0);
		xx += width * 1 / 20;
		yy += height + 3;
		font_w = width * 9 / 20;
		g.setClip(xx, yy, font_w, height);
		g.drawImage(scoreWordImg, xx - width * 11 / 20, yy
				- height * 5, 0);// 最高分
		if (highScoreStr != null)
			drawScore(g, xx + width * 9 / 20, yy
					+ ((height - scoreH) >> 1), highScoreStr, 1,
					scoreW, scoreH, scoreNoImg);
	} else {
		g.setClip(xx, yy, font_w, height);
		g.drawImage(scoreWordImg, xx, yy - height * 4, 0);
		if (totalScoreStr != null)
			drawScore(g, font_w_pos + width / 2, yy
					+ ((height - scoreH) >> 1), totalScoreStr, 1,
					scoreW, scoreH, scoreNoImg);
		yy += h * 2;
		g.setClip(xx, yy, font_w, height);
		g.drawImage(scoreWordImg, xx, yy - height * 5, 0);
		if (highScoreStr != null)
			drawScore(g, font_w_pos + width, yy
					+ ((height - scoreH) >> 1), highScoreStr, 1,
					scoreW, scoreH, scoreNoImg);
	}
	y += h * 13;
	// Three stars spread over quarters of the frame width. scoreStarImg holds a filled star above
	// an empty one, so earned stars use the top half and the rest the bottom half.
	width=scoreStarImg.getWidth();
	height=scoreStarImg.getHeight()/2;
	w>>=2;
	xx = (w>>1) + x +((w-width)>>1);
	yy=y+((h*3-height)>>1);
	// Keeps the stars inside the frame when the rows would push them below it.
	if(yy+height>MainCanvas.menu.kuang_y+MainCanvas.menu.kuangImg.getHeight())
		yy=MainCanvas.menu.kuang_y+MainCanvas.menu.kuangImg.getHeight()-height;
	for(int i=0;i<3;i++){
		if(i<scoreStarNo){
			g.setClip(xx+i*w + ((w - width) >>1), yy, width, height);// 画满星并居中
			g.drawImage(scoreStarImg, xx+i*w+ ((w - width) >>1), yy, 0);
		}
		else{
			g.setClip(xx+i*w+ ((w - width) >>1),yy, width, height);
			g.drawImage(scoreStarImg, xx+i*w + ((w - width) >>1), yy-height, 0);
		}
	}
}
/**
 * Default layout of the same score board. Labels start a sixth of the frame in, and values sit two
 * thirds of a label width along, except the time and high score values.
 */
private void drawScoreBoard(Graphics g, int s) {
	int w = MainCanvas.menu.kuangImg.getWidth();
	int h = MainCanvas.menu.kuangImg.getHeight();
	int x = MainCanvas.menu.kuang_x;
	int y = MainCanvas.menu.kuang_y;
	g.drawImage(MainCanvas.menu.kuangImg, x, y, 0);
	h /= 20;
	y += h;
	int levelNoW = levelNoImg.getWidth() / 10;
	int levelNoH = levelNoImg.getHeight();
	int xx = (Set.width - levelImg.getWidth() - levelNoW * 3) >> 1;
	int yy = y + ((h * 3 - levelImg.getHeight()) >> 1);
	g.drawImage(levelImg, xx, yy, 0);
	xx += levelImg.getWidth() + levelNoW;
	yy += ((levelImg.getHeight() - levelNoH) >> 1);
	drawScore(g, xx, yy, level, 1, levelNoW, levelNoH, levelNoImg);
	y += h * 3;
	int width = scoreWordImg.getWidth();
	int height = scoreWordImg.getHeight() / 6;
	xx = x + w / 6;
	yy = y + ((h * 2 - height) >> 1);
	int font_w = width;
	int font_w_pos = xx;// 用于设置分数
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy, 0);
	if (scoreStr != null)
		drawScore(g, font_w_pos + width * 2 / 3, yy
				+ ((height - scoreH) >> 1), scoreStr, 1, scoreW,
				scoreH, scoreNoImg);
	yy += h * 2;
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy - height, 0);
	if (comboScoreStr != null)
		drawScore(g, font_w_pos + width * 2 / 3, yy
				+ ((height - scoreH) >> 1), comboScoreStr, 1,
				scoreW, scoreH, scoreNoImg);
	yy += h * 2;
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy - height * 2, 0);// 错误个数...错误扣分...
	if (wrongScoreStr != null)
		drawScore(g, font_w_pos + width * 2 / 3, yy
				+ ((height - scoreH) >> 1), wrongScoreStr, 1,
				scoreW, scoreH, scoreNoImg);
	yy += h * 2;
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy - height * 3, 0);// 获得时间
	if (timeScoreStr != null)
		drawScore(g, font_w_pos + font_w / 2, yy
				+ ((height - scoreH) >> 1), timeScoreStr, 1,
				scoreW, scoreH, scoreNoImg);
	yy += h * 3;
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy - height * 4, 0);
	if (totalScoreStr != null)
		drawScore(g, font_w_pos + width * 2 / 3, yy
				+ ((height - scoreH) >> 1), totalScoreStr, 1,
				scoreW, scoreH, scoreNoImg);
	yy += h * 2;
	g.setClip(xx, yy, font_w, height);
	g.drawImage(scoreWordImg, xx, yy - height * 5, 0);
	if (highScoreStr != null)
		drawScore(g, font_w_pos + width, yy
				+ ((height - scoreH) >> 1), highScoreStr, 1,
				scoreW, scoreH, scoreNoImg);
	y += h * 13;
	width=scoreStarImg.getWidth();
	height=scoreStarImg.getHeight()/2;
	w>>=2;
	xx = (w>>1) + x +((w-width)>>1);
	yy=y+((h*3-height)>>1);
	if(yy+height>MainCanvas.menu.kuang_y+MainCanvas.menu.kuangImg.getHeight())
		yy=MainCanvas.menu.kuang_y+MainCanvas.menu.kuangImg.getHeight()-height;
	for(int i=0;i<3;i++){
		if(i<scoreStarNo){
			g.setClip(xx+i*w + ((w - width) >>1), yy, width, height);// 画满星并居中
			g.drawImage(scoreStarImg, xx+i*w+ ((w - width) >>1), yy, 0);
		}
		else{
			g.setClip(xx+i*w+ ((w - width) >>1),yy, width, height);
			g.drawImage(scoreStarImg, xx+i*w + ((w - width) >>1), yy-height, 0);
		}
	}
	
}
//绘制combo
private void comboTime(int i,int j,int score){
	comboPositionX=startx+elementGridW*j;
	comboPositionY=starty+elementGridH*i;
	comboTime=1;
	comboPositionS=0;
	int comboxLevel = Integer.parseInt(comboxStr);
	comboxStr = String.valueOf(comboxLevel + 1);// 连击个数
	if (comboxLevel != 1) {
		comboxLevel = ((score * comboxLevel) / 5);
		if (comboxLevel > 4000)
			comboxLevel = 4000;
		comboScore += comboxLevel;
		comboScoreStr = "+" + comboxLevel;
	}
	comboA=2;
	// An initial speed of sqrt(2*a*h) makes the label rise about one cell height before stopping;
	// with a 60-pixel cell and comboA 2 it is 15.
	comboPositionV=(int) Math.sqrt(comboA*2*elementGridH);
}
/**
 * Draws the rising combo label for secondTimes draws after a pick, counted in comboTime. The label
 * is hidden while the chain is 1, and the combo bonus is shown above it unless it is +0.
 */
private void drawComBox(Graphics g){
	if(comboTime==0||comboTime>secondTimes||comboxStr==null) return;
	MainCanvas.setClipFullScreen(g);
	comboTime++;
	int comboT=1;
	//根据经过的秒数计算绘制combo位置
	comboPositionS -= (comboPositionV * comboT - comboA * comboT * comboT / 2);
	comboPositionV -= comboA * comboT;
	int w = comboImg.getWidth() + comboXImg.getWidth() + comboxNoW * comboxStr.length();
	int x=comboPositionX +((elementGridW-w)>>1) ;
	int y=comboPositionY + comboPositionS;
	// Clamps the label to the screen so combos near the sides stay visible.
	if (Set.width - x < w) {// 控制超出屏幕边界问题
		x = Set.width - w;
	} else if (x < 0)
		x = 0;
	// Once the label stops rising, it stays in place until its display time runs out.
	if (comboPositionV < 0) {
		comboPositionV = 0;
		comboA = 0;
	}
	if(!comboxStr.equals("1")) {
	if(comboScoreStr!=null&&!comboScoreStr.equals("+0")){
		drawScore(g, x+(w>>1), y-scoreH, comboScoreStr, 2, scoreW, scoreH, scoreNoImg);
	}
	g.drawImage(comboImg, x, y, 0);
	x+=comboImg.getWidth();
	int y1=y+((comboImg.getHeight()-comboXImg.getHeight())>>1);
	g.drawImage(comboXImg, x,y1, 0);
	x+=comboXImg.getWidth();
	y1+=comboXImg.getHeight()-comboxNoH>>1;
	drawScore(g, x, y1, comboxStr, 1, comboxNoW, comboxNoH, comboxNoImg);
	}
}

//加减分方法
public void drawScore(Graphics g, int x, int y, String score,int type,int scoreW,int scoreH,Image scoreImg) {
	if (score == null)
		return;
	if(type==2){
		x -= (score.length() * scoreW) >> 1;
		y -= scoreH >> 1;
	}else if(type==3){
		x-=score.length()*scoreW;
	}
	for (int i = 0; i < score.length(); i++) {
		char c = score.charAt(i);
		g.setClip(x + i * scoreW, y, scoreW, scoreH);
		if (c == '+') {
			g.drawImage(scoreImg, x -10 * scoreW, y, 0);
		} else if(c==':'){
			g.drawImage(scoreImg, x -11 * scoreW, y, 0);
		} else if(c=='-'){
			g.drawImage(scoreImg, x -12 * scoreW, y, 0);
		} else {
			// A digit c shows frame c-'0': '7' shifts the strip 7 frames left of its slot.
			g.drawImage(scoreImg, x + i * scoreW - (c - '0') * scoreW, y, 0);
		}
	}
	MainCanvas.setClipFullScreen(g);
	
}

/**
 * Plays the explosion at bombPosition over 13 draws. The centre burst starts at once, four
 * half-cell neighbours join from step 2 and four diagonal ones from step 4, each showing frames 3
 * down to 0 for two steps apiece. After step 12 the bomb state is cleared.
 */
private void drawBombEffect(Graphics g){
	int x=bombPosition[1]*elementGridW+startx;
	int y=bombPosition[0]*elementGridH+starty;
	int w=bombEffectImg.getWidth()/3;
	int h=bombEffectImg.getHeight()/4;
	if(explosionStep>=4){
		// Subtraction binds before the shift, so step 6 gives frame 3-1 = 2.
		int n=3-(explosionStep-4>>1);
		if(n>=0){
			drawBombEffectImg(g,x-elementW, y-elementH, w, h,n,2);
			drawBombEffectImg(g,x+elementW, y-elementH, w, h,n,2);
			drawBombEffectImg(g,x+elementW, y+elementH, w, h,n,2);
			drawBombEffectImg(g,x-elementW, y+elementH, w, h,n,2);
		}
	}
	if(explosionStep>=2){
		int n=3-(explosionStep-2>>1);
		if(n>=0){
			drawBombEffectImg(g,x, y-elementH/2, w, h,n,1);
			drawBombEffectImg(g,x-elementW/2, y, w, h,n,1);
			drawBombEffectImg(g,x+elementW/2, y, w, h,n,1);
			drawBombEffectImg(g,x, y+elementH/2, w, h,n,1);
		}	
	}
	int n=3-(explosionStep>>1);
	if(n>=0){
		drawBombEffectImg(g,x, y, w, h,n,0);
	}
	explosionStep++;
	if(explosionStep>12){
		bombPosition[0]=-1;
		bombPosition[1]=-1;
		isExplosion=false;
		explosionStep=0;
	}
}
/**
 * Centres one frame of the explosion sheet on the cell at (x, y); the column is type and the row
 * is frame.
 */
private void drawBombEffectImg(Graphics g,int x,int y,int w,int h,int frame,int type){
	int ix= x + ((elementGridW - w)>>1) ;
	int iy= y + ((elementGridH - h)>>1) ;
	g.setClip(ix, iy,w,h);
	g.drawImage(bombEffectImg, ix-type*w, iy-frame*h, 0);
}
/**
 * Advances one step for the current state. When the stage is won, the pick effects finish first,
 * then the board-wide end effect is created, and only when it reports done does logicWinning move
 * the banner. The score screen waits secondTimes*12/10 calls before tallying.
 */
public void logic() {
	switch (gameState) {
	case gaming:
		logicTimes();
		logicGame();
		// Keys stored by keyPressed are handled here, after the board update.
		if(gameKey!=1000) gameKey(gameKey);
		break;
	case isStart:
		logicStart();
		break;
	case winning:
		if(endEffect!=null){
			if(endEffect.logic()){
				logicWinning();
			}
		} else {
			if(v_Effect.size()!=0){
				for(int i=0;i<v_Effect.size();i++){
					if(((Effect)v_Effect.elementAt(i)).logic()) {
						v_Effect.removeElementAt(i);
						i--;
					}
				}
			}
			else endEffect=new Effect(gameData);
			
		}
		break;
	case isWin:
		if(recordS<secondTimes*12/10) recordS++;
		else {
			logictotalScore();
		}
		break;
	}
}
/**
 * Empties every cell without touching offsets or targets.
 */
public void setGameDataTo0(){
	for(int i=0;i<gameData.length;i++){
		for(int j=0;j<gameData[i].length;j++){
			gameData[i][j]=0;
		}
	}
}
/**
 * After secondTimes*2 calls play begins, and both the stage clock and the pick clock start.
 */
private void logicStart(){
		 startTime++;
		 if(startTime>secondTimes*2){
			 gameState=gaming;
			 recordStartTime=System.currentTimeMillis();
			 currentTime = recordStartTime;
		 }
}
/**
 * Expires the combo after comboTimeStepParam calls without a correct pick. Under rule 6 this
 * happens only after the countdown has also restarted twice unanswered.
 */
private void logicTimes(){
	comboTimeStep++;
	if(gameType==6){
		if(type6no==2&&!comboxStr.equals("0")&&(comboTimeStep>comboTimeStepParam))
			comboxStr = "0";
	} else {
		if(!comboxStr.equals("0")&&(comboTimeStep>comboTimeStepParam))
				comboxStr = "0";
	}
}
/**
 * Moves the level-up image up by recordV per call. Once it is two image heights above the screen
 * top, the score screen opens with the component scores, and their sum, floored at 0, is saved.
 */
private void logicWinning(){
	recordS-=recordV;
	if(recordS<=-levelupImg.getHeight()*2){
		gameState=isWin;
		scoreStr=String.valueOf(score);
		comboScoreStr=String.valueOf(comboScore);
		wrongScoreStr = "-" + wrongScore;
		timeScoreStr=String.valueOf(timeScore);
		int totalScore=score+comboScore-wrongScore+timeScore;
		if(totalScore<0) totalScore=0;
		winAndSave(totalScore);
	}
}
/**
 * Saves the result. A total better than the stored best updates this stage's stars and best in
 * bm.totalLevel, and clearing the highest unlocked stage, unless it is the last, unlocks the next.
 * Changes are queued in v as pairs of stage number and {stars, best}, and setRms writes them only
 * if any exist.
 */
private void winAndSave(int totalScore){
	Vector v=new Vector();
	int stageNo=Integer.parseInt(level);
	if(bm.rms==null) bm.rms=new IECRecordStore();
	int []data=bm.rms.readIntArray(SetValues.Rms_name, stageNo,2);
	if(totalScore>data[1]){
		v.addElement(new Integer(stageNo));
		data=(int[]) bm.totalLevel.elementAt(stageNo-1);
		data[0]=getscoreStarNo(totalScore);
		// A stored best of 0 means a first clear, so the high score is left null and
		// logictotalScore fills it with the final total.
		if(data[1]==0)	highScoreStr=null;
		else highScoreStr=String.valueOf(totalScore);
		data[1]=totalScore;
		v.addElement(data);
	} else{
		highScoreStr=String.valueOf(data[1]);
	}
	if(stageNo>=bm.level&&stageNo!=bm.allLevelNo){
		bm.level++;
		data=new int[2];
		v.addElement(new Integer(stageNo+1));
		v.addElement(data);
		bm.totalLevel.addElement(data);
		// Stage numbers start at 1, so stageNo used as a zero-based index is the next stage's
		// cell: with 4 per row, clearing stage 5 unlocks row 1, column 1.
		int i=stageNo/bm.level_horizontal_no;
		int j=stageNo%bm.level_horizontal_no;
		bm.menuLevel[i][j]=String.valueOf(bm.level);
	}
	if(v.size()>0)bm.setRms(v);
}
/**
 * Stars from a total: below 10000 none, 10000 to 19999 one, 20000 to 34999 two, 35000 and up
 * three.
 */
private int getscoreStarNo(int allscore){
	return allscore>=10000&&allscore<20000?1:allscore>=20000&&allscore<35000?2:allscore>=35000?3:0;
}
/**
 * One step of play. It runs the rule-6 countdown, retires an unclicked bomb, settles offsets,
 * animates an airdrop and spawns the next queued drop when nothing moves. It then advances the
 * bounce, the cell replacement, the group change and the effects.
 */
private void logicGame() {
	//规则6倒计时
	if(type6Time!=0){
		// Seconds left of type6TimeParam. When the count passes below 0 the countdown restarts, so
		// with 3 it shows 3, 2, 1, 0 and repeats.
		int n=type6TimeParam-(int)(System.currentTimeMillis()-type6Time)/1000;
		if(n<0) {
			n=0;
			type6Time=System.currentTimeMillis();
		}
		if(n!=Integer.parseInt(type6Timestr)){
			type6Timestr=String.valueOf(n);
			// Reaching 0 opens the pick window: currentTime is reset so the rule-6 score of 1000
			// minus elapsed milliseconds counts from here, and the target bounces.
			if(type6Timestr.equals("0")){
				currentTime = System.currentTimeMillis();//限时到0的时候重置时间戳
				jumpNum=0;
				jumpV=elementH/2;
				jumpS=0;
			} else if(type6Timestr.equals("3")){
				type6no++;
				if(type6no>2) type6no=2;
			}
		}
	}
	//爆炸元素相关
	if(explosionTimer!=null&&explosionTimer.logic()){
		// If the bomb was not clicked in time, every bomb flag is stripped and the position is
		// cleared.
		if(!isExplosion){
			for (int i = 0; i < gameData.length; i++) {
				for (int j = 0; j < gameData[i].length; j++) {
					if(gameData[i][j]>100) gameData[i][j]=gameData[i][j]-100;
				}
			}
		bombPosition[0]=-1;
		bombPosition[1]=-1;
		}
		explosionTimer=null;
	}
	boolean isTimeget=false;
	for (int i = 0; i < data_vertical_no; i++) {
		for (int j = 0; j < data_horizontal_no; j++) {
			gameSpeedS[i][j] = logicmove(gameSpeedS[i][j], emergingStepParam);
			gameSpeedL[i][j] = logicmove(gameSpeedL[i][j], emergingStepParam);
			// Any moving cell blocks the next drop.
			if(gameSpeedS[i][j]!=0||gameSpeedL[i][j]!=0) isTimeget=true;
		}
	}
	// 空投元素下落方法
	if (recordedJ != -1) {
		int n=1;
		// 根据x=v0t-at2/2 和s=v0-at 修改当前的d
		recordS -= (recordV * n - recordA * n * n / 2);
		recordS -= emergingStepParam;
		for (int i = data_vertical_no - 1; i > -1; i--) {
			if (gameData[i][recordedJ] != 0) {
				// The bottom row was shoved sideways, so its bounce goes to the neighbouring cell
				// that received the old bottom element: left for recordDir 0, right otherwise.
				if (i == data_vertical_no-1) {
					if(this.recordDir==0){
						if(recordedJ>0) gameSpeedS[i][recordedJ - 1] = recordS;
					} else {
						if(recordedJ<data_horizontal_no-1) gameSpeedS[i][recordedJ + 1] = recordS;
					}
				} else {
					gameSpeedS[i][recordedJ] = recordS;
				}
			} else {
				break;
			}
		}
		// The airdrop ends once the offset returns to 0 or past it.
		if(recordS>=0)
			recordedJ = -1;
		recordV -= recordA * n;
	}
	//如果所有元素不运动则添加空投元素
	if(!isTimeget&&v_UpData.size()>0){
		int d[]=(int[])v_UpData.elementAt(0);
		//空投元素必须包含某一关类型所必要的元素 并替换随机数
		if(v_mustData.size()>0){
				// A missing target replaces the queued random code so it reappears on the board.
				d[1]=(Integer)v_mustData.elementAt(0);
				v_mustData.removeElementAt(0);
		}
		// One in three drops pushes the bottom row left with a bounce, one pushes the column up
		// from the bottom, and one pushes the bottom row right with a bounce.
		int n=new Random().nextInt(3);
		if(n==0){
			this.recordedJ = d[0];
			recordV = elementGridH>>1;
			recordDir = 0;
			recordS = 0;
			// Adding a cell height starts the new bottom element one row below its cell before it
			// settles.
			this.gameSpeedS[data_vertical_no - 1][d[0]] += elementGridH;
			pushData(data_vertical_no-1, d[0], -3, d[1]);
		} else if(n==1) pushData(data_vertical_no-1, d[0], -1, d[1]);
		else {
			this.recordedJ = d[0];
			recordV = elementGridH>>1;
			recordDir = 2;
			recordS = 0;
			this.gameSpeedS[data_vertical_no - 1][d[0]] += elementGridH;
			pushData(data_vertical_no-1, d[0], -4, d[1]);
		}
		v_UpData.removeElementAt(0);
	}
	logicJumpNum();		
	logicRandomData();
	// trueElement only flags the cleared group; the next group is built here on the following
	// call.
	if(isLevelUp){
		nextGroupUp();
		isLevelUp=false;
	}
	for(int i=0;i<v_Effect.size();i++){
		if(((Effect)v_Effect.elementAt(i)).logic()) {
			v_Effect.removeElementAt(i);
			i--;
		}
	}
	
}
/**
 * Every randomDataTimeParam seconds it picks 1 to 4 random cells, which may repeat, and replaces
 * them one after another. Each replacement zooms in over 10 calls, and after the last one the wait
 * starts again. findMustData runs first so missing targets are used as replacement codes.
 */
private void logicRandomData(){
	if(randomDataTime!=0){
		if(System.currentTimeMillis()-randomDataTime>randomDataTimeParam*1000){
			findMustData();
			int [][]data;
			Random r=new Random();
			int n=r.nextInt(4)+1;
			data=new int [n][2];
			selectRandom=0;
			randomData=data;
			for(int i=0;i<n;i++){
				data[i][0]=r.nextInt(data_vertical_no);
				data[i][1]=r.nextInt(data_horizontal_no);
			}
			randomDataW=0;randomDataH=0;randomDataTime=0;
			setrandomDataOut(r);
		}
	} else {
		if(randomData!=null){
			// One tenth of a sprite per call, in thousandths, so each cell takes 10 calls.
			randomDataW+=elementW*1000/10;
			randomDataH+=elementH*1000/10;
			if(randomDataW>=elementW*1000){
				selectRandom++;
				randomDataW=0;randomDataH=0;
				if(selectRandom>randomData.length-1){
					selectRandom=0;randomData=null;
					randomDataTime=System.currentTimeMillis();
				} else {
					setrandomDataOut(null);
				}
			}
		}
	}
}
/**
 * Replaces the current randomData cell with a missing target code or a random code. If the cell
 * was occupied, its old code is pushed into a random neighbour, shoving that line onward; an empty
 * cell is simply filled.
 */
private void setrandomDataOut(Random r){
	if(r==null) r=new Random();
	int n=selectRandom;
	int i=randomData[n][0],j=randomData[n][1];
	int data;
	if (gameData[i][j] != 0) {
		data=gameData[i][j];
		if(v_mustData.size()>0){
				gameData[i][j]=(Integer)v_mustData.elementAt(0);
				v_mustData.removeElementAt(0);
		} else {
			gameData[i][j]=r.nextInt(elementNum)+1;
		}
		n=r.nextInt(4);
		if(n==0) pushData(i, j-1, -3, data);
		else if(n==1) pushData(i-1, j, -1, data);
		else if(n==2) pushData(i, j+1, -4, data);
		else pushData(i+1, j, -2, data);
	}else {
		//找到中心方块必要元素
		if(v_mustData.size()>0){
			gameData[i][j]=(Integer)v_mustData.elementAt(0);
			v_mustData.removeElementAt(0);
		} else {
			gameData[i][j]=r.nextInt(elementNum)+1;
		}
	}
}
/**
 * Appends to v_mustData each target code that appears in no cell; bomb cells do not count, since
 * their stored value differs. Entries are not cleared here, so codes added on earlier runs stay
 * queued until a drop or replacement uses them.
 */
private void findMustData(){
	int data=0;
	for(int k=0;k<v_gameShowData.size();k++){
		data=(Integer)v_gameShowData.elementAt(k);
		for(int i=0;i<data_vertical_no;i++){
			for(int j=0;j<data_horizontal_no;j++){
				if(data==gameData[i][j]){
					data=-1;
					break;
				}
			}
			if(data==-1) break;
		}
		if(data!=-1) v_mustData.addElement(v_gameShowData.elementAt(k));
	}
}
/**
 * Moves an offset toward 0 by v without overshooting: -25 with step 7 gives -18, -11, -4, 0.
 */
private int logicmove(int s, int v) {
	if (s > 0) {
		s -= v;
		if (s < 0) {
			s = 0;
		}
	} else if (s < 0) {
		s += v;
		if (s > 0) {
			s = 0;
		}
	}
	return s;
}
/**
 * Adds a floating label at the centre of cell (i, j). A correct pick adds to score; a wrong one
 * adds to wrongScore, which stays positive and is subtracted at the end.
 */
public void setScore(int i,int j,int score,boolean jiaOrjian){
	int s[]=new int[3];
	s[0]=startx+elementGridW*j +(elementGridW>>1);
	s[1]=starty+elementGridH*i +(elementGridH>>1);//(ElementGridH>>1) 修改分数条居中
	v_score.addElement(s);
	if(jiaOrjian){
		this.score+=score;
		v_score.addElement("+"+score);
	}else{
		wrongScore+=score;
		v_score.addElement("-"+score);
	}
}
	/**
	 * Bonus label at a screen position, always added to score.
	 */
	public void setScore(int x,int y,int score) {
		int s[]=new int[3];
		s[0]=x;
		s[1]=y;
		v_score.addElement(s);
		this.score+=score;
		v_score.addElement("+"+score);
	}
/**
 * Score-screen tally, one step per call. It drains score, then the combo, wrong and time scores in
 * that order into totalScoreStr, moving 10^(digits-1) of the displayed value per step, so 4520
 * moves 1000 at a time. Fast mode moves all remainders at once, and once everything is drained the
 * stars appear one by one.
 */
private void logictotalScore(){
	int m=0;
	Random r = new Random();
	if(iskuaisudaoshu){
		// Fast mode ends when score and combo score are both used up.
		if(this.score<=0&&this.comboScore<=0){
			iskuaisudaoshu=false;
			return;
		} else {
			int allScore=Integer.parseInt(totalScoreStr);
			allScore+=score+comboScore-wrongScore+timeScore;
			if(allScore<0) allScore=0;
			totalScoreStr=String.valueOf(allScore);
			score=0;comboScore=0;wrongScore=0;timeScore=0;
			scoreStr=String.valueOf(score);
			comboScoreStr=String.valueOf(score);
			wrongScoreStr="-"+String.valueOf(score);
			timeScoreStr=String.valueOf(score);
		}
	}
	else if(score>0) {
		m=get10(scoreStr.length());
		score-=m;
		scoreStr=randomN(score, m, r);
	}
	else if(comboScore>0) {
		m=get10(comboScoreStr.length());
		comboScore-=m;
		comboScoreStr=randomN(comboScore, m, r);
	}
	else if(wrongScore>0) {
		// The leading '-' is not a digit, and m is negated so the total goes down.
		m=get10(wrongScoreStr.length()-1);
		wrongScore-=m;
		wrongScoreStr = "-"+randomN(wrongScore, m, r);
		m=-m;
	}
	else if(timeScore>0) {
		m=get10(timeScoreStr.length());
		timeScore-=m;
		timeScoreStr=randomN(timeScore, m, r);
	}
	else {
		if(highScoreStr==null) highScoreStr=totalScoreStr;
		m=getscoreStarNo(Integer.parseInt(totalScoreStr));
		if(scoreStarNo<m) {
			startTime++;
			// With secondTimes 20, the first, second and third stars appear at counts 16, 32 and
			// 48, each only if the total earns it.
			if(startTime>=secondTimes*4/5&&startTime<secondTimes*2*4/5) {
				if(m>=1) scoreStarNo=1;
				return;
			}else if(startTime>=secondTimes*2*4/5&&startTime<secondTimes*3*4/5){
				if(m>=2) scoreStarNo=2;
				return;
			}else if(startTime>=secondTimes*3*4/5&&m>=3) {
				scoreStarNo=3;
				return;
			}
		}
		return;
	}
	// Applies this step's amount to the displayed total, floored at 0.
	int allScore=Integer.parseInt(totalScoreStr);
	allScore+=m;
	if(allScore<0) allScore=0;
	totalScoreStr=String.valueOf(allScore);
}
/**
 * Display value for a draining score, up to m/10-1 below the real one and never below 0; for
 * example, 3520 with m 1000 shows 3421 to 3520. Steps under 10 are shown exactly.
 */
private String randomN(int score,int m,Random r){
	if(m>=10) score -= (r.nextInt(m/10));
	return String.valueOf(score < 0 ? 0 : score);
}
/**
 * 10 to the power n-1: 4 gives 1000, and 1 or less gives 1.
 */
private int get10(int n){
	int m=1;
	for(int i=1;i<n;i++){
		m*=10;
	}
	return m;
}

/**
 * Handles one stored key during play. Fire and its alternate code pick the selected cell, the
 * arrow keys and their alternates move the selection with wrap-around at the grid edges, and the
 * left soft key pauses and stops the music.
 */
private void gameKey(int keyCode) {
	switch (keyCode) {
	case Set.KEY_FIRE:
	case 53:
		keyFire(selectI,selectJ);
		break;
	case Set.KEY_LEFT:
	case 52:
		selectJ--;
		if (selectJ < 0)
			selectJ = data_horizontal_no - 1;
		break;
	case Set.KEY_RIGHT:
	case 54:
		selectJ++;
		if (selectJ > data_horizontal_no - 1)
			selectJ = 0;
		break;
	case Set.KEY_UP:
	case 50:
		selectI--;
		if (selectI < 0)
			selectI = data_vertical_no - 1;
		break;
	case Set.KEY_DOWN:
	case 56:
		selectI++;
		if (selectI > data_vertical_no - 1)
			selectI = 0;
		break;
	case Set.SOFT_L:
			this.gameState = isStop;
			stoptime=System.currentTimeMillis();
			MainCanvas.menu.playMusic(false);
		break;
	}
	gameKey=1000;
}
	/**
	 * During play keys are only stored for logic. On the score screens a first press skips the
	 * delay and a second starts the fast tally while points remain; only after that do the soft
	 * keys act, right going to the next stage (or back after the last) and left going back. While
	 * paused, up and down cycle selectStopMenu from 0 to 3, the left soft key resumes, and fire
	 * restarts (0), opens help (2) or leaves (3).
	 */
	public void keyPressed(int key) {
		if(gameState==gaming){
			gameKey=key;
		}  
		else if (gameState==isWin||gameState==timeOut) {
			if(recordS<secondTimes*12/10) recordS=secondTimes*12/10;
			else if(score>0&&!iskuaisudaoshu) {
				iskuaisudaoshu=true;
				return;
			}else if(iskuaisudaoshu) return;
			switch (key) {
			case Set.SOFT_R:
				if(Integer.parseInt(level)>=bm.allLevelNo) back();
				else reNext();
				break;
			case Set.SOFT_L:
				back();
				break;
			}
		} else if(gameState==isStop) {
			switch(key) {
			case Set.KEY_DOWN:
			case 56:
				selectStopMenu++;
				if(selectStopMenu>3) selectStopMenu=0;
				break;
			case Set.KEY_UP:
			case 50:
				selectStopMenu--;
				if(selectStopMenu<0) selectStopMenu=3;
				break;
			case Set.SOFT_L:// 回到gaming
				gameState=gaming;
				// Shifting both clocks by the paused time keeps the pause out of the stage time
				// bonus and the pick speed score.
				long l = System.currentTimeMillis() - stoptime;
				recordStartTime += l;
				currentTime += l;
				MainCanvas.menu.playMusic(true);
				break;
			case Set.KEY_FIRE:
			case 53:
				switch(selectStopMenu){
				case 0:
					reStart();
					break;
				case 2:
					stopToSettingOrHelp = true;
					MainCanvas.menu.openText(MainCanvas.menu.HELP);
					GameMID.sc.status = GameMID.sc.MainMenu;
					break;
				case 3:
					back();
					break;
				}
				break;
			}
		}
	}
	/**
	 * Leaves the stage: stops the music and sets the status to Loading with BACK as toFromto.
	 * keyPressed and pointerPressed reach it from the pause menu and the score screens.
	 */
	public void back(){
		MainCanvas.menu.playMusic(false);
		GameMID.sc.toFromto = MainCanvas.BACK;
		GameMID.sc.status = GameMID.sc.Loading;
	}
	/**
	 * Applies a pick at a cell. A bomb explodes its 3x3 block; otherwise the pick is checked under
	 * the current rule, and a miss costs 200, marks the group as flawed and resets the combo.
	 * Empty and vanishing cells are ignored.
	 */
	private void keyFire(int selectI,int selectJ) {
		boolean istrue=false;
		if (gameData[selectI][selectJ] > 0) {
			if(gameData[selectI][selectJ]>100){//点击炸弹元素修改
				bombPosition[0]=selectI;
				bombPosition[1]=selectJ;
				// The flag is removed before explosionEffect so the bomb's own cell is treated as
				// its plain code.
				gameData[selectI][selectJ]=gameData[selectI][selectJ]-100;
				explosionEffect(selectI, selectJ);
			} else {
				if(gameType==2||gameType==4) istrue=checkGameData(selectI,selectJ,true);
				else if(gameType==6) 
				{
					// Rule 6 accepts picks only while the countdown shows 0, and a pick at any
					// other moment counts as wrong. A correct pick restarts the countdown if
					// targets remain.
					if(type6Timestr.equals("0")){
						if (checkGameData(selectI, selectJ, true)){
							istrue = true;
							if (v_gameShowData.size() != 0) {
								type6Time = System.currentTimeMillis();
							}
							else {
								type6Time = 0;
							}
						}
					}
				}else
					istrue=checkGameData(selectI,selectJ,false);
				if (!istrue) {
					setScore(selectI, selectJ, 200, false);//错误消去扣200分
					this.isgroupRight=true;
					this.comboxStr = "0";
				}
			}
		}
	}
	/**
	 * Clears cell (sI, sJ) as a correct pick if its code matches a target. With ByOrder only the
	 * first target is compared, and the list must be non-empty. Otherwise any target matches, and
	 * the first equal one is removed.
	 */
	private boolean checkGameData(int sI, int sJ,boolean ByOrder) {
		int data = gameData[sI][sJ];
		// 判断可消去数组中是否有本箱子数字
		if (data > 0) {
			if(!ByOrder){
				for (int i = 0; i < v_gameShowData.size(); i++) {
					int d = (Integer) v_gameShowData.elementAt(i);
					if (data == d) {
						// 找到后从可消去数组中移除并将gamedata中的数据置0
						v_gameShowData.removeElementAt(i);
						trueElement(sI, sJ,i);
						return true;
					}
				}
			}else {
				int d=(Integer)v_gameShowData.elementAt(0);
				if(data==d){
					v_gameShowData.removeElementAt(0);
					trueElement(sI, sJ,0);
					return true;
				}
			}
		}
		return false;
	}
	// 消除正确的元素调用
	private void trueElement(int sI,int sJ,int v_num) {
		 long l = System.currentTimeMillis() - currentTime;
		 int time = levelTimeParam*100;
		 int score=1000;
		 if (gameType == 6) {
			 score=(int) (score-l);
		 } else if (l > time / 4) {
			 if (l >= time) {
				 score /= 5;
			 } else {
				 score = (int) (200 + (800 - (800 * (l - time / 4))
						 / (time * 3 / 4)));
			 }
		 }
		 // 设置消去分数
		 setScore(sI, sJ, score, true);
		 comboTime(sI, sJ,score);
		 currentTime = System.currentTimeMillis();
		 this.comboTimeStep = 0;
		 this.type6no = 0;//控制type变为0的时候是否消除有误差
		// Keeps the row position from before re-centring, so the effect flies to the slot where
		// the picked target was drawn.
		int n=littleElementX;
		if(v_gameShowData.size()==0) {
			isLevelUp=true;
			// A group of 3 or more cleared with no miss earns three times this pick's score, shown
			// on the target panel.
			if(isGroup&&!isgroupRight)
				setScore(Set.width-((Set.width-blackboardImg.getWidth())>>1)-(String.valueOf(score).length()+2)*scoreW
						, ((starty-blackboardImg.getHeight())>>1)+(blackboardImg.getHeight()<<2)/5, score*3);
			littleElementX=-1;
			
		} else {
			littleElementX+=elementW>>1;
		}
		
		// The effect is built before the cell is cleared because it takes the cell's code.
		Effect e;
		if(MainCanvas.menu.getRandom().nextInt(2)==0){
			e=new Effect(gameData[sI][sJ], sI, sJ, n+elementW*v_num, littleElementY, Effect.LIGHTNING);
		} else {
			e=new Effect(gameData[sI][sJ], sI, sJ, n+elementW*v_num, littleElementY, Effect.ELEMENT_COLLISION);
		}
			gameData[sI][sJ] = 0;
			v_Effect.addElement(e);
			levelelementNo++;//正确消去计数
			if(levelelementNo>=levelelementNoParam) {
				MainCanvas.menu.playSoundPool(winId);
				gameState=winning;
				recordedJ=-1;
				// recordS and recordV now place the level-up banner two fifths down the screen and
				// move it up a tenth of that per call.
				recordS=Set.height *2/5;
				recordV = recordS / 10;
				// recordStartTime becomes the stage's elapsed milliseconds minus a 10-second
				// allowance. The time bonus falls linearly from 20000 at 0 to 0 at 120000, so 70
				// seconds of play gives 20000*60000/120000 = 10000.
				recordStartTime=System.currentTimeMillis()-recordStartTime-10000;
				if(recordStartTime<0) recordStartTime=0;
				if(recordStartTime<120000) timeScore=(int) (20000*(120000-recordStartTime)/120000);
				else timeScore=0;
			}
	}
	/**
	 * Clears the 3x3 block around (i, j) within the grid. Each occupied cell that matches a target
	 * is taken as a correct pick in any order; every other occupied cell is negated to play its
	 * vanish animation and earns 200.
	 */
	public void explosionEffect(int i,int j) {
		isExplosion=true;
		MainCanvas.menu.playSoundPool(fireId);
		for (int k = 0; k < 3; k++) {
			for (int p = 0; p < 3; p++) {
				if (i + k - 1 >= 0 && i + k - 1 < data_vertical_no
						&& j + p - 1 >= 0 && j + p - 1 < data_horizontal_no
						&& ishaveElement(i+k-1,j+p-1)) {
					if(!checkGameData(i+k-1, j+p-1, false)){
						gameData[i + k - 1][j + p - 1] = -gameData[i + k - 1][j + p - 1];
						setScore(i+k-1,j+p-1, 200, true);
					}
				}
			}
		}
	}
	private boolean ishaveElement(int i,int j){
		if(gameData[i][j]>0) return true;
		return false;
	}
	/**
	 * Maps touches. The left soft key area pauses unless the game is already paused, and during
	 * play a tap on an occupied cell selects and picks it. On the pause screen the bands and icons
	 * match drawStop. On the score screens the right soft key area acts like the right key, and
	 * any tap skips the delay or starts the fast tally.
	 */
	public void pointerPressed(int x, int y) {
		MainCanvas.menu.playSoundClick();
		if(MainCanvas.menu.leftKey(x, y)){
			if(gameState!=isStop){
				keyPressed(Set.SOFT_L);
			}
			return;
		}
		switch (gameState) {
		case gaming:
			// Integer division by the cell size turns the tap position into a column and a row.
			int j = (x - startx) / elementGridW;
			int i = (y - starty) / elementGridH;
			if (i >= 0 && i < data_vertical_no && j >= 0 && j < data_horizontal_no
					&& gameData[i][j] > 0) {
				selectI = i;
				selectJ = j;
				keyFire(i,j);
			}
			GameMID.sc.away=true;
			break;
		case isStop:
			int xx=MainCanvas.menu.kuang_x;
			int yy=MainCanvas.menu.kuang_y;
			int ww=MainCanvas.menu.kuangImg.getWidth();
			int hh=MainCanvas.menu.kuangImg.getHeight();
			if(Menu.isRect(x, y, xx, yy, ww, hh)){
				hh/=4;
				yy+=hh/2;
				// Bands start half a band below the frame top: 0 restarts, 1 goes to the menu, and
				// 2 is the icon row split into quarters.
				int select=y-yy;
				if(select>0){
					select/=hh;
					if(select==0){
						MainCanvas.menu.playSoundClick();
						this.selectStopMenu=0;
						keyPressed(Set.KEY_FIRE);
					}else if(select==1){
						MainCanvas.menu.playSoundClick();
						this.selectStopMenu=3;
						keyPressed(Set.KEY_FIRE);
					}else if(select==2&&x-xx>0){
						select=(x-xx)/(ww/4);
						if(select==0){
							keyPressed(Set.SOFT_L);
						} else if(select==1){
							MainCanvas.menu.playSoundClick();
							this.selectStopMenu=2;
							keyPressed(Set.KEY_FIRE);
						} else if(select==2){
							MainCanvas.menu.playSoundClick();
							if(MainCanvas.menu.soundSet==1) MainCanvas.menu.soundSet=0;
							else MainCanvas.menu.soundSet=1;
							MainCanvas.menu.saveMusicRms(MainCanvas.menu.soundSet, MainCanvas.menu.musicSet);
						} else {
							MainCanvas.menu.playSoundClick();
							if(MainCanvas.menu.musicSet==1) MainCanvas.menu.musicSet=0;
							else MainCanvas.menu.musicSet=1;
							MainCanvas.menu.saveMusicRms(MainCanvas.menu.soundSet, MainCanvas.menu.musicSet);
						}
					}
				}
			}
			break;
		case isWin:
		case timeOut:
			if(MainCanvas.menu.rightKey(x, y)){
				keyPressed(Set.SOFT_R);
			} else {
				System.out.println(recordS+"  score:"+score+" iskuaisudaoshu:"+iskuaisudaoshu);
			}
			if(recordS<secondTimes*12/10) recordS=secondTimes*12/10;
			else if(!iskuaisudaoshu) {
				iskuaisudaoshu=true;
			}
			break;
		}
		
	}

	public void pointerDragged(int x, int y) {

	}

	public void pointerReleased(int x, int y) {

	}

}
