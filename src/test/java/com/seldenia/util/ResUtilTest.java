/*
 * Checks that ResUtil, once given the app's resources and package, maps "type/name" and
 * "package:type/name" strings to generated R ids. An unknown name gives 0, and each lookup is
 * logged under the [AND_DBG_ADK] tag. A second test checks that DeviceLanguage gives 1 by default
 * and 0 for a Korean locale.
 */
package com.seldenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elrevia.app.eraser_cn.R;
import com.seldenia.adk.hw.DeviceLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ResUtilTest {
	@Test
	public void namesGiveTheResourceIds() {
		Application app = RuntimeEnvironment.getApplication();
		// Lookups need this call first, because the short form below relies on the package given
		// here.
		ResUtil.IntializeResource(app.getResources(), app.getPackageName());
		assertEquals(R.anim.alpha, ResUtil.GetIDFileNameToResID("anim/alpha"));
		assertEquals(R.anim.alpha2, ResUtil.GetIDPackageFileNameToResID("com.elrevia.app.eraser_cn:anim/alpha2"));
		assertEquals(0, ResUtil.GetIDPackageFileNameToResID("com.elrevia.app.eraser_cn:anim/missing"));
		assertEquals(-1, ResUtil.GetChildViewID(R.anim.alpha));
		// ShadowLog captures Log output. The message shows the short name "anim/alpha" was
		// expanded with the package before lookup.
		assertTrue(ShadowLog.getLogsForTag("[AND_DBG_ADK]").stream().anyMatch(
				l -> l.msg.startsWith("Get Res ID : " + R.anim.alpha + "(com.elrevia.app.eraser_cn:anim/alpha)")));
	}

	@Test
	public void languageIsZeroInKoreaOnly() {
		assertEquals(1, DeviceLanguage.getLanguage(RuntimeEnvironment.getApplication()));
		// Changing the qualifiers reconfigures the running app, and getLanguage reads the new
		// locale: "ko-rKR" gives 0.
		RuntimeEnvironment.setQualifiers("ko-rKR");
		assertEquals(0, DeviceLanguage.getLanguage(RuntimeEnvironment.getApplication()));
	}
}
