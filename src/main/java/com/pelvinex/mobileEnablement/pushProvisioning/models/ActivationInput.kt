/*
 * Carries the wallet code that a setup task hands to its controller.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.models

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionRequest

/**
 * The wallet to set up.
 */
class ActivationInput(private val walletCode: VPSupportedWalletCode) : ProvisionRequest {
    /**
     * The property is private, so this is its only reader and no JVM getter clashes with it.
     */
    fun walletCode(): VPSupportedWalletCode = walletCode
}
