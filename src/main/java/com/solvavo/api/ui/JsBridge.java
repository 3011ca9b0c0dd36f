package com.solvavo.api.ui;

/**
 * The answer of a script run in a web view (KonyWeb, KonyCordovaWeb) back to its caller.
 */
public class JsBridge {

    /** Gets the script's result as the web view returns it (a JSON string). */
    public interface ResultCallback {
        void onResult(String result);
    }
}
