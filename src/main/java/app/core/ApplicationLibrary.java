/*
 * Routes the script's kony.application calls by name to the runtime helpers behind them: master
 * widget registration, the foreground service, runtime permissions and library mode. execute
 * interns the name so each branch can compare with ==, then logs the entry before choosing a
 * branch. Only the checkPermission branch hands a value back to the caller. Every other branch,
 * and any name not matched, falls through to the shared null return.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.service.KonyForegroundServiceConnectionManager;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.wellato.library.KonyLibrary;

/**
 * kony.application: registers master widgets (UserWidgetLibrary), runs the foreground service
 * (KonyForegroundServiceConnectionManager), checks and requests permissions (RuntimePermissions2) and,
 * in library mode, sets the headless callback and
 * hands a result back to the host app (KonyLibrary). Other names return null.
 */
public class ApplicationLibrary extends JSLibrary {

    /**
     * The names getMethods reports; each must match a literal compared in execute, or a call by it
     * falls through to the null return.
     */
    private static final String[] methodNames = {"registerMaster", "startForegroundService",
            "stopForegroundService", "updateForegroundNotification", "checkPermission", "requestPermission",
            "setLibraryHeadlessModeCallback", "sendLibraryResultToNativeApp", "exitLibrary"};

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        // Interning lets the == tests below work, since string literals are interned and the
        // interned name is then the very same object as the matching literal.
        String name = methodName.intern();
        KonyApplication.getLogger().log(1, "JSApplicationLib", " ENTER kony.application." + name);
        if (name == "registerMaster") {
            new UserWidgetLibrary().registerMaster(args);
        } else if (name == "checkPermission") {
            return RuntimePermissions2.checkPermission(args);
        } else if (name == "requestPermission") {
            // permissions (RuntimePermissions2): a table of names is a set, answered per name
            if (args != null && args.length > 0 && args[0] instanceof LuaTable) {
                RuntimePermissions2.requestPermissionSet(args);
            } else {
                RuntimePermissions2.requestPermission(args);
            }
        } else if (name == "startForegroundService") {
            KonyForegroundServiceConnectionManager.getInstance().start(args);
        } else if (name == "stopForegroundService") {
            KonyForegroundServiceConnectionManager.getInstance().stop(args);
        } else if (name == "updateForegroundNotification") {
            KonyForegroundServiceConnectionManager.getInstance().updateNotification(args);
        } else if (name == "setLibraryHeadlessModeCallback") {
            // Any first argument that is not a Function, or no argument at all, clears the stored
            // callback to null instead of keeping the old one.
            KonyCoreImpl.libraryHeadlessModeCallback = args.length > 0 && args[0] instanceof Function ? (Function) args[0] : null;
        } else if (name == "sendLibraryResultToNativeApp") {
            // The host app gets the table's map only when the first argument is a LuaTable, and
            // null otherwise.
            KonyLibrary.sendLibraryResultToNativeApp2(args.length > 0 && args[0] instanceof LuaTable ? ((LuaTable) args[0]).map : null);
        } else if (name == "exitLibrary") {
            KonyLibrary.exitLibrary2();
        }
        return null;
    }

    @Override
    public String getNameSpace() {
        return "kony.application";
    }
}
