package com.ralnotec.sdk.web.constants;

/**
 * What the marketplace web page asks the screen to do.
 */
public enum WebSDKEventType {
    OPEN_EXTERNAL_WEB_URL
}
