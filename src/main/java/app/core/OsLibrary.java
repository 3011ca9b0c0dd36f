package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.os: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class OsLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.os";
    }
}
