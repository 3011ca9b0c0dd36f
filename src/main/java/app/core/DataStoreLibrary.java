package app.core;

import android.content.Context;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.ds: registered by KonyLibraryProxy with the application context; its API is served by the
 * script engine.
 */
public class DataStoreLibrary extends JSLibrary {
    public DataStoreLibrary(Context context) {
    }

    @Override
    public String getNameSpace() {
        return "kony.ds";
    }
}
