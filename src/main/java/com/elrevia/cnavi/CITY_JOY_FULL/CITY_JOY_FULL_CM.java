/*
 * Hosts a game in one full-screen activity that shows a CFKGLSurfaceView inside a FrameLayout and
 * passes lifecycle, touch and back-key events to the native engine, sound and fade helpers.
 * onCreate sets up the Purchase SDK first, then the window, APKManager, GL view and fade overlay.
 * _FN_Order starts a purchase and records the key in static SaveOrderIDX. _FN_OrderResultOK later
 * reads that key to tell the native side which stage was bought, so the two calls must run in that
 * order. A static wait flag and static instance and context accessors let other classes reach this
 * activity's state.
 */
package com.elrevia.cnavi.CITY_JOY_FULL;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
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
import com.seldenia.adk.ui.ChinaMobileIAPHandler;
import com.seldenia.adk.ui.ChinaMobileIAPListener;
import com.seldenia.adk.ui.ChinaTelecomSmsBillingHandler;
import com.seldenia.adk.uifade.FadeInOut;
import com.seldenia.ndk.pack.CFKNative;
import com.seldenia.ogles.pack.CFKGLSurfaceView;

import mm.purchasesdk.Purchase;

public class CITY_JOY_FULL_CM extends Activity
{
	/**
	 * Touch state codes handed to CFKNative.SetTouchValueDevice; each is a distinct bit (16, 32,
	 * 64, 128).
	 */
	static final int			TOUCH_STATE_RELEASE		= 16;
	static final int			TOUCH_STATE_CANCEL		= 32;
	static final int			TOUCH_STATE_DOWN		= 64;
	static final int			TOUCH_STATE_DOWNMOVE	= 128;
	/**
	 * Number of pointers read per touch event; at 1, only the first finger is reported.
	 */
	static final int			TOUCH_VAL_NUMS			= 1;
	static final boolean		_EN_QUICKMODE			= true;
	
	static final boolean NETWORK_TEST    = false;
	
    //chinamobile
    //商家APPID
    private static final String APPID="YOUR_APP_ID";
	//商家APPKEY
	private static final String APPKEY="YOUR_APP_KEY";
	/**
	 * Pay codes for orders are chosen in _FN_Order; PRODUCT_NUM and SaveOrderIDX are static, so
	 * they are shared by every instance of the activity.
	 */
	private static final String LEASE_PAYCODE="0000000000";
	private static final int PRODUCT_NUM=1;
	private static int SaveOrderIDX;
	/**
	 *  在对接计费前需要初始化喔
	 */
	private ChinaMobileIAPListener cmIAPListner;
	private ProgressDialog mProgressDialog;
        

	
	
	private static Context _ctx = null;
	/**
	 *  가장 중요한부분
	 */
	CFKGLSurfaceView 	mEGlView;
	Thread				thread_host;
	/**
	 * Assigned in onCreate after the purchase setup, so getInstance returns null until the first
	 * onCreate has reached that point.
	 */
	private static CITY_JOY_FULL_CM 		instance 			= null;
	
	public static CITY_JOY_FULL_CM getInstance() {
		return instance;
	}
	public static Context getInstanceContext() 
	{
		return _ctx;
	}

	/**
	 * APKManager사용하기 위하여 작성
	 */
	private static	APKManager   			_apkmgr				= null; 
	public	 static APKManager  getAPKManager()				{	return	_apkmgr;  }

//====================================================================================
	// init_check임시변수 
	private static int __WAIT_SAPHORE = 0;
	/**
	 * 초기화 부분 
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        // 차이나모바일 결재 방식이 아니면 구동하지 않음
        if(ChinaTelecomSmsBillingHandler._BILL_TYPE != 1){
            // Any billing type other than 1 keeps onCreate in an endless logging loop, so the
            // activity never finishes starting.
            while(true)
                Log.e("[ERR _APP] :: ", "Not Support Type = Biling - ChinagMobile....");
        }
		// Purchase setup runs before any window or view work; it also raises the wait flag to 1.
		this.__Initailze_ChinaMobile_IAP();  // 결재코드만 조정

		instance = this;
    	
    	Log.e("[START_APP] :: ", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ START APP 2 @@@@@@@@@@@@@@@@@@@@@@@@");
    	// The window features and flags are set before setContentView, which Android requires for
    	// requestWindowFeature.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);

		_ctx = getApplicationContext(); 

        /** 
         * APK Debugging 
         * */
		CFKDebug.Dump_APKINFO(_ctx); 
        // The manager is created from this activity; its device width and height later size the
        // fade overlay.
        _apkmgr = new APKManager();
		_apkmgr.IniatilzeAPKManager(this); 
		_apkmgr.GetActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 전체 Window를 For Full Screen Mode 
		Window	win = _apkmgr.GetActivity().getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		_apkmgr.GetActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		
		DisplayMetrics	__dispmetric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(__dispmetric );  	
		int _DW = __dispmetric.widthPixels;
		int _DH = __dispmetric.heightPixels;
		CFKDebug.__LOG("[ACTIVITY_INIT] :: Iniaizlie APK Manager on ADK");

		/*
		 * // OpenGL ES View생성 및 GL Surface View Initailize
		 */
		try 
		{ 
			Thread.sleep(0); 
		} 
		catch (InterruptedException e1) 
		{ 
			e1.printStackTrace(); 
		} 
		
        FrameLayout g_la = new FrameLayout(this); 
         
        try 
		{ 
			Thread.sleep(0); 
		} 
		catch (InterruptedException e1) 
		{ 
			e1.printStackTrace(); 
		} 
        /**
		 * OpenGLES Graphics Library CFKGSurfaceView Interface
		 */
			mEGlView = new CFKGLSurfaceView(getApplication());
	     
		// The view starts out drawing only on request; __OGLES_DrawON switches it to continuous
		// drawing.
		mEGlView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);// RENDERMODE_WHEN_DIRTY
		g_la.addView(mEGlView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	     
		/**
		 * ApplicationExtSupport Singleton Initailze
		 */
		ApplicationExtSupport.getInstance().Initailze(  getApplicationContext ()  );
		FadeInOut.getInstance().SetContext(getApplicationContext());
  		// The fade overlay is attached to the same FrameLayout as the GL view before that layout
  		// becomes the content view.
  		FadeInOut.getInstance().InitailzeFadeInOut( _apkmgr.getDeviceWidth(), _apkmgr.getDeviceHeight(), g_la);
		setContentView(g_la);

        
        
	}
    @Override
    public void onStart() 
    {
    	super.onStart();  
    }
    @Override 
    public void onStop()
    {
    	super.onStop();
    }
	/** 
	 * Trace Method
	 **/
    @Override
    public void onDestroy()
    {
   		CFKDebug.__LOGV("[START_APP] :: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@ DESTORY APP @@@@@@@@@@@@@@@@@@@@@@@@"); 
		// The renderer's accelerometer use is stopped before the activity is torn down; the native
		// engine is released only after super.onDestroy.
		mEGlView.GetCFKRenderStopAccelerometer();
		super.onDestroy();
		
		CFKNative.Uninit();  
		
		
		/**
		 * GC가 나야 되는 경우를 처리
		 */
		System.gc(); 
		System.runFinalization(); 

   		CFKDebug.__LOGV("[END_APP] :: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@ END APP @@@@@@@@@@@@@@@@@@@@@@@@");
   		
   		
    }
    int onPauseLock = 0;
    int Task_Music_Button_Lock = 0;
    /**
     * Trace Method  
     */
    @Override
    protected void onResume() 
    { 
		CFKDebug.__LOGV("[START_APP] :: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@ RESUME APP @@@@@@@@@@@@@@@@@@@@@@@@"); 
		
		// Background music restarts on every resume, paired with the pause in onPause.
		SoundBGM.getInstance().Play();
		
		super.onResume();

		// Rendering is switched back on only when onPauseLock is 1, and the sound restore below
		// runs only when Task_Music_Button_Lock is 1.
		if(onPauseLock == 1)
			mEGlView.SetRenderRun(true);
		if(Task_Music_Button_Lock == 1)
		{
			SoundBGM.getInstance().Play();
			Task_Music_Button_Lock = 0;
			// Each sound effect whose loop check reads -2 is restarted with -1; index 28 is the
			// one case passed 0 instead.
			for(int ilop = 0; ilop < SoundEffect.getInstance().getSNDEF_NUMS() ; ilop++)
			{
				if(SoundEffect.getInstance().getLoopCheck[ilop] == -2)
				{
					// 끝에 죽이는 사운드를 제외하고 나머지 사운드를 켜주어야 한다
					if(ilop != 28)
						SoundEffect.getInstance().PlaySoundEffect(ilop , -1);
					else
						SoundEffect.getInstance().PlaySoundEffect(ilop , 0);
				}
			}
		}
		
    }

	@Override
	protected void onPause()
	{
		CFKDebug.__LOGV("[START_APP] :: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@ PAUSE APP @@@@@@@@@@@@@@@@@@@@@@@@"); 
		SoundBGM.getInstance().Pause();
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt)
	{

        // One-element arrays hold x, y and state for each pointer; an action that is not down,
        // move, up or cancel leaves the state at 0.
        int	TOUCH_DEVNUMS	= TOUCH_VAL_NUMS;
                    
        final int[] touchX = new int[TOUCH_DEVNUMS];
        final int[] touchY = new int[TOUCH_DEVNUMS];
        final int[] touchVal = new int[TOUCH_DEVNUMS];

        for (int i = 0; i < TOUCH_DEVNUMS; i++) 
        {
	        touchX[i] = (int) evt.getX(i);
	        touchY[i] = (int) evt.getY(i);
	        switch (evt.getAction()) 
	        { 
	            case MotionEvent.ACTION_DOWN: 
	            	touchVal[i] = TOUCH_STATE_DOWN;
	            	break;  
	            case MotionEvent.ACTION_MOVE: 
	            	touchVal[i] = TOUCH_STATE_DOWNMOVE;
	            	break;
	            case MotionEvent.ACTION_UP:
	            	touchVal[i] = TOUCH_STATE_RELEASE;
	            	break; 
				case MotionEvent.ACTION_CANCEL: 
					touchVal[i] = TOUCH_STATE_CANCEL;
					break;
	        } 
       }
       
	   // The native layer receives the count and all three arrays together for each event.
	   CFKNative.SetTouchValueDevice( TOUCH_DEVNUMS, touchX,  touchY, touchVal);  				
       
       try 
       { 
       	  // The UI thread is paused 16 ms after each touch event before the event is reported as
       	  // handled.
       	  Thread.sleep(16); 
       } 
       catch (InterruptedException e) 
       { 
       	e.printStackTrace(); 
       } 
       
       return true;
	}
		
	//====================================================================================
    /**
     *  여기서 부터는 Ctrl Chinamobile  
     */
	public static int GetWaitSemaphore( )
	{
		return __WAIT_SAPHORE ;
	}
	public void	SetWaitSemaphore( int _val )
	{
		__WAIT_SAPHORE = _val;
	}
	
	/**
	 * Wait 세마포어가 출력되고 있는가 ?
	 * @return boolean
	 */
	public boolean __chkWait__()
	{
		// Any nonzero value counts as waiting; the flag is static, so every caller sees the same
		// value.
		if(__WAIT_SAPHORE == 0)
			return false;
		// 와지가 살아 있음
		return true;
	}
	
	public void __OGLES_DrawON()
	{
		// Switches the GL view from on-request drawing to drawing every frame.
		mEGlView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}
	
	private void __Initailze_ChinaMobile_IAP()
	{ 
		this.SaveOrderIDX = 0;
		// The handler and listener are bound to this activity, and the same listener is reused for
		// init and for every later order.
		ChinaMobileIAPHandler   mHandler  = new ChinaMobileIAPHandler(this);
		cmIAPListner = new ChinaMobileIAPListener(this, mHandler);
		purchase = Purchase.getInstance();
		
		  try {
		    	// setAppInfo and init are wrapped separately, so a failure in the first still lets
		    	// init be attempted.
		    	purchase.setAppInfo(APPID,APPKEY);
		    	
		    }catch(Exception e){
		    	e.printStackTrace();	
		    }
		    try {
		    	purchase.init(this, cmIAPListner);
		    }catch (Exception e) {
		    	e.printStackTrace();
		    }
		    
		    SetWaitSemaphore( 1 ) ;
		    
		    try 
		    { 
		       Thread.sleep(0); 
		    } 
		    catch (InterruptedException e) 
		    { 
		    	e.printStackTrace(); 
		    } 
	}
	
	/**
	 * 어떤 아이템을 사용할 것인가
	
	 */
	public void _FN_Order( int key )   
	{
		String PayCode = null;
		// The key is stored before it is checked, so an unsupported key such as 5 still overwrites
		// SaveOrderIDX, and a later success report then does nothing.
		SaveOrderIDX = key;
  
		switch( key )
		{
			case 2:
				PayCode = "YOUR_PAYCODE_1"; 
				break;
			
			case 3:
				PayCode = "YOUR_PAYCODE_2"; 
				break;
			// Only keys 2 and 3 map to a pay code; any other key returns with no dialog and no
			// order.
			default:
				return;
		}

		// The progress dialog is shown before the order call and stays up until
		// dismissProgressDialog is called.
		showProgressDialog();
		try { 
			purchase.order(this, PayCode, cmIAPListner);
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
	}

	public void _FN_OrderResultOK( int key )  // 결재 성공
	{
		// The key argument is ignored; the stage comes from SaveOrderIDX. For example,
		// _FN_Order(3) followed by a success call sends stage 3 to the native layer.
		switch( SaveOrderIDX )
		{
			case 2:
				CFKNative.SetPurchaseStageJNI( 2 ); 
				break;
			
			case 3:
				CFKNative.SetPurchaseStageJNI( 3 ); 
				break;
		}
	}
    
	public  static Purchase purchase;
    
    /**
     * 显示ProgressDialog
     */
    private void showProgressDialog(){
    	// The dialog is built once and reused; a second call while it is showing does nothing.
    	if(mProgressDialog == null){
    		mProgressDialog = new ProgressDialog(this);
    		mProgressDialog.setIndeterminate(true);
    		mProgressDialog.setMessage("请稍候.....");   		
    	}
    	if(!mProgressDialog.isShowing()){
    		mProgressDialog.show();
    	}
    }
    
    /**
     * dismiss ProgressDialog
     */
    public void dismissProgressDialog(){
    	// Does nothing if no dialog was ever created or it is already hidden.
    	if(mProgressDialog != null && mProgressDialog.isShowing()){
    		mProgressDialog.dismiss();
    	}
    }

    
    @Override
    public  boolean  onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode ) {
        case KeyEvent.KEYCODE_BACK:
        {			
			APKManager __apkmgr;
			// Billing type 1 uses this activity's APKManager, while other types use
			// CITY_JOY_FULL's; the dialog is built on that manager's activity.
			switch(ChinaTelecomSmsBillingHandler._BILL_TYPE){
			case 1 :
				__apkmgr = getAPKManager();
				break;
			default :
				__apkmgr = CITY_JOY_FULL.getAPKManager(); 
				break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(__apkmgr.GetActivity ());
			builder.setMessage("要结束游戏吗？")
				   .setCancelable(false)
				   .setPositiveButton("是", new DialogInterface.OnClickListener() {
				       @Override
				       public void onClick(DialogInterface dialog, int id) {
			    	   APKManager __apkmgr;
					   switch(ChinaTelecomSmsBillingHandler._BILL_TYPE){
					   	case 1 :
					   		__apkmgr = getAPKManager();
					   		break;
					   	default :
					   		__apkmgr = CITY_JOY_FULL.getAPKManager(); 
					   		break;
					   }
					   
					   // Confirming moves the task to the back and then kills this process.
					   __apkmgr.GetActivity().moveTaskToBack(true);
    				   android.os.Process.killProcess(android.os.Process.myPid());
				       dialog.dismiss();
				   }
				   })
				   .setNegativeButton("不是", new DialogInterface.OnClickListener() {
				       @Override
				       public void onClick(DialogInterface dialog, int id) {
				            dialog.cancel();
				       }
				   });
				
			 AlertDialog alert = builder.create();
			 alert.show();
        }	        	  
            break;
        default : break;
        }
        // Every key, Back included, still falls through to super.onKeyDown after any dialog is
        // shown.
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * The EditTexts below are static, so all instances of the activity share the same login, join
     * and message fields.
     */
    public  static EditText login_id;
    public  static EditText login_email;
    public  static EditText login_pass;
    public  static EditText join_id;
    public  static EditText join_repass;
    public  static EditText join_pass;
    public  static EditText join_email;
    public  static EditText msg_edit;
    
    PasswordTransformationMethod passwdfm = new PasswordTransformationMethod();
    
    LinearLayout login_container;

    FrameLayout login_topMargin;

    LinearLayout join_container;

    FrameLayout join_topMargin;
   
    LinearLayout msg_container;

    FrameLayout msg_topMargin;
    
    LinearLayout   login_vertical1;
    FrameLayout    login_li1;
    FrameLayout    login_li2;
    LinearLayout   login_vertical2;


    LinearLayout    join_vertical1;
    FrameLayout    join_li1;
    FrameLayout    join_li2;
    FrameLayout    join_li3;
    FrameLayout    join_li4;
    LinearLayout   join_vertical2;
    
    // 메세지 
    LinearLayout   msg_vertical1;
    LinearLayout   msg_vertical2;
    LinearLayout   msg_horizon;
    FrameLayout    msg_li;
    LinearLayout   join_horizon;
    
    LinearLayout   login_horizon;
    
}
