package com.ralnotec.sdk.eventbus;

/**
 * Posted on the EventBus when the SDK exits: every SDK screen finishes.
 */
public class SdkExitEvent {
    public final boolean shouldExitSdk;

    public SdkExitEvent(boolean shouldExitSdk) {
        this.shouldExitSdk = shouldExitSdk;
    }
}
