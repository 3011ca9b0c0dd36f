/*
 * Exposes to the script engine a namespace with one method, getFileAt. It reads one file out of
 * the FileArrayObject given as the first parameter.
 */
package app.core;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

/**
 * kony.io.FileList: the list that kony.io.File's getFilesList returns (FileArrayObject). Its
 * getFileAt(index) gives the kony.io.File at index, or null outside the list.
 */
public class FileListLibrary extends JSLibrary {
    private static final String[] methodNames = {"getFileAt"};

    @Override
    public String getNameSpace() {
        return "kony.io.FileList";
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] params) {
        // Every call, whatever the method name, first checks that a file list was passed, raising
        // error 100 if not.
        if (params == null || params.length < 1 || !(params[0] instanceof FileArrayObject)) {
            throw new LuaError("FileList object cannot be null", 100);
        }
        // Interning lets == match the literal by content.
        if (methodName.intern() == "getFileAt") {
            if (params.length < 2 || !(params[1] instanceof Number)) {
                throw new LuaError("Invalid index passed to kony.io.FileList.getFileAt", 101);
            }
            // The index is truncated with intValue, so 2.7 reads element 2.
            KonyFile file = ((FileArrayObject) params[0]).getFileAt(((Number) params[1]).intValue());
            return file == null ? null : new Object[]{file};
        }
        // An unknown method name also yields null.
        return null;
    }
}
