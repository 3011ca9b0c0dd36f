package com.pelvinex.mobileEnablement.pushProvisioning.failures

import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession

/**
 * One push provisioning call: runs its request on the controller taken from the store and reports
 * to [callback]. A session returned by [execute] receives the wallet results that come later.
 */
abstract class ProvisionTask<T : ProvisionRequest>(private val callback: CoroutineHost) {

    abstract suspend fun execute(store: ProvisionStore): ProvisioningSession?

    fun failureHandler(): CoroutineHost = callback
}
