/*
 * Shows a script form on screen and keeps its widget list in step with its views. getFormRoot
 * builds the view tree once: a FormRootView holding a vertical column, and a body frame holding
 * the widgets' views. show and destroy run on the main thread; show swaps this tree into the form
 * area and makes the form current, and destroy takes it down. addWidget and removeWidget change
 * the list on the caller's thread, then post the view change to the main thread. Registered
 * children hear each new height of the body.
 */
package com.solvavo.api.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

import app.core.ChildWidgetHandle;

/**
 * The form as the engine makes it (basic, layout and platform configs, like the containers):
 * show() puts its root view FormRootView in KonyMain's form area in place of the form shown before, with
 * the app-level header (KonyMain.appLevelHeader) above its widgets and the app-level footer (KonyMain.appLevelFooter)
 * below them, and makes it the current form; destroy() takes it off the screen and drops its
 * views (the widgets keep their properties).
 */
public class Form extends BaseForm {
    /**
     * The order here is the order of the views in body. It is changed on the caller's thread and
     * read as copies on the main thread, so every access locks it.
     */
    private final List<LuaWidget> widgets = new ArrayList<LuaWidget>();
    /**
     * Children that follow the form's height. register skips one already present, so each is told
     * once per change.
     */
    private final List<ChildWidgetHandle> heightListeners = new ArrayList<ChildWidgetHandle>();
    private FormRootView root;
    private LinearLayout column;
    private FrameLayout body;

    public Form(LuaTable basicConfig, LuaTable layoutConfig, LuaTable pspConfig) {
        init(basicConfig, layoutConfig, pspConfig);
        setTable(ATTR_WIDGET_ID, basicConfig.getTable(ATTR_WIDGET_ID));
    }

    @Override
    public FormRootView getFormRoot() {
        // Built once per life of the view tree; destroy sets root back to null so the next call
        // builds it anew.
        if (root == null) {
            root = new FormRootView(KonyMain.getActContext());
            column = new LinearLayout(root.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            root.addView(column, new FrameLayout.LayoutParams(-1, -1));
            body = new FrameLayout(root.getContext());
            // children that follow the form's height hear of each new height of its widget area
            body.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                // Only a change of height is reported. For example, a body going from 800 to 760
                // pixels tall hands 760 to each listener; a pure move is ignored. The loop walks a
                // copy, so a listener may unregister while it is told.
                if (b - t != ob - ot) {
                    for (ChildWidgetHandle child : new ArrayList<ChildWidgetHandle>(heightListeners)) {
                        child.onFormHeightChanged(b - t);
                    }
                }
            });
            for (LuaWidget widget : widgetsCopy()) {
                // A view still inside another parent would make addView throw, so each view is
                // taken out first.
                body.addView(detach(widget.getWidget()), new FrameLayout.LayoutParams(-2, -2));
            }
            // Lets LuaWidget's view accessors find the form's view.
            widgetView = root;
        }
        return root;
    }

    @Override
    public View getWidget() {
        return getFormRoot();
    }

    /** Shows the form (on the main thread): header, widgets, footer in the form area. */
    public void show() {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                KonyMain main = KonyMain.getActContext();
                if (main == null || main.getFormArea() == null) {
                    return;
                }
                ViewGroup area = (ViewGroup) main.getFormArea().getRootView();
                // Walks backwards so the indices of the views not yet checked stay valid after
                // each removal.
                for (int i = area.getChildCount() - 1; i >= 0; i--) {
                    if (area.getChildAt(i) instanceof FormRootView) {
                        area.removeViewAt(i);
                    }
                }
                // Makes sure column and body exist before they are used below.
                getFormRoot();
                // The column is refilled on every show, so the app-level header and footer are
                // moved into this form from whichever form held them.
                column.removeAllViews();
                if (KonyMain.appLevelHeader != null) {
                    column.addView(detach(KonyMain.appLevelHeader.getWidget()), new LinearLayout.LayoutParams(-2, -2));
                }
                // A height of 0 with weight 1 gives the body whatever height the header and footer
                // leave.
                column.addView(body, new LinearLayout.LayoutParams(-1, 0, 1f));
                if (KonyMain.appLevelFooter != null) {
                    column.addView(detach(KonyMain.appLevelFooter.getWidget()), new LinearLayout.LayoutParams(-2, -2));
                }
                area.addView(detach(root), new FrameLayout.LayoutParams(-1, -1));
                if (KonyMain.splashImageView != null) {
                    KonyMain.splashImageView.setVisibility(View.GONE);
                }
                // Re-showing the form that is already current logs no hide event.
                if (getCurrentForm() != null && getCurrentForm() != Form.this) {
                    app.core.EventListenerBase.logPlatformEvent(null, "FormOnHide", getCurrentForm().getID(), null);
                }
                app.core.EventListenerBase.logPlatformEvent(null, "FormPreShow", getID(), null);
                AppRoot appRoot = new AppRoot(Form.this);
                appRoot.setRootView(root);
                AppRoot.setCurrent(appRoot);
                main.setCurrentFormId(getID());
            }
        });
    }

    /** Takes the form off the screen and drops its views; it is no longer the current form. */
    public void destroy() {
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                // Nothing to take down if no view tree was built.
                if (root == null) {
                    return;
                }
                detach(root);
                app.core.EventListenerBase.logPlatformEvent(null, "FormOnHide", getID(), null);
                column.removeAllViews();
                body.removeAllViews();
                for (LuaWidget widget : widgetsCopy()) {
                    widget.cleanup();
                }
                // Another form that is current by now keeps its current status.
                if (getCurrentForm() == Form.this) {
                    AppRoot.setCurrent(null);
                    KonyMain main = KonyMain.getActContext();
                    if (main != null) {
                        main.setCurrentFormId(null);
                    }
                }
                root = null;
                cleanup();
            }
        });
    }

    private List<LuaWidget> widgetsCopy() {
        synchronized (widgets) {
            return new ArrayList<LuaWidget>(widgets);
        }
    }

    private static View detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void register(ChildWidgetHandle child) {
        if (!heightListeners.contains(child)) {
            heightListeners.add(child);
        }
    }

    @Override
    public void unregister(ChildWidgetHandle child) {
        heightListeners.remove(child);
    }

    @Override
    public void onChildInitialized() {
        if (root != null) {
            root.requestLayout();
        }
    }

    /** Adds the widget at position (at the end when beyond it); its view joins the form if built. */
    @Override
    public void addWidget(final LuaWidget widget, int position, Object options) {
        final int index;
        synchronized (widgets) {
            // Clamps the position: -3 becomes 0, and 10 with four widgets becomes 4, the end.
            index = Math.max(0, Math.min(position, widgets.size()));
            widgets.add(index, widget);
        }
        widget.setParent(this);
        attachParent(widget.getID(), widget);
        widget.updateHeightChangeListener(this);
        KonyMain.runOnMainThread(new Runnable() {
            public void run() {
                // Without a body, the view is added later, when getFormRoot adds every listed
                // widget.
                if (body != null) {
                    // The clamp keeps the index within the views that body actually holds.
                    body.addView(detach(widget.getWidget()), Math.min(index, body.getChildCount()),
                            new FrameLayout.LayoutParams(-2, -2));
                }
            }
        });
    }

    @Override
    public void removeWidget(final LuaWidget widget, Object options) {
        final boolean removed;
        synchronized (widgets) {
            removed = widgets.remove(widget);
        }
        // A widget that was not in the list leaves the parent links and the views untouched.
        if (removed) {
            widget.setParent(null);
            attachParent(widget.getID(), null);
            KonyMain.runOnMainThread(new Runnable() {
                public void run() {
                    // currentView, rather than getWidget, so a view that was never built is not
                    // built just to be removed.
                    detach(widget.currentView());
                }
            });
        }
    }

    @Override
    public boolean isFocusBlocked() {
        return false;
    }
}
