/*
 * Routes every app.core.Widget call to the single view it holds, so nothing is copied or cached
 * apart from the selection index. Size and margin calls edit the view's layout params through
 * params(), which makes sure they are MarginLayoutParams, and then request a layout. getView and
 * getContainerView return the same view. dispose only detaches the view from its parent, so the
 * widget can be attached again later.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.Marker3;
import app.core.StateStore;
import app.core.TouchEventListener;
import app.core.WidgetListener;

/**
 * The default native widget: app.core.ViewFactory hands it out for every type but 2 and 3. Each
 * app.core.Widget call does its plain work on one Android view; text, hint and font apply where
 * the view is a TextView, gravity where it is a TextView or a LinearLayout. Subclasses pass their
 * own view.
 */
public class ViewWidget implements app.core.Widget {

    /**
     * Every call targets this view; subclasses supply it through the protected constructor.
     */
    protected final View view;
    /**
     * Stays -1 until setIndex is called, so getSelectedIndex returns -1 before that.
     */
    private int index = -1;

    public ViewWidget(Context context) {
        this(new View(context));
    }

    protected ViewWidget(View view) {
        this.view = view;
    }

    /**
     * Reuses existing MarginLayoutParams, or else replaces them with a copy, so callers can always
     * edit margins. For example, LayoutParams(100, WRAP_CONTENT) becomes MarginLayoutParams with
     * width 100 and all margins 0.
     */
    private ViewGroup.MarginLayoutParams params() {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) lp;
        }
        // The copy keeps the width and height; a view with no params yet starts as wrap content
        // both ways.
        ViewGroup.MarginLayoutParams mlp = lp != null ? new ViewGroup.MarginLayoutParams(lp)
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without this, edits made to mlp would go to an object that the view never sees.
        view.setLayoutParams(mlp);
        return mlp;
    }

    @Override
    public void invalidate() {
        view.invalidate();
    }

    @Override
    public void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    public void setScale(float x, float y) {
        view.setScaleX(x);
        view.setScaleY(y);
    }

    @Override
    public void setWidth(int width) {
        params().width = width;
        // Changing a field of the layout params does not trigger a layout by itself, hence the
        // request.
        view.requestLayout();
    }

    @Override
    public void setHeight(int height) {
        params().height = height;
        view.requestLayout();
    }

    @Override
    public void setSize(int width, int height) {
        // Both sizes are set with one params() call and one layout pass.
        ViewGroup.MarginLayoutParams lp = params();
        lp.width = width;
        lp.height = height;
        view.requestLayout();
    }

    /** Two margins along the orientation: left and right when horizontal, else top and bottom. */
    @Override
    public void setMargin(int l, int r, int orientation) {
        ViewGroup.MarginLayoutParams lp = params();
        // For example, setMargin(8, 16, HORIZONTAL) gives left 8 and right 16; any other
        // orientation value gives top 8 and bottom 16.
        if (orientation == LinearLayout.HORIZONTAL) {
            lp.leftMargin = l;
            lp.rightMargin = r;
        } else {
            lp.topMargin = l;
            lp.bottomMargin = r;
        }
        view.requestLayout();
    }

    /** margins: left, top, right, bottom. */
    @Override
    public void setMargins(int[] margins) {
        // The array needs at least four entries; a shorter one throws
        // ArrayIndexOutOfBoundsException.
        params().setMargins(margins[0], margins[1], margins[2], margins[3]);
        view.requestLayout();
    }

    /** padding: left, top, right, bottom. */
    @Override
    public void setPadding(int[] padding) {
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    @Override
    public void setSkin(Skin skin) {
        // Replaces the background with the skin's drawable; the skin's text style then applies
        // only to TextViews.
        view.setBackground(skin.getDrawable());
        setFont(skin);
    }

    @Override
    public void setFont(Skin font) {
        if (view instanceof TextView) {
            font.applyTextStyle((TextView) view);
        }
    }

    @Override
    public void setRgb(int r, int g, int b) {
        // Color.rgb gives a fully opaque colour.
        view.setBackgroundColor(Color.rgb(r, g, b));
    }

    @Override
    public void setShadow(int blurRadius, int dx, int dy) {
        // A TextView gets a gray text shadow with the given radius and offset; other views get an
        // elevation instead, which ignores dx and dy.
        if (view instanceof TextView) {
            ((TextView) view).setShadowLayer(blurRadius, dx, dy, Color.GRAY);
        } else {
            view.setElevation(blurRadius);
        }
    }

    /** Nothing reads a plain view's data, animation, painter or listener, so these keep none. */
    @Override
    public void setData(Object data) {
    }

    @Override
    public void setText(String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public String getText() {
        // Non-text views report null rather than an empty string.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    @Override
    public void setHint(String hint) {
        if (view instanceof TextView) {
            ((TextView) view).setHint(hint);
        }
    }

    @Override
    public void setGravity(int gravity) {
        if (view instanceof TextView) {
            ((TextView) view).setGravity(gravity);
        } else if (view instanceof LinearLayout) {
            ((LinearLayout) view).setGravity(gravity);
        }
    }

    /** The listener sees every touch on the view; the view still handles it. */
    @Override
    public void setStyle(final TouchEventListener style) {
        // Returning false leaves the event to the view's own handling; a null listener clears the
        // touch listener.
        view.setOnTouchListener(style == null ? null : (v, event) -> {
            style.onTouch(event);
            return false;
        });
    }

    @Override
    public void setAnimation(StateStore animation) {
    }

    @Override
    public void setPainter(Marker3 painter) {
    }

    @Override
    public void setListener(WidgetListener listener) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setFocusable(boolean focusable) {
        view.setFocusable(focusable);
    }

    @Override
    public void setClickable(boolean clickable) {
        view.setClickable(clickable);
    }

    @Override
    public void setTag(String tag) {
        view.setTag(tag);
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space; show() restores it.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    /** Undoes setAlpha and setScale. */
    @Override
    public void reset() {
        // A value of 1 is the identity for both alpha and scale.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View getContainerView() {
        // There is no separate container, so this is the same view as getView.
        return view;
    }

    @Override
    public void onLayout() {
        view.requestLayout();
    }

    @Override
    public void measure() {
        // UNSPECIFIED lets the view choose its own size. The result is in getMeasuredWidth/Height,
        // while getWidth and getHeight still report the last layout.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }

    @Override
    public int getWidth() {
        return view.getWidth();
    }

    @Override
    public int getHeight() {
        return view.getHeight();
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getSelectedIndex() {
        return index;
    }

    @Override
    public void requestFocus() {
        view.requestFocus();
    }

    @Override
    public boolean isFocused() {
        return view.isFocused();
    }

    /** The view is built in the constructor: nothing more to set up. */
    @Override
    public void initialize() {
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void resume() {
        // Resuming only redraws the view; no state is restored.
        view.invalidate();
    }

    /** Takes the view off its parent. */
    @Override
    public void dispose() {
        // Does nothing when the view has no parent or the parent is not a ViewGroup; the view
        // itself stays usable.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
