package com.pelvinex.mobileEnablement.displayCard.crash

import com.pelvinex.mobileFoundation.dataProvider.Logger

/**
 * Logs the crash and forwards it to the default handler that was installed before [CrashHandler].
 */
internal class UncaughtNotifier(
    private val t: Thread,
    private val handler: Thread.UncaughtExceptionHandler?,
    private val e: Throwable
) : () -> Unit {

    override fun invoke() {

        Logger.log("UEH exception on " + t + " call origin " + handler)
        handler?.uncaughtException(t, e)
    }
}
