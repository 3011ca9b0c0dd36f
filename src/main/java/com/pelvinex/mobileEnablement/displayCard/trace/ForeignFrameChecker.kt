package com.pelvinex.mobileEnablement.displayCard.trace

import com.pelvinex.mobileEnablement.displayCard.crash.ThrowableFilter

/**
 * Keeps a throwable only when the SDK's own code is on its stack (or on a cause's stack):
 * crashes of the host app are not the SDK's to report.
 */
internal class ForeignFrameChecker : ThrowableFilter {

    override fun filter(throwable: Throwable?): Throwable? {
        var current = throwable
        while (current != null) {
            if (current.stackTrace.any { it.className.startsWith(SDK_PACKAGE) }) {
                return throwable
            }
            current = current.cause?.takeIf { it !== current }
        }
        return null
    }

    private companion object {
        val SDK_PACKAGE: String = ForeignFrameChecker::class.java.name.substringBefore(".mobileEnablement.")
    }
}
