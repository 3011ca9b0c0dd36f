package com.pelvinex.mobileEnablement.pushProvisioning.config

/**
 * Build switches of push provisioning.
 */
object FeatureToggles {
    /** The feature module (featureModuleCore) serves push provisioning. */
    @JvmField
    var featureModuleEnabled: Boolean = true
}
