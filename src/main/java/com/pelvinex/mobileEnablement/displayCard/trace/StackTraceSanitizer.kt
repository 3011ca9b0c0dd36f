package com.pelvinex.mobileEnablement.displayCard.trace

import android.content.Context
import com.pelvinex.mobileEnablement.displayCard.crash.ThrowableFilter

/**
 * Takes the host app's own frames out of a reported stack trace, so that the report tells only of
 * the SDK and the platform; the frames of the app's package are replaced by one marker frame.
 */
internal class StackTraceSanitizer(context: Context) : ThrowableFilter {

    private val appPackage: String = context.packageName

    override fun filter(throwable: Throwable?): Throwable? {
        throwable ?: return null
        val sanitized = ArrayList<StackTraceElement>()
        for (element in throwable.stackTrace) {
            if (element.className.startsWith("$appPackage.")) {
                if (sanitized.lastOrNull() !== HIDDEN_FRAME) sanitized.add(HIDDEN_FRAME)
            } else {
                sanitized.add(element)
            }
        }
        throwable.stackTrace = sanitized.toTypedArray()
        return throwable
    }

    private companion object {
        val HIDDEN_FRAME = StackTraceElement("app", "frames", null, -1)
    }
}
