/*
 * Wraps one signedNonce string; the data class supplies equality, hashing and copy.
 */
package com.pelvinex.mobileEnablement.cardonfile.model

data class VCFInitResponse(
    val signedNonce: String
)
