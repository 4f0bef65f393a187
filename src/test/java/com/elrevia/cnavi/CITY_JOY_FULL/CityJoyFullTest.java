/*
 * Robolectric tests of the activity without billing, CITY_JOY_FULL, checked through the static
 * engine call log ShadowCFKNative.calls, which is cleared before each test. One test checks the
 * launch layout, the fullscreen flag, the APK manager's state and the touch-to-engine mapping; the
 * other checks that destroy unregisters the accelerometer and ends with Uninit().
 */
package com.elrevia.cnavi.CITY_JOY_FULL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.seldenia.ndk.pack.ShadowCFKNative;
import com.seldenia.ogles.pack.CFKGLSurfaceView;
import com.seldenia.ogles.pack.GLThreadPart;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/** The other build's activity, CITY_JOY_FULL, without billing. */
@RunWith(RobolectricTestRunner.class)
public class CityJoyFullTest {
	@Before
	public void clearEngine() {
		ShadowCFKNative.calls.clear();
	}

	@Test
	public void launchShowsTheGameFrameAndTouchReachesTheEngine() {
		CITY_JOY_FULL act = Robolectric.buildActivity(CITY_JOY_FULL.class).setup().get();
		// The first child of the content view is the game frame: a plain FrameLayout at index 0
		// and the GL surface view at index 1, so the GL view draws above it.
		ViewGroup frame = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, frame.getChildCount());
		assertEquals(FrameLayout.class, frame.getChildAt(0).getClass());
		assertTrue(frame.getChildAt(1) instanceof CFKGLSurfaceView);
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// After launch the static APK manager must hold this activity's APK path and the activity
		// itself.
		assertEquals(act.getApplicationInfo().sourceDir, CITY_JOY_FULL.getAPKManager().GetAPKPath());
		assertEquals(act, CITY_JOY_FULL.getAPKManager().GetActivity());

		// Same state values as the billing build: down 64, move 128, up 16, cancel 32, here at (5,
		// 6).
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL };
		for (int action : actions)
			act.onTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 6f, 0));
		assertEquals(Arrays.asList("SetTouchValueDevice(1, [5], [6], [64])", "SetTouchValueDevice(1, [5], [6], [128])",
				"SetTouchValueDevice(1, [5], [6], [16])", "SetTouchValueDevice(1, [5], [6], [32])"), ShadowCFKNative.calls);
	}

	@Test
	public void destroyStopsTheAccelerometerThenUninits() {
		// with _BILL_TYPE 1 the renderer reads CITY_JOY_FULL_CM's manager
		Robolectric.buildActivity(CITY_JOY_FULL_CM.class).setup();
		// ctl is kept so the same activity can later be paused, stopped and destroyed.
		ActivityController<CITY_JOY_FULL> ctl = Robolectric.buildActivity(CITY_JOY_FULL.class).setup();
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before the surface is created, since one listener is expected
		// right afterwards.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		GLThreadPart.surfaceCreated(GLThreadPart.glView(ctl.get()));
		assertEquals(1, shadowOf(sm).getListeners().size());

		ctl.pause().stop().destroy();
		// Destroy must leave no sensor listener and make Uninit() the last engine call.
		assertTrue(shadowOf(sm).getListeners().isEmpty());
		assertEquals("Uninit()", ShadowCFKNative.calls.get(ShadowCFKNative.calls.size() - 1));
	}
}
