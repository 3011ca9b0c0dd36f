/*
 * Receives each card-on-file result together with the interface instance that produced it.
 * Failures detected before the core is contacted arrive during the call itself; initialisation
 * results come later from the core.
 */
package com.pelvinex.mobileEnablement.visaSubscriptionSDK

import com.pelvinex.mobileEnablement.cardonfile.model.VCFError
import com.pelvinex.mobileEnablement.cardonfile.model.VCFInitResponse

/**
 * VisaSubscriptionSDKListener Receives the results of [VisaSubscriptionSDKInterface].
 */
interface VisaSubscriptionSDKListener {

    fun initializationSuccess(visaSubscriptionSDKInterface: VisaSubscriptionSDKInterface, response: VCFInitResponse)

    fun initializationFailure(visaSubscriptionSDKInterface: VisaSubscriptionSDKInterface, error: VCFError)

    /**
     * response carries no data; the call itself signals that the screen has finished.
     */
    fun showMerchantsAndPaysSuccess(visaSubscriptionSDKInterface: VisaSubscriptionSDKInterface, response: VisaSubscriptionCustomResponse)

    fun showMerchantsAndPaysFailure(visaSubscriptionSDKInterface: VisaSubscriptionSDKInterface, error: VCFError)
}
