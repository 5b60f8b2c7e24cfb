/*
 * Runs one short board animation: a lightning link, a collision of two elements, or the
 * end-of-game scatter. Positions in the first two kinds are kept in thousandths of a pixel, so
 * speeds that are fractions of a distance keep their precision. The caller calls logic() once per
 * tick until it returns true, and calls draw() to paint the current frame. Board geometry, images
 * and sounds are read from GameMID.sc.ob.
 */
package iec.dancingobaby;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Effect {

	 public static final byte LIGHTNING=1;
	 public static final byte ELEMENT_COLLISION=2;
	 public static final byte END_EFFECT=3;//游戏结束了
	 /**
	  * Burst of particles, created only after the collision has run for 5 ticks.
	  */
	 Star star;
	 private  byte effectType=LIGHTNING;	//这个效果是啥效果
	 /**
	  * Tick counter, advanced by logic() and read by draw() to pick image frames.
	  */
	 int step=0;
	
	 //闪电
	 int data,dataElementX,dataElementY,littleElementX,littleElementY,speedVX,speedVY;
	 
	 //结束效果
	 Vector elements;
	 /**
	  * dataElementX/Y is the top-left of the element centred in the grid cell at
	  * rowIndex/colIndex, and littleElementX/Y is the collision point, both multiplied by 1000.
	  */
	 public Effect(int data,int rowIndex,int colIndex,int eCollisionX,int eCollisionY,byte effectType){
		 this.data=data;
		  this.effectType=effectType;
		 
		 dataElementX=(GameMID.sc.ob.startx+GameMID.sc.ob.elementGridW*colIndex+(GameMID.sc.ob.elementGridW-Obaby.elementW)/2)*1000;
		 dataElementY=(GameMID.sc.ob.starty+GameMID.sc.ob.elementGridH*rowIndex+(GameMID.sc.ob.elementGridH-Obaby.elementH)/2)*1000;
		 littleElementX=eCollisionX*1000;
		 littleElementY=eCollisionY*1000;
		 switch(effectType){
		 case LIGHTNING:
			 //播放连接声音
			 MainCanvas.menu.playSoundPool(GameMID.sc.ob.randomId);
			 // A quarter of the horizontal gap, so the moving element arrives in about four ticks;
			 // for example, a 40000 gap gives speedVX 10000.
			 speedVX=(dataElementX-littleElementX)/4;
			 speedVY=0;
			 break;
		 case ELEMENT_COLLISION:
			 // Each side moves a tenth of the gap toward the other for 5 ticks, so both meet at
			 // the midpoint.
			 speedVX=(dataElementX-littleElementX)/10;
			 speedVY=(dataElementY-littleElementY)/10;
			 break; 
		 }
		 
	 }
	 
	 /**
	  * Copies every occupied cell into an int[7]: [0],[1] screen position, [2],[3] jitter or
	  * velocity, [4] launched flag, [5] sprite frame, [6] height risen.
	  */
	 public Effect(int [][] gameData){
		  this.effectType=END_EFFECT;
		  
		  elements=new Vector();
		  int startx=GameMID.sc.ob.startx;
		  int starty=GameMID.sc.ob.starty;
		  int ew=GameMID.sc.ob.elementGridW;
		  int eh=GameMID.sc.ob.elementGridH;
		  int grid2border_w=(GameMID.sc.ob.elementGridW-Obaby.elementW)>>1;
		  int grid2border_h=(GameMID.sc.ob.elementGridH-Obaby.elementH)>>1;
		  for(int i =0;i<gameData.length;i++){
			  for(int j =0;j<gameData[i].length;j++){
				  if(gameData[i][j]>0){
					  //加入
					  int[] data=new int[7];
					  data[0]=startx+grid2border_w+j*ew;
					  data[1]=starty+grid2border_h+i*eh;
					  // The frame comes from the last two digits minus one; for example, a cell
					  // value of 203 gives frame 2.
					  data[5]= gameData[i][j]%100-1;
					  elements.addElement(data);
				  }
			  }
		  }
		  
		  //状态要设置为0
		  GameMID.sc.ob.setGameDataTo0();
		  
		 speedVX=Obaby.elementW>>1;
		 speedVY=Obaby.elementH>>1;
		 // Here data is reused as the per-tick acceleration passed to getS and getLastV.
		 data=-2;
		 System.out.println("有多少个跳舞的对象:"+elements.size());
		
	 }
	 public void draw(Graphics g){
		 switch (effectType) {
		case LIGHTNING:
			if(littleElementX!=dataElementX){
				int x=littleElementX/1000;
				int y=littleElementY/1000;
				
					g.setClip(x,y,Obaby.elementW,Obaby.elementH);
					// The clip shows one element from the sprite strip, and the strip is shifted
					// left by (data-1) widths; for example, data 3 shifts it by two widths.
					g.drawImage(GameMID.sc.ob.elementImg, x-(data-1)*Obaby.elementW , y, 0);
				 
				 
				 x=dataElementX/1000;
				 y=dataElementY/1000;
					
						g.setClip(x,y,Obaby.elementW,Obaby.elementH);
						g.drawImage(GameMID.sc.ob.elementImg, x-(data-1)*Obaby.elementW , y, 0);
					 
					
					 
			}else{
				int x=dataElementX/1000;
				 int y=dataElementY/1000;
				 MainCanvas.setClipFullScreen(g);
				 g.drawImage(GameMID.sc.ob.lightningEffectImg1, (Obaby.elementW>>1)+x-(GameMID.sc.ob.lightningEffectImg1.getWidth()>>1), (Obaby.elementH>>1)+y-(GameMID.sc.ob.lightningEffectImg1.getHeight()), 0);
				 g.drawImage(GameMID.sc.ob.lightningEffectImg2, (Obaby.elementW-GameMID.sc.ob.lightningEffectImg2.getWidth()>>1)+x, (Obaby.elementH-GameMID.sc.ob.lightningEffectImg2.getHeight()>>1)+y, 0);
			}
			break;
		case ELEMENT_COLLISION:
			 if(star==null){
				 
				 	int x=littleElementX/1000;
					int y=littleElementY/1000;
					
						g.setClip(x,y,Obaby.elementW,Obaby.elementH);
						g.drawImage(GameMID.sc.ob.elementImg, x-(data-1)*Obaby.elementW , y, 0);
					 
					 
					 x=dataElementX/1000;
					 y=dataElementY/1000;
						
							g.setClip(x,y,Obaby.elementW,Obaby.elementH);
							g.drawImage(GameMID.sc.ob.elementImg, x-(data-1)*Obaby.elementW , y, 0);
						 
						
			 }else{
				 //画外圈的闪光元素
				 star.draw(g);
				 //画内圈的黄雾
				 int w=GameMID.sc.ob.elementfuncImg.getWidth();
				 // elementfuncImg holds two frames stacked vertically: the top one is shown for
				 // ticks below 7 and the bottom one after that.
				 int h=GameMID.sc.ob.elementfuncImg.getHeight()>>1;
				 int x=littleElementX/1000;
				 int y=littleElementY/1000;
				 g.setClip(x, y, w, h);
				  if(step<7){
					  g.drawImage(GameMID.sc.ob.elementfuncImg, x, y, 0);
				  }else{
					  g.drawImage(GameMID.sc.ob.elementfuncImg, x, y-h, 0);
				  }
			 }
			break;
		case END_EFFECT:
			for(int i =0;i<elements.size();i++){
				int[] data=(int[]) elements.elementAt(i);
				// Pieces not yet launched are drawn shaken by their jitter, while launched ones
				// are drawn raised by data[6].
				if(data[4]==0){
					int  x=data[0]+data[2];
					int 	y=data[1]+data[3];
		 
						g.setClip(x,y,Obaby.elementW,Obaby.elementH);
						g.drawImage(GameMID.sc.ob.elementImg, x-data[5]*Obaby.elementW    , y, 0);
 
				}else{
					int  x=data[0];
					int y=data[1]-data[6];
					
					 
							g.setClip(x,y,Obaby.elementW,Obaby.elementH);
							g.drawImage(GameMID.sc.ob.elementImg, x-data[5]*Obaby.elementW   , y, 0);
				}
			}
			break;
		 }
	 }
	 /**
	  * Advances one tick and returns true once the effect has finished.
	  */
	 public  boolean logic(){
		 switch (effectType) {
		 case END_EFFECT:
			 //各个参数的移动
			 if(elements.size()!=0){
				 step++;
			 int a=5;
			 Random r=MainCanvas.menu.getRandom();
			 for(int i =0;i<elements.size();i++){
						int[] data=(int[]) elements.elementAt(i);
						if(data[4]==0){
							 // nextInt(5) gives 0..4, so the jitter runs from -2 to 2 pixels.
							 data[2]=2-r.nextInt(a);
							 data[3]=2-r.nextInt(a);
						}else{
							 //根据速度移动和移动距离. 如果出界，则删除
							 data[0]+=data[2];
							 
							 // With acceleration -2 and time 1, a piece rises by Vc-1; for
							 // example, Vc 10 lifts it 9 and the next velocity is 8, so it slows
							 // and then falls.
							 data[6]=getS(data[6], data[3], this.data, 1);
							 data[3]=getLastV(data[3], this.data, 1);
							 if(data[0]+Obaby.elementW<0||data[0]>Set.width||data[1]-data[6]+Obaby.elementH<0||data[1]-data[6]>Set.height){
								 //出界了
								 elements.removeElementAt(i);
								  
								  // Steps the index back so the element that moved into slot i is
								  // not skipped.
								  i--;
								  if(elements.size()==0){
									  return true;
								  }
							 }
						}
					}
			 //不断出现元素
			 if(elements.size()>0){
			 // Launches at most one random unlaunched piece per tick, with horizontal speed from
			 // speedVX/2 down to just above -speedVX/2 and an upward speed of at least a quarter
			 // of the element height.
			 int d = r.nextInt(elements.size());
			 int[] data =(int[]) elements.elementAt(d);
			 if(data[4]==0){
				 data[2]=   speedVX/2-r.nextInt(speedVX);
				 data[3]=(Obaby.elementH>>2)+r.nextInt(speedVY);
				 data[4]=1;
			 }
			 }
			 
			 }else{
				 return true;
			 }
			 break;
		case LIGHTNING:
			step++;
			// Lightning lasts 10 ticks whether or not the element has arrived.
			if(step<=10){
			if(littleElementX!=dataElementX){
				 littleElementX+=speedVX;
				 
					 if(speedVX>0){
						 // Snaps to the target once it is within one step, so equality holds
						 // exactly and draw() switches to the lightning images.
						 if(dataElementX-littleElementX<speedVX&&dataElementX-littleElementX>-speedVX){
							 littleElementX=dataElementX;
							
						 }
					 }else{
						 if(dataElementX-littleElementX>speedVX&&dataElementX-littleElementX<-speedVX){
							 littleElementX=dataElementX;

							 
						 } 
					 
				}
			}
			}else{
				return true;
			}
			break;
		case ELEMENT_COLLISION:
			 step++;
			// Ticks 1-5 move the pair, tick 6 spawns the star and plays the sounds, and after that
			// the star's own logic decides the end.
			if(step>5){
				if(star==null){
					star=new Star(littleElementX/1000+Obaby.elementW/2, littleElementY/1000+Obaby.elementH/2, 10);
					//爆炸声
					  MainCanvas.menu.playSoundClick();
					  MainCanvas.menu.playSoundPool(GameMID.sc.ob.connectId);
					  
				}else{
					return star.logic();
				}
				 
			}else{
				littleElementX+=speedVX;
				littleElementY+=speedVY;
				dataElementX-=speedVX;
				dataElementY-=speedVY;
			}
			break;
		 }
		return false;
	 }
	 /**
	  * Displacement under constant acceleration, s + v·t + a·t²/2, in integer arithmetic.
	  */
	 public int getS(int S,int Vc,int a,int time){
			 return  Vc*time+S+a*time*time/2;
		 }
		 //这个算出来的vc是下一次移动的v,.
		 public int getLastV(int Vc,int a,int time){
			 return  a*time+Vc;
		 }
		 /**
		  * Particles that fly out from one centre, each with its own fixed velocity.
		  */
		 class Star{
			 int[]x;
			 int [] y;
			 byte[] vx,vy;
			 byte step;
			 public Star(int circlex,int circley,int starNumber){
				 x=new int[starNumber];
				 y=new int[starNumber];
				 vx=new byte[starNumber];
				 vy=new byte[starNumber];
				   Random r=MainCanvas.menu.getRandom();
				   int s=Obaby.elementW*2/5;
				 for(int i =0;i<starNumber;i++){
					 x[i]=circlex;
					 y[i]=circley;
					 // s is 2/5 of the element width; for example, a width of 50 gives velocities
					 // from -10 to 9.
					 vx[i]=(byte) (r.nextInt(s)-s/2);
					 vy[i]=(byte) (r.nextInt(s)-s/2);
					 step=0;
				 }
			 }
			 
			 public void draw(Graphics g){

					int w=GameMID.sc.ob.starImg.getWidth();
					// starImg has 4 frames stacked vertically, and the frame index follows step
					// but stops at the last one.
					int h=GameMID.sc.ob.starImg.getHeight()/4;
				 for(int i =0;i<x.length;i++){
					 g.setClip(x[i], y[i], w, h);
					  if(step<4){
						  g.drawImage(GameMID.sc.ob.starImg, x[i], y[i]-step*h, 0);
					  }else{
						  g.drawImage(GameMID.sc.ob.starImg, x[i], y[i]-h*3, 0);
					  }
				 }
			 }
			 /**
			  * Moves the particles on each of the first 5 calls and returns true on the sixth.
			  */
			 public boolean logic(){
				 step++;
				 if(step<=5){
				 for(int i =0;i<x.length;i++){
					 x[i]+=vx[i];
					 y[i]+=vy[i];
						 
					 }
				 }else{
					 return true;
				 }
				 return false;
			 }
			 
			 
		 }
}
