package com.ralnotec.websdk.helper.dsbridge;

/**
 * Receives what a page handler called with DWebView.callHandler returned.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
