/*
 * Wraps a token-details listener as a test scenario. Both callbacks write a log line and then call
 * the delegate's failure callback with an unsupported-wallet error built by PushErrorMapper, so
 * this class never forwards a success to the delegate. The mutable walletCode is read only for log
 * labels. The delegate comes from DelegatingListener.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper

/**
 * Test scenario listener that replaces every token-details result, success or failure,
 * with a `TLCMUnsupportedWallet` error.
 */
internal class UnsupportedWalletTokenDetailsListener(
    delegate: VPTokenDetailsListener,
    var walletCode: VPSupportedWalletCode
) : DelegatingListener(delegate) {

    /**
     * The incoming response is dropped; only the provisioning instance is passed on to the
     * delegate.
     */
    override fun getTokenDetailsSuccess(
        provisioning: VisaPushProvisioningInterface,
        response: VPTokenDetailsResponse
    ) {
        // Both labels read walletCode when the callback runs, so a change to walletCode after
        // construction shows up in later log lines.
        ProvisioningLogger.log(
            testScenarioPrefix +
                " getTokenDetails:  replaced success  " +
                ProvisioningLogger.walletLabel(walletCode) +
                "  with error  " +
                ProvisioningLogger.walletLabel(walletCode) +
                " " +
                VPErrorType.TLCMUnsupportedWallet.code +
                " " +
                VPErrorType.TLCMUnsupportedWallet.description
        )
        failWithUnsupportedWallet(provisioning)
    }

    /**
     * The original error appears only in the log; the delegate receives the replacement instead.
     */
    override fun getTokenDetailsFailure(
        provisioning: VisaPushProvisioningInterface,
        error: VPError
    ) {
        ProvisioningLogger.log(
            testScenarioPrefix +
                " getTokenDetails:  replaced error  " +
                ProvisioningLogger.walletLabel(walletCode) +
                " " +
                error.code +
                " " +
                error.description +
                "  with error  " +
                ProvisioningLogger.walletLabel(walletCode) +
                " " +
                VPErrorType.TLCMUnsupportedWallet.code +
                " " +
                VPErrorType.TLCMUnsupportedWallet.description
        )
        failWithUnsupportedWallet(provisioning)
    }

    private fun failWithUnsupportedWallet(provisioning: VisaPushProvisioningInterface) {
        // Both callbacks end here, so success and failure reach the delegate as the same mapped
        // error.
        val vpError = PushErrorMapper.fromNetworkError(VPErrorType.TLCMUnsupportedWallet)
        delegate.getTokenDetailsFailure(provisioning, vpError)
    }

    companion object {
        /**
         * This is built once for the class from the scenario's enum name and starts every log line
         * written here.
         */
        private val testScenarioPrefix =
            "TestScenario:  " + VPTestScenario.GetTokenDetailsFailedWithUnsupportedWallet.name
    }
}
