/*
 * Declares the token lifecycle API and one listener per operation, each with a success and a
 * failure method. Every callback passes back the interface instance, so a single listener can tell
 * which instance answered.
 */
package com.pelvinex.mobileEnablement.tlcmFeature

import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLInitResponse
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLListTokenDetailsRequest
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetailsResponse
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLUpdateTokenStatusRequest

/**
 * Token lifecycle feature: initialises through the in-app core, lists the card's tokens and
 * changes a token's status; the results go to the listener of each call.
 */
interface VisaTLCMInterface {
    fun initialize(listener: VTLInitialisationListener)

    /**
     * encPayload identifies the card. tokenMetaData is optional and narrows the list by wallet
     * account id or the token's last four digits.
     */
    fun listTokenDetails(request: VTLListTokenDetailsRequest, listener: VTLTokenDetailsListener)

    /**
     * operationType and operationReason are Ints here, while the service-side
     * ApplyTokenLifeCycleRequest carries them as Strings.
     */
    fun updateTokenStatus(request: VTLUpdateTokenStatusRequest, listener: VTLUpdateTokenStatusListener)
}

interface VTLInitialisationListener {
    /**
     * response defaults to null, so an implementation may report success without a signed nonce.
     */
    fun initialisationSuccess(vtlcmi: VisaTLCMInterface, response: VTLInitResponse? = null)

    fun initialisationFailure(vtlcmi: VisaTLCMInterface, error: VTLError)
}

interface VTLTokenDetailsListener {
    fun listTokenDetailsSuccess(vtlcmi: VisaTLCMInterface, response: VTLTokenDetailsResponse)

    fun listTokenDetailsFailure(vtlcmi: VisaTLCMInterface, error: VTLError)
}

interface VTLUpdateTokenStatusListener {
    fun updateTokenStatusSuccess(vtlcmi: VisaTLCMInterface)

    fun updateTokenStatusFailure(vtlcmi: VisaTLCMInterface, error: VTLError)
}
