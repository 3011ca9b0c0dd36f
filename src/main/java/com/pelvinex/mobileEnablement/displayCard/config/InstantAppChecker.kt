package com.pelvinex.mobileEnablement.displayCard.config

import android.content.Context
import com.google.android.gms.instantapps.InstantApps

/**
 * Returns true if `context` is associated with an instant app.
 */
fun Context.isInstantApp(): Boolean {
    var isInstantApp = false
    try {
        isInstantApp = InstantApps.getPackageManagerCompat(this).isInstantApp
    } catch (exception: NoClassDefFoundError) {
        // Instant apps library is not available
    }
    return isInstantApp
}
