package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.Logger2
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper

@Suppress("UNUSED_PARAMETER")
class DetailsNotFoundListener(
    listener: VPTokenDetailsListener,
    private val walletCode: VPSupportedWalletCode
) : DelegatingListener(listener) {

    // Constants
    companion object {
        private val scenarioMessage = "TestScenario:  ${VPTestScenario.GetTokenDetailsFailedWithTLCMDetailsNotFoundInPaySdk.name}"
    }

    override fun getTokenDetailsSuccess(provisioning: VisaPushProvisioningInterface, response: VPTokenDetailsResponse) {
        Logger2.log("$scenarioMessage getTokenDetails:  replaced success  ${Logger2.walletName(walletCode)}  with error  ${Logger2.walletName(walletCode)} ${VPErrorType.TLCMDetailsNotFoundInPaySdk.code} ${VPErrorType.TLCMDetailsNotFoundInPaySdk.description}")

        // Report failure through the reusable method
        reportFailure(provisioning)
    }

    override fun getTokenDetailsFailure(provisioning: VisaPushProvisioningInterface, error: VPError) {
        Logger2.log("$scenarioMessage getTokenDetails:  replaced error  ${Logger2.walletName(walletCode)} ${error.code} ${error.description}  with error  ${Logger2.walletName(walletCode)} ${VPErrorType.TLCMDetailsNotFoundInPaySdk.code} ${VPErrorType.TLCMDetailsNotFoundInPaySdk.description}")

        // Report failure through the reusable method
        reportFailure(provisioning)
    }

    // Reports the scenario's error in place of the real result
    private fun reportFailure(provisioning: VisaPushProvisioningInterface) {
        delegate.getTokenDetailsFailure(
            provisioning, 
            PushErrorMapper.fromNetworkError(VPErrorType.TLCMDetailsNotFoundInPaySdk)
        )
    }
}
