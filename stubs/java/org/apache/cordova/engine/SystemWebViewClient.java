package org.apache.cordova.engine;

import android.webkit.WebViewClient;

/** Stand-in for Cordova's SystemWebViewClient (org.apache.cordova, not on Maven Central): the platform view client of an engine. */
public class SystemWebViewClient extends WebViewClient {

    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
