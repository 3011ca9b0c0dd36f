/*
 * Keeps the runtime's flags in a private SharedPreferences file. The constructor compares the
 * installed version code with the one stored on the previous run, then stores the current one at
 * once. A second AppStorage made in the same run therefore sees no upgrade, unless setAppUpgraded
 * sets the flag.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

/**
 * The runtime's own settings on the device: first run, upgrade since the last run, and the
 * notification switches.
 */
public class AppStorage {

    private static final String PREFS = "konyRuntimeStorage";
    private static final String KEY_FIRST_RUN = "firstRun";
    private static final String KEY_VERSION = "appVersionCode";

    private final SharedPreferences prefs;
    private boolean appUpgraded;

    public AppStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.getLongVersionCode();
        } catch (Exception e) {
            // unknown version: never counts as an upgrade
        }
        long stored = prefs.getLong(KEY_VERSION, -1);
        // A stored -1 means nothing was stored yet, as on a fresh install, and that is not an
        // upgrade. Stored 41 with installed 42 gives true.
        appUpgraded = stored != -1 && stored != version;
        prefs.edit().putLong(KEY_VERSION, version).apply();
    }

    public boolean isFirstRun() {
        // Reads true until setFirstRun(false) has been stored.
        return prefs.getBoolean(KEY_FIRST_RUN, true);
    }

    public void setFirstRun(boolean firstRun) {
        prefs.edit().putBoolean(KEY_FIRST_RUN, firstRun).apply();
    }

    public boolean isAppUpgraded() {
        return appUpgraded;
    }

    public void setAppUpgraded(boolean upgraded) {
        appUpgraded = upgraded;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
