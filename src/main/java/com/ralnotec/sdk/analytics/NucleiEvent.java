package com.ralnotec.sdk.analytics;

/**
 * Keys of the details of an analytics event handed to the host.
 */
public enum NucleiEvent {
    EVENT_CATEGORY,
    EVENT_DESC,
    DESC1,
    DESC2,
    DESC3,
    DESC4
}
