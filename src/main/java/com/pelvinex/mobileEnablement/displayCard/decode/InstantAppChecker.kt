/*
 * Reports whether the app runs as an instant app by asking the Play services instant-apps package
 * manager, and answers false when that library's classes are absent at runtime.
 */
package com.pelvinex.mobileEnablement.displayCard.decode

import android.content.Context
import com.google.android.gms.instantapps.InstantApps

object InstantAppChecker {
  @JvmStatic
  fun isInstantApp(context: Context): Boolean {
    var isInstantApp = false
    try {
      isInstantApp = InstantApps.getPackageManagerCompat(context).isInstantApp()
    } catch (e: NoClassDefFoundError) {
      // Instant Apps library is not available at runtime
    }
    return isInstantApp
  }
}
