package com.solvavo.api;

import android.os.Build;

/**
 * The device's operating system facts for native callers: getVersionInfo() gives the OS version first
 * (HttpServiceConnection builds its user agent "URLConnection/android/&lt;version&gt;" from it).
 */
public class OSLib {
    public OSLib() {
    }

    /** The OS version (release name), then the API level. */
    public Object[] getVersionInfo() {
        return new Object[]{Build.VERSION.RELEASE, (double) Build.VERSION.SDK_INT};
    }
}
