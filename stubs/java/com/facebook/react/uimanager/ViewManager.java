// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: the native views a
// package offers (the runtime offers none).
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
