/*
 * Immutable result of handle, carrying headers, content and an integer status code, compared by
 * value.
 */
package com.pelvinex.mobileEnablement.displayCard.offline

import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Headers

data class OfflineResponse(
    val headers: Headers,
    val content: Content,
    val code: Int
)
