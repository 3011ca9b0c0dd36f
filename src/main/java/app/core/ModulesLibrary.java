package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.modules: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class ModulesLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.modules";
    }
}
