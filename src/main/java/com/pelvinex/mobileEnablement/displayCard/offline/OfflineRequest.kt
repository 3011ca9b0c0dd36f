/*
 * Immutable value holding the URL, method, headers and body text that handle receives.
 */
package com.pelvinex.mobileEnablement.displayCard.offline

import com.pelvinex.mobileFoundation.dataProvider.Headers

data class OfflineRequest(
    val url: String,
    val method: String,
    val headers: Headers,
    val body: String
)
