package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.ui.Widget: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class WidgetLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.ui.Widget";
    }
}
