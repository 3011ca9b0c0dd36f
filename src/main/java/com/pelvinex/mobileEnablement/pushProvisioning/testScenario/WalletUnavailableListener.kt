/*
 * Replaces the selected wallet's tokens in supported-wallets results with a single CurrentDevice
 * token. That token has Unknown status, NotAvailable provision status, and the scenario's name as
 * its reason. Other wallets pass through unchanged. CardNotSupportedListener and
 * NotSetupOnDeviceListener differ only in the scenario they pass: the Samsung Pay code picks the
 * Samsung variant, and any other code picks the Google Pay one.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger

/**
 * Scenarios in which the selected wallet can't take the card: its token in the supported wallets
 * is replaced by one that is not available, with the scenario's name as the reason.
 */
internal open class WalletUnavailableListener(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode,
    private val scenario: VPTestScenario
) : DelegatingListener(listener, walletCode) {

    override fun supportedWalletSuccess(pushProvisioning: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        // Logs before the replacement, so the line appears even when no wallet matches.
        ProvisioningLogger.log("TestScenario: ${scenario.name} getSupportedWallets: replaced ${ProvisioningLogger.walletName(walletCode)} with ${VPProvisionStatus.NotAvailable.name}")
        // Every wallet with a matching code is replaced. For example, [GooglePay with 2 tokens,
        // SamsungPay with 1] under GooglePay gives GooglePay with 1 NotAvailable token and
        // SamsungPay unchanged.
        val wallets = response.wallets.map { wallet ->
            if (wallet.code != walletCode) wallet else wallet.copy(tokens = listOf(
                VPToken(VPDeviceType.CurrentDevice, VPDeviceDetail(), VPTokenStatus.Unknown, VPProvisionStatus.NotAvailable, scenario.name)
            ))
        }
        // The response passed on is rebuilt from the mapped list only.
        listener.supportedWalletSuccess(pushProvisioning, VPSupportedWalletResponse(wallets))
    }
}

/** The card is not supported by the selected wallet. */
internal class CardNotSupportedListener(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision
) : WalletUnavailableListener(listener, walletCode,
    if (walletCode == VPSupportedWalletCode.SamsungPayPushProvision) VPTestScenario.SamsungPayCardNotSupported
    else VPTestScenario.GooglePayCardNotSupported)

/** The selected wallet is not set up on the device. */
internal class NotSetupOnDeviceListener(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision
) : WalletUnavailableListener(listener, walletCode,
    if (walletCode == VPSupportedWalletCode.SamsungPayPushProvision) VPTestScenario.SamsungPayNotSetupOnDevice
    else VPTestScenario.GooglePayNotSetupOnDevice)
