package com.pelvinex.mobileEnablement.pushProvisioning.model

/**
 * An error of a provisioning feature: its raw code and description, its category and correlation id.
 */
data class ProvisionError(
    val code: String,
    val description: String,
    val errorCode: ErrorCode,
    val correlationId: String
)
