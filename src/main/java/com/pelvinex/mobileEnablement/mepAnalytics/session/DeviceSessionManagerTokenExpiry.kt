package com.pelvinex.mobileEnablement.mepAnalytics.session

import com.pelvinex.mobileFoundation.dataProvider.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for the token lifetime and then tells the session that the token has expired.
 */
internal class DeviceSessionManagerTokenExpiry(
    private val delayMillis: Long,
    private val tokenSession: SessionCallbacks
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Logger.log("mepAnalytics Starting token expiry for $delayMillis milliseconds at ${System.currentTimeMillis()}")
        delay(delayMillis)
        Logger.log("mepAnalytics Token expired at ${System.currentTimeMillis()}")
        tokenSession.onTokenExpired()
    }
}
