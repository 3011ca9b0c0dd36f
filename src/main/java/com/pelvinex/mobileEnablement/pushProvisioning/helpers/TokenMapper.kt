package com.pelvinex.mobileEnablement.pushProvisioning.helpers

import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus

/**
 * Reads the token of a supported wallet for this device.
 */
object TokenMapper {
    /** The wallet's first token; a wallet without tokens gives a token that can't be provisioned. */
    fun toToken(wallet: VPSupportedWallet): VPToken = wallet.tokens.firstOrNull() ?: VPToken(
        VPDeviceType.CurrentDevice,
        VPDeviceDetail(),
        VPTokenStatus.Unknown,
        VPProvisionStatus.NotAvailable
    )

    fun getToken(wallet: VPSupportedWallet): VPToken = toToken(wallet)
}
