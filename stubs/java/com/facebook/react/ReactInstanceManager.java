// Stand-in for React Native's com.facebook.react.ReactInstanceManager: one React Native instance
// with its packages. The script engine of React Native cannot run here; this stand-in creates the
// packages' native modules so that they can be looked up by name, as the engine would.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ReactInstanceManager {
    private final ReactApplicationContext context;
    private final LinkedHashMap<String, NativeModule> modules = new LinkedHashMap<String, NativeModule>();
    private boolean destroyed;

    private ReactInstanceManager(Context context, List<ReactPackage> packages) {
        this.context = new ReactApplicationContext(context);
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(this.context)) {
                modules.put(m.getName(), m);
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The module of that name, as React Native's script side would reach it; null if none. */
    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    public void destroy() {
        destroyed = true;
        modules.clear();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public static class Builder {
        private Context context;
        private final List<ReactPackage> packages = new ArrayList<ReactPackage>();

        public Builder setApplication(Context context) {
            this.context = context;
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public ReactInstanceManager build() {
            return new ReactInstanceManager(context, packages);
        }
    }
}
