/*
 * Routes script calls to static FileSystemUtils helpers, choosing the helper by comparing the
 * interned method name against string literals. Each recognised branch logs an EXIT line after the
 * shared ENTRY line. The helper's value is returned as a one-element array, while a null value or
 * an unrecognised name yields null instead.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class FileSystemLibrary extends JSLibrary {
    private static final String CLASSNAME = "JSFileSystemLib";
    
    @Override
    public Object[] execute(String methodName, Object[] parameters) {
        // Starts as an empty string rather than null, so a branch that assigns nothing still
        // returns a one-element array.
        Object result = "";
        KonyApplication.getLogger().log(1, CLASSNAME, " ENTRY kony.io.filesystem." + methodName);
        
        // Interning makes the == tests below work against the literals, which Java interns;
        // without it, an equal but separate string object would match no branch.
        String intern = methodName.intern();
        // Temporary reused by many branches for the helper's return value before it becomes the
        // result.
        Object dataDirPath;
        if (intern == "getFile") {
            String fileName = null;
            // Null or empty parameters pass a null file name to getFile; a first argument that is
            // not a String throws ClassCastException.
            if (parameters != null && parameters.length > 0) {
                fileName = (String) parameters[0];
            }
            result = FileSystemUtils.getFile(fileName);
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getCacheDirectoryPath") {
            // A field read rather than a call, so it returns whatever value the helper class
            // currently holds.
            dataDirPath = FileSystemUtils.cacheDirectoryPath;
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getDataDirectoryPath") {
            dataDirPath = FileSystemUtils.getDataDirectoryPath();
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "") {
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getExternalStorageDirectoryPath") {
            dataDirPath = FileSystemUtils.getExternalStorageDirectoryPath();
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getRawDirectoryPath") {
            dataDirPath = FileSystemUtils.getRawDirectoryPath();
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "") {
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "isExternalStorageAvailable") {
            result = FileSystemUtils.isExternalStorageAvailable();
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getDatabaseDirectoryPath") {
            dataDirPath = FileSystemUtils.getDatabaseDirectoryPath();
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "copyBundledRawFileTo") {
            // These helpers receive the whole parameter array, so the layout of their arguments is
            // decided inside FileSystemUtils.
            result = FileSystemUtils.copyBundledRawFileTo(parameters);
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getExternalFilesDir") {
            dataDirPath = FileSystemUtils.getExternalFilesDir(parameters);
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getExternalFilesDirs") {
            dataDirPath = FileSystemUtils.getExternalFilesDirs(parameters);
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "isExternalStorageEmulated") {
            dataDirPath = FileSystemUtils.isExternalStorageEmulated(parameters);
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "isExternalStorageRemovable") {
            dataDirPath = FileSystemUtils.isExternalStorageRemovable(parameters);
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getExternalCacheDir") {
            dataDirPath = FileSystemUtils.getExternalCacheDir();
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getExternalCacheDirs") {
            dataDirPath = FileSystemUtils.getExternalCacheDirs();
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getNoBackupFilesDir") {
            dataDirPath = FileSystemUtils.getNoBackupFilesDir();
            result = dataDirPath;
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getExternalStorageState") {
            result = FileSystemUtils.getExternalStorageState(parameters);
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "getFileSystemStats") {
            result = FileSystemUtils.getFileSystemStats(parameters);
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else if (intern == "isExternalStorageLegacy") {
            result = FileSystemUtils.isExternalStorageLegacy(parameters);
            KonyApplication.getLogger().log(1, CLASSNAME, " EXIT kony.io.filesystem." + methodName);
        } else {
            result = null;
        }
        // A helper that returns null also makes the call return null rather than an array holding
        // null.
        return result != null ? new Object[]{result} : null;
    }
    
    @Override
    public String getNameSpace() {
        return "kony.io";
    }
}
