/*
 * Immutable name-and-description pair, nested in the lists that SupportedFeature holds.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

data class SupportedPlatform(
        val name: String,
        val description: String
)
