// Stand-in for React Native's com.facebook.react.ReactRootView: the view a React Native app is
// drawn in. Nothing is drawn here; the view records which app it was asked to start.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private String moduleName;
    private ReactInstanceManager manager;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName) {
        this.manager = manager;
        this.moduleName = moduleName;
    }

    public void unmountReactApplication() {
        manager = null;
    }

    public String getJSModuleName() {
        return moduleName;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return manager;
    }
}
