/*
 * WebView client that sends requests whose URL path starts with /res/font/ to a WebViewAssetLoader
 * and lets every other request load normally. The request-object overload and the string-URL
 * overload apply the same path test.
 */
package com.ralnotec.sdk.helpsupport.articledetail;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewClientCompat;

public class FontAssetWebViewClient extends WebViewClientCompat {
	public final WebViewAssetLoader assetLoader;

	public FontAssetWebViewClient(WebViewAssetLoader assetLoader) {
		this.assetLoader = assetLoader;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// The request-object overload is available only from API 21, where WebResourceRequest
		// exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			String path = request.getUrl().getPath();
			if (path != null && path.startsWith("/res/font/")) {
				// Intercept and serve any request under "/res/font/" from the app's resources.
				return assetLoader.shouldInterceptRequest(request.getUrl());
			}

		}

		// Returning null lets WebView fetch the resource itself.
		return null;
	}


	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		if (path != null && path.startsWith("/res/font/")) {
			// Intercept and serve any request under "/res/font/" from the app's resources.
			return assetLoader.shouldInterceptRequest(uri);
		}
		return null;
	}
}
