/*
 * Holds a gesture detector together with the callbacks it reports to and the mode it was built
 * with, creating the detector in the constructor so the three fields start out matched. forWidget
 * returns a new holder for a widget group and leaves this one unchanged.
 */
package app.core;

import android.view.GestureDetector;
import com.solvavo.api.ui.GestureWidgetGroup;

public class GestureDetectorHolder {
	public GestureCallbacks listener;
	public GestureDetector detector;
	public int mode;
	
	public GestureDetectorHolder(int mode, GestureCallbacks listener) {
		this.mode = mode;
		this.listener = listener;
		createDetector(listener);
	}

	private void createDetector(GestureCallbacks listener) {
		// Single-pointer gestures use the platform detector; other modes set the pointer count
		if(mode == 1)
		this.detector = new GestureDetector(listener);
		else
		{
			// Any mode other than 1 takes this branch, including zero or negative values, and the
			// mode is passed as the pointer count as it is.
			detector = new ExtendedGestureDetector(listener);
			((ExtendedGestureDetector) detector).setTouchPointerCount(mode);
		}
	}
	
	public GestureDetectorHolder forWidget(GestureWidgetGroup gestureWidgetGroup){
		
		// The derived listener comes from the current listener's forWidget, and the mode is
		// reused, so the copy detects the same kind of gesture.
		GestureCallbacks listener = this.listener.forWidget(gestureWidgetGroup);
		return new GestureDetectorHolder(mode, listener);
	}

	public void setGestureCallback(GestureCallbacks.GestureCallback gestureCallback) {
		this.listener.setGestureCallback(gestureCallback);
	}
}
