/*
 * Tests SoundEffect, the singleton for short sounds in a SoundPool, through Robolectric's
 * ShadowSoundPool. Setup initialises the pool, zeroes the public getLoopCheck array and loads the
 * same asset into effect slots 1 and 28; lastPlay() reads the shadow's private list of plays so
 * loop and volume of the newest play can be checked.
 */
package com.seldenia.adk.pack.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {
	private final SoundEffect se = SoundEffect.getInstance();

	@Before
	public void init() {
		se.SetContext(RuntimeEnvironment.getApplication());
		se.IntializeSoundEffect();
		// getLoopCheck lives on the singleton, so it is zeroed to keep marks from earlier tests
		// out.
		Arrays.fill(se.getLoopCheck, 0);
		assertEquals(0, se.OpenFileSoundEffectFromAssets(1, "bgm.ogg", 0));
		assertEquals(0, se.OpenFileSoundEffectFromAssets(28, "bgm.ogg", 0));
	}

	/**
	 * Takes the last entry of the shadow's play list, so each check sees only the most recent
	 * play.
	 */
	private ShadowSoundPool.Playback lastPlay() {
		SoundPool pool = ReflectionHelpers.getField(se, "pool");
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
		return played.get(played.size() - 1);
	}

	/**
	 * A loop of -1 plays endlessly and marks slot 1 with -1 until StopSoundEffect sets it back to
	 * 0; a loop of 0 on slot 1 stays 0, yet slot 28 is marked -1 even with loop 0.
	 */
	@Test
	public void loopingPlayIsMarkedUntilStopped() {
		se.PlaySoundEffect(1, -1);
		assertEquals(-1, lastPlay().loop);
		assertEquals(-1, se.getLoopCheck[1]);
		se.StopSoundEffect(1);
		assertEquals(0, se.getLoopCheck[1]);
		se.PlaySoundEffect(1, 0);
		assertEquals(0, se.getLoopCheck[1]);
		se.PlaySoundEffect(28, 0);
		assertEquals(-1, se.getLoopCheck[28]);
		se.UnintializeSoundEffect();
	}

	/**
	 * Volumes are clamped to 0..1: 1.5 plays at 1 and -0.5 at 0, and that 0 carries over to the
	 * next plain play even on slot 28. SetVolumeSoundEffect stores 0.5 for slot 1 as
	 * GetVolumeSoundEffect reads it.
	 */
	@Test
	public void volumeIsClampedAndKeptForLaterPlays() {
		se.PlaySoundEffectVol(1, 0, 1.5f);
		assertEquals(1f, lastPlay().leftVolume, 0f);
		se.PlaySoundEffectVol(1, 0, -0.5f);
		assertEquals(0f, lastPlay().rightVolume, 0f);
		se.PlaySoundEffect(28, 0);
		assertEquals(0f, lastPlay().leftVolume, 0f);
		se.SetVolumeSoundEffect(1, 0.5f);
		assertEquals(0.5f, se.GetVolumeSoundEffect(1), 0f);
		se.UnintializeSoundEffect();
	}

	/**
	 * Closing removes slot 1 from the private map, and a missing asset gives -1. After uninit the
	 * pool is null and even a present asset fails with -1.
	 */
	@Test
	public void closeForgetsTheEffectAndUninitDropsThePool() {
		se.CloseFileSoundEffect(1);
		Map<Integer, ?> map = ReflectionHelpers.getField(se, "mSoundPoolMap");
		assertFalse(map.containsKey(1));
		assertEquals(-1, se.OpenFileSoundEffectFromAssets(2, "missing.ogg", 0));
		se.UnintializeSoundEffect();
		assertNull(ReflectionHelpers.getField(se, "pool"));
		assertEquals(-1, se.OpenFileSoundEffectFromAssets(1, "bgm.ogg", 0));
	}
}
