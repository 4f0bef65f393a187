/*
 * Implements the GL renderer. On surface creation it picks an APKManager by billing type, gives
 * the view's Context to the asset, sound and font singletons, and passes language, paths and
 * screen size to native code. It then runs native Init once and starts the accelerometer. Each
 * frame calls native Running while __running is true. SetContext must be called before the surface
 * is created.
 */
package com.seldenia.ogles.pack;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.seldenia.adk.apk.apkmanager.APKManager;
import com.seldenia.adk.hw.DeviceLanguage;
import com.seldenia.adk.osfont.AndOSFont;
import com.seldenia.adk.pack.sound.SoundBGM;
import com.seldenia.adk.pack.sound.SoundEffect;
import com.seldenia.adk.ui.ChinaTelecomSmsBillingHandler;
import com.seldenia.adk.util.pack.assetsfilesystem.AssetsFileSystem;
import com.seldenia.ndk.pack.CFKNative;
import com.elrevia.cnavi.CITY_JOY_FULL.CITY_JOY_FULL;
import com.elrevia.cnavi.CITY_JOY_FULL.CITY_JOY_FULL_CM;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CFKRender implements GLSurfaceView.Renderer
{
	/**
	 * This flag stops Init from running again when the surface is recreated. Clearing it through
	 * SetRenderRun makes onDrawFrame skip native Running.
	 */
	boolean __running = false;
	
	/* for Sensor */
	private SensorManager SensorMgr;
	private Sensor mAccelerometer;
	private Context _ctx = null;
	
	private final SensorEventListener SensorListener = new SensorEventListener()
	{
		public void onSensorChanged(SensorEvent event)
		{	
			// 가속도 소량 변이 
			int nX = 0, nY = 0, nZ = 0;
			
			// 가속도 소량 변이 float형
			float fX = 0.0f, fY = 0.0f, fZ = 0.0f;
			
			// 가속도 소량 변이
			nX = (int)( event.values[0] * 25.5f );
			// Each axis is scaled by 25.5 and truncated toward zero. For example, 9.81 becomes
			// 250.155, then 250, and -9.81 becomes -250.
			nY = (int)( event.values[1] * 25.5f );
			nZ = (int)( event.values[2] * 25.5f );
			
			// 값 원상복귀
			fX = event.values[0] / 10.0f ;
			// Each axis is divided by 10, so 9.81 becomes 0.981.
			fY = event.values[1] / 10.0f ;
			fZ = event.values[2] / 10.0f ;

			CFKNative.SetAccelerometerVal( nX, nY, nZ );
			CFKNative.SetAccelerometerFloatVal( fX, fY, fZ );
		}
		
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
			
		}
	};

	public CFKRender()
	{
		super();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		APKManager apkmgr = null;
		
		// Billing type 1 selects the CITY_JOY_FULL_CM manager, and every other value falls to
		// CITY_JOY_FULL.
		switch (ChinaTelecomSmsBillingHandler._BILL_TYPE)
		{
			case 1:
			{				
				apkmgr = CITY_JOY_FULL_CM.getAPKManager();
			}
			break;
			default:
			{				
				apkmgr = CITY_JOY_FULL.getAPKManager();
			}
		}
			
		AssetsFileSystem.getInstance( ).setContext( CFKGLSurfaceView.getInstanceContext( ) );
		Log.d( "[ADK_INIT]", "Iniaizlie Filesystem on ADK");
			
		SoundBGM.getInstance( ).SetContext( CFKGLSurfaceView.getInstanceContext( ) );
		SoundEffect.getInstance( ).SetContext( CFKGLSurfaceView.getInstanceContext( ) );		
		Log.d( "[ADK_INIT]", "Iniaizlie SoundSystem(BGM and SE) on ADK");
			
		Log.d( "[ADK_INIT]", "Iniaizlie Font SYStem on ADK");
		AndOSFont.getInstance( );
		
		
		CFKNative.SetLanguageVal( DeviceLanguage.getLanguage( CFKGLSurfaceView.getInstanceContext( ) ) );
		// The data and APK paths and the device size all come from whichever manager the switch
		// chose.
		CFKNative.SetCurDirectory( apkmgr.GetDatapath( ), apkmgr.GetAPKPath( ));
		CFKNative.SetDeviceSize( apkmgr.getDeviceWidth( ) , apkmgr.getDeviceHeight( ) );
		
		if (__running == false)
		{			
			CFKNative.Init();
			__running = true;
		}
		
		// This runs on every surface creation, not only the first, so the listener is registered
		// each time.
		StarAccelerometer( );
	}

	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		
	}

	/**
	 * GLSurfaceView calls this on its render thread, once per frame.
	 */
	public void onDrawFrame(GL10 gl)
	{
		if (__running == true)
		{
			CFKNative.Running();
		}
	}
	
	public void SetContext( Context ctx )
	{
		_ctx  = ctx;
	}
	
	public void StarAccelerometer( )
	{
		// This dereferences _ctx, so it throws if SetContext has not been called.
		SensorMgr = (SensorManager)_ctx.getSystemService( Context.SENSOR_SERVICE );
		mAccelerometer = SensorMgr.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
		
		SensorMgr.registerListener(SensorListener, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);		
	}
	
	public void StopAccelerometer( )
	{
		// SensorMgr is only assigned in StarAccelerometer, so calling this first throws a
		// NullPointerException.
		SensorMgr.unregisterListener(SensorListener);
	}
}
