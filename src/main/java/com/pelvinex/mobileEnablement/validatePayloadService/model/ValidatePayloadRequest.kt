/*
 * Request value carrying an sdkType string and an encPayload string together.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

data class ValidatePayloadRequest(
        val sdkType: String,
        val encPayload: String
)
