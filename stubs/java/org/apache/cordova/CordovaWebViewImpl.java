package org.apache.cordova;

import org.apache.cordova.engine.SystemWebViewEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Cordova's CordovaWebViewImpl (org.apache.cordova, not on Maven Central). It keeps
 * the host, plugin entries and preferences it is given; no plugin code ships with the app, so no
 * plugin is started.
 */
public class CordovaWebViewImpl implements CordovaWebView {

    protected final SystemWebViewEngine engine;
    private CordovaInterface cordova;
    private List<PluginEntry> pluginEntries = new ArrayList<>();
    private CordovaPreferences preferences;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        if (this.cordova != null) {
            throw new IllegalStateException();
        }
        this.cordova = cordova;
        this.pluginEntries = pluginEntries;
        this.preferences = preferences;
    }
}
