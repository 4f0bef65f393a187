/*
 * STAND-IN for the native engine libCPP_CNAVI_RUN_ALL_SO that CFKNative loads (it cannot be had
 * here): a Robolectric shadow of CFKNative, registered in robolectric.properties. It prints each
 * call that the Java code makes with its arguments and keeps it in calls, so a run shows and a test
 * can read what the engine received.
 */
package com.seldenia.ndk.pack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every method here only records its call. CFKNative's own code never runs, so the engine receives
 * nothing.
 */
@Implements(CFKNative.class)
public class ShadowCFKNative {
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		System.out.println("[ENGINE] " + call);
		calls.add(call);
	}

	@Implementation
	public static void Init() {
		record("Init()");
	}

	@Implementation
	public static void Uninit() {
		record("Uninit()");
	}

	@Implementation
	public static void Running() {
		record("Running()");
	}

	@Implementation
	public static void SetLanguageVal(int setLangVal) {
		record("SetLanguageVal(" + setLangVal + ")");
	}

	@Implementation
	public static void SetCurDirectory(String strDataPath, String strAPKPath) {
		record("SetCurDirectory(" + strDataPath + ", " + strAPKPath + ")");
	}

	@Implementation
	public static void SetDeviceSize(int nWidth, int nHeight) {
		record("SetDeviceSize(" + nWidth + ", " + nHeight + ")");
	}

	@Implementation
	public static void SetTouchValueDevice(int count, int[] i1, int[] i2, int[] i3) {
		record("SetTouchValueDevice(" + count + ", " + Arrays.toString(i1) + ", " + Arrays.toString(i2) + ", "
				+ Arrays.toString(i3) + ")");
	}

	@Implementation
	public static void SetAccelerometerVal(int x, int y, int z) {
		record("SetAccelerometerVal(" + x + ", " + y + ", " + z + ")");
	}

	@Implementation
	public static void SetAccelerometerFloatVal(float x, float y, float z) {
		record("SetAccelerometerFloatVal(" + x + ", " + y + ", " + z + ")");
	}

	@Implementation
	public static void SetPurchaseStageJNI(int nStage) {
		record("SetPurchaseStageJNI(" + nStage + ")");
	}
}
