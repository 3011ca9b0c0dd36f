/*
 * Turns a core initialization response into a VPInitResponse that carries only its signed nonce
 * and passes it to the callback's onSuccess; notifyInitSuccess runs this on the main dispatcher.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.inAppCore.VICInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.callback.ProvisioningCallback

import kotlinx.coroutines.CoroutineScope

/**
 * Delivers the signed nonce of a successful initialization to the request callback.
 */
internal class InitResponseTask(private val aC: ProvisioningCallback,
                                private val aR: VICInitResponse) {
    suspend fun runInScope(scope: CoroutineScope) {
        aC.onSuccess(VPInitResponse(aR.signedNonce))
    }
}
