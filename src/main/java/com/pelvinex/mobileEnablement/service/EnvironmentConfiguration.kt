package com.pelvinex.mobileEnablement.service

/**
 * Where and as whom the SDK talks to its server: the base URL and the paths of the auth and
 * product APIs, the app's ids and versions, and the keys of the server's key agreement.
 * The auth services build their endpoints as [baseUrl] + [contextPath] + [apiAuthPath] + path and
 * the product services as [baseUrl] + [apiProductPath] + path, so pointing [baseUrl] elsewhere
 * (a test server on loopback) moves every call there.
 */
data class EnvironmentConfiguration(
    val baseUrl: String,
    val appVersion: String = "",
    val vAppId: String = "",
    val externalAppId: String = "",
    val packageName: String = "",
    val sbox: Boolean = false,
    val keyAgreementJson: String = "",
    val keyAuthenticityJson: String = "",
    val contextPath: String = "",
    val apiAuthPath: String = "",
    val apiProductPath: String = "",
    val productCode: String = "",
    val softwareId: String = "",
    val appId: String = vAppId,
    // Supplies the device-fingerprint session id when the app has one
    val dfpSessionIdProvider: (() -> String)? = null,
    val channel: String = "",
    val softwareVersion: String = appVersion,
    val cryptoClientId: String = "",
    val correlationId: String = "",
    // Extra headers added to requests in test environments
    val testHeaderInterceptor: (() -> Map<String, String>)? = null
) {
    val dfpSessionId: String
        get() = dfpSessionIdProvider?.invoke() ?: ""

    val isDfpSessionIdNotDefined: Boolean
        get() = dfpSessionIdProvider == null

    val isExternalAppIdNotDefined: Boolean
        get() = externalAppId.isEmpty()
}
