/*
 * Wraps a real listener for the empty app id scenario. Both initialization outcomes are logged
 * with what was replaced, then turned into a single initializationFailure carrying the EmptyAppId
 * error. The app therefore sees that error whatever the SDK answered. Other callbacks are left to
 * DelegatingListener.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger

/**
 * The empty app id scenario: every initialization result is replaced with the EmptyAppId error.
 */
internal class EmptyAppIdListener(listener: VisaPushProvisioningListener) : DelegatingListener(listener) {
    /**
     * Built once and used as the prefix of both log lines.
     */
    private val scenarioLabel = "TestScenario: ${VPTestScenario.EmptyAppId.name}"

    override fun initializationFailure(pushProvisioning: VisaPushProvisioningInterface, error: VPError) {
        ProvisioningLogger.log("$scenarioLabel initialization: replaced error ${error.code} ${error.description} with error ${VPErrorType.EmptyAppId.code} ${VPErrorType.EmptyAppId.description}")
        // The original error is only logged and is never passed on.
        reportEmptyAppId(pushProvisioning)
    }

    override fun initializationSuccess(pushProvisioning: VisaPushProvisioningInterface, response: VPInitResponse) {
        ProvisioningLogger.log("$scenarioLabel initialization: replaced success with error ${VPErrorType.EmptyAppId.code} ${VPErrorType.EmptyAppId.description}")
        // The successful response is dropped after logging.
        reportEmptyAppId(pushProvisioning)
    }

    private fun reportEmptyAppId(pushProvisioning: VisaPushProvisioningInterface) {
        // Uses the same type, code and description that the log lines print.
        listener.initializationFailure(pushProvisioning, VPError(
            VPErrorType.EmptyAppId, VPErrorType.EmptyAppId.code, VPErrorType.EmptyAppId.description, ""))
    }
}
