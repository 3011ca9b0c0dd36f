package com.ralnotec.websdk;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * Keeps navigation inside the web view for allowed URLs and reports a failed main page load.
 */
public class WebSDKWebViewClient extends WebViewClient {

    /** Told the error code and URL of a main page that failed to load. */
    public interface ErrorListener {
        void onError(int errorCode, String failingUrl);
    }

    private final List<String> allowedUrlSubstrings;
    private final ErrorListener errorListener;

    public WebSDKWebViewClient(List<String> allowedUrlSubstrings, ErrorListener errorListener) {
        this.allowedUrlSubstrings = allowedUrlSubstrings;
        this.errorListener = errorListener;
    }

    /**
     * True (do not load here) for a URL that contains none of the allowed substrings; with no
     * substrings every URL is allowed.
     */
    public boolean isBlocked(String url) {
        if (allowedUrlSubstrings == null || allowedUrlSubstrings.isEmpty() || url == null) {
            return false;
        }
        for (String allowed : allowedUrlSubstrings) {
            if (url.contains(allowed)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return isBlocked(request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && errorListener != null) {
            errorListener.onError(error.getErrorCode(), request.getUrl().toString());
        }
    }
}
