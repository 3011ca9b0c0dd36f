package com.pelvinex.mobileEnablement.module.inAppCore

/** When the session timer runs out, the session's nonce is dropped: the next initialization authorizes again. */
class DefaultSessionTimerCallback : SessionTimerCallback {
    override suspend fun onTimeout() {
        InAppCoreManager.setSessionId("")
    }
}
