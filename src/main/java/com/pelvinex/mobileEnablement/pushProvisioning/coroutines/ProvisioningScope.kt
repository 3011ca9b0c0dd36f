package com.pelvinex.mobileEnablement.pushProvisioning.coroutines

/** The coroutine scope of the provisioning controllers. */
typealias ProvisioningScope = CoroutineScopeHolder
