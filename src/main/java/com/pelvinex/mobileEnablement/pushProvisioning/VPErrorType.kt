/*
 * Kinds of push provisioning failure. Each constant pairs a code of the form VPnnn with a readable
 * description, so callers can match on the code string instead of the constant name.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * VPErrorType Kind of a push provisioning failure, with its code and description.
 */
enum class VPErrorType(val code: String, val description: String) {
    /**
     * Codes run from VP001 to VP030 in declaration order, which here is also alphabetical by
     * constant name. They are literal strings, not derived from the ordinal, so reordering the
     * constants leaves every code unchanged.
     */
    ApiError("VP001", "The server answered with an error"),
    CancelledByUser("VP002", "The user cancelled the operation"),
    DeviceAuthenticationFailed("VP003", "Device authentication failed"),
    DeviceRootDetection("VP004", "The device is rooted"),
    EmptyAppId("VP005", "The app id is empty"),
    EmptyEncryptedPayload("VP006", "The encrypted payload is empty"),
    HookDetection("VP007", "A hooking framework was detected"),
    InvalidCardId("VP008", "The card id is invalid"),
    InvalidInfo("VP009", "The request holds invalid information"),
    InvalidNonce("VP010", "The nonce is invalid"),
    NetworkFailure("VP011", "No network connection"),
    NoBrowserFound("VP012", "No browser was found on the device"),
    NoWallets("VP013", "No wallet is available for this card"),
    PayloadDecryptionFailed("VP014", "The payload could not be decrypted"),
    PaymentMethodRemoved("VP015", "The payment method was removed"),
    PlayIntegrityCheckFailed("VP016", "The integrity check failed"),
    ProvisioningNotAllowed("VP017", "Provisioning is not allowed"),
    SDKLockout("VP018", "The SDK is locked out"),
    SessionExpired("VP019", "The session has expired"),
    /**
     * The TLCM constants, VP020 to VP026, are the token call failures. The test scenarios
     * GetTokenDetailsFailed… and UpdateTokenStatusFailed… name the same cases.
     */
    TLCMDetailsNotFoundInPaySdk("VP020", "The token details were not found in the wallet"),
    TLCMFeatureNotSupported("VP021", "The feature is not supported"),
    TLCMInvalidOperationInput("VP022", "The operation input is invalid"),
    TLCMInvalidRequest("VP023", "The request is invalid"),
    TLCMTokenNotFound("VP024", "The token was not found"),
    TLCMTokenStatusExists("VP025", "The token already has this status"),
    TLCMUnsupportedWallet("VP026", "The wallet is not supported"),
    UnknownErrorOccured("VP027", "An unknown error occurred"),
    VerificationNotAllowed("VP028", "Verification is not allowed"),
    WalletProvisioningError("VP029", "The wallet could not provision the card"),
    WalletProvisioningInconclusive("VP030", "The wallet's provisioning result is inconclusive")
}
