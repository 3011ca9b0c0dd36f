/*
 * Sends an authorization request off the main thread and reports the outcome to a view. The
 * controller builds its own AuthorizationService from the environment and HTTP configuration.
 * startAuthorization launches a coroutine on the IO dispatcher that waits for the service result.
 * It then calls the view's success callback with a response wrapping the returned nonce, or the
 * failure callback with the error. Callbacks run on that IO thread and pass the controller itself.
 */
package com.pelvinex.mobileEnablement.displayCard.authorization2

import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationRequest
import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationResponse
import com.pelvinex.mobileEnablement.displayCard.authorization3.AuthorizationService
import com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationContract
import com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationView
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthorizationController(
    private val environmentConfig: EnvironmentConfiguration,
    private val httpConfig: HttpConfiguration,
    private val listener: AuthorizationView
) : AuthorizationContract {

    private var networkClient = AuthorizationService(environmentConfig, httpConfig)

    fun getListener() = listener

    override fun startAuthorization(request: AuthorizationRequest) {
        // Each call creates a fresh scope that is never stored, so nothing here can cancel it, and
        // overlapping calls run independently.
        CoroutineScope(Dispatchers.IO).launch {
            val result = networkClient.requestAuthorization(request)
            when (result) {
                is NetworkResult.Success -> {
                    Logger.log("SUCCESS : authorization API ${result.result}")
                    val encNonce = result.result.encNonce
                    // Only encNonce from the result reaches the view.
                    listener.onAuthorizationSuccess(this@AuthorizationController, AuthorizationResponse(encNonce))
                }

                is NetworkResult.Failure -> {
                    Logger.log("*** FAILURE : initializationFailure callback to client ${result.error}")
                    listener.onAuthorizationFailure(this@AuthorizationController, result.error)
                }

                // an answer without a body carries no nonce: nothing to hand on
                is NetworkResult.SuccessEmpty -> {}
            }
        }
    }
}
