/*
 * Wires an IntegrityClient to a Play Integrity manager built from the application context and to
 * services for the nonce and the verification. requestToken posts for a nonce on a coroutine, asks
 * Play Integrity for a token bound to that nonce, then launches again to have the server verify
 * the token. A failed step calls onError; a finished verification calls onSuccess. The Play
 * failure listener runs where the Task delivers it (the main thread by default), not on the given
 * dispatcher.
 */
package com.pelvinex.mobileEnablement.displayCard.provider

import android.content.Context
import com.google.android.play.core.integrity.IntegrityManager
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.pelvinex.mobileEnablement.displayCard.attestation.GetNonceRequest
import com.pelvinex.mobileEnablement.displayCard.attestation.VerifyTokenRequest
import com.pelvinex.mobileEnablement.displayCard.model.IntegrityRequest
import com.pelvinex.mobileEnablement.displayCard.request.DisplayCardPostService
import com.pelvinex.mobileEnablement.displayCard.request.IntegrityVerifier
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Makes the client that gets a nonce from the SDK's server, asks Google Play Integrity for a token on it,
 * has the server verify the token and hands the outcome to the callback.
 */
object IntegrityClientFactory {

    fun create(
        context: Context,
        environmentConfig: EnvironmentConfiguration,
        httpConfig: HttpConfiguration,
        callback: IntegrityResultCallback,
        dispatcher: CoroutineDispatcher
    ): IntegrityClient = IntegrityClient(
        IntegrityManagerFactory.create(context.applicationContext),
        DisplayCardPostService(environmentConfig, httpConfig),
        IntegrityVerifier(environmentConfig, httpConfig),
        callback,
        dispatcher
    )

    class IntegrityClient(
        private val integrityManager: IntegrityManager,
        private val nonceService: DisplayCardPostService,
        private val verifier: IntegrityVerifier,
        private val callback: IntegrityResultCallback,
        private val dispatcher: CoroutineDispatcher
    ) {
        fun requestToken(request: IntegrityRequest) {
            // Each call opens a new scope that is never cancelled, so a request keeps running
            // after its caller is gone.
            CoroutineScope(dispatcher).launch {
                val result = nonceService.postRequest(GetNonceRequest(request.appId, request.packageName, request.deviceId))
                // A missing nonce in a successful answer becomes an empty string, which is still
                // sent to Play Integrity.
                when (result) {
                    is NetworkResult.Success -> requestIntegrityToken(result.result.nonce.orEmpty(), request.packageName)
                    is NetworkResult.Failure -> callback.onError(result.error)
                    // an answer without a body carries no nonce
                    is NetworkResult.SuccessEmpty -> callback.onError(NetworkError.Unknown)
                }
            }
        }

        private fun requestIntegrityToken(nonce: String, packageName: String) {
            integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).build())
                .addOnSuccessListener { response ->
                    CoroutineScope(dispatcher).launch {
                        // The verify request carries the token together with the nonce and package
                        // name it was requested for.
                        val result = verifier.verifyIntegrity(VerifyTokenRequest(response.token(), nonce, packageName))
                        // Any result other than Failure, SuccessEmpty included, counts as
                        // verified.
                        if (result is NetworkResult.Failure) callback.onError(result.error) else callback.onSuccess()
                    }
                }
                .addOnFailureListener { callback.onError(NetworkError.CustomError(null, it.message)) }
        }
    }
}
