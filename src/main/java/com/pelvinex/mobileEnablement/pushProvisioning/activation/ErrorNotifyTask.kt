/*
 * Passes a mapped error straight to the request callback's onError;
 * PushProvisioningController3.notifyError runs this task on the main dispatcher, so onError is
 * called on the main thread.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.callback.ProvisioningCallback

import kotlinx.coroutines.CoroutineScope

/**
 * Delivers an error to the request callback.
 */
internal class ErrorNotifyTask(private val aC: ProvisioningCallback,
                               private val aE: VPError) {
    suspend fun runInScope(scope: CoroutineScope) {
        aC.onError(aE)
    }
}
