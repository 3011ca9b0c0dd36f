/*
 * Canned outcomes for Sandbox runs, grouped by the call they answer: Click to Pay provisioning,
 * token details, wallet listing, Google Pay and Samsung Pay provisioning, and token status
 * updates.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPTestScenario Scenarios answered in Sandbox instead of the server's answer.
 */
enum class VPTestScenario {
    ClickToPayAlreadyProvisioned,
    ClickToPayCardProvisionFailedSessionTimeout,
    ClickToPayProvisioningFailed,
    ClickToPayProvisioningFailedWithSessionExpired,
    ClickToPayProvisioningInconclusiveError,
    ClickToPayProvisioningSuccess,
    /**
     * EmptyAppId and IncorrectAppId cover app id checks rather than one call; EmptyAppId shares
     * its name with a VPErrorType constant.
     */
    EmptyAppId,
    GetTokenDetailsFailedWithFeatureNotFound,
    GetTokenDetailsFailedWithTLCMDetailsNotFoundInPaySdk,
    GetTokenDetailsFailedWithTLCMTokenNotFound,
    GetTokenDetailsFailedWithUnsupportedWallet,
    GetTokenDetailsSuccessful,
    GetTokenDetailsSuccessfulWithSuspendStatus,
    GetWalletsFailedWithSessionExpired,
    GetWalletsSuccess,
    /**
     * The Google Pay and Samsung Pay groups match case for case, seven each, and differ only in
     * the wallet prefix.
     */
    GooglePayCardAlreadyProvisioned,
    GooglePayCardNotSupported,
    GooglePayCardProvisioningFailed,
    GooglePayCardProvisioningSuccess,
    GooglePayNotSetupForBin,
    GooglePayNotSetupOnDevice,
    GooglePayProvisioningFailedWithSessionExpired,
    IncorrectAppId,
    SamsungPayCardAlreadyProvisioned,
    SamsungPayCardNotSupported,
    SamsungPayCardProvisioningFailed,
    SamsungPayCardProvisioningSuccess,
    SamsungPayNotSetupForBin,
    SamsungPayNotSetupOnDevice,
    SamsungPayProvisioningFailedWithSessionExpired,
    UpdateTokenStatusFailedWithInvalidOperationReason,
    UpdateTokenStatusFailedWithTokenAlreadyExists,
    UpdateTokenStatusSuccessful
}
