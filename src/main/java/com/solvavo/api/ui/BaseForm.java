package com.solvavo.api.ui;

/**
 * The form: the top container widget on screen, whose root view is a FormRootView. Children that follow the
 * form's height register with it, and its containers report how many text fields they add or
 * remove.
 */
public abstract class BaseForm extends LuaWidget implements ContainerWidget {
    /** Text fields (counted ones) in the form's containers. */
    protected int textFieldCount;

    /** The form on screen, or null when the current container is not a form. */
    public static BaseForm getCurrentForm() {
        ContainerWidget current = ContainerWidget.getCurrent();
        return current instanceof BaseForm ? (BaseForm) current : null;
    }

    /** Lays the form on screen out again (after a widget's layout params changed). */
    public static void requestFormLayout() {
        BaseForm form = getCurrentForm();
        android.view.View view = form != null ? form.currentView() : null;
        if (view != null) {
            view.requestLayout();
        }
    }

    /** The form's root view. */
    public abstract FormRootView getFormRoot();

    /** count text fields were added to the form's containers. */
    public void addTextFields(int count) {
        textFieldCount += count;
    }

    /** count text fields were removed from the form's containers. */
    public void removeTextFields(int count) {
        textFieldCount -= count;
    }
}
