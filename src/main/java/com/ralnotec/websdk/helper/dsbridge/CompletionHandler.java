package com.ralnotec.websdk.helper.dsbridge;

/**
 * Answers one asynchronous call that page JavaScript made on a native object. complete ends the
 * call; setProgressData sends a value and keeps it open.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
