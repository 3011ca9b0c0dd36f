/*
 * Reads only each feature's android-package param and each preference; Cordova's own parser also
 * takes the launch URL from the content tag of config.xml.
 */
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Stand-in for Cordova's ConfigXmlParser (org.apache.cordova, not on Maven Central). It reads the
 * app's res/xml/config.xml when there is one: each feature's android-package param becomes a
 * PluginEntry and each preference a preference value.
 */
public class ConfigXmlParser {

    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>();
    private final CordovaPreferences prefs = new CordovaPreferences();

    public void parse(Context context) {
        // A null Context returns with nothing read, where Cordova's parser throws.
        if (context == null) {
            return;
        }
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            String service = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = xml.getName();
                if ("feature".equals(tag)) {
                    service = xml.getAttributeValue(null, "name");
                } else if ("param".equals(tag) && service != null
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    pluginEntries.add(new PluginEntry(service, xml.getAttributeValue(null, "value"),
                            "true".equals(xml.getAttributeValue(null, "onload"))));
                } else if ("preference".equals(tag)) {
                    String name = xml.getAttributeValue(null, "name");
                    if (name != null) {
                        prefs.set(name, xml.getAttributeValue(null, "value"));
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable config leaves what was read so far.
        } finally {
            xml.close();
        }
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public CordovaPreferences getPreferences() {
        return prefs;
    }
}
