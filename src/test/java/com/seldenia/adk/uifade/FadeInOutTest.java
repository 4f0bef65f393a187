/*
 * Tests FadeInOut, a singleton that lays a coloured overlay over the root view and animates its
 * alpha. A billing activity is launched first; the tests step the main looper one task at a time
 * to see the posted setup, the animation start and its end.
 */
package com.seldenia.adk.uifade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elrevia.cnavi.CITY_JOY_FULL.CITY_JOY_FULL_CM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FadeInOutTest {
	private final FadeInOut fade = FadeInOut.getInstance();

	@Before
	public void launch() {
		Robolectric.buildActivity(CITY_JOY_FULL_CM.class).setup();
	}

	/**
	 * Reads the animation's private from and to alpha values by reflection.
	 */
	private float alpha(String field) {
		return (Float) ReflectionHelpers.getField(fade.FadeAni, field);
	}

	/**
	 * Type 3, mode 2 and 30 give a red overlay as the root's last child, 500 ms, alpha 1 to 0; 30
	 * here and 60 below give 500 and 1000 ms, so that value counts sixtieths of a second. Fade
	 * state is 0 after setup, 1 after the next task, and -1 with the overlay GONE once everything
	 * has run.
	 */
	@Test
	public void fadeCoversTheScreenInColourThenEnds() {
		fade.SetScreenEffectColor(3, 2, 30, Color.RED);
		shadowOf(Looper.getMainLooper()).runOneTask();
		ViewGroup frame = fade._rootView;
		assertSame(fade.FL_Fade, frame.getChildAt(frame.getChildCount() - 1));
		assertEquals(View.VISIBLE, fade.FL_Fade.getVisibility());
		assertEquals(Color.RED, ((ColorDrawable) fade.FL_Fade.getBackground()).getColor());
		assertEquals(500, fade.FadeAni.getDuration());
		assertEquals(1f, alpha("mFromAlpha"), 0f);
		assertEquals(0f, alpha("mToAlpha"), 0f);
		assertEquals(0, fade.getFadeState());

		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(1, fade.getFadeState());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, fade.getFadeState());
		assertEquals(View.GONE, fade.FL_Fade.getVisibility());
	}

	/**
	 * Type 1 ignores the given colour and uses black; mode 1 runs alpha 0 to 1 over 1000 ms.
	 */
	@Test
	public void fadeOutUsesAlpha2AndTypeOneIsBlack() {
		fade.SetScreenEffectColor(1, 1, 60, Color.RED);
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(Color.BLACK, ((ColorDrawable) fade.FL_Fade.getBackground()).getColor());
		assertEquals(1000, fade.FadeAni.getDuration());
		assertEquals(0f, alpha("mFromAlpha"), 0f);
		assertEquals(1f, alpha("mToAlpha"), 0f);
	}

	/**
	 * Unknown type 9 leaves fade state 0 and no animation on the overlay.
	 */
	@Test
	public void unknownTypeStartsNoAnimation() {
		fade.SetScreenEffectColor(9, 2, 30, Color.RED);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, fade.getFadeState());
		assertEquals(null, fade.FL_Fade.getAnimation());
	}
}
