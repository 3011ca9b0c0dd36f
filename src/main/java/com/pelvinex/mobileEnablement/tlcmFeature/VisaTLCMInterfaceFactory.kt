/*
 * Returns a new TokenLifecycleService as the token lifecycle interface on every call; nothing is
 * cached.
 */
package com.pelvinex.mobileEnablement.tlcmFeature

import com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle.TokenLifecycleService

/**
 * Creates the token lifecycle feature.
 */
object VisaTLCMInterfaceFactory {
    fun createTLCMInterface(): VisaTLCMInterface = TokenLifecycleService()
}
