package com.pelvinex.mobileEnablement.cardonfile.model

/**
 * Error of a card-on-file (subscription) operation, in the shape of VPError.
 */
data class VCFError(
    val type: VCFErrorType,
    val code: String,
    val description: String,
    val correlationId: String
)
