/*
 * Value pairing a description and code with the platforms listed as supporting it.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

data class SupportedFeature(
        val description: String,
        val code: String,
        val supportivePlatforms: List<SupportedPlatform>
)
