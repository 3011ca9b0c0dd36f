/*
 * Runs core initialisation as a suspend block. It creates a core interface whose listener is an
 * InitialisationBridge for the same listener and owner, then starts initialisation, so results
 * arrive through the bridge's callbacks.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle

import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.tlcmFeature.VTLInitialisationListener
import kotlinx.coroutines.CoroutineScope

internal class InitialisationCoroutine(
    private val listener: VTLInitialisationListener,
    private val owner: TokenLifecycleService
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viaci: VisaInAppCoreInterface =
            VisaInAppCoreInterfaceFactory.createCoreInterface(
                listener = InitialisationBridge(
                    listener = listener,
                    owner = owner
                )
            )
        // The bridge was passed in at creation, so it is already attached when initialize runs.
        viaci.initialize()
    }
}
