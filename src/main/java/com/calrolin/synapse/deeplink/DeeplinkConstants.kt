/*
 * Holds the string pieces of the app's deep links: a base URI, merchant web-view paths built on
 * the synapse segment, a registry class name, and the query keys that web-view links use.
 */
package com.calrolin.synapse.deeplink

class DeeplinkConstants {

    companion object {
        const val BASE_DEEPLINK = "torverio://torverio/"
        const val SYNAPSE = "synapse"
        /**
         * The template resolves at compile time to common/synapse/merchantWebView.
         */
        const val SYNAPSE_MERCHANT_WEB_VIEW = "common/$SYNAPSE/merchantWebView"
        const val SYNAPSE_MERCHANT_WEB_VIEW_CLEARTOP = "common/$SYNAPSE/merchantWebView/cleartop"

        const val SYNAPSE_DEEPLINK_REGISTRY =
            "com.calrolin.synapse.deeplink.SynapseDeepLinkModuleRegistry"
    }

    interface WebViewParams {
        companion object {
            const val TITLE = "title"
            const val URL = "webviewurl"
            const val ICON_URL = "iconUrl"
            const val PARAM = "param"
            const val IS_BASE_URL = "isBaseUrl"

            const val CACHE_ENABLED = "cache_enabled"
        }
    }
}
