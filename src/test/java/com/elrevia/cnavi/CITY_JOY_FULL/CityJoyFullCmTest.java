/*
 * Robolectric tests of the billing activity, CITY_JOY_FULL_CM, checked mostly through
 * ShadowCFKNative.calls, a static log of native engine calls as strings. Setup clears that log and
 * marks Purchase unpaid before building the activity, so counts and paid state never leak between
 * tests. Tests follow GL start-up, touch and tilt input, music across pause and resume, the
 * back-key quit prompt, ordering by key, and the billing listener's printed results; printed()
 * captures System.out for the callbacks that only print.
 */
package com.elrevia.cnavi.CITY_JOY_FULL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.seldenia.adk.pack.sound.SoundBGM;
import com.seldenia.adk.ui.ChinaMobileIAPHandler;
import com.seldenia.adk.ui.ChinaMobileIAPListener;
import com.seldenia.ndk.pack.ShadowCFKNative;
import com.seldenia.ogles.pack.CFKGLSurfaceView;
import com.seldenia.ogles.pack.GLThreadPart;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric shadows the lifecycle, sensors, dialogs, media player and process kill these tests
 * observe.
 */
@RunWith(RobolectricTestRunner.class)
public class CityJoyFullCmTest {
	/**
	 * ctl drives later lifecycle steps such as pause, resume and destroy; act is the activity it
	 * built.
	 */
	private ActivityController<CITY_JOY_FULL_CM> ctl;
	private CITY_JOY_FULL_CM act;

	@Before
	public void launch() {
		ShadowCFKNative.calls.clear();
		Purchase.setPaid(false);
		// setup() runs the activity through create, start and resume, so tests begin with a
		// running activity.
		ctl = Robolectric.buildActivity(CITY_JOY_FULL_CM.class).setup();
		act = ctl.get();
	}

	/**
	 * Counts exact matches of one call string, so tests can check how many times a call repeats.
	 */
	private static int count(String call) {
		return Collections.frequency(ShadowCFKNative.calls, call);
	}

	/**
	 * Swaps System.out for a buffer while r runs and decodes the bytes as UTF-8; the finally block
	 * restores the old stream even if r throws, so later output is never swallowed.
	 */
	private static String printed(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Two surfaceCreated calls each send language and device size, yet Init() appears once, so a
	 * repeated surface creation does not re-init; two drawn frames give two Running() calls.
	 */
	@Test
	public void glStartInitsOnceAndDrawOnRendersContinuously() {
		CFKGLSurfaceView view = GLThreadPart.glView(act);
		// Read by reflection from GLSurfaceView's private fields and matched by simple name, since
		// both classes are package-private in another package.
		assertEquals("CFKContextFactory", ReflectionHelpers.getField(view, "mEGLContextFactory").getClass().getSimpleName());
		assertEquals("CFKConfigChooser", ReflectionHelpers.getField(view, "mEGLConfigChooser").getClass().getSimpleName());
		GLThreadPart.surfaceCreated(view);
		GLThreadPart.surfaceCreated(view);
		GLThreadPart.drawFrames(view, 2);
		assertEquals(2, count("SetLanguageVal(1)"));
		assertEquals(2, count("SetDeviceSize(" + CITY_JOY_FULL_CM.getAPKManager().getDeviceWidth() + ", " + CITY_JOY_FULL_CM.getAPKManager().getDeviceHeight() + ")"));
		assertEquals(1, count("Init()"));
		assertEquals(2, count("Running()"));

		// The view starts in render-when-dirty mode and only __OGLES_DrawON switches it to
		// continuous.
		assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());
		act.__OGLES_DrawON();
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());
	}

	/**
	 * Each action reaches the engine as one pointer at (12, 34) with a state in the last bracket:
	 * down 64, move 128, up 16, cancel 32.
	 */
	@Test
	public void touchActionsReachTheEngineWithTheirStates() {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL };
		for (int action : actions)
			act.onTouchEvent(MotionEvent.obtain(0, 0, action, 12f, 34f, 0));
		assertEquals(Arrays.asList("SetTouchValueDevice(1, [12], [34], [64])", "SetTouchValueDevice(1, [12], [34], [128])",
				"SetTouchValueDevice(1, [12], [34], [16])", "SetTouchValueDevice(1, [12], [34], [32])"), ShadowCFKNative.calls);
	}

	@Test
	public void tiltReachesTheEngineAndDestroyStopsItBeforeUninit() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(acc);
		GLThreadPart.surfaceCreated(GLThreadPart.glView(act));
		// Exactly one listener must be registered before events are sent; the log is then cleared
		// so only the sensor's calls remain.
		assertEquals(1, shadowOf(sm).getListeners().size());
		ShadowCFKNative.calls.clear();

		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
				.setValues(new float[] { 2f, -4f, 10f }).build());
		// For (2, -4, 10) the floats fit value / 10 and the ints fit that times 255: 2 gives 0.2
		// and 51, 10 gives 1.0 and 255.
		assertEquals(Arrays.asList("SetAccelerometerVal(51, -102, 255)", "SetAccelerometerFloatVal(0.2, -0.4, 1.0)"),
				ShadowCFKNative.calls);

		// Destroy must both unregister the listener and leave Uninit() as the last engine call.
		ctl.pause().stop().destroy();
		assertTrue(shadowOf(sm).getListeners().isEmpty());
		assertEquals("Uninit()", ShadowCFKNative.calls.get(ShadowCFKNative.calls.size() - 1));
	}

	@Test
	public void resumePlaysTheLoadedMusicAndPausePausesIt() {
		GLThreadPart.surfaceCreated(GLThreadPart.glView(act));
		// Every data source gets a 10 second length and no preparation delay, so the shadow player
		// can load the file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
		SoundBGM bgm = SoundBGM.getInstance();
		bgm.IntializeSoundBGM();
		assertEquals(0, bgm.OpenFileBGMFromAssets("bgm.ogg", -1));
		ctl.pause();
		// IsStop reads 1 while stopped or paused and 0 while playing.
		assertEquals(1, bgm.IsStop());
		ctl.resume();
		assertEquals(0, bgm.IsStop());
		ctl.pause();
		assertEquals(1, bgm.IsStop());
		// The music player is a singleton, so it is uninitialised here to keep it out of later
		// tests.
		bgm.UnintializeSoundBGM();
	}

	/**
	 * The back key opens a prompt; No closes it without finishing or killing, Yes moves the task
	 * back and kills the process. The main looper is idled after each click so the posted
	 * dismissal and handlers run.
	 */
	@Test
	public void backAsksBeforeQuittingAndYesKillsTheProcess() {
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要结束游戏吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("不是", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(act.isFinishing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(act).isTaskMovedToBack());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/**
	 * Key 2 sends paycode YOUR_PAYCODE_1; unpaid, the printed line carries the reason text for
	 * ORDER_NOT_PAID, the progress dialog is closed and no stage is granted.
	 */
	@Test
	public void unpaidOrderPrintsTheReasonAndGivesNoStage() {
		String out = printed(() -> act._FN_Order(2));
		assertEquals("YOUR_PAYCODE_1", Purchase.getInstance().getLastPaycode());
		assertTrue(out, out.contains("订购结果(주문결과)：" + Purchase.getReason(Purchase.ORDER_NOT_PAID)));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertFalse(progress.isShowing());
		assertEquals(0, count("SetPurchaseStageJNI(2)"));
	}

	/**
	 * Key 3 maps to YOUR_PAYCODE_2 and key 2 to YOUR_PAYCODE_1, each granting its own stage in
	 * call order; key 5 prints nothing and adds no call. Paid is reset here as well as in setup.
	 */
	@Test
	public void paidOrderGivesTheOrderedStageAndOtherKeysOrderNothing() {
		Purchase.setPaid(true);
		act._FN_Order(3);
		assertEquals("YOUR_PAYCODE_2", Purchase.getInstance().getLastPaycode());
		act._FN_Order(2);
		assertEquals("YOUR_PAYCODE_1", Purchase.getInstance().getLastPaycode());
		assertEquals(Arrays.asList("SetPurchaseStageJNI(3)", "SetPurchaseStageJNI(2)"), ShadowCFKNative.calls);
		assertEquals("", printed(() -> act._FN_Order(5)));
		assertEquals(2, ShadowCFKNative.calls.size());
		Purchase.setPaid(false);
	}

	/**
	 * ORDER_OK with null data grants no stage; query code 101 prints the OrderId taken from the
	 * map, and the other callbacks print the reason text for their code.
	 */
	@Test
	public void successWithoutDataGivesNoStageAndQueryResultsArePrinted() {
		ChinaMobileIAPListener listener = new ChinaMobileIAPListener(act, new ChinaMobileIAPHandler(act));
		act._FN_Order(2);
		listener.onBillingFinish(Purchase.ORDER_OK, null);
		assertTrue(ShadowCFKNative.calls.isEmpty());

		HashMap<String, String> data = new HashMap<String, String>();
		data.put("OrderId", "A1");
		String out = printed(() -> listener.onQueryFinish(101, data));
		assertTrue(out, out.contains("查询成功,该商品已购买,OrderID ： A1"));
		out = printed(() -> listener.onQueryFinish(Purchase.ORDER_NOT_PAID, null));
		assertTrue(out, out.contains("查询结果(주문결과)：" + Purchase.getReason(Purchase.ORDER_NOT_PAID)));
		out = printed(() -> listener.onUnsubscribeFinish(Purchase.INIT_OK));
		assertTrue(out, out.contains("退订结果：" + Purchase.getReason(Purchase.INIT_OK)));
	}
}
