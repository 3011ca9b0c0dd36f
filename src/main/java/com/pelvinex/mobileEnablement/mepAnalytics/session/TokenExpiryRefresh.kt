/*
 * Launches a companion coroutine from DeviceSessionManagerTokenExpiry in the given scope, then
 * suspends until 90% of the expiry window has passed and calls the refresher's refresh.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import com.pelvinex.mobileFoundation.dataProvider.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TokenExpiryRefresh(
    private val expiresInMillis: Long,
    private val refresher: SessionCallbacks
) {

    /**
     * Coroutine to Perform Refresh of token based on expiry time
     */
    suspend fun runSuspended(
        scope: CoroutineScope
    ) {
        // The launched job runs on its own; this method does not wait for it to finish.
        scope.launch(block = DeviceSessionManagerTokenExpiry(expiresInMillis, refresher))
        // Holds milliseconds, which delay takes.
        var refreshExpirySeconds = expiresInMillis

        Logger.log("mepAnalytics Starting refresh token expiry for ${(refreshExpirySeconds.times(9)) / (10)} milliseconds at ${System.currentTimeMillis()}")

        // Refresh proactively once 90% of the expiry time has passed
        refreshExpirySeconds = (refreshExpirySeconds.times(9)) / (10)

        // Example: an expiresInMillis of 60000 waits 54000 ms before refreshing.
        delay(refreshExpirySeconds)

        Logger.log("mepAnalytics Proactive Token Refresh at ${System.currentTimeMillis()}")
        // Reached only if the caller's coroutine was not cancelled during the delay.
        refresher.refresh()
    }
}
