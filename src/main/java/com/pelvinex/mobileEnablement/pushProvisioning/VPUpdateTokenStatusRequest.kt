package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPUpdateTokenStatusRequest Pass it to token update method.
 */
data class VPUpdateTokenStatusRequest(
    /**
     * Intended wallet code which is passed [VPSupportedWalletCode]
     */
    val walletCode: VPSupportedWalletCode,

    /**
     * operationType requested operation code
     */
    val operationType: Int,

    /**
     * operationReason reason code for the operation
     */
    val operationReason: Int
)
