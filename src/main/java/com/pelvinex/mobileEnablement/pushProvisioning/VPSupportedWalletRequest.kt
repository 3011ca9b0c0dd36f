/*
 * Pairs an encPayload string with an optional free-form otherInfo map; toString prints both in
 * full.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPSupportedWalletRequest(
    val encPayload: String,
    val otherInfo: Map<String, Any>? = null
) {
    override fun toString(): String {
        return "VPSupportedWalletRequest(encPayload=$encPayload, otherInfo=$otherInfo)"
    }
}
