/*
 * Checks that CFKDebug's dump methods write runtime, memory and APK figures under the log tag
 * [AND_DBG_ADK]. Robolectric's ShadowLog captures the log; the activity manager is given a known
 * available memory so each checked line can be compared as an exact string.
 */
package com.seldenia.adk.dbg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CFKDebugTest {
	/**
	 * Collects only the message texts logged under the debug tag, in log order.
	 */
	private static List<String> logged() {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[AND_DBG_ADK]"))
			out.add(item.msg);
		return out;
	}

	@Test
	public void dumpsLogTheirFigures() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// A fixed availMem makes the heap line predictable: 123456 is logged as HEAP>>avaialble :
		// 123456.
		mi.availMem = 123456;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);

		CFKDebug.Dump_DebugInfo();
		CFKDebug.Dump_MemoryInfo(app);
		CFKDebug.Dump_APKINFO(app);
		CFKDebug.DumpProfileOne();

		Runtime rt = Runtime.getRuntime();
		List<String> log = logged();
		// Max memory is logged in bytes and in KB by integer division by 1024; the whole log is
		// the failure message so a mismatch shows every line.
		assertTrue(log.toString(), log.contains("Max Memory : " + rt.maxMemory() + "(" + rt.maxMemory() / 1024 + " KB)"));
		assertTrue(log.contains("Avaiable Process:" + rt.availableProcessors()));
		assertTrue(log.contains("HEAP>>avaialble : 123456"));
		assertTrue(log.contains("PACKAGE CLASS NAME>com.elrevia.app.eraser_cn"));
		assertTrue(log.contains("SRC_DIR> " + app.getApplicationInfo().sourceDir));
	}
}
