/*
 * Tests SoundBGM, the background music singleton, against Robolectric's shadow MediaPlayer. Setup
 * gives every data source a 10 second length, hands in the application context and initialises the
 * player; player() reads the private player by reflection so looping, position and volume can be
 * checked directly.
 */
package com.seldenia.adk.pack.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundBGMTest {
	private final SoundBGM bgm = SoundBGM.getInstance();

	@Before
	public void init() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
		bgm.SetContext(RuntimeEnvironment.getApplication());
		bgm.IntializeSoundBGM();
		// EMULATE makes the shadow answer calls in a wrong state the way a real player would,
		// instead of ignoring them.
		shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
	}

	private MediaPlayer player() {
		return ReflectionHelpers.getField(bgm, "mp");
	}

	@Test
	public void musicPlaysPausesStopsAndCloses() {
		// Open returns 0 on success; a loop count of 1 leaves looping off and -1 turns it on.
		assertEquals(0, bgm.OpenFileBGMFromAssets("bgm.ogg", 1));
		assertFalse(player().isLooping());
		assertEquals(0, bgm.OpenFileBGMFromAssets("bgm.ogg", -1));
		assertTrue(player().isLooping());
		assertEquals(1, bgm.IsStop());
		bgm.Play();
		assertEquals(0, bgm.IsStop());
		bgm.SetCurrentPostion(2.5f);
		// Idling the main looper lets the shadow player finish the seek before the position is
		// read back.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2.5f, bgm.GetCurrentPostion(), 0.001f);
		bgm.Pause();
		assertEquals(1, bgm.IsStop());
		bgm.Play();
		// Stop after Play leaves IsStop at 1, and Play afterwards starts the music again.
		bgm.Stop();
		assertEquals(1, bgm.IsStop());
		bgm.Play();
		assertEquals(0, bgm.IsStop());
		bgm.Stop();
		bgm.SetVolume(0.25f);
		assertEquals(0.25f, shadowOf(player()).getLeftVolume(), 0f);
		// After closeFile, GetLoadON reads 0 and Play leaves the music stopped.
		bgm.closeFile();
		assertEquals(0, bgm.GetLoadON());
		bgm.Play();
		assertEquals(1, bgm.IsStop());
		bgm.UnintializeSoundBGM();
		// Uninit drops the private player to null.
		assertNull(player());
	}

	/**
	 * A missing asset returns -1 and leaves nothing loaded.
	 */
	@Test
	public void missingAssetGivesMinusOne() {
		assertEquals(-1, bgm.OpenFileBGMFromAssets("missing.ogg", -1));
		assertEquals(0, bgm.GetLoadON());
		bgm.UnintializeSoundBGM();
	}
}
