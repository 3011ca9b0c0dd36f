package app.core;

import android.view.View;

/**
 * Places the children of a FlexContainer2 from their FlexLayoutParams into their frames, which
 * onLayout then applies. Modes: 1 free form (each child by its own left/top/right/bottom or
 * center), 2 side by side left to right, 3 children stacked top to bottom, 4 in rows that wrap.
 * Sizes are packed values (FlexContainer2.Units) resolved against the container (a scroll
 * container: its shown size); a child without a width or height takes its measured content size.
 */
public class FlexLayoutEngine {

    private static final long UNSET = 9221120237041090560L;
    private static final FlexLayoutEngine[] ENGINES = {
            new FlexLayoutEngine(1), new FlexLayoutEngine(2), new FlexLayoutEngine(3), new FlexLayoutEngine(4)};

    private final int mode;

    private FlexLayoutEngine(int mode) {
        this.mode = mode;
    }

    /** The engine for a layout mode; an unknown mode lays out free form. */
    public static FlexLayoutEngine forMode(int mode) {
        return mode >= 1 && mode <= 4 ? ENGINES[mode - 1] : ENGINES[0];
    }

    private static boolean set(long value) {
        return value != UNSET && !Double.isNaN(Double.longBitsToDouble(value & ~0x30000000L));
    }

    private static int px(long value, long unit, int reference) {
        return (int) FlexContainer2.Units.resolve(value, unit, View.MeasureSpec.makeMeasureSpec(reference, View.MeasureSpec.EXACTLY));
    }

    /** Fills every visible child's frame. */
    public void measure(FlexContainer2 container) {
        View shown = shown(container);
        int width = shown.getMeasuredWidth() - container.getPaddingLeft() - container.getPaddingRight();
        int height = shown.getMeasuredHeight() - container.getPaddingTop() - container.getPaddingBottom();
        long unit = container.getPercentBase();
        int cursor = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.GONE || !(child.getLayoutParams() instanceof FlexContainer2.FlexLayoutParams)) {
                continue;
            }
            FlexContainer2.FlexLayoutParams lp = (FlexContainer2.FlexLayoutParams) child.getLayoutParams();
            if (lp.frame == null) {
                lp.frame = new FlexContainer2.Frame();
            }
            FlexContainer2.Frame f = lp.frame;
            int w = size(child, lp.widthValue, lp.left, lp.right, lp.minWidth, lp.maxWidth, unit, width, true);
            int h = size(child, lp.heightValue, lp.top, lp.bottom, lp.minHeight, lp.maxHeight, unit, height, false);
            f.width = w;
            f.height = h;
            if (mode == 3) {
                f.x = position(lp.left, lp.right, lp.centerX, w, unit, width);
                f.y = cursor + (set(lp.top) ? px(lp.top, unit, height) : 0);
                cursor = f.y + h + (set(lp.bottom) ? px(lp.bottom, unit, height) : 0);
            } else if (mode == 2 || mode == 4) {
                f.x = cursor + (set(lp.left) ? px(lp.left, unit, width) : 0);
                f.y = position(lp.top, lp.bottom, lp.centerY, h, unit, height);
                cursor = f.x + w + (set(lp.right) ? px(lp.right, unit, width) : 0);
            } else {
                f.x = position(lp.left, lp.right, lp.centerX, w, unit, width);
                f.y = position(lp.top, lp.bottom, lp.centerY, h, unit, height);
            }
            f.x += container.getPaddingLeft();
            f.y += container.getPaddingTop();
            container.measureFlexChild(child, lp);
        }
        if (mode == 4) {
            wrapRows(container, width);
        }
    }

    /** The view whose size the container shows: a scroll container's ScrollWrapper, else the container. */
    static View shown(FlexContainer2 container) {
        return container.getParent() instanceof FlexContainer2.ScrollWrapper ? (View) container.getParent() : container;
    }

    /** Width (or height): the explicit size, else between the two edges, else the content, within min and max. */
    private int size(View child, long value, long start, long end, long min, long max, long unit, int reference, boolean horizontal) {
        int result;
        if (set(value)) {
            result = px(value, unit, reference);
        } else if (set(start) && set(end)) {
            result = reference - px(start, unit, reference) - px(end, unit, reference);
        } else {
            int spec = View.MeasureSpec.makeMeasureSpec(Math.max(reference, 0), View.MeasureSpec.AT_MOST);
            child.measure(horizontal ? spec : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    horizontal ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) : spec);
            result = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
        }
        if (set(min)) {
            result = Math.max(result, px(min, unit, reference));
        }
        if (set(max)) {
            result = Math.min(result, px(max, unit, reference));
        }
        return Math.max(result, 0);
    }

    /** Offset of a child of the given size: from the start edge, the end edge, or its center. */
    private int position(long start, long end, long center, int size, long unit, int reference) {
        if (set(start)) {
            return px(start, unit, reference);
        }
        if (set(end)) {
            return reference - px(end, unit, reference) - size;
        }
        if (set(center)) {
            return px(center, unit, reference) - size / 2;
        }
        return 0;
    }

    /** Mode 4: moves the children that do not fit on a row to the start of the next one. */
    private void wrapRows(FlexContainer2 container, int width) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int spacing = container.getHorizontalSpacing();
        for (FlowRowCalculator.Row row : new FlowRowCalculator().getRows(container)) {
            for (View v : row.views) {
                FlexContainer2.Frame f = ((FlexContainer2.FlexLayoutParams) v.getLayoutParams()).frame;
                f.x = container.getPaddingLeft() + x;
                f.y = container.getPaddingTop() + y;
                x += f.width + spacing;
                rowHeight = Math.max(rowHeight, f.height);
            }
            x = 0;
            y += rowHeight + container.getVerticalSpacing();
            rowHeight = 0;
        }
    }

    /** The height that holds every child's frame, or height when that is larger. */
    public int adjustHeight(FlexContainer2 container, int height) {
        measure(container);
        int bottom = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.GONE || !(child.getLayoutParams() instanceof FlexContainer2.FlexLayoutParams)) {
                continue;
            }
            FlexContainer2.Frame f = ((FlexContainer2.FlexLayoutParams) child.getLayoutParams()).frame;
            if (f != null) {
                bottom = Math.max(bottom, f.y + f.height);
            }
        }
        int content = bottom + container.getPaddingBottom();
        return Math.max(Math.max(content, height), container.getPaddingTop() + container.getPaddingBottom());
    }

    /** Mirrors the children top to bottom within the view. */
    public void reverseVertical(View view) {
        if (!(view instanceof FlexContainer2)) {
            return;
        }
        FlexContainer2 c = (FlexContainer2) view;
        int h = c.getMeasuredHeight();
        for (int i = 0; i < c.getChildCount(); i++) {
            FlexContainer2.Frame f = frame(c.getChildAt(i));
            if (f != null) {
                f.y = h - f.y - f.height;
            }
        }
    }

    /** Mirrors the children left to right within the view (right-to-left locales). */
    public void reverseHorizontal(View view) {
        if (!(view instanceof FlexContainer2)) {
            return;
        }
        FlexContainer2 c = (FlexContainer2) view;
        int w = c.getMeasuredWidth();
        for (int i = 0; i < c.getChildCount(); i++) {
            FlexContainer2.Frame f = frame(c.getChildAt(i));
            if (f != null) {
                f.x = w - f.x - f.width;
            }
        }
    }

    private static FlexContainer2.Frame frame(View child) {
        return child.getLayoutParams() instanceof FlexContainer2.FlexLayoutParams
                ? ((FlexContainer2.FlexLayoutParams) child.getLayoutParams()).frame : null;
    }
}
