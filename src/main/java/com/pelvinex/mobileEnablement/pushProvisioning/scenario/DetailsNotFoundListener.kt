/*
 * DetailsNotFoundListener makes the wrapped listener see a TLCMDetailsNotFoundInPaySdk failure no
 * matter how getTokenDetails really ended. Each callback first logs what it is replacing, then
 * hands the fixed error to the delegate inherited from DelegatingListener. The delegate's success
 * callback is never called. walletCode appears only in the log text.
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

@Suppress("UNUSED_PARAMETER")
class DetailsNotFoundListener(
    listener: VPTokenDetailsListener,
    private val walletCode: VPSupportedWalletCode
) : DelegatingListener(listener) {

    // Constants
    companion object {
        /**
         * The prefix is built once per class load and read by both callbacks.
         */
        private val scenarioMessage = "TestScenario:  ${VPTestScenario.GetTokenDetailsFailedWithTLCMDetailsNotFoundInPaySdk.name}"
    }

    /**
     * The real response is dropped; only the fact that a success happened shows up in the log
     * line.
     */
    override fun getTokenDetailsSuccess(provisioning: VisaPushProvisioningInterface, response: VPTokenDetailsResponse) {
        ProvisioningLogger.log("$scenarioMessage getTokenDetails:  replaced success  ${ProvisioningLogger.walletName(walletCode)}  with error  ${ProvisioningLogger.walletName(walletCode)} ${VPErrorType.TLCMDetailsNotFoundInPaySdk.code} ${VPErrorType.TLCMDetailsNotFoundInPaySdk.description}")

        // Report failure through the reusable method
        reportFailure(provisioning)
    }

    /**
     * The original error's code and description are logged, because after this call only the
     * substitute error reaches the delegate.
     */
    override fun getTokenDetailsFailure(provisioning: VisaPushProvisioningInterface, error: VPError) {
        ProvisioningLogger.log("$scenarioMessage getTokenDetails:  replaced error  ${ProvisioningLogger.walletName(walletCode)} ${error.code} ${error.description}  with error  ${ProvisioningLogger.walletName(walletCode)} ${VPErrorType.TLCMDetailsNotFoundInPaySdk.code} ${VPErrorType.TLCMDetailsNotFoundInPaySdk.description}")

        // Report failure through the reusable method
        reportFailure(provisioning)
    }

    // Reports the scenario's error in place of the real result
    private fun reportFailure(provisioning: VisaPushProvisioningInterface) {
        // A fresh VPError is built from the fixed error type through PushErrorMapper on every
        // call, rather than shared between calls.
        delegate.getTokenDetailsFailure(
            provisioning, 
            PushErrorMapper.fromNetworkError(VPErrorType.TLCMDetailsNotFoundInPaySdk)
        )
    }
}
