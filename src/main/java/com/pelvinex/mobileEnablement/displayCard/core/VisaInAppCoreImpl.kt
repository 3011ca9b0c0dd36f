package com.pelvinex.mobileEnablement.displayCard.core

import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreInitializer
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager

/**
 * The in-app core that VisaInAppCoreInterfaceFactory hands out: initialising runs the core's
 * initializer on the configured card session; the result goes to [listener].
 */
class VisaInAppCoreImpl(private val listener: VisaInAppCoreListener) : VisaInAppCoreInterface {

    override fun getListener(): VisaInAppCoreListener = listener

    override suspend fun initialize() {
        InAppCoreInitializer.initialize(this, InAppCoreManager.getCardInfo()!!, listener)
    }
}
