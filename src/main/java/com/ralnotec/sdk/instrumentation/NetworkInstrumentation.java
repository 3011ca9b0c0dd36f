package com.ralnotec.sdk.instrumentation;

/**
 * An instrumentation that also hooks into the network client builder T.
 */
public interface NetworkInstrumentation<T> extends Instrumentation {
    T decorateNetwork(T builder);
}
