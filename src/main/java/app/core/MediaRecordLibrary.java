/*
 * Drives an audio recorder object passed in from script: execute takes the recorder from the first
 * parameter and calls start, stop or release on it according to the method name, logging entry and
 * exit. createInstance builds the recorder that later calls receive.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class MediaRecordLibrary extends JSLibrary {

	public final static String[] methodNames =
	{
		"startRecording", "stopRecording", "releaseMedia"
	};

	@Override
	public String[] getMethods() {
		return methodNames;
	}

	@Override
	public Object[] execute(String methodName, Object[] params) {
		Object[] ret = null;
		KonyApplication.getLogger().log(1, "jSRecordLIb", " ENTER kony.media.record" + methodName);
		AudioRecorder recObj = null;
		if (params != null && params.length != 0) {
			recObj = (AudioRecorder) params[0];
		}
		// Missing, empty or null first parameter ends the call here with null.
		if (recObj == null) {
			KonyApplication.getLogger().log(1, "jSRecordLIb", " EXIT kony.media.record" + methodName +
					" via recorder object is null");
			return ret;
		}
		// Interned so the == comparisons match the literal names; an unknown name does nothing and
		// logs no exit.
		methodName = methodName.intern();
		if (methodName == "startRecording") {
			recObj.start();
			KonyApplication.getLogger().log(1, "jSRecordLIb", " EXIT kony.media.record" + methodName);
		} else if (methodName == "stopRecording") {
			recObj.stop();
			KonyApplication.getLogger().log(1, "jSRecordLIb", " EXIT kony.media.record" + methodName);
		} else if (methodName == "releaseMedia") {
			recObj.release();
			KonyApplication.getLogger().log(1, "jSRecordLIb", " EXIT kony.media.record" + methodName);
		}
		return null;
	}

	@Override
	public Object createInstance(Object[] args, long widgetId) {
		return new AudioRecorder(args, widgetId);
	}

	@Override
	public String getNameSpace() {
		return "kony.media";
	}
}
