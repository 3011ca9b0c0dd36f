/*
 * Receives the outcome of an authorization request and reports it to the VisaInAppCoreListener and
 * through a CompletableDeferred<Boolean>. A coroutine awaiting the deferred resumes only after the
 * listener call has returned.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationResponse
import com.pelvinex.mobileEnablement.displayCard.client.AuthorizationContract
import com.pelvinex.mobileEnablement.displayCard.client.AuthorizationView
import com.pelvinex.mobileEnablement.displayCard.error.ErrorFactory
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VICInitResponse
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import kotlinx.coroutines.CompletableDeferred

internal class RegistrationCallbackAdapter(
    private val listener: VisaInAppCoreListener,
    private val coreInterface: VisaInAppCoreInterface,
    private val deferred: CompletableDeferred<Boolean>
) : AuthorizationView {

    override fun onSuccess(contract: AuthorizationContract, response: AuthorizationResponse) {
        InAppCoreInitializer.getEmptyString()
        response.toString()
        // The encNonce becomes the session id before the listener hears of success and is also
        // passed to it inside VICInitResponse.
        InAppCoreManager.setSessionId(response.encNonce)
        listener.initializationSuccess(coreInterface, VICInitResponse(response.encNonce))
        // CompletableDeferred keeps only its first completion; a later complete call returns false
        // and changes nothing.
        deferred.complete(true)
    }

    override fun onFailure(contract: AuthorizationContract, error: NetworkError) {
        InAppCoreInitializer.getEmptyString()
        error.toString()
        // Failures here map to DeviceAuthorizationFailed, apart from the registration and
        // authentication errors raised in InitCallbackAdapter.
        listener.initializationFailure(coreInterface, ErrorFactory.createErrorFor(VICErrorType.DeviceAuthorizationFailed, error))
        deferred.complete(false)
    }
}
