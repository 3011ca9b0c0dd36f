/*
 * Immutable value holder for one signed nonce string; equality compares only that string.
 */
package com.pelvinex.mobileEnablement.inAppCore

data class VICInitResponse (
        val signedNonce: String
)
