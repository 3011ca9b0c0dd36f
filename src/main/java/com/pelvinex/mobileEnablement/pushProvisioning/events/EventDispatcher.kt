package com.pelvinex.mobileEnablement.pushProvisioning.events

import java.lang.ref.WeakReference

/**
 * Hands the wallet screens' results to the push provisioning client that registered last.
 */
object EventDispatcher {
    @JvmField
    var listener: WeakReference<ProvisioningEventListener> = WeakReference(null)

    fun register(eventListener: ProvisioningEventListener) {
        listener = WeakReference(eventListener)
    }
}
