package com.pelvinex.mobileEnablement.cardonfile.model

/**
 * VCFErrorType Kind of a card-on-file failure, with its code and description. The in-app core's
 * failures keep their names (see VICErrorType).
 */
enum class VCFErrorType(val code: String, val description: String) {
    EmptyAppId("VCF001", "The app id is empty"),
    DeviceRegistrationFailed("VCF002", "Device registration failed"),
    DeviceRootDetection("VCF003", "The device is rooted"),
    HookDetection("VCF004", "A hooking framework was detected"),
    DeviceAuthorizationFailed("VCF005", "Device authorization failed"),
    DeviceAuthenticationFailed("VCF006", "Device authentication failed"),
    PlayIntegrityCheckFailed("VCF007", "The integrity check failed"),
    NetworkFailure("VCF008", "No network connection"),
    SDKNotInitialized("VCF009", "The SDK is not initialized"),
    EmptyEncryptedPayload("VCF010", "The encrypted payload is empty")
}
