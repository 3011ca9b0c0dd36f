package com.pelvinex.mobileEnablement.displayCard.model

/** What an integrity token is asked for: the app as the server knows it, the card and the app's package. */
data class IntegrityRequest(
    val externalAppId: String,
    val cardId: String,
    val packageName: String
)
