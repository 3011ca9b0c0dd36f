/*
 * Wraps android.util.Log, joining a fixed prefix and the caller's tag with a space. In debug
 * messages, a null message prints as the text "null" through toString().
 */
package com.calrolin.synapse.util

import android.util.Log

object SynapseLog {
    private val logTag = "Synapse" + "c"

    fun log(tag: String, message: String?) {
        Log.d("$logTag $tag", message.toString())
    }

    fun logObject(tag: String, obj: Any) = LogHelper.logObject(tag, obj)

    fun logError(tag: String, message: String?) = LogHelper.logError(tag, message)

    object LogHelper {
        fun logError(
            tag: String,
            message: String?,
        ) {
            // The message is asserted non-null, so callers must pass a real string here.
            Log.e("$logTag $tag", message!!)
        }

        fun logObject(
            tag: String,
            obj: Any,
        ) {
        }
    }
}
