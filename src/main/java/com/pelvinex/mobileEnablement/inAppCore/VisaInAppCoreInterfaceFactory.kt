package com.pelvinex.mobileEnablement.inAppCore

import com.pelvinex.mobileEnablement.displayCard.core.VisaInAppCoreImpl

/**
 * [VisaInAppCoreInterfaceFactory] is a factory class to create [VisaInAppCoreInterface] implementation.
 */
object VisaInAppCoreInterfaceFactory {

    private lateinit var visaInAppSdkConfigInterface: VisaInAppConfigInterface

    /**
     * Creates an instance of [VisaInAppCoreInterface] implementation.
     * @param listener  An instance of implemented [VisaInAppCoreListener] in the integrating application.
     * Visa InApp Core to call functions in the integrating application for sharing the operation results of asynchronous calls.
     * @return An instance of [VisaInAppCoreInterface] implementation.
     */
    fun createCoreInterface(listener: VisaInAppCoreListener): VisaInAppCoreInterface {
        return VisaInAppCoreImpl(listener) as VisaInAppCoreInterface

    }

    /**
     * Registers an [VisaInAppConfigInterface] implementation to configure the Visa InApp Core.
     *
     * @param visaInAppSdkConfigInterface An instance of [VisaInAppConfigInterface] implementation.
     */
    fun registerVisaInAppSdkConfigInterface(visaInAppSdkConfigInterface: VisaInAppConfigInterface) {
        this.visaInAppSdkConfigInterface = visaInAppSdkConfigInterface
    }

    /**
     * Returns an [VisaInAppConfigInterface] instance
     *
     * @throws UninitializedPropertyAccessException
     */
    fun getVisaInAppSdkConfigInterface() : VisaInAppConfigInterface{
        return visaInAppSdkConfigInterface
    }

    /**
     * Returns whether a [VisaInAppConfigInterface] has been registered
     *
     */
    fun isVisaInAppSdkConfigInterfaceInitialized(): Boolean {
        return this::visaInAppSdkConfigInterface.isInitialized
    }

}
