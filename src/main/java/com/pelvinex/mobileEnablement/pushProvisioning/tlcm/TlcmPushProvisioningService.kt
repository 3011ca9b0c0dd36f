/*
 * Serves the TokenProvisioningApi by forwarding token listing and token status updates to a
 * VisaTLCMInterface. Each request method converts the plugin request model into the matching VTL
 * request, then passes it along with a listener that wraps the caller's callback; the outcome
 * reaches the caller only through that callback. On success the listeners convert the result or
 * simply signal it, and on failure they convert the VTLError through ErrorMapper. The TLCM
 * interface is the one piece of state, built lazily and shared by both methods.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tlcm

import com.pelvinex.mobileEnablement.pushProvisioning.api.TokenDetailsCallback
import com.pelvinex.mobileEnablement.pushProvisioning.api.TokenProvisioningApi
import com.pelvinex.mobileEnablement.pushProvisioning.api.TokenStatusCallback
import com.pelvinex.mobileEnablement.pushProvisioning.mapper.ErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenDetails
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenDetailsList
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenRequest
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenStatusUpdateRequest
import com.pelvinex.mobileEnablement.tlcmFeature.VTLTokenDetailsListener
import com.pelvinex.mobileEnablement.tlcmFeature.VTLUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterface
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterfaceFactory
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLListTokenDetailsRequest
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetailsResponse
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenMetaData
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLUpdateTokenStatusRequest

/**
 * Implementation of TokenProvisioningApi using VisaTLCM services.
 * 
 */
class TlcmPushProvisioningService : TokenProvisioningApi {

    /**
     * Created by the factory on the first listTokens or updateTokenStatus call and reused
     * afterward; Kotlin's default lazy synchronizes that first creation.
     */
    private val tlcmInterface: VisaTLCMInterface by lazy { VisaTLCMInterfaceFactory.createTLCMInterface() }

    override val featureName: String
        get() = "TLCMPlugFeatureMepProvisioning"

    override fun listTokens(request: TokenRequest, callback: TokenDetailsCallback) {
        // metaData is optional: when it is null a VTLTokenMetaData is still built, holding null
        // for both cardLast4 and dateTimeOffset.
        val vtlRequest = VTLListTokenDetailsRequest(
            request.walletId,
            VTLTokenMetaData(
                request.metaData?.cardLast4,
                request.metaData?.dateTimeOffset
            )
        )

        tlcmInterface.listTokenDetails(
            vtlRequest,
            TokenDetailsListener(callback)
        )
    }

    override fun updateTokenStatus(request: TokenStatusUpdateRequest, callback: TokenStatusCallback) {
        // Arguments are positional, so their order must match the VTLUpdateTokenStatusRequest
        // constructor; if two of these fields share a type, swapping them would not be caught by
        // the compiler.
        val vtlRequest = VTLUpdateTokenStatusRequest(
            request.tokenReferenceId,
            request.requestorId,
            request.statusCode,
            request.reasonCode,
            request.reasonName
        )

        tlcmInterface.updateTokenStatus(vtlRequest, TokenStatusListener(callback))
    }

    /**
     * Listener for token details response.
     */
    
    class TokenDetailsListener(private val callback: TokenDetailsCallback) : VTLTokenDetailsListener {
        override fun listTokenDetailsSuccess(
            vtlcmi: VisaTLCMInterface,
            response: VTLTokenDetailsResponse
        ) {
            callback.getTokenDetailsSuccess(convertTokenDetails(response))
        }

        override fun listTokenDetailsFailure(
            vtlcmi: VisaTLCMInterface,
            error: VTLError
        ) {
            callback.getTokenDetailsFailure(ErrorMapper.mapError(error))
        }
        
        /**
         * Walks the response in order and builds one TokenDetails per entry, renaming
         * tokenReferenceId to tokenId; an empty response yields an empty TokenDetailsList rather
         * than a failure.
         */
        private fun convertTokenDetails(response: VTLTokenDetailsResponse): TokenDetailsList {
            val tokenDetailsList = TokenDetailsList()
            
            for (tokenDetail in response) {
                tokenDetailsList.add(TokenDetails(
                    tokenRequestorId = tokenDetail.tokenRequestorId,
                    tokenRequestorName = tokenDetail.tokenRequestorName,
                    tokenId = tokenDetail.tokenReferenceId,
                    tokenType = tokenDetail.tokenType,
                    tokenStatus = tokenDetail.tokenStatus
                ))
            }
            
            return tokenDetailsList
        }
    }

    /**
     * Listener for token status update response.
     */
    internal class TokenStatusListener(private val callback: TokenStatusCallback) : VTLUpdateTokenStatusListener {
        /**
         * The TLCM success carries no data, so the caller is only told that the update went
         * through.
         */
        override fun updateTokenStatusSuccess(vtlcmi: VisaTLCMInterface) {callback.updateTokenStatusSuccess()}

        override fun updateTokenStatusFailure(
            vtlcmi: VisaTLCMInterface,
            error: VTLError
        ) {
            callback.updateTokenStatusFailure(ErrorMapper.mapError(error))
        }
    }
}
