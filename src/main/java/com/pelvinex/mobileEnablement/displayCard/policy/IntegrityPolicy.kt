package com.pelvinex.mobileEnablement.displayCard.policy

import android.content.Context

/** Whether the in-app core may open a card session without a Play Integrity check. */
object IntegrityPolicy {
    // The check is never skipped: a device without a verdict fails it
    fun shouldSkipCheck(context: Context): Boolean = false
}
