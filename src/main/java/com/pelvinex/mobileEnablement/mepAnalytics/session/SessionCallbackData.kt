package com.pelvinex.mobileEnablement.mepAnalytics.session

/**
 * A result of the analytics session, such as its timeout: the result code and message and what caused it.
 */
data class SessionCallbackData(
    val isCraftedData: Boolean,
    val isFallBack: Boolean,
    val resultCode: Int,
    val resultMessage: String,
    val cause: String
)
