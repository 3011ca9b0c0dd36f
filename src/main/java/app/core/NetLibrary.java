package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;

/**
 * kony.net. The network type numbers follow ConnectivityManager: 0 mobile, 1 Wi-Fi, any other
 * number means any network.
 */
public class NetLibrary extends JSLibrary {
    private static Context context;

    public NetLibrary(Context ctx) {
        context = ctx;
    }

    @Override
    public String getNameSpace() {
        return "kony.net";
    }

    /**
     * True when a network of the given type is connected.
     */
    public static boolean isNetworkAvailable(int type) {
        Context ctx = context != null ? context : KonyMain.getAppContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info;
        if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {
            info = cm.getNetworkInfo(type);
        } else {
            info = cm.getActiveNetworkInfo();
        }
        return info != null && info.isConnected();
    }

    public static boolean isConnected(int type) {
        return isNetworkAvailable(type);
    }
}
