package com.pelvinex.mobileEnablement.module.inAppCore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InAppCoreInitializer {

    internal class DelayedRefreshTask(
        private val session: SessionHandle,
        private val delayMillis: Long,
    ) : suspend CoroutineScope.() -> Unit {

        override suspend fun invoke(scope: CoroutineScope) = runSuspend(scope)

        // Starts the refresh job, waits 440 seconds, then runs the session's pending work.
        suspend fun runSuspend(scope: CoroutineScope) {
            scope.launch(block = RefreshTask(delayMillis, session))
            InAppCoreInitializer.logTag()
            System.currentTimeMillis()
            delay(440_000)
            InAppCoreInitializer.logTag()
            System.currentTimeMillis()
            session.runPending()
        }
    }
}
