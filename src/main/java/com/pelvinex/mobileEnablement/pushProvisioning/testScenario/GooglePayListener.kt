/*
 * Wraps a VisaPushProvisioningListener for the incorrect-app-id test scenario and turns every
 * initialization outcome into a failure. Both initialization callbacks log what was replaced
 * through ProvisioningLogger and then call reportInitializationFailure, so the wrapped listener
 * sees only a DeviceAuthenticationFailed error from initialization.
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
 * This class represents a delegating listener for the Google Pay initialization test scenario.
 */
internal class GooglePayListener(listener: VisaPushProvisioningListener) : DelegatingListener(listener) {
    companion object {
        /**
         * The prefix is built once for the class from the scenario's enum name. Messages are
         * appended directly with no separator.
         */
        private val scenarioLabel = "TestScenario: ${VPTestScenario.IncorrectAppId.name}"
    }

    /**
     * The incoming error code and description appear only in the log line; the wrapped listener
     * receives the fixed error instead.
     */
    override fun initializationFailure(vppi: VisaPushProvisioningInterface, error: VPError) {
        ProvisioningLogger.log("$scenarioLabel" + "initialization: replaced error Google Pay/Samsung Pay ${error.code} ${error.description} " +
                        "with error Google Pay/Samsung Pay ${VPErrorType.DeviceAuthenticationFailed.code} ${VPErrorType.DeviceAuthenticationFailed.description}")
        reportInitializationFailure(vppi)
    }

    override fun initializationSuccess(vppi: VisaPushProvisioningInterface, response: VPInitResponse) {
        // Simulate an error from the real-world scenario
        ProvisioningLogger.log("$scenarioLabel" + "initialization: replaced success Google Pay/Samsung Pay  " +
                        "with error Google Pay/Samsung Pay ${VPErrorType.DeviceAuthenticationFailed.code} ${VPErrorType.DeviceAuthenticationFailed.description}")
        reportInitializationFailure(vppi)
    }

    /**
     * Builds the error from DeviceAuthenticationFailed's own code and description with an empty
     * last argument, so success and failure forward the same error.
     */
    private fun reportInitializationFailure(vppi: VisaPushProvisioningInterface) {
        val e = VPError(
            VPErrorType.DeviceAuthenticationFailed,
            VPErrorType.DeviceAuthenticationFailed.code,
            VPErrorType.DeviceAuthenticationFailed.description, ""
        )
        this.listener.initializationFailure(vppi, e)
    }

}
