/*
 * Pairs each token lifecycle error with a code from VTL001 to VTL020 and a readable description.
 * Both fields are private and are read through getCode and getDescription. VTLError carries code,
 * description and type as separate fields.
 */
package com.pelvinex.mobileEnablement.tlcmFeature.model

/**
 * Errors of the token lifecycle feature. The codes and descriptions are worded for this build.
 */
enum class VTLErrorType(private val code: String, private val description: String) {
    /**
     * ApiError is for error answers from the server, as distinct from NetworkFailure when there is
     * no connection.
     */
    ApiError("VTL001", "The server answered with an error"),
    DeviceAuthenticationFailed("VTL002", "Device authentication failed"),
    DeviceRootDetection("VTL003", "The device is rooted"),
    EmptyAppId("VTL004", "The app id is empty"),
    EmptyEncryptedPayload("VTL005", "The encrypted payload is empty"),
    EmptyListTokenResponse("VTL006", "The token list response is empty"),
    EmptyUpdateTokenStatusResponse("VTL007", "The token status update response is empty"),
    FeatureNotSupported("VTL008", "The feature is not supported"),
    HookDetection("VTL009", "A hooking framework was detected"),
    InvalidCardId("VTL010", "The card id is invalid"),
    InvalidNonce("VTL011", "The nonce is invalid"),
    InvalidOperationInput("VTL012", "The operation input is invalid"),
    InvalidRequest("VTL013", "The request is invalid"),
    NetworkFailure("VTL014", "No network connection"),
    PayloadDecryptionFailed("VTL015", "The payload could not be decrypted"),
    PlayIntegrityCheckFailed("VTL016", "The integrity check failed"),
    SDKLockout("VTL017", "The SDK is locked out"),
    SessionExpired("VTL018", "The session has expired"),
    TokenNotFound("VTL019", "The token was not found"),
    /**
     * Each code is fixed by its constructor argument, not by the constant's position, so
     * reordering constants leaves every code unchanged.
     */
    TokenStatusExists("VTL020", "The token already has this status");

    /**
     * The property is private, so Kotlin and Java callers both read the code through this method.
     */
    fun getCode(): String = code

    fun getDescription(): String = description
}
