// Stand-in for Google Play Instant's PackageManagerCompat (play-services-instantapps is not on Maven Central).
package com.google.android.gms.instantapps;

public class PackageManagerCompat {
    /** False: the app of this build is always an installed app. */
    public boolean isInstantApp() {
        return false;
    }
}
