package com.pelvinex.mobileEnablement.displayCard.contract

import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationResponse
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/**
 * Receives the result of an [AuthorizationContract]. Callers use both names of each callback;
 * an implementation overrides one of them and the other hands on to it.
 */
interface AuthorizationView {
    fun onAuthorizationSuccess(contract: AuthorizationContract, response: AuthorizationResponse) {
        onSuccess(contract, response)
    }

    fun onAuthorizationFailure(contract: AuthorizationContract, error: NetworkError) {
        onFailure(contract, error)
    }

    fun onSuccess(contract: AuthorizationContract, response: AuthorizationResponse) {
        onAuthorizationSuccess(contract, response)
    }

    fun onFailure(contract: AuthorizationContract, error: NetworkError) {
        onAuthorizationFailure(contract, error)
    }
}
