package com.solvavo.api.ui;

import android.view.View;

import com.solvavo.android.WindowStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the widgets on screen: the form's container, its root view and the widgets it
 * animates. The window styling (bars and UI visibility) is re-applied through it when a form
 * comes up or a style changes.
 */
public class AppRoot {
    /**
     * Blur layers attached now (DrawCallback counts them); scrolling views and containers skip
     * redrawing blur while none is attached.
     */
    public static int activeBlurCount = 0;

    private static AppRoot instance;

    /** KONY_WIDGET_BACKUP until the root view is built, then KONY_WIDGET_RESTORE. */
    public int state = LuaWidget.KONY_WIDGET_BACKUP;
    public View rootView;
    /** Indices (in widgets) of the widgets whose animation has started and not yet ended. */
    public final List<Integer> pendingIndices = new ArrayList<Integer>();
    private final List<LuaWidget> widgets = new ArrayList<LuaWidget>();
    private ContainerWidget container;

    public AppRoot(ContainerWidget container) {
        this.container = container;
    }

    public static AppRoot getInstance() {
        return instance;
    }

    public static AppRoot current() {
        return instance;
    }

    /** Makes root the one on screen; its container becomes the current container. */
    public static void setCurrent(AppRoot root) {
        instance = root;
        ContainerWidget.setCurrent(root != null ? root.container : null);
    }

    public ContainerWidget getContainer() {
        return container;
    }

    public void setRootView(View view) {
        rootView = view;
        state = view != null ? LuaWidget.KONY_WIDGET_RESTORE : LuaWidget.KONY_WIDGET_BACKUP;
    }

    public void addWidget(LuaWidget widget) {
        widgets.add(widget);
    }

    public int indexOf(LuaWidget widget) {
        return widgets.indexOf(widget);
    }

    /** Runs the widget's animation once the root view is drawn (right away if it is). */
    public void animate(LuaWidget widget, Object animation) {
        AnimationStartTask task = new AnimationStartTask(this, widget, animation);
        if (rootView != null) {
            rootView.post(task);
        } else {
            task.run();
        }
    }

    /** Called by AnimationEndCallback when the animation of the widget at index ends. */
    void onAnimationEnded(int index) {
        pendingIndices.remove(Integer.valueOf(index));
    }

    public void updateStatusBarColor() {
        WindowStyler.refreshStatusBarColor();
    }

    public void updateNavigationBarColor() {
        WindowStyler.refreshNavigationBarColor();
    }

    public void updateStatusBarVisibility() {
        WindowStyler.refreshStatusBarVisibility();
    }

    public void updateUiVisibility() {
        WindowStyler.refreshUiVisibility();
    }
}
