/*
 * A session handle that refreshes the card handler when the initializer reports it is ready or has
 * a fresh session, and whose logEvent sets the session id to an empty string.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

class RefreshTask : SessionHandle {
    override suspend fun runPending() {
        if (InAppCoreInitializer.isReady()
            || com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreInitializer.isSessionFresh()
        ) {
            // The safe call skips the refresh when no card handler is returned.
            InAppCoreInitializer.getCardHandler()?.refresh()
        }
    }
    override suspend fun logEvent() {
        com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager.setSessionId("")
    }
}
