package com.pelvinex.mobileEnablement.pushProvisioning

import android.content.Context

/**
 * VPVerifyWalletRequest Request to verify a wallet.
 */
data class VPVerifyWalletRequest(
    /**
     * Android application context
     */
    val context: Context,
    /**
     * Intended wallet code which is passed [VPSupportedWalletCode]
     */
    val walletCode: VPSupportedWalletCode,
)
