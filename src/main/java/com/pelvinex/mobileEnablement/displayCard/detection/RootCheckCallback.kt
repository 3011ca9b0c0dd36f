/*
 * Adapts a device-check result callback so that a suspended coroutine resumes with a Boolean
 * result.
 */
package com.pelvinex.mobileEnablement.displayCard.detection

import com.pelvinex.mobileEnablement.displayCard.devicecheck.DeviceCheckCallbacks
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RootCheckCallback(
    private val continuation: Continuation<Result<Boolean>>
) : DeviceCheckCallbacks.ResultCallback {
    override fun onResult(
        errorCode: Int,
        result: Int
    ) {
        // Reports true whenever the two codes differ, and false when they match.
        continuation.resume(Result.success(errorCode != result))
    }

}
