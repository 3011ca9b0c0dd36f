/*
 * Shows a touch-blocking loader over a screen without a dialog window, by adding a full-size
 * overlay view to a host ViewGroup. The constructor builds the overlay once and findHost picks its
 * host. show attaches the overlay if it isn't attached yet, dismiss detaches it, and isShown
 * checks both attachment and visibility. The optional text starts hidden and appears only after
 * showLoaderText. create gives a transparent overlay; subclasses pass their own background colour.
 */
package com.ralnotec.sdk.base.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The SDK's progress overlay: a loader (with an optional text) laid over the screen that holds
 * the view it is created for, blocking touches while shown.
 */
public class NucleiDialog {

    public final ViewGroup host;
    public final FrameLayout overlay;
    public final LoaderView progressBar;
    public final TextView loaderText;

    protected NucleiDialog(View anchor, int backgroundColor) {
        // The host is fixed at construction, so an anchor not yet attached to its screen may yield
        // itself, its parent or null instead of the content frame.
        host = findHost(anchor);
        Context context = anchor.getContext();
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(backgroundColor);
        // A clickable overlay takes touches itself, so views below it get no taps while it is
        // shown.
        overlay.setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        progressBar = new LoaderView(context);
        loaderText = new TextView(context);
        loaderText.setGravity(Gravity.CENTER);
        loaderText.setVisibility(View.GONE);
        column.addView(progressBar);
        column.addView(loaderText);
        overlay.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static NucleiDialog create(View anchor) {
        return new NucleiDialog(anchor, Color.TRANSPARENT);
    }

    /**
     * The overlay goes on the screen's content frame, or on the anchor's nearest ViewGroup.
     */
    public static ViewGroup findHost(View anchor) {
        View content = anchor.getRootView().findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            return (ViewGroup) content;
        }
        if (anchor instanceof ViewGroup) {
            return (ViewGroup) anchor;
        }
        // An anchor without a parent gives null here, and show then only changes visibility
        // without attaching the overlay.
        return (ViewGroup) anchor.getParent();
    }

    public void show() {
        // Adding a view that already has a parent throws, so a second show only makes the overlay
        // visible again.
        if (overlay.getParent() == null && host != null) {
            host.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        overlay.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    public boolean isShown() {
        return overlay.getParent() != null && overlay.getVisibility() == View.VISIBLE;
    }

    public void setLoaderText(String text) {
        loaderText.setText(text);
        // A non-empty text stays hidden until showLoaderText is called; an empty or null text
        // hides the label.
        if (text == null || text.isEmpty()) {
            loaderText.setVisibility(View.GONE);
        }
    }

    public void showLoaderText() {
        loaderText.setVisibility(View.VISIBLE);
    }

    /**
     * The loader; without an image it is a plain spinning indicator.
     */
    public static class LoaderView extends ProgressBar {
        public boolean noLoaderImage;

        public LoaderView(Context context) {
            super(context);
            setIndeterminate(true);
        }

        public void setNoLoaderImage() {
            noLoaderImage = true;
            // Clears the indeterminate drawable; noLoaderImage records that this call was made.
            setIndeterminateDrawable(null);
            setIndeterminate(true);
        }
    }
}
