/*
 * Steers navigation in the merchant WebView and reports page state over EventBus. Page commit and
 * page finish post SY_HIDE_LOADING, and main-page load errors post WEB_LOADING_FAILED. Each post
 * is sent only while some subscriber for EventWrapper is registered. Every navigation is taken
 * over: allowed hosts load through SynapseWebViewHelper, URLs with an allowed scheme go to an
 * external app, and all others show the redirection-not-supported message.
 */
package com.calrolin.synapse.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calrolin.synapse.R
import com.calrolin.synapse.activity.MerchantWebViewActivity
import com.calrolin.synapse.activity.MerchantWebViewActivity.InfoPopupCallback
import com.calrolin.synapse.event_bus.EventType
import com.calrolin.synapse.event_bus.EventWrapper
import org.greenrobot.eventbus.EventBus

class SynapseWebViewClient
    (
    val context: Context?,
    private val webViewHelper: SynapseWebViewHelper,
    infoPopupCallback: InfoPopupCallback
) : WebViewClient() {

    private val infoPopupCallback: InfoPopupCallback = infoPopupCallback

    // This method and onPageFinished both post SY_HIDE_LOADING, so a subscriber can get it twice
    // for one page and must handle repeats.
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        val eventType = EventType.SY_HIDE_LOADING
        if (EventBus.getDefault().hasSubscriberForEvent(EventWrapper::class.java)) {
            EventBus.getDefault().post(EventWrapper(eventType))
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val eventType = EventType.SY_HIDE_LOADING
        if (EventBus.getDefault().hasSubscriberForEvent(EventWrapper::class.java)) {
            EventBus.getDefault().post(EventWrapper(eventType))
        }
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        val currentUrl = view?.url
        // Only a failure of the page's own URL counts; errors for images or scripts have other
        // URLs and are ignored. A null page URL never matches.
        if (currentUrl.equals(request?.url.toString())) {
            val eventType = EventType.WEB_LOADING_FAILED
            if (EventBus.getDefault().hasSubscriberForEvent(EventWrapper::class.java)) {
                EventBus.getDefault().post(EventWrapper(eventType))
            }
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url
        // The host check comes first, and the scheme check below only applies to URLs whose host
        // is not allowed.
        val isAllowedHost = context != null && DomainChecker.getInstance().isAllowedUri(url, context)
        if (isAllowedHost) {
            webViewHelper.loadUrl(request?.url.toString())
        } else {
            val urlString = url.toString()

            // Check if URL starts with any allowed scheme (regardless of host)
            val isAllowedScheme = DomainChecker.ALLOWED_SCHEMES.any { urlString.startsWith(it) }

            if (isAllowedScheme) {
                // Hand the URL over to an external app
                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                try {
                    (context as? MerchantWebViewActivity)?.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    context?.getString(R.string.redirection_not_supported_message)?.let {
                        infoPopupCallback.showInfo(it)
                    }
                }
            } else {
                context?.let {
                    val message = it.getString(R.string.redirection_not_supported_message)
                    infoPopupCallback.showInfo(message)
                }
            }
        }

        // Always true, so the WebView never navigates on its own; allowed pages are loaded through
        // webViewHelper instead.
        return true
    }

    // Older, deprecated form of the error callback; it applies the same main-page check by
    // comparing URL strings directly.
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        val currentUrl = view?.url
        if (currentUrl.equals(failingUrl)) {
            val eventType = EventType.WEB_LOADING_FAILED
            if (EventBus.getDefault().hasSubscriberForEvent(EventWrapper::class.java)) {
                EventBus.getDefault().post(EventWrapper(eventType))
            }
        }
    }
}
