/*
 * Wraps a list of VPSupportedWallet; toString prints each wallet through the list's own toString.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPSupportedWalletResponse(
    val wallets: List<VPSupportedWallet>
) {
    override fun toString(): String {
        return "VPSupportedWalletResponse(wallets=$wallets)"
    }
}
