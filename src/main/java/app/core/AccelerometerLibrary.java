package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.accelerometer: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class AccelerometerLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.accelerometer";
    }
}
