package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.hybrid: registered by KonyLibraryProxy; its API is served by the script engine, which calls
 * into browser pages through HybridLuaBridge.
 */
public class HybridLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.hybrid";
    }
}
