package com.pelvinex.mobileEnablement.inAppCore

/**
 * VisaInAppCoreListener Receives the result of the in-app core initialisation.
 */
interface VisaInAppCoreListener {

    fun initializationSuccess(visaInAppCoreInterface: VisaInAppCoreInterface, response: VICInitResponse)

    fun initializationFailure(visaInAppCoreInterface: VisaInAppCoreInterface, error: VICError)
}
