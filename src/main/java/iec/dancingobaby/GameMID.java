/*
 * Android activity hosting a MIDlet-style game: onCreate builds the display and MainCanvas, picks
 * the language from the locale, and blocks play when the SIM country is empty or "cn". sizeEvent
 * maps the real screen height to the nearest supported height and fills the layout constants in
 * Set, SetValues and Menu. The back key is routed by canvas and game state, and the static gm and
 * sc give other classes access to the activity and canvas.
 */
package iec.dancingobaby;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import iec.dancingbubbles.notcn.R;

import java.util.Locale;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet { 
    
    static  GameMID gm;
    /**
     * Shared canvas; Effect reaches board data through sc.ob.
     */
    static MainCanvas sc;
    
    /**
     * 1 by default, 2 when the locale is French.
     */
    static byte  langue=1;
    static float scale=1.0f;
	 /**
	  * Supported screen heights; sizeEvent uses the midpoints between neighbours as thresholds.
	  */
	 static int h1=320,h2=400,h3=480,h4=800,h5=854,h6=960,h7=1280,h8=1024;//高度判断  
    
       protected void destroyApp(boolean arg0)   {    	
       }
 
       /**
        * Pausing and resuming are passed to the canvas.
        */
       protected void pauseApp()   {
           sc.hideNotify();
       }
 
       protected void startApp()   {
          sc.showNotify();
       }
	Display d;
	Handler hr;
	AudioManager audio;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gm=this;
		hr=new Handler();
        d=Display.getDisplay(this);
        Configuration config = getResources().getConfiguration(); // 获取设置的配置信息
        // Locale equality matches only the France locale, so other French-speaking regions keep
        // langue 1.
        if(config.locale.equals(Locale.FRANCE)){
        	langue=2;
        	Image.setLanguage(Image.LANGUAGE_TYPE.FRANCE_fr);
        }	//法语
        sc=new MainCanvas(this); 	  
        d.setCurrent(sc); 
        d.setTouchView(sc);
        audio=(AudioManager) getSystemService(AUDIO_SERVICE);
        TelephonyManager tm = (TelephonyManager) GameMID.this
				.getSystemService(Context.TELEPHONY_SERVICE);

		String phoneId=tm.getSimCountryIso();
		 // The dialog cannot be cancelled and its only button finishes the activity.
		 if(phoneId==null||phoneId.length()==0||phoneId.equalsIgnoreCase("cn")){
			 new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(getString(R.string.app_name)+" v"+getVersionName()).setMessage(" 这是国际版本，请从中国各大移动下载国内专属版本吧！")  
			 .setPositiveButton("ok", new DialogInterface.OnClickListener() {  
               
                 public void onClick(DialogInterface dialog, int whichButton) {  
                	 GameMID.this.finish();
                	 
                 }  
             })  .setCancelable(false).show();
        }
		
	}
	  /**
	   * Reads this package's versionName for the dialog titles.
	   */
	  public String getVersionName() {
		    // 获取packagemanager的实例
		    PackageManager packageManager = getPackageManager();
		    // getPackageName()是当前的包名
		    PackageInfo packInfo = null;
		    try {
				packInfo = packageManager.getPackageInfo(getPackageName(),
				        0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		    return packInfo.versionName;
	  }
	  /**
	   * Returns true for every key, so the system never receives unhandled keys.
	   */
	  @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    	System.out.println("event:"+keyCode);
	        switch (keyCode) {  
	        case KeyEvent.KEYCODE_VOLUME_UP:  
	        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_PLAY_SOUND);
	            break;  
	        case KeyEvent.KEYCODE_VOLUME_DOWN:  
	        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_PLAY_SOUND);
	            break;  
	        // Back key: during play it sends SOFT_L, on a stopped game it calls back(), on the
	        // barrier menu it goes back there, and elsewhere it asks to exit; in a new game with
	        // any other state it does nothing.
	        case KeyEvent.KEYCODE_BACK:
	        //关闭游戏退出
	        	 if(sc.status==sc.Newgame){
	 				if(sc.ob.gameState==sc.ob.gaming){
	 					 //游戏中：暂停
	        			 sc.ob.keyPressed(Set.SOFT_L);
	 				
		        	 }else
	        		if(sc.ob.gameState==sc.ob.isStop){
	        			 sc.ob.back();
	        		 }
	        	 }else if(sc.status==sc.MainMenu&&MainCanvas.menu.status==MainCanvas.menu.BARRIER){
        			  //在设置关口界面
        			    MainCanvas.menu.bm.keyBarrier(Set.SOFT_L);
	        		 }else{
	        			 new AlertDialog.Builder(GameMID.this).setIcon(R.drawable.icon).setTitle(getString(R.string.app_name)+" v"+getVersionName()).setMessage(R.string.exit_str)  
		        		 .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {  
		    			 
		                     public void onClick(DialogInterface dialog, int whichButton) {  
		                    	  // Killing the process after finish() stops the static fields
		                    	  // from surviving into a later launch.
		                    	  GameMID.this.finish();
		                    	  //完全退出进程
		                    	  android.os.Process.killProcess(android.os.Process.myPid());
		                    	 
		                     }  
		                 }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {  
		                     
		                     public void onClick(DialogInterface dialog, int whichButton) {  
		                         
		                     }  
		                 }).setCancelable(false).show();
	        		 }
	        	break;
	        	}  

	        return true ;
	    }
	
	/**
	 * For example, h=760 falls below (800+854)>>1=827 but not below 640, so it takes the 800
	 * bucket with H_DPI only.
	 */
	@Override
	protected void sizeEvent() {
		Set.width=this.getWidth();
		System.out.println("getWidth() "+getWidth());
		System.out.println("getHeight() "+getHeight());
		int h=this.getHeight();
		if(h<(h1+h2)>>1){
			 Set.height=h1;
			 set240x320();
		}else if(h<(h2+h3)>>1){
			Set.height=h2;
			this.set240x400();
		}else if(h<(h3+h4)>>1){
			 Set.height=h3;
			 set320x480();
		}else if(h<(h4+h5)>>1){
			 Set.height=h4;
			 Image.mResDPI=Image.RES_TYPE.H_DPI;
		}else if(h<(h5+h6)>>1){
			Set.height=h5;//854
			// 480/540, so 540-wide layouts scale down to a 480-wide screen.
			scale=0.8888889f;
			set540x960();
			System.out.println("480x854缩小的scale:"+scale);
		}else if(h<(h6+h7)>>1){
			Set.height=h6;//960
			set540x960();
		}else {
			Set.height=h7;//1280
			 // Scale uses the real width before set540x960 overwrites Set.width; for example, a
			 // width of 1080 gives 2.0, and Set.height becomes 960, not 1280.
			 this.scale=Set.width/540f;
			set540x960();
			SetValues.recordA=40;
		}
		System.out.println("开始:屏幕的宽高:"+Set.width+":"+Set.height);
	}
	
	public void set320x480(){
		Image.mResDPI=Image.RES_TYPE.M_DPI;
		SetValues.kuang_bian=20;
		SetValues.menuRate=10;
		SetValues.menuStrY=380; 
		SetValues.barrierY=60;
		SetValues.barrierStringRate=20;
		SetValues.barrierLevel_horizontal_no=3;

		SetValues.barrierLevel_vertical_no=3;
		SetValues.gameStarty=100;
		SetValues.recordA=10;
		Menu.fontSizeHA=20;
	}
	// 240*400
	public void set240x400()//480x800
	{
		// This bucket lays out as 480x800 and draws at half scale.
		this.scale=0.5f;
		
		Image.mResDPI=Image.RES_TYPE.H_DPI;
		Set.width=480;
		Set.height=800;
	}
		
	private void set240x320()
	{	
		Image.mResDPI=Image.RES_TYPE.L_DPI;
		SetValues.kuang_bian=20;
		SetValues.menuRate=10;
		SetValues.menuStrY=240; 
		SetValues.barrierY=60;
		SetValues.barrierStringRate=20;
		SetValues.barrierLevel_horizontal_no=3;
		SetValues.barrierLevel_vertical_no=3;
		SetValues.gameStarty=60;
		SetValues.recordA=10;

		//Menu.fontSizeHA是字体大小
		Menu.fontSizeHA=15;
	}
		
	/**
	 * Sets a logical 540x960 screen and a board of 5 by 6 cells.
	 */
	private void set540x960()//540x960
	{	
		Image.mResDPI=Image.RES_TYPE.H_DPI_540;
		SetValues.menuStrY=780; 
		SetValues.gameStarty=240;
		SetValues.data_horizontal_no=5;
		SetValues.data_vertical_no=6;
		Set.width=540;
				Set.height=960;
	}
}
