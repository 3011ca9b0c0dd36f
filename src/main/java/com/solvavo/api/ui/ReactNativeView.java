package com.solvavo.api.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.solvavo.android.KonyApplication;
import com.solvavo.reactNative.bridge.KonyReactNativePackage;
import com.solvavo.vm.LuaTable;

/**
 * The view of a ReactNativeContainer: a React Native root view running the app registered under
 * the app id. The instance gets the runtime's own package (the bridge module) and the packages the
 * script names by class name in nativeModulePackages.
 */
public class ReactNativeView extends FrameLayout {
    private static final String TAG = "ReactNativeView";

    private String appId;
    private LuaTable nativeModulePackages;
    private ReactRootView rootView;
    private ReactInstanceManager instanceManager;

    public ReactNativeView(Context context) {
        super(context);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNativeModulePackages(LuaTable packages) {
        this.nativeModulePackages = packages;
    }

    public void applyVisibility(int visibility) {
        setVisibility(visibility);
    }

    /** Starts the React Native app in this view; a package that cannot be made is skipped. */
    public void loadApp() {
        ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
                .setApplication(getContext().getApplicationContext())
                .addPackage(new KonyReactNativePackage());
        if (nativeModulePackages != null) {
            for (Object name : nativeModulePackages.list) {
                try {
                    builder.addPackage((ReactPackage) Class.forName(name.toString()).newInstance());
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, TAG, "cannot add package " + name + ": " + e);
                }
            }
        }
        instanceManager = builder.build();
        rootView = new ReactRootView(getContext());
        rootView.startReactApplication(instanceManager, appId);
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ReactInstanceManager getReactInstanceManager() {
        return instanceManager;
    }

    public void release() {
        if (rootView != null) {
            rootView.unmountReactApplication();
            removeView(rootView);
            rootView = null;
        }
        if (instanceManager != null) {
            instanceManager.destroy();
            instanceManager = null;
        }
    }
}
