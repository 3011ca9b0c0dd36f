package org.apache.cordova;

import java.util.HashMap;
import java.util.Locale;

/** Stand-in for Cordova's CordovaPreferences (org.apache.cordova, not on Maven Central): the preference values of config.xml. */
public class CordovaPreferences {

    private final HashMap<String, String> prefs = new HashMap<>();

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }
}
