/*
 * Runs each DataProvider call as an OkHttp request. Every verb builds a Request from the
 * endpoint's full URL and converted headers, then execute suspends while the call is enqueued.
 * execute registers CallCanceller on the call and hands the continuation, this provider and the
 * asked type to ContinuationCallback. parseResponse reads the body once as text and maps non-2xx
 * codes to a server failure. It reads JSON with one Gson instance unless String is asked, and
 * passes parse errors to reportError before returning an unknown failure.
 */
package com.pelvinex.mobileEnablement.displayCard.network

import com.google.gson.Gson
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.DataProvider
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.ResponseInterceptor

import java.io.IOException
import java.lang.reflect.Type

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * The [DataProvider] of the SDK: runs each request on the given [OkHttpClient] and turns the
 * answer into a [NetworkResult] (the body read as JSON into the asked type).
 */
class HttpDataProvider(
    private val client: OkHttpClient,
    private val responseInterceptor: ResponseInterceptor?,
    private val customErrorTransformer: ((Endpoint, String?, String) -> Any?)?
) : DataProvider {

    /**
     * Delegates to the query version with null queries.
     */
    override suspend fun <T> get(endpoint: Endpoint, headers: Headers, type: Type): NetworkResult<T> =
        get(endpoint, headers, null, type)

    override suspend fun <T> get(endpoint: Endpoint, headers: Headers, queries: Map<String, Any?>?, type: Type): NetworkResult<T> {
        // Null-valued queries are dropped before the cast to non-null values, so the cast holds;
        // for example {a=1, b=null} passes only a=1 to buildUrl.
        @Suppress("UNCHECKED_CAST")
        val url = HttpClientFactory.buildUrl(endpoint.getFullUrl(), queries?.filterValues { it != null } as Map<String, Any>?)
        return execute(request(url, headers).get().build(), type)
    }

    /**
     * Asking for String makes parseResponse return Success even for an empty HEAD body, so the
     * mime type can be read; any other result gives null.
     */
    override suspend fun getContentType(endpoint: Endpoint): String? {
        val result = execute<Any?>(request(endpoint.getFullUrl(), Headers()).head().build(), String::class.java)
        return (result as? NetworkResult.Success)?.mimeType
    }

    override suspend fun <T> post(endpoint: Endpoint, headers: Headers, content: Content?, type: Type): NetworkResult<T> =
        execute(request(endpoint.getFullUrl(), headers).post(body(content)).build(), type)

    override suspend fun <T> patch(endpoint: Endpoint, headers: Headers, content: Content?, type: Type): NetworkResult<T> =
        execute(request(endpoint.getFullUrl(), headers).patch(body(content)).build(), type)

    override suspend fun <T> put(endpoint: Endpoint, headers: Headers, content: Content?, type: Type): NetworkResult<T> =
        execute(request(endpoint.getFullUrl(), headers).put(body(content)).build(), type)

    /**
     * DELETE sends a body only when content is given; otherwise OkHttp's bodyless delete is used.
     */
    override suspend fun <T> delete(endpoint: Endpoint, headers: Headers, content: Content?, type: Type): NetworkResult<T> {
        val builder = request(endpoint.getFullUrl(), headers)
        return execute((if (content == null) builder.delete() else builder.delete(body(content))).build(), type)
    }

    /** Logs a transport failure that is neither a timeout nor a missing network. */
    fun reportError(e: IOException) {
        // Only the exception's toString is logged, not its stack trace.
        Logger.log(e.toString())
    }

    private fun request(url: String, headers: Headers): Request.Builder =
        Request.Builder().url(url).headers(HttpClientFactory.toOkHttpHeaders(headers))

    /**
     * A null content still yields an empty body, because OkHttp needs a non-null body for POST,
     * PUT and PATCH.
     */
    private fun body(content: Content?): RequestBody =
        if (content == null) RequestBody.create(null, ByteArray(0))
        else RequestBody.create(MediaType.parse(content.type), content.body)

    /**
     * The continuation is typed as NetworkResult<Any> for the callback and the result is cast back
     * to T unchecked, so callers must pass a type that matches T.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> execute(request: Request, type: Type): NetworkResult<T> =
        suspendCancellableCoroutine<NetworkResult<Any>> { continuation ->
            val call = client.newCall(request)
            // The cancellation handler is registered before enqueue, so a cancellation at any
            // point reaches the call.
            continuation.invokeOnCancellation(CallCanceller(call))
            call.enqueue(ContinuationCallback(continuation as CancellableContinuation<NetworkResult<Any>>, this, type))
        } as NetworkResult<T>

    companion object {
        // Shared by every provider instance through the companion.
        private val gson = Gson()

        /**
         * A 2xx answer gives [NetworkResult.Success] with the body read into [type] ([NetworkResult.SuccessEmpty]
         * when it has no body); any other a server error.
         */
        @Suppress("UNCHECKED_CAST")
        fun parseResponse(parent: HttpDataProvider, response: Response, type: Type): NetworkResult<Any> = response.use {
            // An OkHttp body can be read only once, so it is kept as text for both the error and
            // the success path.
            val text = it.body()?.string()
            val headers = HttpClientFactory.fromOkHttpHeaders(it.headers())
            // Any non-2xx code becomes a server error carrying the raw text, which may be null or
            // empty.
            if (!it.isSuccessful) return NetworkResult.Failure(NetworkError.Server(it.code(), text))
            // An empty or missing body gives SuccessEmpty unless String was asked for; with String
            // the value is the text itself, possibly null or empty.
            if (text.isNullOrEmpty() && type != String::class.java) return NetworkResult.SuccessEmpty(it.code(), headers)
            try {
                val value: Any? = if (type == String::class.java) text else gson.fromJson<Any>(text, type)
                // contentLength and contentType come from the already-read body object; OkHttp
                // gives -1 for a length it does not know.
                NetworkResult.Success(value, headers, it.body()?.contentLength(), it.code(),
                    it.body()?.contentType()?.toString()) as NetworkResult<Any>
            } catch (e: RuntimeException) {
                // Gson signals bad JSON with RuntimeExceptions, which are wrapped in an
                // IOException only for logging.
                parent.reportError(IOException(e))
                NetworkResult.Failure(NetworkError.Unknown, e)
            }
        }
    }
}
