/*
 * Bridges a Play services string task to a suspended coroutine, resuming it with the result or an
 * empty string.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.token

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class HardwareIdCallback(private val continuation: Continuation<String>) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            // A null result also yields empty, so callers never receive null.
            continuation.resume(task.result ?: "")
        } else {
            continuation.resume("")
        }
    }
}
