// Stand-in for React Native's com.facebook.react.bridge.Callback (React Native is not served by
// Maven Central here): a function the script side of React Native hands to a native module.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
