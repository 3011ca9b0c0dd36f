package com.pelvinex.mobileEnablement.inAppCore

/**
 * VICErrorType Kind of an in-app core failure.
 */
enum class VICErrorType {
    EmptyAppId,
    DeviceRegistrationFailed,
    DeviceRootDetection,
    HookDetection,
    DeviceAuthorizationFailed,
    DeviceAuthenticationFailed,
    PlayIntegrityCheckFailed
}
