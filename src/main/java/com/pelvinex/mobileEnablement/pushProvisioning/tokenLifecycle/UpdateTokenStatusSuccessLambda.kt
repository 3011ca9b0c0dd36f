/*
 * Tells the update-status listener that a token status change succeeded, passing only the owning
 * service as VisaTLCMInterface and no result data.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle

import com.pelvinex.mobileEnablement.tlcmFeature.VTLUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterface
import kotlinx.coroutines.CoroutineScope

internal class UpdateTokenStatusSuccessLambda(
    private val listener: VTLUpdateTokenStatusListener,
    private val owner: TokenLifecycleService,
) {
    suspend fun runWith(scope: CoroutineScope): Unit =
        listener.updateTokenStatusSuccess(owner as VisaTLCMInterface)
}
