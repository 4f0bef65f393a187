/*
 * Static logging and diagnostics helpers that send messages to the Android log under one shared
 * tag, gated by a compile-time flag that is set on. The level wrappers map to debug, error, info,
 * warning and verbose. The dump methods collect runtime memory, system memory and package paths
 * and log them through the info wrapper. The profile pair starts and stops method and native
 * tracing.
 */
package com.seldenia.adk.dbg;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.util.Log;

public class CFKDebug {	
	/**
	 * Being static final, setting this to false lets the compiler drop every guarded call, and
	 * __LOGE_HALT then returns without logging or spinning.
	 */
	final static boolean _DBG_ON = true;
	final static String _TAG = "[AND_DBG_ADK]";
	
	public static void __LOG (String _str) {
		if(_DBG_ON) {
			Log.d(_TAG, _str);
		}
	}	
	/**
	 * With the flag on this never returns: after two error lines the calling thread busy-waits for
	 * good.
	 */
	public static void __LOGE_HALT (String _str) {
		if (_DBG_ON ) {
			Log.e(_TAG, _str);
			Log.e(_TAG , "HALT");
			while (true){
				;
			}
		}
	}	
	public static void __LOGE (String _str) {
		if (_DBG_ON)	{
			Log.e(_TAG, _str);
		}
	}	
	public static void __LOGI (String _str) {
		if (_DBG_ON ) {
			Log.i(_TAG, _str);
		}
	}
	public static void __LOGW (String _str) {
		if (_DBG_ON )	{
			Log.w(_TAG, _str);
		}
	}
	public static void __LOGV (String _str) {
		if (_DBG_ON ) {
			Log.v(_TAG , _str);
		}
	}

	public static void Dump_DebugInfo () {
		Runtime t_runtime  = Runtime.getRuntime();
		CFKDebug.__LOGI("[MEMORY INFO]");
		// Each figure is printed in bytes and then in KB by integer division, e.g. 5,000,000 bytes
		// shows as 4882 KB.
		CFKDebug.__LOGI("Total Memory : " + t_runtime.totalMemory() + "(" + t_runtime.totalMemory()/1024 + " KB)");
		CFKDebug.__LOGI("Max Memory : " + t_runtime.maxMemory() + "(" + t_runtime.maxMemory()/1024 + " KB)");
		CFKDebug.__LOGI("Free Memory : " + t_runtime.freeMemory() + "(" + t_runtime.freeMemory()/1024 + " KB)");
		// Used memory is total minus free, in KB; the runtime is queried again here, so it can
		// differ slightly from the lines above.
		CFKDebug.__LOGI("LLOCATION MEMORY : " + (t_runtime.totalMemory()-t_runtime.freeMemory())/1024 + "KB");
		CFKDebug.__LOGI("[System]");
		CFKDebug.__LOGI("Avaiable Process:" + t_runtime.availableProcessors());
	}
	
	/**
	 * Prints the same report as Dump_DebugInfo, with the caller's label after the header so that
	 * call sites can be told apart in the log.
	 */
	public static void Dump_DebugInfo_addString (String Location) {
		Runtime t_runtime  = Runtime.getRuntime();
		CFKDebug.__LOGI("[MEMORY INFO]");
		CFKDebug.__LOGI(Location);
		CFKDebug.__LOGI("Total Memory : " + t_runtime.totalMemory() + "(" + t_runtime.totalMemory()/1024 + " KB)");
		CFKDebug.__LOGI("Max Memory : " + t_runtime.maxMemory() + "(" + t_runtime.maxMemory()/1024 + " KB)");
		CFKDebug.__LOGI("Free Memory : " + t_runtime.freeMemory() + "(" + t_runtime.freeMemory()/1024 + " KB)");
		CFKDebug.__LOGI("LLOCATION MEMORY : " + (t_runtime.totalMemory()-t_runtime.freeMemory())/1024 + "KB");
		CFKDebug.__LOGI("[System]");
		CFKDebug.__LOGI("Avaiable Process:" + t_runtime.availableProcessors());
	}
	public static void Dump_MemoryInfo (Context t_ctx) {
		
		ActivityManager am = (ActivityManager) t_ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// mi.availMem is the memory the system reports as available, in bytes.
		am.getMemoryInfo(mi);
		CFKDebug.__LOGI("HEAP>>avaialble : " + Long.toString(mi.availMem));	
	}
	public static void Dump_APKINFO (Context t_ctx) {
		PackageManager packMgr = t_ctx.getPackageManager();
		
		CFKDebug.__LOGI("[[[[[[[[[[[[ APK INFO ]]]]]]]]]]]]]");
		CFKDebug.__LOGI("PACKAGE CLASS NAME>" + t_ctx.getPackageName());
		CFKDebug.__LOGI("PACKAGE CODE PATH>" + t_ctx.getPackageCodePath());
		CFKDebug.__LOGI("PACKAGE RES PATH>" + t_ctx.getPackageResourcePath());
		
		// Logs the runtime class of the passed context, which is an activity class only when an
		// activity is passed.
		CFKDebug.__LOGI("ACTIVITY CLASSS NAME> " + t_ctx.getClass().getName());	
		
		ApplicationInfo app_apk_info = null;
		try {
			app_apk_info = packMgr.getApplicationInfo(t_ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
		CFKDebug.__LOGI("SRC_DIR> " + app_apk_info.sourceDir);
		CFKDebug.__LOGI("DATA_DIR> " + app_apk_info.dataDir);
		CFKDebug.__LOGI("==================================");
	}
	/**
	 * Starting and stopping back to back records a trace of just these calls.
	 */
	public static void DumpProfileOne () {
		CFKDebug.DumpProfileStart();
		CFKDebug.DumpProfileEnd();
	}
	/**
	 * Must be paired with DumpProfileEnd; method tracing writes to the default trace file.
	 */
	public static void DumpProfileStart () {
		Debug.startMethodTracing();
		Debug.startNativeTracing();
	}
	public static void DumpProfileEnd () {
		Debug.stopMethodTracing();
		Debug.stopNativeTracing();
	}
}
