/*
 * Answers kony.net calls: network checks go to the connectivity service, and busy checks go to the
 * request manager. The context sits in a static field, so every instance shares it and the latest
 * constructor replaces it. When no instance has been built, the application context is used.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

/**
 * kony.net: isNetworkAvailable(type) and isBusy() (a blocking request of RequestManager2 is under
 * way). The network type numbers follow ConnectivityManager: 0 mobile, 1 Wi-Fi, any other number
 * means any network.
 */
public class NetLibrary extends JSLibrary {
    private static final String[] methodNames = {"isNetworkAvailable", "isBusy"};
    private static Context context;

    public NetLibrary(Context ctx) {
        context = ctx;
    }

    @Override
    public String getNameSpace() {
        return "kony.net";
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        String name = methodName.intern();
        if (name == "isNetworkAvailable") {
            if (args == null || args.length < 1) {
                throw new LuaError(100, "Error", "Invalid number of arguments to kony.net.isNetworkAvailable");
            }
            if (!(args[0] instanceof Number)) {
                throw new LuaError(101, "Error", "Invalid type of parameters to kony.net.isNetworkAvailable");
            }
            // The number is truncated, so 1.9 checks Wi-Fi (1), while -1 or 7 checks the active
            // network.
            return new Object[]{isNetworkAvailable(((Number) args[0]).intValue())};
        } else if (name == "isBusy") {
            return new Object[]{RequestManager2.getInstance().isBusy()};
        }
        return null;
    }

    /**
     * True when a network of the given type is connected.
     */
    public static boolean isNetworkAvailable(int type) {
        Context ctx = context != null ? context : KonyMain.getAppContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service, no network is reported.
        if (cm == null) {
            return false;
        }
        NetworkInfo info;
        if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {
            info = cm.getNetworkInfo(type);
        } else {
            // For any other type the active network is asked, whatever its kind.
            info = cm.getActiveNetworkInfo();
        }
        // A network that is present but not connected, for example one still connecting, counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(int type) {
        return isNetworkAvailable(type);
    }
}
