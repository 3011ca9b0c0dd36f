/*
 * Builds the listener that receives push-provisioning callbacks and, for test runs, chooses which
 * scenario-specific listener sits in front of the caller's own. The base class forwards each of
 * the six success and failure callbacks unchanged to the wrapped listener. Because it is open, the
 * scenario classes can extend it and override individual callbacks. The companion factory maps a
 * test scenario to one of these wrappers, passing the wallet code that scenario targets. With no
 * scenario, or one not listed, the factory returns plain forwarding.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger

/**
 * Wraps another listener and forwards to it. The walletCode is only stored here and defaults to
 * the Google Pay push-provision code when no value is passed.
 */
open class DelegatingListener(
    val listener: VisaPushProvisioningListener,
    val walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision
) : VisaPushProvisioningListener {

    /**
     * Each override uses an expression body, so it returns exactly what the wrapped listener
     * returns and adds no behaviour of its own.
     */
    override fun initializationSuccess(pushProvisioning: VisaPushProvisioningInterface, response: VPInitResponse) =
        listener.initializationSuccess(pushProvisioning, response)

    override fun initializationFailure(pushProvisioning: VisaPushProvisioningInterface, error: VPError) =
        listener.initializationFailure(pushProvisioning, error)

    /**
     * Card provisioning results go straight through, so the caller sees what the provisioning
     * interface reported unless a subclass overrides this method.
     */
    override fun cardProvisioningSuccess(
        pushProvisioning: VisaPushProvisioningInterface,
        response: VPCardProvisioningResponse
    ) = listener.cardProvisioningSuccess(pushProvisioning, response)

    override fun cardProvisioningFailure(pushProvisioning: VisaPushProvisioningInterface, error: VPError) =
        listener.cardProvisioningFailure(pushProvisioning, error)

    /**
     * Supported-wallet results are forwarded untouched, in the same way as the initialization and
     * provisioning callbacks.
     */
    override fun supportedWalletSuccess(
        pushProvisioning: VisaPushProvisioningInterface,
        response: VPSupportedWalletResponse
    ) = listener.supportedWalletSuccess(pushProvisioning, response)

    override fun supportedWalletFailure(pushProvisioning: VisaPushProvisioningInterface, error: VPError) =
        listener.supportedWalletFailure(pushProvisioning, error)

    /**
     * Naming the companion Factory lets callers write either DelegatingListener.create or
     * DelegatingListener.Factory.create.
     */
    companion object Factory {
        /** Wraps the listener in the one that simulates the given test scenario; no scenario means plain delegation. */
        fun create(scenario: VPTestScenario?, listener: VisaPushProvisioningListener): VisaPushProvisioningListener =

            scenario?.let {
                // The scenario is logged only when one is given, because this line sits inside the
                // non-null let block.
                ProvisioningLogger.log("[TestScenario: $scenario] is initialized")
                // Every branch yields a non-null listener, so the elvis fallback below runs only
                // when scenario itself is null.
                when (scenario) {
                    // Most Google Pay branches pass no wallet code and rely on each class's
                    // constructor default. The already-provisioned case on the next line is the
                    // exception and passes GooglePayPushProvision explicitly.
                    VPTestScenario.GooglePayNotSetupForBin -> NoWalletsListener(listener)
                    VPTestScenario.GooglePayCardNotSupported -> CardNotSupportedListener(listener)
                    VPTestScenario.GooglePayNotSetupOnDevice -> NotSetupOnDeviceListener(listener)
                    VPTestScenario.GooglePayCardAlreadyProvisioned ->
                        TestScenarioWalletHandler(listener, VPSupportedWalletCode.GooglePayPushProvision)
                    VPTestScenario.GooglePayCardProvisioningFailed -> ProvisioningFailedListener(listener)
                    // A session-expired provisioning failure maps to TestScenarioListener for each
                    // of the three wallets, with only the wallet code changing.
                    VPTestScenario.GooglePayProvisioningFailedWithSessionExpired -> TestScenarioListener(listener)
                    VPTestScenario.GooglePayCardProvisioningSuccess -> ProvisioningSuccessListener(listener)

                    // The Samsung Pay branches use the same classes as the Google Pay ones but
                    // always pass SamsungPayPushProvision explicitly.
                    VPTestScenario.SamsungPayNotSetupForBin -> NoWalletsListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    VPTestScenario.SamsungPayNotSetupOnDevice -> NotSetupOnDeviceListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    VPTestScenario.SamsungPayCardNotSupported -> CardNotSupportedListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    VPTestScenario.SamsungPayCardAlreadyProvisioned ->TestScenarioWalletHandler(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    VPTestScenario.SamsungPayCardProvisioningFailed ->ProvisioningFailedListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    VPTestScenario.SamsungPayProvisioningFailedWithSessionExpired -> TestScenarioListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    VPTestScenario.SamsungPayCardProvisioningSuccess -> ProvisioningSuccessListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)

                    // The ClickToPay branches pass VCEHPushProvision. The inconclusive-error case
                    // is the only scenario that maps to TestProvisioningListener.
                    VPTestScenario.ClickToPayAlreadyProvisioned -> TestScenarioWalletHandler(listener, VPSupportedWalletCode.VCEHPushProvision)
                    VPTestScenario.ClickToPayProvisioningSuccess -> ProvisioningSuccessListener(listener, VPSupportedWalletCode.VCEHPushProvision)
                    VPTestScenario.ClickToPayProvisioningFailed -> ProvisioningFailedListener(listener, VPSupportedWalletCode.VCEHPushProvision)
                    VPTestScenario.ClickToPayProvisioningFailedWithSessionExpired -> TestScenarioListener(listener, VPSupportedWalletCode.VCEHPushProvision)
                    VPTestScenario.ClickToPayProvisioningInconclusiveError -> TestProvisioningListener(listener, VPSupportedWalletCode.VCEHPushProvision)

                    // These four scenarios are not tied to a wallet, so only the caller's listener
                    // is passed on.
                    VPTestScenario.EmptyAppId -> EmptyAppIdListener(listener)
                    VPTestScenario.IncorrectAppId -> GooglePayListener(listener)
                    VPTestScenario.GetWalletsSuccess -> SupportedWalletsListener(listener)
                    VPTestScenario.GetWalletsFailedWithSessionExpired -> SessionExpiredListener(listener)

                    // The nine token-detail and token-status scenarios all share one
                    // SupportedWalletsListener built with the AlreadyProvisioned status.
                    VPTestScenario.GetTokenDetailsSuccessful,
                    VPTestScenario.GetTokenDetailsSuccessfulWithSuspendStatus,
                    VPTestScenario.GetTokenDetailsFailedWithFeatureNotFound,
                    VPTestScenario.GetTokenDetailsFailedWithUnsupportedWallet,
                    VPTestScenario.GetTokenDetailsFailedWithTLCMTokenNotFound,
                    VPTestScenario.GetTokenDetailsFailedWithTLCMDetailsNotFoundInPaySdk,
                    VPTestScenario.UpdateTokenStatusSuccessful,
                    VPTestScenario.UpdateTokenStatusFailedWithInvalidOperationReason,
                    VPTestScenario.UpdateTokenStatusFailedWithTokenAlreadyExists
                    -> SupportedWalletsListener(listener, VPProvisionStatus.AlreadyProvisioned)

                    // A scenario not matched by any branch, including this ClickToPay case's
                    // neighbours, falls to the else branch. That branch returns plain forwarding,
                    // the same result as a null scenario.
                    VPTestScenario.ClickToPayCardProvisionFailedSessionTimeout -> ClickToPayListener(listener)
                    else -> DelegatingListener(listener)
                }
            } ?: DelegatingListener(listener)
    }

}
