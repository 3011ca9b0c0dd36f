package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.db: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class DbLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.db";
    }
}
