/*
 * Builds the authorisation contract: create hands the environment settings, HTTP settings and view
 * to a new AuthorizationController, returned as an AuthorizationContract.
 */
package com.pelvinex.mobileEnablement.displayCard.factory

import com.pelvinex.mobileEnablement.displayCard.authorization2.AuthorizationController
import com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationContract
import com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationView
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/** Makes the authorisation contract of the in-app core. */
object AuthorizationFactory {
    /**
     * Each call makes a new controller, and nothing is kept between calls.
     */
    fun create(
        environmentConfig: EnvironmentConfiguration,
        httpConfig: HttpConfiguration,
        view: AuthorizationView
    ): AuthorizationContract = AuthorizationController(environmentConfig, httpConfig, view)
}
