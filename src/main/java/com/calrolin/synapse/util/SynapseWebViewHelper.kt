/*
 * Configures the DWebView, loads URLs into it for both web clients, and holds the pending
 * file-chooser and geolocation callbacks. SynapseWebChromeClient sets and clears those callbacks
 * around each activity result.
 */
package com.calrolin.synapse.util

import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebSettings
import java.net.URL
import com.ralnotec.websdk.helper.dsbridge.DWebView

class SynapseWebViewHelper(var webView: DWebView?, val baseUrl: URL) {
    private val className: String = SynapseWebViewHelper::class.java.name
    /**
     * Read once at construction, so if webView is reassigned later, configureWebView still edits
     * the first view's settings.
     */
    private val settings = webView?.settings
    var fileCallback: ValueCallback<Array<Uri>>? = null
    var geoCallback: GeolocationPermissions.Callback? = null


    fun configureWebView() {
        settings?.javaScriptEnabled = true
        webView?.isHorizontalScrollBarEnabled = false
        webView?.isVerticalScrollBarEnabled = false
        settings?.displayZoomControls = false
        settings?.builtInZoomControls = false
        settings?.setSupportZoom(false)
        // Fixed at 100 percent, so the system font-size setting does not rescale the page.
        settings?.textZoom = 100
        CookieManager.getInstance().setAcceptCookie(true)
        settings?.databaseEnabled = true
        settings?.domStorageEnabled = true
        settings?.cacheMode = WebSettings.LOAD_DEFAULT
        // Consuming long clicks blocks text selection and the context menu.
        webView?.setOnLongClickListener { true }
        webView?.isLongClickable = false
        webView?.overScrollMode = View.OVER_SCROLL_NEVER
        // A static switch that applies to every WebView in the process, not only this one.
        DWebView.setWebContentsDebuggingEnabled(false)
    }

    fun loadUrl(url: String?) {
        // Null or empty URLs are only logged and never loaded.
        if (!url.isNullOrEmpty()) {
            webView?.loadUrl(url)
        } else {
            SynapseLog.LogHelper.logError(className, "URL to load is null")
        }
    }
}
