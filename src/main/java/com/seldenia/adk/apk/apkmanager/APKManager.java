/*
 * Captures the installed package's code path, its data directory and the default display's pixel
 * width, height and density, then serves them through getters. One of the two initializers must
 * run before any getter; until then the getters return null or 0. The initializers differ only in
 * which context does the package lookup: the first uses the activity's application context, the
 * second uses the context passed in. A failed package lookup is rethrown as an unchecked exception
 * before any field is stored.
 */
package com.seldenia.adk.apk.apkmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.seldenia.adk.dbg.CFKDebug;

public class APKManager {
	private Context _ctx = null;
	private Activity _activity = null;
	private String _APK_PATH;
	private String _DATA_PATH;
	private int _deviceWidth = 0;
	private int _deviceHeight = 0;
	private int _desity = 0;
	public void IniatilzeAPKManager (Activity act) {
		Context t_ctx = act.getApplicationContext();
		PackageManager packMgr = t_ctx.getPackageManager();
		ApplicationInfo apkInfo = null;
		try {
			// Flag 0 asks for no extra metadata, since only sourceDir and dataDir are read.
			apkInfo = packMgr.getApplicationInfo(t_ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}	
		_APK_PATH = apkInfo.sourceDir;
		_DATA_PATH = apkInfo.dataDir;
		CFKDebug.__LOGI("APK PATH  : " + _APK_PATH );
		CFKDebug.__LOGI("DATA PATH  : " + _DATA_PATH);
		// The display metrics below are read through _activity, so it must be assigned before the
		// getMetrics call.
		_ctx = t_ctx;
		_activity = act;
		
		
	     // windosw size  setting 
		DisplayMetrics dispMetrics = new DisplayMetrics();
		_activity.getWindowManager().getDefaultDisplay().getMetrics(dispMetrics);
		_deviceWidth = dispMetrics.widthPixels;
		_deviceHeight = dispMetrics.heightPixels;
		_desity = dispMetrics.densityDpi;
		CFKDebug.__LOG("==== Initailze ApkManager === ");	 
	}
	/**
	 * Runs the same steps as the one-argument form, but the given context does the package lookup
	 * and is what GetContext returns; act is still needed for its window manager.
	 */
	public void IniatilzeAPKManager (Activity act , Context t_ctx) {
		PackageManager packMgr = t_ctx.getPackageManager();
		ApplicationInfo apkInfo = null;
		try {
			apkInfo = packMgr.getApplicationInfo(t_ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}	
		_APK_PATH = apkInfo.sourceDir;
		_DATA_PATH = apkInfo.dataDir;
		CFKDebug.__LOGI("APK PATH  : " + _APK_PATH );
		CFKDebug.__LOGI("DATA PATH  : " + _DATA_PATH);
		_ctx = t_ctx;
		_activity = act;
			
	     // windosw size  setting 
		DisplayMetrics dispMetrics = new DisplayMetrics();
		_activity.getWindowManager().getDefaultDisplay().getMetrics(dispMetrics);
		_deviceWidth = dispMetrics.widthPixels;
		_deviceHeight = dispMetrics.heightPixels;
		_desity = dispMetrics.densityDpi;
		CFKDebug.__LOG("==== Initailze ApkManager === ");	 
	}
	public Context GetContext () {
		return _ctx;
	}
	public Activity GetActivity () {
		return _activity;
	}
	public String GetAPKPath () {
		return _APK_PATH;
	}
	public String GetDatapath () {
		return _DATA_PATH;
	}
	public int getDeviceWidth () { return _deviceWidth; }
	
	public int getDeviceHeight () { return _deviceHeight; }
	public int getDensityDPI () { return _desity; }
	
}
