package com.ralnotec.sdk.web.model;

import com.ralnotec.websdk.helper.dsbridge.CompletionHandler;

/**
 * The page asks the user to pick a phone contact; the handler gets it.
 */
public class OpenContactEvent {
    public final CompletionHandler completionHandler;

    public OpenContactEvent(CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }
}
