/*
 * Trims a throwable's own stack trace in place to its first maxElements frames; the traces of its
 * causes are left as they are.
 */
package com.pelvinex.mobileEnablement.displayCard.trace

import com.pelvinex.mobileEnablement.displayCard.crash.ThrowableFilter

/** Keeps at most [maxElements] frames of a reported stack trace. */
internal class SizeLimitProcessor(private val maxElements: Int) : ThrowableFilter {

    override fun filter(throwable: Throwable?): Throwable? {
        throwable ?: return null
        if (throwable.stackTrace.size > maxElements) {
            // copyOf pads with nulls only when the size grows, so requireNoNulls holds here.
            throwable.stackTrace = throwable.stackTrace.copyOf(maxElements).requireNoNulls()
        }
        return throwable
    }
}
