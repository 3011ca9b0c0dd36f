/*
 * Answers each OkHttp request by turning it into an OfflineRequest, passing it to the delegate and
 * building the response from the delegate's code, headers and content, without ever calling
 * chain.proceed.
 */
package com.pelvinex.mobileEnablement.displayCard.network

import com.pelvinex.mobileEnablement.displayCard.offline.OfflineHandler
import com.pelvinex.mobileEnablement.displayCard.offline.OfflineRequest
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

// Hands each request to the delegate and builds the OkHttp response from its answer.
class RequestInterceptor(private val delegate: OfflineHandler) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().toString()
        val method = request.method()
        val headers = request.headers()
        // Headers and body are converted through HttpClientFactory so the delegate works only with
        // its own request type, not OkHttp's.
        val requestHeaders = HttpClientFactory.fromOkHttpHeaders(headers)
        val body = HttpClientFactory.bodyAsString(request)

        val requestInterceptor = OfflineRequest(url, method, requestHeaders, body)

        val offlineResponse = delegate.handle(requestInterceptor)

        // OkHttp's builder requires a protocol and a message, so they are fixed at HTTP_2 and
        // empty; only the code, headers and body come from the delegate.
        return Response.Builder()
            .body(ResponseBody.create(MediaType.parse(offlineResponse.content.type), offlineResponse.content.body))
            .request(request)
            .protocol(Protocol.HTTP_2)
            .headers(HttpClientFactory.toOkHttpHeaders(offlineResponse.headers))
            .message("")
            .code(offlineResponse.code)
            .build()

    }

}
