package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener

/**
 * The card provisioning failed scenario of the selected wallet: the wallets are reported ready to
 * provision and every card provisioning result is replaced with an error.
 */
internal class ProvisioningFailedListener(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision
) : ProvisioningCallbackAdapter(listener, walletCode) {

    override fun getLogPrefix(): String = "TestScenario: " + when (walletCode) {
        VPSupportedWalletCode.SamsungPayPushProvision -> VPTestScenario.SamsungPayCardProvisioningFailed.name
        VPSupportedWalletCode.VCEHPushProvision -> VPTestScenario.ClickToPayProvisioningFailed.name
        else -> VPTestScenario.GooglePayCardProvisioningFailed.name
    } + " "
}
