package com.pelvinex.mobileEnablement.inAppCore

/**
 * VisaInAppCoreInterface Initialises the in-app core; the result goes to [getListener].
 */
interface VisaInAppCoreInterface {

    fun getListener(): VisaInAppCoreListener

    suspend fun initialize()
}
