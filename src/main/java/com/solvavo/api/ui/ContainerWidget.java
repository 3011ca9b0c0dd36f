package com.solvavo.api.ui;

import android.view.View;

import app.core.ChildWidgetHandle;

/**
 * A widget that holds other widgets: the form or a container in it. The container on screen is
 * the current one; children that follow the form's height (bottom sheets, browsers sized to the
 * screen) register with it.
 */
public interface ContainerWidget {

    /** Holds the container on screen (an interface has no writable static fields). */
    final class Current {
        private static ContainerWidget current;

        private Current() {
        }
    }

    static ContainerWidget getCurrent() {
        return Current.current;
    }

    static void setCurrent(ContainerWidget container) {
        Current.current = container;
    }

    void register(ChildWidgetHandle child);

    void unregister(ChildWidgetHandle child);

    /** A child reports that its view is built, so the container can lay out again. */
    void onChildInitialized();

    void addWidget(LuaWidget widget, int position, Object options);

    void removeWidget(LuaWidget widget, Object options);

    View getWidget();

    /** True while the container keeps focus from moving to its fields (for example a modal). */
    boolean isFocusBlocked();
}
