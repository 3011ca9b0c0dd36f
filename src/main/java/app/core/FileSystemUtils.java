/*
 * Answers storage questions for the script. It gives absolute folder paths from Context and
 * Environment, storage-state flags and file-system sizes, and copies a bundled raw resource into a
 * file. Single folders become strings through path(), which turns a missing folder into null, and
 * folder arrays become LuaTables through pathTable. Arguments arrive as an Object[] in which a
 * missing slot or the script's nil counts as absent. When the path argument is absent, the
 * device-wide Environment call is used instead of the per-path one. Files go back as script file
 * objects built through the JS VM.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The paths and storage facts behind kony.io.FileSystem. Paths are absolute; a folder that the
 * device does not have gives null. Files are handed to the script as kony.io.File objects.
 */
public class FileSystemUtils {

    private static final String TAG = "FileSystemUtils";

    /** The app's cache folder, read once when the class is loaded. */
    public static String cacheDirectoryPath = path(context() != null ? context().getCacheDir() : null);

    private static Context context() {
        return KonyMain.getAppContext();
    }

    private static String path(File dir) {
        return dir != null ? dir.getAbsolutePath() : null;
    }

    private static Object argument(Object[] params, int index) {
        // The script's nil is treated the same as a missing argument.
        if (params == null || params.length <= index || params[index] == LuaNil.nil) {
            return null;
        }
        return params[index];
    }

    private static File fileArgument(Object[] params) {
        Object arg = argument(params, 0);
        // Reached only when args[0] is present. A non-string value, such as a number, falls back
        // to the external storage root.
        return arg instanceof String ? new File((String) arg) : Environment.getExternalStorageDirectory();
    }

    /** A kony.io.File for the path. */
    public static Object getFile(String fileName) {
        // A null name gives null rather than a file object.
        if (fileName == null) {
            return null;
        }
        return KonyJSVM.createJSObject("kony.io.File", new Object[]{fileName});
    }

    public static String getDataDirectoryPath() {
        return path(context().getFilesDir());
    }

    public static String getExternalStorageDirectoryPath() {
        return path(Environment.getExternalStorageDirectory());
    }

    /** The folder that bundled raw files are copied into before the script reads them. */
    public static String getRawDirectoryPath() {
        File raw = new File(context().getFilesDir(), "raw");
        // Creates the folder on each call if it is absent. The path is returned even when creation
        // fails, since the mkdirs result is ignored.
        raw.mkdirs();
        return raw.getAbsolutePath();
    }

    public static Boolean isExternalStorageAvailable() {
        return Boolean.valueOf(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    }

    public static String getDatabaseDirectoryPath() {
        // Asks for the path of a database named "db" and returns its parent, the databases folder
        // itself; no such database needs to exist.
        return path(context().getDatabasePath("db").getParentFile());
    }

    /**
     * Copies the bundled raw resource params[0] (its name without extension) to the path params[1];
     * gives the new kony.io.File, or null when the resource is missing or the copy fails.
     */
    public static Object copyBundledRawFileTo(Object[] params) {
        Object name = argument(params, 0);
        Object dest = argument(params, 1);
        if (!(name instanceof String) || !(dest instanceof String)) {
            return null;
        }
        String resName = (String) name;
        int dot = resName.lastIndexOf('.');
        // Raw resource names carry no extension, so "data.json" is looked up as "data". The dot >
        // 0 test keeps a leading-dot name such as ".env" whole.
        if (dot > 0) {
            resName = resName.substring(0, dot);
        }
        Context ctx = context();
        int id = ctx.getResources().getIdentifier(resName, "raw", ctx.getPackageName());
        // getIdentifier returns 0 when no raw resource has that name.
        if (id == 0) {
            return null;
        }
        File target = new File((String) dest);
        // When dest is an existing folder, the file keeps the full original name: dest "/a/dir"
        // with "data.json" writes "/a/dir/data.json". Otherwise dest itself is the file, and it is
        // overwritten.
        if (target.isDirectory()) {
            target = new File(target, (String) name);
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = ctx.getResources().openRawResource(id);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, TAG, "copyBundledRawFileTo failed: " + e.getMessage());
            // On an error the failure is logged and null returned; the finally block still closes
            // both streams.
            return null;
        } finally {
            com.solvavo.api.util.CommonUtil.closeQuietly(in);
            com.solvavo.api.util.CommonUtil.closeQuietly(out);
        }
        return getFile(target.getAbsolutePath());
    }

    /** params[0]: the type of folder (Environment.DIRECTORY_*), or nothing for the root. */
    public static String getExternalFilesDir(Object[] params) {
        Object type = argument(params, 0);
        // Without a type this is the root of the app's external files folder. The path is null
        // when shared storage is not available.
        return path(context().getExternalFilesDir(type instanceof String ? (String) type : null));
    }

    public static LuaTable getExternalFilesDirs(Object[] params) {
        Object type = argument(params, 0);
        // Gives one folder per storage volume. Volumes that give null are left out, so table
        // positions need not match volume order.
        return pathTable(context().getExternalFilesDirs(type instanceof String ? (String) type : null));
    }

    public static Boolean isExternalStorageEmulated(Object[] params) {
        // With no argument the primary storage is asked; with one, the volume that holds that
        // path.
        return Boolean.valueOf(argument(params, 0) == null ? Environment.isExternalStorageEmulated()
                : Environment.isExternalStorageEmulated(fileArgument(params)));
    }

    public static Boolean isExternalStorageRemovable(Object[] params) {
        return Boolean.valueOf(argument(params, 0) == null ? Environment.isExternalStorageRemovable()
                : Environment.isExternalStorageRemovable(fileArgument(params)));
    }

    public static String getExternalCacheDir() {
        return path(context().getExternalCacheDir());
    }

    public static LuaTable getExternalCacheDirs() {
        return pathTable(context().getExternalCacheDirs());
    }

    public static String getNoBackupFilesDir() {
        return path(context().getNoBackupFilesDir());
    }

    public static String getExternalStorageState(Object[] params) {
        return argument(params, 0) == null ? Environment.getExternalStorageState()
                : Environment.getExternalStorageState(fileArgument(params));
    }

    /**
     * Sizes in bytes of the file system that holds params[0] (default: the app's data folder):
     * {totalSpace, freeSpace, availableSpace}; null when the path does not exist.
     */
    public static LuaTable getFileSystemStats(Object[] params) {
        Object arg = argument(params, 0);
        // Defaults to the app's internal files folder when no string path is given.
        File file = arg instanceof String ? new File((String) arg) : context().getFilesDir();
        if (!file.exists()) {
            return null;
        }
        StatFs stat = new StatFs(file.getAbsolutePath());
        LuaTable stats = new LuaTable();
        // Sizes are stored as Double for the script. availableSpace can be below freeSpace because
        // free space includes blocks reserved for the system.
        stats.setTable("totalSpace", Double.valueOf(stat.getTotalBytes()));
        stats.setTable("freeSpace", Double.valueOf(stat.getFreeBytes()));
        stats.setTable("availableSpace", Double.valueOf(stat.getAvailableBytes()));
        return stats;
    }

    public static Boolean isExternalStorageLegacy(Object[] params) {
        // Below API 29 the per-app storage model does not exist and the legacy check is
        // unavailable, so every device counts as legacy.
        if (Build.VERSION.SDK_INT < 29) {
            return Boolean.TRUE;
        }
        return Boolean.valueOf(argument(params, 0) == null ? Environment.isExternalStorageLegacy()
                : Environment.isExternalStorageLegacy(fileArgument(params)));
    }

    private static LuaTable pathTable(File[] dirs) {
        LuaTable table = new LuaTable();
        if (dirs != null) {
            for (File dir : dirs) {
                // Null entries, such as unmounted volumes, are skipped; a null array gives an
                // empty table.
                if (dir != null) {
                    table.add(dir.getAbsolutePath());
                }
            }
        }
        return table;
    }
}
