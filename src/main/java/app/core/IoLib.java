/*
 * Exposes "unzip" under the "kony.io" namespace. execute dispatches by method name, and
 * unzipArchive checks the arguments before handing extraction to AppState.unzip. Other method
 * names only log and return null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.File;

public class IoLib extends JSLibrary {
    @Override
    public Object[] execute(String methodName, Object[] params) {
        KonyApplication.getLogger().log(1, "JSIoLib", " ENTRY  kony.io.unzip");
        switch (methodName.intern()) {
            case "unzip":
                unzipArchive(params);
                break;

        }
        KonyApplication.getLogger().log(1, "JSIoLib", " EXIT  kony.io.unzip");
        return null;
    }

    private void unzipArchive(Object[] params) {
        // Checks run in order: the argument count, then whether both arguments are strings, then
        // whether the source file and the destination path already exist. Each failure throws a
        // LuaError to the script. Arguments after the second are ignored.
        if (params.length < 2) {
            throw new LuaError(100, "Error", "Invalid number of arguments for kony.io.unzip()");
        }
        String destPath = null, sourcePath = null;
        if (params.length > 0 && params[0] instanceof String) {
            sourcePath = (String) params[0];
        }
        if (params.length > 1 && params[1] instanceof String) {
            destPath = (String) params[1];
        }
        if (sourcePath == null || destPath == null)
            throw new LuaError(101, "Error", "Invalid type of arguments for kony.io.unzip()");
        final File source = new File(sourcePath);
        if (!source.exists()) {
            throw new LuaError(100, "Error", "Source file missing for kony.io.unzip()");
        }
        final File destination = new File(destPath);
        if (!destination.exists()) {
            throw new LuaError(100, "Error", "Destination folder missing for kony.io.unzip()");
        }
        // The destination is passed on as its path string, not as the File that was checked above.
        AppState.unzip(source, destPath);
    }


    @Override
    public String getNameSpace() {
        return "kony.io";
    }
}
