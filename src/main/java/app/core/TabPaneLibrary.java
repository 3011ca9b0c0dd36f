package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.ui.TabPane: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class TabPaneLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.ui.TabPane";
    }
}
