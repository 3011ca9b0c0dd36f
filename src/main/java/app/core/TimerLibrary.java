package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.timer: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class TimerLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.timer";
    }
}
