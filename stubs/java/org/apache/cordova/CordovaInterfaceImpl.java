package org.apache.cordova;

import android.app.Activity;

/** Stand-in for Cordova's CordovaInterfaceImpl (org.apache.cordova, not on Maven Central): the host activity given to the web views. */
public class CordovaInterfaceImpl implements CordovaInterface {

    protected final Activity activity;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }
}
