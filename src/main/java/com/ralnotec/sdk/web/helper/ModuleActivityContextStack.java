/*
 * Tracks the SDK's open activities through application lifecycle callbacks. The first getInstance
 * call registers the singleton on the application; from then on, activities whose class names
 * carry the SDK's package prefixes are added when created and removed when destroyed. Activities
 * created before that first call are never recorded. finishAndPopAll finishes them newest first
 * and empties the list. Every access to the list is synchronized on the instance.
 */
package com.ralnotec.sdk.web.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralnotec.sdk.NucleiApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK screens that are open, oldest first, so a partner menu choice can close them all before
 * the partner app takes over.
 */
public final class ModuleActivityContextStack implements Application.ActivityLifecycleCallbacks {

    private static ModuleActivityContextStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ModuleActivityContextStack getInstance() {
        if (instance == null) {
            instance = new ModuleActivityContextStack();
            ((Application) NucleiApplication.getInstanceContext().getApplicationContext())
                    .registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    private ModuleActivityContextStack() {
    }

    public synchronized void finishAndPopAll() {
        // Finishes the newest activity first. The list is cleared at once rather than waiting for
        // each onActivityDestroyed, so those later callbacks find nothing left to remove.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activities.clear();
    }

    private static boolean isSdkScreen(Activity activity) {
        String name = activity.getClass().getName();
        // Matches on the class-name prefix only, so any activity class in these packages counts as
        // an SDK screen.
        return name.startsWith("com.ralnotec.") || name.startsWith("com.calrolin.");
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isSdkScreen(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Also called for untracked activities; remove then leaves the list unchanged.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
