/*
 * Bridges an OkHttp asynchronous callback to a suspended coroutine by resuming its continuation
 * with a NetworkResult. A response is turned into a result by HttpDataProvider.parseResponse,
 * using the parent provider and the expected result type. I/O failures become timeout, no-network
 * or unknown errors, and only the unknown ones are passed to the parent's reportError.
 */
package com.pelvinex.mobileEnablement.displayCard.network

import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ContinuationCallback internal constructor(
    private val continuation: CancellableContinuation<NetworkResult<Any>>,
    private val parent: HttpDataProvider,
    private val resultType: Type
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(HttpDataProvider.parseResponse(parent, response, resultType))
    }

    override fun onFailure(call: Call, e: IOException) {
        // A cancelled continuation is not resumed, so a failure raised by cancelling the call is
        // neither mapped nor reported.
        if (continuation.isCancelled) return

        // Timeouts, unresolvable hosts and failed connects map to typed errors without reporting;
        // any other IOException is reported and then surfaces as Unknown.
        when (e) {
            is SocketTimeoutException -> continuation.resume(NetworkResult.Failure(NetworkError.Timeout()))
            is UnknownHostException, is ConnectException -> continuation.resume(NetworkResult.Failure(NetworkError.NoNetwork()))
            else -> {
                parent.reportError(e)
                continuation.resume(NetworkResult.Failure(NetworkError.Unknown()))
            }
        }
    }
}
