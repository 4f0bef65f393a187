/*
 * Callback contract for shake strength and raw three-axis acceleration readings.
 */
package com.seldenia.adk.hw.accelerometer;

public interface AndAccelerometerListener {
	/*  single shake detected */
	public void	onShake (float strength);
	public void onAccelerationChanged (float x, float y, float z);
}
