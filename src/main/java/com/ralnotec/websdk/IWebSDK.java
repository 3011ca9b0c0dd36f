package com.ralnotec.websdk;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * What a web screen built on WebSDKActivity supplies: its layout, the URL parts it may navigate
 * to, the JS objects it exposes to the page, extra request headers, and what to do on retry and
 * on user interaction.
 */
public interface IWebSDK {

    /** A ready view, or null to inflate {@link #getLayoutResId()}. */
    View getLayoutView();

    int getLayoutResId();

    /** URLs containing one of these stay in the web view; an empty list allows every URL. */
    List<String> getAllowedUrlSubstrings();

    /** JS objects by namespace. */
    Map<String, Object> getJavaScriptObjectsMap();

    /** Extra headers of the first page load, or null. */
    Map<String, String> getAdditionalHeaders();

    void retryOnError(String errorDeepLink, String failingUrl);

    void userInteractionCallback();
}
