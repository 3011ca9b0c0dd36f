package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener

/**
 * Push provisioning when the feature module is switched off: the same calls, run by a
 * [PushProvisioningClient] of its own.
 */
class VisaVCEHPushProvisioningInterfaceImpl(
    listener: VisaPushProvisioningListener,
    testScenario: VPTestScenario? = null
) : VisaPushProvisioningInterface by PushProvisioningClient(listener, testScenario)
