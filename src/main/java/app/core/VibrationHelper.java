/*
 * Wraps the platform Vibrator service to provide a fixed 100 ms buzz, a waveform built from a Lua
 * table of delay, duration and amplitude entries, cancellation, and a presence check. Each method
 * fetches the service from the application context itself, so no state is kept between calls. On
 * API 26 and later effects go through VibrationEffect, with amplitudes passed only when the device
 * supports amplitude control; older devices get the plain duration or timing-array calls.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class VibrationHelper {
	public static void vibrateOnce() {
		Vibrator v = (Vibrator)KonyMain.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null && v.hasVibrator()) {
			if (Build.VERSION.SDK_INT >= 26) {
				if (v.hasAmplitudeControl()) {
					v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
				} else {
					// device doesn't support custom amplitudes, the default amplitude will be used
					long[] pattern = {0L, 100L};
					v.vibrate(VibrationEffect.createWaveform(pattern, -1));
				}
			} else {
				v.vibrate(100);
			}
		}
	}
	public static void vibratePattern(Object[] params) {
		// params[0] must be a table whose entries are tables; an empty list returns without
		// vibrating.
		if(((LuaTable) params[0]).list.size() == 0)
			return;
		int mRepeat = -1;
		// An optional second argument that converts to true makes the pattern repeat from index 0;
		// anything else leaves -1, which plays it once.
		if(params.length > 1) {
			Object repeatObj;
			if((params[1] != LuaNil.nil) && ((repeatObj = CommonUtil.convertToType(params[1], 0)) != null)) {
				final boolean repeatFlag = ((Boolean)repeatObj).booleanValue();				
				mRepeat = (repeatFlag) ? 0: -1;
			}
		}
		final LuaTable inputTable = (LuaTable)params[0];
		final int inputSize = inputTable.list.size();
		final Vector<Long> timings = new Vector<Long>();
		final Vector<Integer> ampData = new Vector<Integer>();
		// Each entry adds two slots, its delay with amplitude 0 (off) and its duration with its
		// amplitude; for example, delay 50, duration 200 and amplitude 128 give timings 50, 200
		// and amplitudes 0, 128.
		for (int index = 0; index < inputSize; index++) {
			final LuaTable singleVibration = (LuaTable)inputTable.list.get(index);
			Object delayObj = CommonUtil.convertToType(singleVibration.getTable("delay"), 1);
			double delay = 0;
			if(delayObj != null) {
				delay = (double)(Double)delayObj;
				// Negative times clamp to 0, and the long cast truncates fractions, so 12.9 ms
				// becomes 12.
				if (delay < 0) {
					delay = 0;
				}
			}
			timings.add(Long.valueOf((long)delay));
			Object durationObj = CommonUtil.convertToType(singleVibration.getTable("duration"), 1);
			double duration = 0;
			if((durationObj != null)) {
				duration = (double)(Double)durationObj;
				if (duration < 0) {
					duration = 0;
				}
			}
			timings.add(Long.valueOf((long)duration));
			Object amplitudeObj = CommonUtil.convertToType(singleVibration.getTable("amplitude"), 1);
			int amplitude = -1;
			if(amplitudeObj != null) {
				amplitude = (int)(((double)(Double)amplitudeObj));
				// A missing or out-of-range amplitude becomes -1, the value of
				// VibrationEffect.DEFAULT_AMPLITUDE.
				if (amplitude < 0 || amplitude > 255) {
					amplitude = -1;
				}
			}
			ampData.add(Integer.valueOf(0));
			ampData.add(Integer.valueOf(amplitude));
		}
		// The boxed vectors are unpacked into the primitive arrays the Vibrator calls take, and
		// both have the same length, as createWaveform with amplitudes requires.
		Long[] objTimings = new Long[timings.size()];
		timings.toArray(objTimings);
		long[] values = new long[objTimings.length];
		int ctrl = 0;
		for (Long time: objTimings) {
			values[ctrl++] = (time != null) ? time.longValue(): 0;
		}
		Integer[] objAmps = new Integer[ampData.size()];
		ampData.toArray(objAmps);
		int[] ampValues = new int[objAmps.length];
		ctrl = 0;
		for (Integer amp: objAmps) {
			ampValues[ctrl++] = (amp != null) ? amp.intValue(): -1;
		}
		Vibrator v = (Vibrator)KonyMain.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null && v.hasVibrator()) {
			if (Build.VERSION.SDK_INT >= 26) {
				if (v.hasAmplitudeControl()) {
					v.vibrate(VibrationEffect.createWaveform(values, ampValues, mRepeat));
				} else {
					v.vibrate(VibrationEffect.createWaveform(values, mRepeat));
				}
			} else {
				// Before API 26 the amplitudes are dropped and only the timings are used.
				v.vibrate(values, mRepeat);
			}
		}
	}
	public static void cancelVibration() {
		Vibrator v = (Vibrator)KonyMain.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null) {
			// Stops any current vibration, including a repeating pattern started by
			// vibratePattern.
			v.cancel();
		}
	}
	public static java.lang.Boolean hasVibrator2() {
		Vibrator v = (Vibrator)KonyMain.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
		return v.hasVibrator();
	}
}
