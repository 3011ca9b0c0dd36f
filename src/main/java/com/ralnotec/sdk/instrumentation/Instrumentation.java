package com.ralnotec.sdk.instrumentation;

/**
 * A debugging or monitoring tool that the SDK starts with the application.
 */
public interface Instrumentation {
    void init();
}
