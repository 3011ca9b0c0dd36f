/*
 * Immutable value holding a card brand, last4 and card art URL as strings.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

data class PaymentInstrument(
        val cardBrand: String,
        val last4: String,
        val cardArtUrl: String
)
