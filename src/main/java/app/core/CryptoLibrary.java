package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.crypto: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class CryptoLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.crypto";
    }
}
