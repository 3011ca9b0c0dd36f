package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.net.HttpRequest: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class HttpRequestLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.net.HttpRequest";
    }
}
