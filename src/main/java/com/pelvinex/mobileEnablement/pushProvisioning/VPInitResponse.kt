/*
 * Carries one signedNonce string; toString prints it in full.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPInitResponse(
    val signedNonce: String
) {
    override fun toString(): String {
        return "VPInitResponse(signedNonce=$signedNonce)"
    }
}
