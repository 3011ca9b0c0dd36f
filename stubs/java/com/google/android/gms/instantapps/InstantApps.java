// Stand-in for Google Play Instant (com.google.android.gms:play-services-instantapps), which Maven Central does not serve.
// Only the members the provisioning SDK calls; an app built here always runs installed, never as an instant app.
package com.google.android.gms.instantapps;

import android.content.Context;

public final class InstantApps {
    private InstantApps() {
    }

    public static PackageManagerCompat getPackageManagerCompat(Context context) {
        return new PackageManagerCompat();
    }
}
