package com.pelvinex.mobileEnablement.pushProvisioning.model

/**
 * Categories of the errors that the provisioning features report, each mapped to a VPErrorType.
 */
enum class ErrorCode {
    EmptyAppId,
    DeviceAuthenticationFailed,
    DeviceRootDetection,
    HookDetection,
    PlayIntegrityCheckFailed,
    EmptyEncryptedPayload,
    InvalidOperationInput,
    FeatureNotSupported,
    NetworkFailure,
    SessionExpired,
    ApiError,
    InvalidNonce,
    SDKLockout,
    TokenNotFound,
    InvalidRequest,
    TokenStatusExists,
    InvalidCardId,
    PayloadDecryptionFailed
}
