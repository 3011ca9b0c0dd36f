package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge

/**
 * Gives a Samsung Pay client the feature module's Samsung Pay access for the session's card.
 */
class SamsungPayAdapter(private val session: FeatureModuleBridge.Session) {
    fun provider(): SamsungPayProvider = FeatureModuleBridge.payGateway()
}
