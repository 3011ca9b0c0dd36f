package com.pelvinex.mobileEnablement.pushProvisioning.wallets

/**
 * Told when a wallet check that someone waits for has ended.
 */
interface WalletRequestListener {
    fun onFinished()
}
