package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The root view of a form (BaseForm.getFormRoot()): it holds the form's containers and keeps the container that
 * has accessibility focus, with its rect relative to the form, as the containers report it while
 * they draw.
 */
public class FormRootView extends FrameLayout {
    private final Rect focusRect = new Rect();
    private View focusView;

    public FormRootView(Context context) {
        super(context);
    }

    /** The form's padding; containers placed directly in the form take it as their own. */
    public Rect getFormPadding() {
        return new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /** Whether a container holds accessibility focus now. */
    public boolean hasAccessibilityFocus() {
        return focusView != null;
    }

    /** The container that holds accessibility focus, or null. */
    public View getAccessibilityFocusView() {
        return focusView;
    }

    /** Records the focused container and its rect in the form; null arguments clear it. */
    public void setAccessibilityFocus(Rect rect, View view) {
        if (rect == null || view == null) {
            focusRect.setEmpty();
            focusView = null;
        } else {
            focusRect.set(rect);
            focusView = view;
        }
    }
}
