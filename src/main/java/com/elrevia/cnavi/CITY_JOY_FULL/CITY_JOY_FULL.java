/*
 * Hosts a full-screen GL surface view and forwards touch input and lifecycle events to native and
 * sound code. onCreate fills the static instance, application context and APK manager that the
 * static getters expose, so those getters return null until it has run. It then wraps the GL view
 * in a frame that the fade helper also receives. onResume restarts rendering and replays the music
 * and looping effects when their flags are 1. onDestroy stops the accelerometer and then
 * uninitializes the native layer.
 */
package com.elrevia.cnavi.CITY_JOY_FULL;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seldenia.adk.apk.apkmanager.APKManager;
import com.seldenia.adk.dbg.CFKDebug;
import com.seldenia.adk.pack.sound.SoundBGM;
import com.seldenia.adk.pack.sound.SoundEffect;
import com.seldenia.adk.ui.ApplicationExtSupport;
import com.seldenia.adk.uifade.FadeInOut;
import com.seldenia.ndk.pack.CFKNative;
import com.seldenia.ogles.pack.CFKGLSurfaceView;

public class CITY_JOY_FULL extends Activity 
{
	/**
	 * Holds the most recently created activity, because each onCreate overwrites it.
	 */
	private static CITY_JOY_FULL instance = null;
	public static CITY_JOY_FULL getInstance() {	return instance; }
	
	private static Context _ctx = null; 
	public static Context getInstanceContext() {return CITY_JOY_FULL._ctx;}
	/**
	 * A new manager replaces the previous one on every onCreate.
	 */
	private static APKManager _apkmgr = null;
	public static APKManager getAPKManager(){return CITY_JOY_FULL._apkmgr;}
	
	CFKGLSurfaceView mEGlView;
	static final boolean	NETWORK_TEST = false;
	static final boolean	_EN_QUICKMODE = true;
	/**
	 * Sizes the per-event touch arrays, so only pointer index 0 is read and forwarded.
	 */
	static final int		TOUCH_VAL_NUMS 	= 1;
	
	/**
	 * Per-pointer state codes passed to native code, each a distinct single bit from 0x10 to 0x80.
	 */
	static final int		TOUCH_STATE_CANCEL   	= 0x20;
	static final int		TOUCH_STATE_DOWN 		= 0x40;
	static final int		TOUCH_STATE_DOWNMOVE 	= 0x80;
	static final int		TOUCH_STATE_RELEASE  	= 0x10;
	
	public static EditText msg_edit;

	public static EditText login_id, login_pass, login_email;
	public static EditText join_id, join_pass, join_repass, join_email;
	PasswordTransformationMethod passwdfm = new PasswordTransformationMethod();

	FrameLayout login_li1, login_li2;
	FrameLayout join_li1, join_li2, join_li3, join_li4;
	FrameLayout msg_li;
	
	FrameLayout login_topMargin;
	FrameLayout join_topMargin;
	FrameLayout msg_topMargin;
	
	LinearLayout msg_vertical1;
	LinearLayout msg_horizon;
	LinearLayout msg_container;

	LinearLayout login_vertical1, join_vertical1;
	LinearLayout login_vertical2, join_vertical2;
	LinearLayout login_horizon, join_horizon;
	LinearLayout login_container, join_container;
	LinearLayout msg_vertical2;
	
	Thread thread_host;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Assigned first, so code that runs later in onCreate can already reach the activity
		// through getInstance.
		CITY_JOY_FULL.instance = this;
				
		Log.e("[START_APP] :: ", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ START APP 2 @@@@@@@@@@@@@@@@@@@@@@@@");
		
		// Window features must be requested before any content is set, which here happens in the
		// last step of onCreate.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		super.onCreate(savedInstanceState);

	    CITY_JOY_FULL._ctx = this.getApplicationContext();
		CFKDebug.Dump_APKINFO(CITY_JOY_FULL.getInstanceContext());
	    
	    CITY_JOY_FULL._apkmgr = new APKManager();
	    // The manager is initialized with this activity, and the same no-title, full-screen flags
	    // are then applied again through the activity it returns, with a translucent pixel format
	    // added.
	    CITY_JOY_FULL._apkmgr.IniatilzeAPKManager(this);
	    CITY_JOY_FULL._apkmgr.GetActivity().requestWindowFeature( Window.FEATURE_NO_TITLE );	
	    CITY_JOY_FULL._apkmgr.GetActivity().getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
	    CITY_JOY_FULL._apkmgr.GetActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    int screenWidth = displayMetrics.widthPixels;
	    int screenHeight = displayMetrics.heightPixels;
		CFKDebug.__LOG("[ACTIVITY_INIT] :: Iniaizlie APK Manager on ADK");

		FrameLayout g_la = new FrameLayout(this);
	    mEGlView = new CFKGLSurfaceView(this.getApplication());
	    // The GL view fills the frame, and that same frame is passed to the fade helper below.
	    g_la.addView(mEGlView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	    //[ Initailze Component ]
		ApplicationExtSupport.getInstance().Initailze(this.getApplicationContext());
		FadeInOut.getInstance().SetContext(this.getApplicationContext());
		FadeInOut.getInstance().InitailzeFadeInOut(CITY_JOY_FULL._apkmgr.getDeviceWidth(), CITY_JOY_FULL._apkmgr.getDeviceHeight(), g_la);
		
	    setContentView(g_la);

	}
    public void onStart() 
    {
	    super.onStart();
    }

    public void onStop() 
    {
    	super.onStop();
    }
    
	public void onDestroy() 
	{
		CFKDebug.__LOGV("[START_APP] :: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@ DESTORY APP @@@@@@@@@@@@@@@@@@@@@@@@");
		// Stops the accelerometer before super.onDestroy and CFKNative.Uninit run.
		mEGlView.GetCFKRenderStopAccelerometer();
		
        super.onDestroy();
        CFKNative.Uninit();
        System.gc();
        System.runFinalization();
		
        CFKDebug.__LOGV("[END_APP] :: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@ END APP @@@@@@@@@@@@@@@@@@@@@@@@");
	}
	
	int onPauseLock = 0;
	/**
	 * When set to 1, onResume plays the music again and clears the flag, so one setting causes one
	 * restart.
	 */
	int Task_Music_Button_Lock = 0;
	protected void onResume() 
	{
		CFKDebug.__LOGV("[START_APP] :: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@ RESUME APP @@@@@@@@@@@@@@@@@@@@@@@@");
		super.onResume();
		if(onPauseLock == 1)
			mEGlView.SetRenderRun(true);
		
		if(Task_Music_Button_Lock == 1)
		{
			SoundBGM.getInstance().Play();
			Task_Music_Button_Lock = 0;
			
			// Restart looping sound effects; effect 28 plays once
			for(int i = 0; i < SoundEffect.getInstance().getSNDEF_NUMS(); i++)
			{
				// Entries equal to -2 are replayed, for example a -2 at index 5 plays effect 5
				// with -1, while index 28 gets 0.
				if(SoundEffect.getInstance().getLoopCheck[i] == -2)
				{
					if(i != 28)
						SoundEffect.getInstance().PlaySoundEffect(i, -1);
					else
						SoundEffect.getInstance().PlaySoundEffect(i, 0);					
				}
			}
		}
	}
	
	@Override
	protected void onPause() 
	{
		CFKDebug.__LOGV("[START_APP] :: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@ PAUSE APP @@@@@@@@@@@@@@@@@@@@@@@@");
		super.onPause();
	}
	
    public @Override boolean onTouchEvent(MotionEvent evt) 
    {
		final int   touchNum = TOUCH_VAL_NUMS;
		int			touchX[] = new int[touchNum];
		int			touchY[] = new int[touchNum];
		int			touchVal[] = new int[touchNum];
     							
		for(int i = 0; i < touchNum; i++)
		{
			touchX[i] = (int)evt.getX(i);
			touchY[i] = (int)evt.getY(i);

			// The raw action is compared, so any other action, such as a second pointer going
			// down, falls to default and sends 0 as the state.
			switch(evt.getAction())
			{
			case MotionEvent.ACTION_DOWN:   		 touchVal[i] = TOUCH_STATE_DOWN; break;
			case MotionEvent.ACTION_UP:     		 touchVal[i] = TOUCH_STATE_RELEASE; break;
			case MotionEvent.ACTION_CANCEL: 		 touchVal[i] = TOUCH_STATE_CANCEL; break;
			case MotionEvent.ACTION_MOVE:   		 touchVal[i] = TOUCH_STATE_DOWNMOVE; break;
			default: break;
			}			
		}
		
     	// All three arrays go to native code on every event, including events that leave the state
     	// at 0.
     	CFKNative.SetTouchValueDevice(touchNum, touchX, touchY, touchVal);
     	if (_EN_QUICKMODE)
     	{
            // Blocks the UI thread for 16 ms after each forwarded event.
            try {Thread.sleep(16);}catch(InterruptedException e){e.printStackTrace();}
     	}
     	// Returning true marks the event as handled, so the remaining events of the gesture keep
     	// arriving here.
     	return true;
    } 
}
