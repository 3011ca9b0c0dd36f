package com.pelvinex.mobileEnablement.displayCard.contract

import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationRequest

/** Starts the app authorisation; the result goes to the [AuthorizationView] the contract was made with. */
interface AuthorizationContract {
    fun startAuthorization(request: AuthorizationRequest)
}
