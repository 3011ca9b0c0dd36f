package org.apache.cordova.engine;

import android.content.Context;
import android.webkit.WebView;

/** Stand-in for Cordova's SystemWebView (org.apache.cordova, not on Maven Central): the platform WebView a Cordova page runs in. */
public class SystemWebView extends WebView {

    public SystemWebView(Context context) {
        super(context);
    }
}
