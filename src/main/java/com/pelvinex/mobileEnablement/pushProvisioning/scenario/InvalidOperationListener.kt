/*
 * Forces the update token status flow into a fixed invalid-operation failure for its test
 * scenario, whatever the real outcome. Both callbacks log what they replaced and then call one
 * private helper. That helper hands the wrapped listener a failure that PushErrorMapper builds
 * from VPErrorType.TLCMInvalidOperationInput. The wallet code appears only in log text, and the
 * provisioning object is passed through unchanged.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper

/*
* Replaces every update token status result with a TLCMInvalidOperationInput error.
*/
internal class InvalidOperationListener(delegate: VPUpdateTokenStatusListener,
                               @JvmField var walletCode: VPSupportedWalletCode?
) : DelegatingListener2(delegate) {

    companion object {
        /**
         * This prefix is shared by every log line of this class, so its lines can be picked out by
         * scenario name.
         */
        private val scenarioLabel = "TestScenario:  ${VPTestScenario.UpdateTokenStatusFailedWithInvalidOperationReason.name}"
    }

    override fun updateTokenStatusSuccess(provisioning: VisaPushProvisioningInterface) {
        // The same wallet code is named on both sides of the log, because only the result is
        // swapped, not the wallet.
        ProvisioningLogger.log("$scenarioLabel updateTokenStatus:  replaced success  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )}  with error  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )} ${VPErrorType.TLCMInvalidOperationInput.code} ${VPErrorType.TLCMInvalidOperationInput.description}")
        failWithInvalidOperation(provisioning)
    }

    override fun updateTokenStatusFailure(provisioning: VisaPushProvisioningInterface, error: VPError) {
        // The real error's code and description survive only in this log line; they never reach
        // the wrapped listener.
        ProvisioningLogger.log("$scenarioLabel updateTokenStatus:  replaced error  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )} ${error.code} ${error.description}  with error  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )} ${VPErrorType.TLCMInvalidOperationInput.code} ${VPErrorType.TLCMInvalidOperationInput.description}")
        failWithInvalidOperation(provisioning)
    }

    /**
     * Every call to the wrapped listener goes through here, so this class never invokes the
     * delegate's success callback.
     */
    private fun failWithInvalidOperation(provisioning: VisaPushProvisioningInterface) {
        getDelegate().updateTokenStatusFailure(provisioning,
                PushErrorMapper.fromNetworkError(VPErrorType.TLCMInvalidOperationInput))
    }
}
