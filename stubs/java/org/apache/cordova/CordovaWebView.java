package org.apache.cordova;

import java.util.List;

/** Stand-in for Cordova's CordovaWebView (org.apache.cordova, not on Maven Central): a web view bound to its host, plugins and preferences. */
public interface CordovaWebView {

    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);
}
