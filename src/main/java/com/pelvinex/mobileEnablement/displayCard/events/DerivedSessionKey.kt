/*
 * Groups four byte-array keys, covering payload, field and identity confidentiality plus
 * authenticity, as a TokenProvider.
 */
package com.pelvinex.mobileEnablement.displayCard.events

internal data class DerivedSessionKey(
        val payloadConfidentialityKey: ByteArray,
        val fieldConfidentialityKey: ByteArray,
        val authenticityKey: ByteArray,
        val identityConfidentialityKey: ByteArray,
) : TokenProvider
