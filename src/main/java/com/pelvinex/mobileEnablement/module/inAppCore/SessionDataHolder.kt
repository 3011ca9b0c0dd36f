package com.pelvinex.mobileEnablement.module.inAppCore

/**
 * Returns InAppCoreManager's config only when isUnconfigured reports true; otherwise returns null.
 */
fun getInAppConfig(): InAppConfig?{
    if (InAppCoreManager.isUnconfigured()) {
        return InAppCoreManager.getAppConfig()
    }
    return null
}
