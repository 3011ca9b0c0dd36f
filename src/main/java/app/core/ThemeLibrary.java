package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.theme: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class ThemeLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.theme";
    }
}
