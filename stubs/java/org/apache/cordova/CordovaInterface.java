package org.apache.cordova;

/** Stand-in for Cordova's CordovaInterface (org.apache.cordova, not on Maven Central): the activity that hosts Cordova web views. */
public interface CordovaInterface {
}
