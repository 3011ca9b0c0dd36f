package com.pelvinex.mobileEnablement.pushProvisioning.helpers

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileFoundation.dataProvider.Logger

/**
 * Log lines of the push provisioning part (test scenarios among them), written through the SDK's logger.
 */
object ProvisioningLogger {
    fun log(message: String) {
        Logger.log(message)
    }

    /** The wallet named in a log line. */
    fun describeWalletCode(walletCode: VPSupportedWalletCode?): String = "[Wallet: ${walletCode?.name}]"

    fun walletName(walletCode: VPSupportedWalletCode?): String = describeWalletCode(walletCode)

    fun walletLabel(walletCode: VPSupportedWalletCode?): String = describeWalletCode(walletCode)
}
