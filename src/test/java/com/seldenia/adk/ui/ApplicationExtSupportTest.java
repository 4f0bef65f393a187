/*
 * Tests ApplicationExtSupport's exit prompt and store link after a billing activity has been
 * launched. exitDialog() calls ExitProgram and idles the main looper so posted work runs, then
 * returns the latest alert dialog.
 */
package com.seldenia.adk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.elrevia.cnavi.CITY_JOY_FULL.CITY_JOY_FULL_CM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ApplicationExtSupportTest {
	private CITY_JOY_FULL_CM act;

	@Before
	public void launch() {
		act = Robolectric.buildActivity(CITY_JOY_FULL_CM.class).setup().get();
	}

	private static AlertDialog exitDialog() {
		ApplicationExtSupport.getInstance().ExitProgram();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * No closes the prompt without killing the process; Yes moves this activity's task back and
	 * kills the process.
	 */
	@Test
	public void exitProgramAsksAndOnlyYesKillsTheProcess() {
		AlertDialog dialog = exitDialog();
		assertEquals("要结束游戏吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		dialog = exitDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(act).isTaskMovedToBack());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/**
	 * HttpShow starts a VIEW intent for the store page; only the NEW_TASK bit of the flags is
	 * compared, so other flags may also be set.
	 */
	@Test
	public void httpShowOpensTheChinaMobileStorePage() {
		ApplicationExtSupport.getInstance().HttpShow();
		shadowOf(Looper.getMainLooper()).idle();
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, it.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals("http://mm.10086.cn/android/?mmsrc=YOUR_MMSRC_ID", it.getDataString());
	}
}
