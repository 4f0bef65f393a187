/*
 * Launches the activity that the manifest names as launcher and checks the screen it builds, the
 * paths and sizes the APK manager reports, the billing app id and the exact sequence of engine
 * calls. The host never drives the GL renderer, so the test plays that thread's part itself: one
 * surface creation and three frames, then pause, stop and destroy. Diagnostic values are printed
 * before any assert, so a failing run still shows them.
 */
package com.seldenia.ogles.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elrevia.cnavi.CITY_JOY_FULL.CITY_JOY_FULL_CM;
import com.seldenia.adk.apk.apkmanager.APKManager;
import com.seldenia.ndk.pack.ShadowCFKNative;

import java.util.Arrays;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: the manifest's launcher activity runs, the GL thread's part is played, then it quits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchRunsTheGameAndQuits() throws Exception {
		// calls is a static list that lives for the whole JVM, so entries from earlier runs would
		// break the exact-list comparison at the end.
		ShadowCFKNative.calls.clear();
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent resolves the MAIN/LAUNCHER activity, and its class is loaded by name,
		// so the test follows whatever the manifest declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, launch).create().start().resume().visible();
		// Runs the tasks posted to the main looper during startup, so the view tree and manager
		// state are settled before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		Activity act = ctl.get();

		// frame is the first child of the content view; glView takes child 1 of this same frame.
		ViewGroup frame = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		CFKGLSurfaceView view = GLThreadPart.glView(act);
		APKManager mgr = CITY_JOY_FULL_CM.getAPKManager();
		boolean fullScreen = (act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
		System.out.println("[SCREEN] activity " + cls.getSimpleName() + ", full screen " + fullScreen);
		for (int i = 0; i < frame.getChildCount(); i++)
			System.out.println("[SCREEN] frame child " + i + " : " + frame.getChildAt(i).getClass().getSimpleName());
		System.out.println("[SCREEN] device " + mgr.getDeviceWidth() + "x" + mgr.getDeviceHeight()
				+ ", data " + mgr.GetDatapath() + ", apk " + mgr.GetAPKPath());
		System.out.println("[SCREEN] billing app " + Purchase.getInstance().getAppId()
				+ ", wait flag " + CITY_JOY_FULL_CM.GetWaitSemaphore());

		// The surface must be created before frames are drawn. Three frames here match the three
		// Running() entries expected below.
		GLThreadPart.surfaceCreated(view);
		GLThreadPart.drawFrames(view, 3);
		// Destroying the activity is expected to end the engine, giving Uninit() as the last
		// recorded call.
		ctl.pause().stop().destroy();

		assertEquals(CITY_JOY_FULL_CM.class, cls);
		assertTrue(fullScreen);
		// Two children: a plain FrameLayout at index 0 and the GL view at index 1.
		assertEquals(2, frame.getChildCount());
		assertEquals(FrameLayout.class, frame.getChildAt(0).getClass());
		assertTrue(view instanceof CFKGLSurfaceView);
		assertEquals(app.getApplicationInfo().dataDir, mgr.GetDatapath());
		assertEquals(app.getApplicationInfo().sourceDir, mgr.GetAPKPath());
		assertEquals(act.getResources().getDisplayMetrics().widthPixels, mgr.getDeviceWidth());
		assertEquals(act.getResources().getDisplayMetrics().heightPixels, mgr.getDeviceHeight());
		// Purchase keeps the id passed to setAppInfo, so this checks the id the activity
		// registered.
		assertEquals("YOUR_APP_ID", Purchase.getInstance().getAppId());
		assertEquals(0, CITY_JOY_FULL_CM.GetWaitSemaphore());
		// SetLanguageVal(1) matches the default locale, for which getLanguage gives 1.
		assertEquals(Arrays.asList("SetLanguageVal(1)",
				"SetCurDirectory(" + mgr.GetDatapath() + ", " + mgr.GetAPKPath() + ")",
				"SetDeviceSize(" + mgr.getDeviceWidth() + ", " + mgr.getDeviceHeight() + ")",
				"Init()", "Running()", "Running()", "Running()", "Uninit()"), ShadowCFKNative.calls);
	}
}
