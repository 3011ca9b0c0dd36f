package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The flex container view of a FlexContainer3 widget: a FlexContainer2 under the names the widget
 * calls its settings by. Sizes are packed values (FlexContainer2.Units, here also UnitUtil and FlexMath).
 */
public class FlexLayout extends FlexContainer2 {

    /** Set by the widget when it has removed all its children's views. */
    public boolean viewsCleared;
    private boolean scrollable = true;
    private boolean flexSized;
    private boolean locked;
    private boolean fillWidth;
    private boolean fillHeight;
    private boolean interactive;
    private boolean accessibilityAllowed = true;
    private boolean rootLayout;
    private int contentGravity;
    private ScrollPositionListener scrollPositionListener;
    private View backgroundAppliedTo;

    public FlexLayout(Context context) {
        super(context);
    }

    /** Told whenever a scroll container's content has moved. */
    public interface ScrollPositionListener {
        void onScrollPositionChanged();
    }

    /** FlexContainer2.UnitUtil with the further names the widgets use. */
    public static class FlexMath extends FlexContainer2.UnitUtil {
        /** The unit bits of a "content" (unitless) value. */
        public static final int contentType = 0;

        public static long parseValue(Object value) {
            return parse(value);
        }

        public static long fromTable(Object value) {
            return parse(value);
        }

        public static long toFlexValue(Object value, long unit) {
            return fromNumber(value, unit);
        }

        public static long convertToPixels(long value, long unit, int measureSpec) {
            return resolve(value, unit, measureSpec);
        }
    }

    // ---- the widget's settings, under FlexContainer3's names ----------------------------------

    public void setUseScrollHost(boolean scrollHost) {
        setScrollContainerEnabled(scrollHost);
    }

    public void setLayoutMode(int mode) {
        setFlexLayoutMode(mode);
    }

    public int getLayoutMode() {
        return getFlexLayoutMode();
    }

    /** Reverses the order the children flow in (see setReversed) and scrolls to the new start. */
    public void updateScrollMode(boolean reversed) {
        setReversed(reversed);
    }

    public void applyScrollPosition() {
        applyReverseScroll();
    }

    public void setScrollType(int direction) {
        setScrollDirection(direction);
    }

    public void setScrollable(Boolean enabled) {
        scrollable = enabled != null && enabled.booleanValue();
        setNestedEnabled(scrollable);
    }

    public void setHorizontalScrollBar(boolean enabled) {
        setHorizontalScrollBarEnabled(enabled);
    }

    public void setVerticalScrollBar(boolean enabled) {
        setVerticalScrollBarEnabled(enabled);
    }

    public void setOverScroll(boolean enabled) {
        setOverScrollEnabled(enabled);
    }

    public void setFadingEdge(Boolean enabled) {
        setShowFadingEdges(enabled != null && enabled.booleanValue());
    }

    public void applyFadingEdgeLength(int size) {
        setFadingEdgeSize(size);
    }

    public void setMargins2(int[] margins) {
        setMargins(margins);
    }

    public void setVisibilityState(int visibility) {
        setContainerVisibility(visibility);
    }

    public void setContentGravity(int gravity) {
        contentGravity = gravity;
        setContentAlignment(gravity);
    }

    public void setLocked(boolean absolutePadding) {
        locked = absolutePadding;
        setAbsolutePadding(absolutePadding);
    }

    public void setFillWidth(boolean fill) {
        fillWidth = fill;
    }

    public void setFillHeight(boolean fill) {
        fillHeight = fill;
    }

    public void setFlexSized(boolean enabled) {
        flexSized = enabled;
        setExpandable(enabled);
    }

    /** The pull-to-refresh icon (leading) and push-to-refresh icon (trailing) texts. */
    public void setLeadingText(String text) {
        setHintText(text);
    }

    public void setTrailingText(String text) {
        setValueText(text);
    }

    public void setInteractive(boolean animate) {
        interactive = animate;
    }

    public void setInteractive(Boolean animate) {
        setInteractive(animate != null && animate.booleanValue());
    }

    /** Registers (or, with false, drops) the listener told of scroll position changes. */
    public void setScrollHandler(boolean enabled, ScrollPositionListener listener) {
        scrollPositionListener = enabled ? listener : null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollPositionListener != null) {
            scrollPositionListener.onScrollPositionChanged();
        }
    }

    /** A pinch detector, added under the name the widget adds every detector by. */
    public void addGestureDetector(android.view.ScaleGestureDetector detector, int type) {
        addScaleDetector(detector, type);
    }

    /** Padding (left, top, right, bottom), as setPaddingValues takes it. */
    public void setPadding(int[] values) {
        setPaddingValues(values);
    }

    /** The widget's skin; applied by invalidateBackground. */
    public void setSkin(com.solvavo.api.ui.Skin skin) {
        setNormalSkin(skin);
    }

    /** The scrolling-events listener (reaching the beginning or end, pull and push to refresh). */
    public void setOverlay(RefreshCallback listener) {
        setRefreshCallback(listener);
    }

    public void setHighlight(float radius) {
        enableOverlay(radius);
    }

    public void clearHighlight() {
        removeOverlay();
    }

    public void setAccessibilityConfig(String description, boolean hidden) {
        setAccessibilityText(description, hidden);
    }

    public void setChildrenAccessibility(Boolean hidden) {
        updateChildrenHidden(hidden != null && hidden.booleanValue());
    }

    public void setAccessibilityAllowed(boolean allowed) {
        accessibilityAllowed = allowed;
        setImportantForAccessibility(allowed ? IMPORTANT_FOR_ACCESSIBILITY_AUTO : IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /** Marks the view as the root of its own window (a toast's template), with no flex parent. */
    public void setRootLayout(boolean root) {
        rootLayout = root;
    }

    /** The window height that a root layout's percent heights resolve against (the reference height). */
    public void setParentHeight(int height) {
        setReferenceHeight(height);
    }

    /** The view the widget hands out: the scroll wrapper for a scroll container, else this. */
    public View getContentView() {
        return getContainerView();
    }

    public void addChildView(View child, ViewGroup.LayoutParams params) {
        addChild(child, params);
    }

    public void addChildViewAt(View child, int index, ViewGroup.LayoutParams params) {
        addChild(child, index, params);
    }

    public void detachChildView(View child) {
        removeChild(child);
    }

    public void invalidateBackground() {
        applySkin();
    }

    public void refreshBackground() {
        refreshSkins();
    }

    public void refresh() {
        reapplySkin();
        requestLayout();
    }

    /** Applies the skin the first time the view is handed out, not again for the same view. */
    public void applyBackgroundOnce() {
        if (backgroundAppliedTo != this) {
            backgroundAppliedTo = this;
            applySkin();
        }
    }

    /** Scrolls to x and y given as packed values, resolved against the content size. */
    public void scrollToPercent(long x, long y, boolean animate) {
        ViewParent wrapper = getParent();
        if (!(wrapper instanceof TwoWayScrollView)) {
            return;
        }
        int px = (int) FlexMath.resolve(x, getPercentBase(), MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY));
        int py = (int) FlexMath.resolve(y, getPercentBase(), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        if (animate) {
            ((TwoWayScrollView) wrapper).animateScrollTo(px, py);
        } else {
            ((TwoWayScrollView) wrapper).setContentOffset(px, py);
        }
    }

    /** Scrolls so that child is at the start of the view. */
    public void scrollToView(View child, boolean animate) {
        ViewParent wrapper = getParent();
        if (!(wrapper instanceof TwoWayScrollView) || child == null) {
            return;
        }
        if (animate) {
            ((TwoWayScrollView) wrapper).animateScrollTo(child.getLeft(), child.getTop());
        } else {
            ((TwoWayScrollView) wrapper).setContentOffset(child.getLeft(), child.getTop());
        }
    }

    /** Scrolls to the beginning of the content, animated over duration when it is positive. */
    public void scrollToPosition(int duration) {
        ViewParent wrapper = getParent();
        if (!(wrapper instanceof TwoWayScrollView)) {
            return;
        }
        if (duration > 0) {
            ((TwoWayScrollView) wrapper).animateScrollTo(0, 0);
        } else {
            ((TwoWayScrollView) wrapper).setContentOffset(0, 0);
        }
    }
}
