package com.ralnotec.sdk.web.model;

/**
 * The page asks to open a URL in the SDK's plain web screen.
 */
public class WebViewOpenEvent {
    public final String title;
    public final String webUrl;
    public final String downloadFileName;

    public WebViewOpenEvent(String title, String webUrl, String downloadFileName) {
        this.title = title;
        this.webUrl = webUrl;
        this.downloadFileName = downloadFileName;
    }
}
