package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.ui.Camera: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class CameraDeviceLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.ui.Camera";
    }
}
