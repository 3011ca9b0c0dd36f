package com.pelvinex.mobileEnablement.module.inAppCore

/**
 * Holds an environment, an app id and optional mutable extra settings.
 */
data class InAppConfig(
    val environment: String,
    val appId: String,
    var otherInfo: Map<String, Any>? = null,
)
