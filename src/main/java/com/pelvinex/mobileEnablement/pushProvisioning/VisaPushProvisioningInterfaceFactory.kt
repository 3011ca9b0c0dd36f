package com.pelvinex.mobileEnablement.pushProvisioning

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningClient
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.VisaVCEHPushProvisioningInterfaceImpl
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment
import com.pelvinex.mobileEnablement.pushProvisioning.config.FeatureToggles
import com.pelvinex.mobileEnablement.pushProvisioning.testScenario.DelegatingListener
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.util.Locale

/**
 * VisaPushProvisioningInterfaceFactory Contains factory method to create VisaPushProvisioningInterface
 */
object VisaPushProvisioningInterfaceFactory {

    /**
     * Creates PushProvisioning Interface
     * @param pushProvisioningListener VisaPushProvisioningListener
     * @param testScenarios VPTestScenario
     * @return VisaPushProvisioningInterface - VisaPushProvisioningInterface Interface
     */
    @Suppress("CyclomaticComplexMethod")
    fun createPushProvisioningInterface(
        pushProvisioningListener: VisaPushProvisioningListener,
        testScenarios: VPTestScenario? = null
    ): VisaPushProvisioningInterface {
        // Logs "null" when no scenario is given.
        Logger.log("request is $testScenarios")
        // Steps:
        // 1. depending on whether to use the Feature Module, use either PushProvisioningClient or VisaVCEHPushProvisioningInterfaceImpl
        // 2. when enhanced testing applies, wrap the listener in a delegating one
        return if (FeatureToggles.featureModuleEnabled) {
            if (isEnhancedTesting(testScenarios)) {
                // The scenarios go both to the wrapper and to the client, so scenario handling
                // applies to callbacks as well as requests.
                PushProvisioningClient(DelegatingListener.create(testScenarios, pushProvisioningListener), testScenarios)
            } else {
                // Scenarios are dropped here. Outside Sandbox, or with no scenario, the caller's
                // listener is used directly.
                PushProvisioningClient(pushProvisioningListener)
            }
        } else {
            // use VCEH
            if (isEnhancedTesting(testScenarios)) {
                return VisaVCEHPushProvisioningInterfaceImpl(DelegatingListener.create(testScenarios, pushProvisioningListener), testScenarios)
            } else {
                VisaVCEHPushProvisioningInterfaceImpl(pushProvisioningListener)
            }
        }
    }

    /**
     * Enhanced testing needs a non-null scenario and a Sandbox environment. The names are compared
     * in lowercase with Locale.ROOT, so "SANDBOX" matches under any device locale.
     */
    private fun isEnhancedTesting(testScenarios: VPTestScenario?) = (
        testScenarios != null &&
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().environment.lowercase(Locale.ROOT) == VisaInAppEnvironment.Sandbox.name.lowercase(Locale.ROOT)
        )
}
