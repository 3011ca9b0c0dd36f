/*
 * Response value combining features, locales, optional properties, one PaymentInstrument, a
 * confirmation string and an expiry in seconds.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

import com.pelvinex.meplocale.model.SupportedLocale

data class ValidatePayloadResponse(
        val supportedFeatures: List<SupportedFeature>,
        val supportedLocales: List<SupportedLocale>,
        val supportedProperties: List<SupportedProperty>? = null,
        val paymentInstrument: PaymentInstrument,
        val confirmation: String,
        val cardDisplayExpiresInSec: Int
)
