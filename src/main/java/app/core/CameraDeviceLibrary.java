package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.ui.Camera: its calls are methods of the camera widget (com.solvavo.api.ui.VideoTagHolder)
 * given first, such as startVideoCapture(camera); LibraryRegistry runs them.
 */
public class CameraDeviceLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.ui.Camera";
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        return LibraryRegistry.getInstance().execute(methodName.intern(), args);
    }
}
