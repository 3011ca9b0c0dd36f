/*
 * Forces the update token status flow to fail as if the token already exists, for its test
 * scenario. A success or a real error is logged as replaced, and then the same private helper
 * runs. That helper gives the wrapped listener an error that PushErrorMapper builds from
 * VPErrorType.TLCMTokenStatusExists. The wallet code only feeds the logs, and the provisioning
 * object is forwarded as received.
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
* Replaces every update token status result with a TLCMTokenStatusExists error.
*/
internal class TokenExistsListener(delegate: VPUpdateTokenStatusListener,
                                   @JvmField var walletCode: VPSupportedWalletCode?
) : DelegatingListener2(delegate) {

    companion object {
        /**
         * This label is built once from the enum name and prefixes both log lines below.
         */
        private val scenarioLabel = "TestScenario:  ${VPTestScenario.UpdateTokenStatusFailedWithTokenAlreadyExists.name}"
    }

    override fun updateTokenStatusSuccess(provisioning: VisaPushProvisioningInterface) {
        // The logged error code and description come from the same enum constant the helper passes
        // to PushErrorMapper, so the log matches what the delegate receives.
        ProvisioningLogger.log("$scenarioLabel updateTokenStatus:  replaced success  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )}  with error  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )} ${VPErrorType.TLCMTokenStatusExists.code} ${VPErrorType.TLCMTokenStatusExists.description}")

        failWithTokenExists(provisioning)
    }

    override fun updateTokenStatusFailure(provisioning: VisaPushProvisioningInterface, error: VPError) {
        // The incoming error is logged for reference only; the delegate gets the fixed
        // token-exists error instead.
        ProvisioningLogger.log("${scenarioLabel} updateTokenStatus:  replaced error  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )} ${error.code} ${error.description}  with error  ${ProvisioningLogger.describeWalletCode(
                walletCode
        )} ${VPErrorType.TLCMTokenStatusExists.code} ${VPErrorType.TLCMTokenStatusExists.description}")

        failWithTokenExists(provisioning)
    }

    /**
     * Both callbacks end here, so the wrapped listener sees only failures from this class, each
     * built fresh per call.
     */
    private fun failWithTokenExists(provisioning: VisaPushProvisioningInterface) {
        getDelegate().updateTokenStatusFailure(provisioning,
                PushErrorMapper.fromNetworkError(VPErrorType.TLCMTokenStatusExists))
    }
}
