package com.pelvinex.mobileEnablement.mepAnalytics.session

import com.pelvinex.mobileFoundation.dataProvider.Logger

/** When the analytics session times out, the session ends: the next upload starts a new one. */
internal class DefaultSessionCallbacks : SessionCallbacks {
    override suspend fun start() {}

    override suspend fun stop() {}

    override suspend fun onSessionCallback(data: SessionCallbackData) {
        Logger.log("mepAnalytics ${data.resultCode} ${data.resultMessage}")
        DeviceSessionManager.setActive(false)
    }
}
