package com.pelvinex.mobileEnablement.pushProvisioningService.model

/**
 * JSON error body of the push provisioning service.
 */
data class ErrorResponse(
    val reason: String?,
    val errorMessages: List<ErrorMessage>?
) {
    data class ErrorMessage(val message: String?)
}
