package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge

/**
 * Defaults of the Samsung Pay access: the feature module's pay gateway, and the app version
 * that analytics events carry.
 */
object ConfigFactory {
    class ConfigDefaults private constructor() {
        fun gateway(): PayGateway = FeatureModuleBridge.payGateway()

        fun value(): String = gateway().getAppVersion2()

        companion object {
            @JvmField
            val shared = ConfigDefaults()

            fun instance(): ConfigDefaults = shared
        }
    }
}
