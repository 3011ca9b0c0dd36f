/*
 * Declares a single synchronous call that maps each OfflineRequest to one OfflineResponse.
 */
package com.pelvinex.mobileEnablement.displayCard.offline

interface OfflineHandler {
    fun handle(request: OfflineRequest): OfflineResponse
}
