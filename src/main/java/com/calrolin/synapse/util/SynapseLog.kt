package com.calrolin.synapse.util

import android.util.Log

object SynapseLog {
    private val logTag = "Synapse" + "c"

    object LogHelper {
        fun logError(
            tag: String,
            message: String?,
        ) {
            // message must be non-null; a null value throws NullPointerException.
            Log.e("$logTag $tag", message!!)
        }

        fun logObject(
            tag: String,
            obj: Any,
        ) {
        }
    }
}
