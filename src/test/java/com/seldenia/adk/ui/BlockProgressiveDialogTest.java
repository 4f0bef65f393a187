/*
 * Tests two progress dialogs fed by a worker thread, BlockProgressiveDialog and
 * BlockProgressiveDialogHadler. The value reaches the dialog asynchronously, so post() sets it and
 * then polls, idling the main looper, until the dialog shows it.
 */
package com.seldenia.adk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import java.util.function.IntConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** BlockProgressiveDialog and BlockProgressiveDialogHadler: a thread posts the total every 100 ms. */
@RunWith(RobolectricTestRunner.class)
public class BlockProgressiveDialogTest {
	private Activity act;

	@Before
	public void launch() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Sets the total once and waits until the dialog shows it. */
	private static void post(IntConsumer setVal, ProgressDialog dlg, int val) throws InterruptedException {
		setVal.accept(val);
		// Polls at most 100 times at 30 ms, about 3 seconds, then stops without failing so the
		// caller's assertion reports the problem.
		for (int i = 0; i < 100 && dlg.getProgress() != val; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * A total of 40 is shown and keeps the dialog open; 100 closes it.
	 */
	@Test
	public void dialogShowsThePostedTotalAndHundredClosesIt() throws InterruptedException {
		BlockProgressiveDialog d = new BlockProgressiveDialog();
		d.showPrograssiveDialog(act, "loading");
		ProgressDialog dlg = (ProgressDialog) ShadowDialog.getLatestDialog();
		post(d::setProgrssVal, dlg, 40);
		assertEquals(40, dlg.getProgress());
		assertEquals(40, d.getProgrssVal());
		assertTrue(dlg.isShowing());
		post(d::setProgrssVal, dlg, 100);
		assertFalse(dlg.isShowing());
	}

	/**
	 * Even with a max of 200, a value of 100 closes the dialog, so closing depends on 100 and not
	 * on the max.
	 */
	@Test
	public void hadlerWithMaxStillClosesAtHundred() throws InterruptedException {
		BlockProgressiveDialogHadler d = new BlockProgressiveDialogHadler();
		d.showPrograssiveDialog(act, "loading", 200);
		ProgressDialog dlg = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(200, dlg.getMax());
		post(d::setProgrssVal, dlg, 100);
		assertFalse(dlg.isShowing());
	}

	/**
	 * Dismissing closes the dialog and turns the handler variant's sync state from true to false.
	 * Both worker threads, read by reflection, must end within a one second join each.
	 */
	@Test
	public void dismissClosesTheDialogStopsItsThreadAndClearsTheSyncState() throws InterruptedException {
		BlockProgressiveDialog b = new BlockProgressiveDialog();
		b.showPrograssiveDialog(act, "loading");
		b.DissmissionDialog();
		BlockProgressiveDialogHadler d = new BlockProgressiveDialogHadler();
		d.showPrograssiveDialog(act, "loading");
		ProgressDialog dlg = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.getSyncState());
		d.DissmissionDialog();
		assertFalse(dlg.isShowing());
		assertFalse(d.getSyncState());
		for (Object o : new Object[] { b, d }) {
			Thread th = ReflectionHelpers.getField(o, "prosTh");
			th.join(1000);
			assertFalse(th.isAlive());
		}
	}
}
