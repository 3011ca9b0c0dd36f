package com.ralnotec.sdk.web.model;

import com.ralnotec.websdk.helper.dsbridge.CompletionHandler;

/**
 * The page finished its start (onAppInit); the screen shows it.
 */
public class WebSDKLoadedEvent {
    public final CompletionHandler<String> handler;

    public WebSDKLoadedEvent(CompletionHandler<String> handler) {
        this.handler = handler;
    }
}
