package com.solvavo.api;

import android.os.Build;

/**
 * The device's operating system facts for native callers: s() gives the OS version first
 * (HttpServiceConnection builds its user agent "URLConnection/android/&lt;version&gt;" from it).
 */
public class OSLib {
    public OSLib() {
    }

    /** The OS version (release name), then the API level. */
    public Object[] s() {
        return new Object[]{Build.VERSION.RELEASE, (double) Build.VERSION.SDK_INT};
    }
}
