package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.io.FileList: registered by KonyLibraryProxy; its API is served by the script engine.
 */
public class FileListLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.io.FileList";
    }
}
