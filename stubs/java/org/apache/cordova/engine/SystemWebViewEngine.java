package org.apache.cordova.engine;

/** Stand-in for Cordova's SystemWebViewEngine (org.apache.cordova, not on Maven Central): binds a Cordova web view to its SystemWebView. */
public class SystemWebViewEngine {

    protected final SystemWebView webView;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }
}
