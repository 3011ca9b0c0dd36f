/*
 * Forces the GetWalletsFailedWithSessionExpired test scenario: whether the supported-wallet lookup
 * succeeds or fails, the wrapped listener receives a SessionExpired failure instead. Both
 * overrides log the substitution and then call failWithSessionExpired, which builds the error from
 * the SessionExpired type's own code and description.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger

internal class SessionExpiredListener(listener: VisaPushProvisioningListener, provisionStatus: VPProvisionStatus = VPProvisionStatus.ReadyToProvision) : DelegatingListener(listener) {

    /**
     * Public and mutable, so a caller can change the prefix used by later log lines.
     */
    var scenarioLabel = "TestScenario: ${VPTestScenario.GetWalletsFailedWithSessionExpired}"
    var provisionStatus = provisionStatus

    override fun supportedWalletSuccess(
        vpDelegate: VisaPushProvisioningInterface,
        response: VPSupportedWalletResponse
    ) {
        // The original response is only logged as replaced; it is never forwarded.
        ProvisioningLogger.log("$scenarioLabel getSupportedWallets: replaced success  with error ${VPErrorType.SessionExpired.name} ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
        failWithSessionExpired(vpDelegate);

    }



    override fun supportedWalletFailure(vpDelegate: VisaPushProvisioningInterface, error: VPError) {
        // The original error's code and description appear only in this log; the listener sees the
        // SessionExpired error instead.
        ProvisioningLogger.log("${scenarioLabel}getSupportedWallets: replaced error  ${error.code} ${error.description} with error ${VPErrorType.SessionExpired.name} ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
        failWithSessionExpired(vpDelegate)


    }

    /**
     * Public, so it can also be called directly. It only invokes the wrapped listener's failure
     * callback and logs nothing itself.
     */
    fun failWithSessionExpired(vpDelegate: VisaPushProvisioningInterface) {

        listener.supportedWalletFailure(vpDelegate, VPError(VPErrorType.SessionExpired, VPErrorType.SessionExpired.code, VPErrorType.SessionExpired.description, ""))


    }
}
