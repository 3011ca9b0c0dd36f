package com.solvavo.api.ui;

import app.core.ChildWidgetHandle;

/**
 * The form: the top container widget on screen, whose root view is a k. Children that follow the
 * form's height register with it, and its containers report how many text fields they add or
 * remove.
 */
public abstract class o0 extends LuaWidget implements ContainerWidget {
    /** Text fields (counted ones) in the form's containers. */
    protected int textFieldCount;

    /** The form on screen, or null when the current container is not a form. */
    public static o0 W() {
        ContainerWidget current = ContainerWidget.getCurrent();
        return current instanceof o0 ? (o0) current : null;
    }

    /** Lays the form on screen out again (after a widget's layout params changed). */
    public static void I() {
        o0 form = W();
        android.view.View view = form != null ? form.currentView() : null;
        if (view != null) {
            view.requestLayout();
        }
    }

    /** The form's root view. */
    public abstract k c0();

    /** The same as register(child). */
    public void a(ChildWidgetHandle child) {
        register(child);
    }

    /** The same as unregister(child). */
    public void b(ChildWidgetHandle child) {
        unregister(child);
    }

    /** count text fields were added to the form's containers. */
    public void j(int count) {
        textFieldCount += count;
    }

    /** count text fields were removed from the form's containers. */
    public void k(int count) {
        textFieldCount -= count;
    }
}
