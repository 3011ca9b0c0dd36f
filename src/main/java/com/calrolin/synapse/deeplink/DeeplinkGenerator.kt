/*
 * Builds merchant web-view deep links by wrapping the arguments in a WebViewParam and serializing
 * it to JSON with the shared Gson. The JSON is Base64-encoded, URL-encoded and attached as the
 * param query value of the cleartop path. Both functions return the same link for the same input.
 */
package com.calrolin.synapse.deeplink

import android.net.Uri
import android.util.Base64
import com.calrolin.synapse.util.GsonProvider

object DeeplinkGenerator {

    fun generateDeeplink(
        url: String,
        title: String,
        iconUrl: String,
        merchantId: String,
        isBaseUrl: Boolean,
    ): String {
        val webviewParams = WebViewParam(url,title, iconUrl, merchantId,isBaseUrl)
        val json = GsonProvider.getInstance().gson.toJson(webviewParams)
        // NO_WRAP keeps the Base64 on one line, and Uri.encode then escapes +, / and = so the
        // value survives in the query string.
        val base64 = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
        return "${DeeplinkConstants.BASE_DEEPLINK}${DeeplinkConstants.SYNAPSE_MERCHANT_WEB_VIEW_CLEARTOP}?${DeeplinkConstants.WebViewParams.PARAM}=${Uri.encode(base64)}"
    }

    fun generateExternalDeeplink(
        url: String,
        title: String,
        iconUrl: String,
        merchantId: String,
        isBaseUrl: Boolean,
    ): String {
        val webviewParams = WebViewParam(url,title, iconUrl, merchantId,isBaseUrl)
        val json = GsonProvider.getInstance().gson.toJson(webviewParams)
        val base64 = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
        return "${DeeplinkConstants.BASE_DEEPLINK}${DeeplinkConstants.SYNAPSE_MERCHANT_WEB_VIEW_CLEARTOP}?${DeeplinkConstants.WebViewParams.PARAM}=${Uri.encode(base64)}"
    }

}
