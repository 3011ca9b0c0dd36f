package org.apache.cordova;

/** Stand-in for Cordova's PluginEntry (org.apache.cordova, not on Maven Central): a plugin named in config.xml and its class. */
public class PluginEntry {

    public final String service;
    public final String pluginClass;
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
