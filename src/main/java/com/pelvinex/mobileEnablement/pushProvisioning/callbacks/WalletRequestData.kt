package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse

/**
 * Receives the supported wallets of a card, or the error that stopped loading them.
 */
interface WalletRequestData {
    fun onWalletResponse(response: VPSupportedWalletResponse)

    fun onWalletsLoaded(wallets: List<VPSupportedWallet>) = onWalletResponse(VPSupportedWalletResponse(wallets))

    fun onError(error: VPError)

    fun onComplete()
}
