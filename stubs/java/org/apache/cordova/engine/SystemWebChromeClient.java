package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

/** Stand-in for Cordova's SystemWebChromeClient (org.apache.cordova, not on Maven Central): the platform chrome client of an engine. */
public class SystemWebChromeClient extends WebChromeClient {

    protected final SystemWebViewEngine parentEngine;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
