// Stand-in for React Native's com.facebook.react.bridge.NativeModule: a module known to React
// Native's script side by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
