/*
 * Shortens a throwable's stack trace in place by collapsing runs of frames that repeat back to
 * back, keeping at most maxRepeats copies of each run. filter passes the trace to collapseRepeats,
 * which records where each frame was last seen and asks isRepeatingRun whether the frames since
 * then recur right away. Null input yields null; otherwise the same throwable is returned.
 */
package com.pelvinex.mobileEnablement.displayCard.trace

import com.pelvinex.mobileEnablement.displayCard.crash.ThrowableFilter

/**
 * Filter throwable and limit stacktrace elements in the same location to maxRepeats.
 */
internal class StackTraceTrimmer(private val maxRepeats: Int) : ThrowableFilter {

    override fun filter(throwable: Throwable?): Throwable? {
        throwable?.let {
            val simplified = collapseRepeats(it.stackTrace)

            // The trace is replaced only when frames were actually removed.
            if (simplified.size < it.stackTrace.size) {
                it.stackTrace = simplified
            }
            return it
        }

        return null
    }

    private fun collapseRepeats(originalTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        val lastSeen = mutableMapOf<StackTraceElement, Int>()

        // Sized for the case where every frame is kept; unused slots stay null and are dropped at
        // the end.
        val simplified = arrayOfNulls<StackTraceElement>(originalTrace.size)
        var insert = 0
        var line = 0
        // Counts consecutive repeating runs; reset when a non-repeating element is kept
        var repeats = 1
        while (line < originalTrace.size) {
            val element = originalTrace[line]
            val dupIndex = lastSeen[element]
            // With A B A B A B A B and maxRepeats 2, frames 0 to 1 are kept, the run at 2 is
            // copied with repeats set to 2, and the runs at 4 and 6 are skipped, leaving A B A B.
            if (dupIndex != null && isRepeatingRun(originalTrace, dupIndex, line)) {
                val runLength = line - dupIndex
                if (repeats < maxRepeats) {
                    repeats++

                    System.arraycopy(originalTrace, line, simplified, insert, runLength)
                    insert += runLength
                }
                // Only the run's first frame gets its position updated, so the next check compares
                // against the run just passed.
                lastSeen[element] = line
                line += runLength
            } else {
                simplified[insert++] = element
                repeats = 1

                lastSeen[element] = line
                line++
            }
        }

        return simplified.filterNotNull().toTypedArray()
    }

    private fun isRepeatingRun(
        elements: Array<StackTraceElement>,
        start: Int,
        offset: Int
    ): Boolean {
        val length = offset - start
        // A run from start to offset can only repeat if at least as many frames remain after
        // offset.
        if (offset + length > elements.size) {
            return false
        }

        for (i in 0 until length) {
            if (elements[start + i] != elements[offset + i]) {
                return false
            }
        }
        return true
    }
}
