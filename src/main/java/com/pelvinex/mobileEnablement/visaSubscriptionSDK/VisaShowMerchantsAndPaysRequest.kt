package com.pelvinex.mobileEnablement.visaSubscriptionSDK

/**
 * Opens the merchants-and-payments screen for the card in [encryptedPayload], in the language [languageCode].
 */
data class VisaShowMerchantsAndPaysRequest(
    val encryptedPayload: String,
    val languageCode: String
)
