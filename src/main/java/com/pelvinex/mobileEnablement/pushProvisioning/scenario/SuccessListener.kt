/*
 * Forces the update token status flow to report success for its test scenario. Either callback
 * logs the original result against the wallet code, then calls forwardSuccess. forwardSuccess
 * invokes the wrapped listener's success callback with the same provisioning object.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger

/*
* Replaces every update token status result with a success.
*/
internal class SuccessListener(delegate: VPUpdateTokenStatusListener, @JvmField var walletCode: VPSupportedWalletCode?) : DelegatingListener2(delegate) {

    companion object {
        private val scenarioLabel = "TestScenario:  ${VPTestScenario.UpdateTokenStatusSuccessful.name}"
    }

    override fun updateTokenStatusSuccess(provisioning: VisaPushProvisioningInterface) {
        // Even when the real result is already a success, the log records a replacement, and the
        // delegate is still called exactly once.
        ProvisioningLogger.log("$scenarioLabel updateTokenStatus:  replaced success  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )}  with success  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )}")
        forwardSuccess(provisioning)
    }

    override fun updateTokenStatusFailure(provisioning: VisaPushProvisioningInterface, error: VPError) {
        // The real error is dropped here: its code and description appear only in this log line,
        // and the delegate is told the operation succeeded.
        ProvisioningLogger.log("$scenarioLabel updateTokenStatus:  replaced error  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )} ${error.code} ${error.description}  with success  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )}")
        forwardSuccess(provisioning)
    }

    /**
     * This class never reaches the delegate's failure callback, so no error from the real flow can
     * pass through it.
     */
    private fun forwardSuccess(provisioning: VisaPushProvisioningInterface) {
        getDelegate().updateTokenStatusSuccess(provisioning)
    }
}
