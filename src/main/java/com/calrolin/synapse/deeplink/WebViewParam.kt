/*
 * Forms the JSON payload of a web-view deep link; each SerializedName fixes the key Gson writes,
 * and isBaseUrl defaults to false.
 */
package com.calrolin.synapse.deeplink

import com.google.gson.annotations.SerializedName

class WebViewParam(

    @SerializedName("webUrl")
    var webUrl: String,

    @SerializedName("title")
    var title: String,

    @SerializedName("iconUrl")
    var iconUrl: String,

    @SerializedName("merchantId")
    var merchantId: String,

    @SerializedName("isBaseUrl")
    var isBaseUrl: Boolean = false

)
