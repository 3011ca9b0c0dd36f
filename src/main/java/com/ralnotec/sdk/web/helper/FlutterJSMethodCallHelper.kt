/*
 * Sends commands to the page in a DWebView by evaluating JavaScript calls, with each argument
 * escaped into a single-quoted string literal; a null view makes each call do nothing.
 */
package com.ralnotec.sdk.web.helper

import com.ralnotec.sdk.provider.SDKManager
import com.ralnotec.sdk.utilities.GsonUtil
import com.ralnotec.websdk.helper.dsbridge.DWebView

object FlutterJSMethodCallHelper {

    val TAG = FlutterJSMethodCallHelper::class.java.simpleName

    fun openDeepLink(mWebView: DWebView? ,deepLink: String) {
        mWebView?.evaluateJavascript("javascript:openDeeplink('" + escapeJsString(deepLink) + "')")
    }

    fun openOrderDetails(
        mWebView: DWebView?,
        categoryId: Int,
        orderId: String,
        isPaymentFlow: Boolean,
        isBaseScreen: Boolean
    ) {
        // LinkedHashMap keeps the keys in insertion order in the JSON the page receives.
        val details = LinkedHashMap<String, String>()
        details["categoryId"] = categoryId.toString()
        details["orderId"] = orderId
        // The back-press type is read from the SDKManager singleton at call time.
        details["backPressType"] = SDKManager.getInstance().getOrderDetailBackPressType().toString()
        details["isPaymentFlow"] = isPaymentFlow.toString()
        details["fromNative"] = isBaseScreen.toString()
        // The whole map goes to Gson as one JSON object, and that JSON text is then escaped, so
        // the page gets it as a single string argument.
        mWebView?.evaluateJavascript(
            "javascript:openOrderDetails('" + escapeJsString(GsonUtil.getInstance().gson.toJson(
                details
            )) + "')"
        )
    }

    // Escapes a value so it stays a single-quoted JavaScript string literal
    private fun escapeJsString(value: String): String =
        value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
}
