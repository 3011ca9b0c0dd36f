package com.ralnotec.sdk.exception;

/**
 * A screen's host does not implement the callback the screen needs.
 */
public class ListenerNotAttachedException extends RuntimeException {
    public ListenerNotAttachedException(String message) {
        super(message);
    }
}
