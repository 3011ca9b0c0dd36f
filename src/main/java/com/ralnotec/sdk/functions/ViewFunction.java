package com.ralnotec.sdk.functions;

/**
 * An action run after a view event, such as a click or a finished push.
 */
public interface ViewFunction {
    void call();
}
