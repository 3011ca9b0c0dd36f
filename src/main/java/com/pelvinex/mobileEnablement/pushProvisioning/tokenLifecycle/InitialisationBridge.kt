/*
 * Adapts the in-app core's initialisation callbacks to the token lifecycle initialisation
 * listener. On success only the signed nonce is copied into a VTLInitResponse. On failure
 * ErrorMapper converts the VICError first. Each path logs the outcome before forwarding it, and
 * both report the owning service rather than the core interface.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle

import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICInitResponse
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileEnablement.pushProvisioning.errors.ErrorMapper
import com.pelvinex.mobileEnablement.tlcmFeature.VTLInitialisationListener
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLInitResponse
import com.pelvinex.mobileFoundation.dataProvider.Logger

class InitialisationBridge internal constructor(
    private val listener: VTLInitialisationListener,
    private val owner: TokenLifecycleService
) : VisaInAppCoreListener {
    /**
     * The viaci argument is ignored, so listeners see owner as the source whichever core instance
     * answered.
     */
    override fun initializationSuccess(viaci: VisaInAppCoreInterface, response: VICInitResponse) {
        Logger.log("Initialization Success $response")
        listener.initialisationSuccess(
            owner,
            VTLInitResponse(signedNonce = response.signedNonce)
        )
    }

    override fun initializationFailure(viaci: VisaInAppCoreInterface, e: VICError) {
        Logger.log("Initialization Failure $e")
        // The listener receives the mapped error, never the raw VICError.
        listener.initialisationFailure(
            owner,
            ErrorMapper.mapVicError(e)
        )
    }

}
