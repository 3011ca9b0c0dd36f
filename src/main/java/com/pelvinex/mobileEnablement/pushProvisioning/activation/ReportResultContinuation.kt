/*
 * Runs the success path: it finishes the optional spinner callback, wraps the wallet list in a
 * VPSupportedWalletResponse and passes it to the controller's walletData listener.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.spinner.SpinnerCallback

/**
 * Finishes the handler and reports the supported wallets to the controller's listener.
 */
internal class ReportResultContinuation(
    private val handler: SpinnerCallback?,
    private val controller: PushProvisioningController,
    private val wallets: List<VPSupportedWallet>
)
{
    fun run(): Unit? {
        handler?.finish()
        // Yields null, and reports nothing, when walletData is null.
        return controller.walletData?.onSuccess(VPSupportedWalletResponse(wallets))
    }
}
