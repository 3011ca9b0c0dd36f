/*
 * Lays out flex children in a plain container, or items of a recycler through
 * RecyclerLayoutManager, turning each item's FlexLayoutParams into pixel bounds. Sizing always
 * runs before placement: resolveWidth and resolveHeight, then the onMeasureItem and onPrepareItem
 * hooks, then applyMinMax and applyMeasuredSize, and only then postLayout, which aligns
 * horizontally and then vertically. Sizes move between these steps in lp.bounds as
 * MeasureSpec-encoded ints, where a value of 0 means "not sized yet". For recyclers, fillItem
 * computes each item's rectangle first and only obtains a real view when that rectangle meets the
 * visible rect; items outside it go to hiddenList for layoutCachedItem to attach later.
 * measureContentHeight finds a wrapping child's height by laying out that child's own children and
 * combining their bottom edges by layout mode.
 */
package app.core;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import app.core.FlexContainer2.Bounds;
import app.core.FlexContainer2.FlexLayoutParams;
import app.core.FlexContainer2.PercentBounds;
import app.core.FlexContainer2.UnitUtil;

import java.util.ArrayList;

//尺寸值9221120237041090560L（NaN的位模式）表示未设置
public class FlexLayoutAlgorithm {
    /**
     * Shared algorithm, replaced on every createAlgorithm call, including the nested calls made
     * from measureContentHeight.
     */
    public static FlexLayoutAlgorithm instance;

    /**
     * Modes 1 to 4 pick the concrete algorithm. Any other mode leaves the previous instance in
     * place, which is null if no valid mode has been used yet.
     */
    public static FlexLayoutAlgorithm createAlgorithm(int layoutMode) {
        switch(layoutMode) {
            case 1 -> instance = new ConstraintMeasurer();
            case 2 -> instance = new FlexLayoutPositioner();
            case 3 -> instance = new PositionRule();
            case 4 -> instance = new FlowLayoutAlgorithm();
        }
        return instance;
    }

    /**
     * Skips GONE children. It chains each child to the last visible one before it, so alignment
     * can depend on the previous sibling. The parent must be a FlexContainer2, and every child's
     * layout params must be FlexLayoutParams.
     */
    public void layoutChildren(FlexContainer parent) {
        final int childCount = parent.getChildCount();
        View previous = null;
        for (int i = 0; i < childCount; i++) {
            if (parent.getChildAt(i).getVisibility() == View.GONE) continue;
            View current = parent.getChildAt(i);
            if (current instanceof FlexItemView) {      //设置可用宽度
                FlexItemView flexItemView = (FlexItemView)current;
                // A FlexItemView that has not been measured yet gets the parent's width size
                // without its mode bits as its available width. The same step appears in every
                // per-child loop below.
                if (!flexItemView.isMeasured()) flexItemView.setAvailableWidth(MeasureSpec.getSize(parent.getWidthMeasureSpec()));
            }
            final FlexLayoutParams layoutParams = (FlexLayoutParams)current.getLayoutParams();
            // A fresh Bounds gives 0 width and height, so applyMinMax treats the item as not yet
            // sized and measures it from scratch.
            layoutParams.bounds = new Bounds();
            final long offset = getItemOffset(parent, current);
            measureAndAlign(parent, current, layoutParams, offset);
            postLayout(parent, current, layoutParams, previous, offset);
            FlexContainer2 parent1 = (FlexContainer2)parent;
            // onChildLayout runs here only when the parent is not scroll-hosted.
            // layoutRightSideChildren and finishChildren call it only in the scroll-hosted case.
            if (!parent1.isScrollHosted()) parent1.onChildLayout(current);
            previous = current;
        }
    }

    /**
     * The child must itself be a FlexContainer2, whose layout spec replaces getLayoutParams. It is
     * placed with no previous sibling, on the parent's timebase, and its final layout box is
     * shifted left and up by the translate amounts.
     */
    public void layoutChildAt(FlexContainer parent, final View current, final int translateX, final int translateY) {
        final FlexContainer2 viewLayout = (FlexContainer2)current;
        final FlexLayoutParams layoutParams = viewLayout.getLayoutSpec();
        measureAndAlign(parent, current, layoutParams, parent.getTimebase());
        postLayout(parent, current, layoutParams, null, parent.getTimebase());
        final Bounds bounds = layoutParams.bounds;
        int l = bounds.left, t = bounds.top, r = l + bounds.width, b = t + bounds.height;
        current.layout(l - translateX, t - translateY, r - translateX, b - translateY);
    }

    /**
     * Lays out a single child by itself. The previous view is the sibling at index-1, whatever
     * that sibling's visibility.
     */
    public void prepareChild(FlexContainer parent, final View child, final FlexLayoutParams lp) {
        FlexContainer2 container = (FlexContainer2)parent;
        int index = container.indexOfChild(child);
        View previous = null;
        if (index > 0) {
            previous = container.getChildAt(index - 1);
        }
        if (child.getVisibility() == View.GONE) return;
        if (child instanceof FlexItemView) {      //设置可用宽度
            FlexItemView flexItemView = (FlexItemView)child;
            if (!flexItemView.isMeasured()) flexItemView.setAvailableWidth(MeasureSpec.getSize(parent.getWidthMeasureSpec()));
        }
        lp.bounds = new Bounds();
        // Unlike layoutChildren, this also resets percentBounds, so applyMinMax and
        // applyMeasuredSize record into a fresh object.
        lp.percentBounds = new PercentBounds();
        final long offset = getItemOffset(parent, child);
        measureAndAlign(parent, child, lp, offset);
        postLayout(parent, child, lp, previous, offset);
    }

    /**
     * Attaches a recycled view and sizes it with min/max and the manager's measurement. Width and
     * height are not re-resolved here, because the caller has already written pixel sizes into the
     * spec.
     */
    public void addChild(RecyclerLayoutManager recyclerLayoutManager, View view, FlexLayoutParams layoutPr, long timebase) {
        if (view instanceof FlexItemView) {     //设置可用宽度
            FlexItemView flexItemView = (FlexItemView) view;
            if (!flexItemView.isMeasured()) flexItemView.setAvailableWidth(MeasureSpec.getSize(recyclerLayoutManager.getWidthMeasureSpec()));
        }
        recyclerLayoutManager.addView(view);
        applyMinMax(recyclerLayoutManager, view, layoutPr, timebase);
        applyMeasuredSize(recyclerLayoutManager, view, layoutPr);
    }

    /**
     * Runs fillItem over every adapter position. It returns the largest right and bottom edges in
     * unscrolled coordinates, or {-1,-1} when there are no items.
     */
    public int[] fillAll(RecyclerLayoutManager recyclerLayoutManager, RecyclerView.Recycler recycler, RecyclerView.State state,
                   Rect visibleRect, ArrayList<Integer> hiddenList, SparseArray<Rect> boundList) {
        int[] size = new int[]{-1, -1};
        final int itemCount = state.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            size = fillItem(recyclerLayoutManager, i, recycler, visibleRect, boundList, hiddenList, size);
        }
        return size;
    }

    /**
     * Continues from a previous result, covering positions offset to offset+size-1. fillItem
     * updates lastSize in place and returns the same array.
     */
    public int[] fillRange(RecyclerLayoutManager recyclerLayoutManager, RecyclerView.Recycler recycler, Rect visibleRect,
                              ArrayList<Integer> hiddenList, SparseArray<Rect> boundList, int offset, int size, int[] lastSize) {
        int[] sizeArray = lastSize;
        for (int i = offset; i < (offset + size); i++) {
            sizeArray = fillItem(recyclerLayoutManager, i, recycler, visibleRect, boundList, hiddenList, sizeArray);
        }
        return sizeArray;
    }

    /**
     * Works out the item's rectangle from its spec without a view first, and binds a real view
     * only if needed. lastSize is raised in place to the item's right and bottom before the scroll
     * shift is applied.
     */
    public int[] fillItem(RecyclerLayoutManager recyclerLayoutManager, int pos, RecyclerView.Recycler recycler, Rect rect,
                  SparseArray<Rect> boundList, ArrayList<Integer> hiddenList, int[] lastSize) {
        FlexLayoutParams childSpec = recyclerLayoutManager.getItemLayoutParams(pos);
        childSpec.bounds = new Bounds();
        final long itemOffsetTime = recyclerLayoutManager.getItemTimebase(pos);
        boolean addView = recyclerLayoutManager.shouldAddView(pos);
        // The view is passed as null, so the resolve steps and the hooks must cope with a missing
        // child here.
        measureItemSize(recyclerLayoutManager, null, childSpec, itemOffsetTime);
        // If neither the spec nor the resolve step gave a width, the configured container width is
        // used and then resolved.
        if (childSpec.width == 9221120237041090560L && childSpec.bounds.width == 0) {
            childSpec.width = AppConfig.getLong("FlexContainerWidth");
            resolveWidth(recyclerLayoutManager, null, childSpec, itemOffsetTime);
        }
        // The height fallback is skipped when addView is set, because then the real view is
        // measured below to get its height.
        if (childSpec.height == 9221120237041090560L && childSpec.bounds.height == 0 && !addView) {
            childSpec.height = AppConfig.getLong("FlexContainerHeight");
            resolveHeight(recyclerLayoutManager, childSpec, itemOffsetTime);
        }
        final Bounds pixelBound = childSpec.bounds;
        // Strips the MeasureSpec mode bits so that bounds hold plain pixels before alignment.
        pixelBound.width = MeasureSpec.getSize(pixelBound.width);
        pixelBound.height = MeasureSpec.getSize(pixelBound.height);
        postLayout(recyclerLayoutManager, null, childSpec, null, itemOffsetTime);
        View view = null;
        // Only when the manager asks to add the view and the height is still unknown is a view
        // created before the visibility test. Otherwise addView is reset, so the branch below
        // knows no view exists yet.
        if (addView && childSpec.height == 9221120237041090560L && childSpec.bounds.height == 0) {
            view = recycler.getViewForPosition(pos);
            final int width = childSpec.bounds.width;
            final FlexContainer2 viewLayout = (FlexContainer2)view;
            childSpec = viewLayout.getLayoutSpec();
            // Pins the bound view's own spec to the width just computed, written as a pixel
            // dimension string.
            if (width != 0) childSpec.width = UnitUtil.parseDimension(width + "px");
            addChild(recyclerLayoutManager, view, childSpec, itemOffsetTime);
            postLayout(recyclerLayoutManager, view, childSpec, null, itemOffsetTime);
        } else {
            addView = false;
        }
        final Bounds itemBound = childSpec.bounds;
        int l = itemBound.left, t = itemBound.top, r = (l + itemBound.width), b = (t + itemBound.height);
        // Scroll offsets are negated so content coordinates become on-screen coordinates. For
        // example, left 100 and width 50 with scroll X 30 give a rect from 70 to 120, while
        // lastSize[0] becomes at least 150.
        int translateX = -recyclerLayoutManager.getScrollOffsetX();
        int translateY = -recyclerLayoutManager.getScrollOffsetY();
        Rect bindRect = new Rect(l, t, r, b);
        if (bindRect.right > lastSize[0]) lastSize[0] = bindRect.right;
        if (bindRect.bottom > lastSize[1]) lastSize[1] = bindRect.bottom;
        bindRect.left += translateX;
        bindRect.right += translateX;
        bindRect.top += translateY;
        bindRect.bottom += translateY;
        // Every position records its on-screen rect, visible or not.
        boundList.put(pos, bindRect);
        if (bindRect.intersects(rect.left, rect.top, rect.right, rect.bottom)) {
            // A view exists already if it was created in the early-measure branch. Otherwise it is
            // obtained now, and both computed sizes are pinned into its spec.
            if (!addView) {
                view = recycler.getViewForPosition(pos);
                final int width = childSpec.bounds.width;
                final int height = childSpec.bounds.height;
                final FlexContainer2 viewLayout = (FlexContainer2)view;
                childSpec = viewLayout.getLayoutSpec();
                if (width != 0) childSpec.width = UnitUtil.parseDimension(width + "px");
                if (height != 0) childSpec.height = UnitUtil.parseDimension(height + "px");
                addChild(recyclerLayoutManager, view, childSpec, itemOffsetTime);
                postLayout(recyclerLayoutManager, view, childSpec, null, itemOffsetTime);
            }
            layoutItemInRect(recyclerLayoutManager, view, childSpec, bindRect);
        } else {
            // An early-created view that turns out to be off-screen is recycled at once. The
            // position is queued in hiddenList either way.
            if (addView) {
                recyclerLayoutManager.removeAndRecycleView(view, recycler);
            }
            hiddenList.add(pos);        //不在范围内, 添加临时列表
        }
        return lastSize;
    }

    /**
     * Places the view at the given rect, which must already include the scroll shift. It then
     * notifies the manager and runs the item's layout callback if one is set.
     */
    public void layoutItemInRect(RecyclerLayoutManager recyclerLayoutManager, View view, FlexLayoutParams layoutPr,
                                    Rect rect) {
        recyclerLayoutManager.layoutDecorated(view, rect.left, rect.top, rect.right, rect.bottom);
        recyclerLayoutManager.onItemLaidOut(view);
        if (layoutPr.layoutCallback != null) {
            layoutPr.layoutCallback.doLayout();
        }
    }

    /**
     * Same sizing as measureAndAlign but without the onPrepareItem hook. The previous sibling is
     * the child at index-1. measureContentHeight uses this to lay out nested children.
     */
    public void layoutItemWithAnchor(FlexContainer parent, View current, FlexLayoutParams lp, long timebase) {
        if (current instanceof FlexItemView) {     //设置可用宽度
            FlexItemView flexItemView = (FlexItemView) current;
            if (!flexItemView.isMeasured()) flexItemView.setAvailableWidth(MeasureSpec.getSize(parent.getWidthMeasureSpec()));
        }
        resolveWidth(parent, current, lp, timebase);
        resolveHeight(parent, lp, timebase);         //resolveHeight更新Bounds
        onMeasureItem(parent, current, lp, timebase);
        applyMinMax(parent, current, lp, timebase);
        applyMeasuredSize(parent, current, lp);
        FlexContainer2 container = (FlexContainer2)parent;
        int index = container.indexOfChild(current);
        View previous = null;
        if (index > 0) {
            previous = container.getChildAt(index - 1);
        }
        postLayout(parent, current, lp, previous, timebase);
    }

    /**
     * The order matters. The resolve steps fill bounds first, so applyMinMax can tell sized from
     * unsized by bounds being non-zero. applyMeasuredSize runs last and overwrites bounds with the
     * parent's measurement.
     */
    protected void measureAndAlign(final FlexContainer parent, final View current, final FlexLayoutParams lp,
                                   long timebase) {
        resolveWidth(parent, current, lp, timebase);
        resolveHeight(parent, lp, timebase);
        onMeasureItem(parent, current, lp, timebase);
        onPrepareItem(parent, current, lp, timebase);
        applyMinMax(parent, current, lp, timebase);
        applyMeasuredSize(parent, current, lp);
    }

    /**
     * Sizing without min/max or the parent's measurement, for items that may have no view yet.
     */
    protected void measureItemSize(FlexContainer parent, View view, FlexLayoutParams lp, long offsetTime) {
        resolveWidth(parent, view, lp, offsetTime);
        resolveHeight(parent, lp, offsetTime);
        onMeasureItem(parent, view, lp, offsetTime);
        onPrepareItem(parent, view, lp, offsetTime);
    }

    //宽高未设置时, 按最小/最大值约束计算尺寸
    protected void applyMinMax(final FlexContainer parent, final View child, final FlexLayoutParams lp,
                               final long timebase) {
        // Holds the chosen size in pixels. The width step keeps its last value, which the height
        // step then overwrites.
        int calcValue;
        // Runs only for an unset width. The start value comes from exact bounds, from a TimeRange
        // end time, or is 0.
        if (lp.width == 9221120237041090560L) {
            if (lp.bounds.width != 0) {
                calcValue = MeasureSpec.getSize(lp.bounds.width);
            }
            else if (child instanceof TimeRange) {
                TimeRange timeRange = (TimeRange)child;
                calcValue = (int)UnitUtil.resolveDimension(timeRange.getEndTime(), timebase, parent.getWidthMeasureSpec());
            }
            else {
                calcValue = 0;
            }
            if (lp.minWidth != 9221120237041090560L) {
                int calcMin = (int)UnitUtil.resolveDimension(lp.minWidth, timebase, parent.getWidthMeasureSpec());
                // A plain child with no width yet is measured unconstrained to get its natural
                // width. For example, a natural width of 80 with a minimum of 120 gives an exact
                // width of 120.
                if (lp.bounds.width == 0 && !(child instanceof TimeRange)) {
                    child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            lp.bounds.height != 0 ? lp.bounds.height : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    calcValue = child.getMeasuredWidth();
                }
                calcValue = Math.max(calcValue, calcMin);
                child.setMinimumWidth(calcMin);
                if (lp.percentBounds != null) {
                    lp.percentBounds.minWidth = calcMin;
                }
                calcMin = (calcValue > 0) ? calcValue : 0;
                // makeMeasureSpec with EXACTLY is non-zero even for 0 pixels, so the max step
                // below sees the width as sized and clamps calcValue without measuring again.
                lp.bounds.width = MeasureSpec.makeMeasureSpec(calcMin, MeasureSpec.EXACTLY);
            }
            else {
                if (lp.percentBounds != null) lp.percentBounds.minWidth = 0;
                // With no minimum set, any earlier minimum on the view and in percentBounds is
                // cleared.
                child.setMinimumWidth(0);
            }
            if (lp.maxWidth != 9221120237041090560L) {
                int calcMax = (int)UnitUtil.resolveDimension(lp.maxWidth, timebase, parent.getWidthMeasureSpec());
                if (lp.bounds.width == 0 && !(child instanceof TimeRange)) {
                    // The child is measured with AT_MOST the maximum. For example, a natural width
                    // of 300 with a maximum of 200 gives 200.
                    child.measure(MeasureSpec.makeMeasureSpec(calcMax, MeasureSpec.AT_MOST),
                            lp.bounds.height != 0 ? lp.bounds.height : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    calcValue = child.getMeasuredWidth();
                }
                calcValue = Math.min(calcValue, calcMax);
                if (lp.percentBounds != null) {
                    lp.percentBounds.maxWidth = calcMax;
                }
                int max = (calcValue > 0) ? calcValue : 0;
                lp.bounds.width = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            }
            // TimeRange children always end with an exact width taken from calcValue, clamped to
            // zero or more, even when neither min nor max is set.
            if (child instanceof TimeRange) {
                 int max = (calcValue > 0) ? calcValue : 0;
                 lp.bounds.width = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            }
        }
        // The height follows the same rules as the width. A TimeRange uses its start time instead
        // of its end time.
        if (lp.height == 9221120237041090560L) {
            if (lp.bounds.height != 0) {
                calcValue = MeasureSpec.getSize(lp.bounds.height);
            }
            else {
                if (child instanceof TimeRange) {
                    TimeRange timeRange = (TimeRange)child;
                    calcValue = (int)UnitUtil.resolveDimension(timeRange.getStartTime(), timebase, parent.getHeightMeasureSpec());
                }
                else {
                    calcValue = 0;
                }
                // A wrapping ExpandableView gets its height from its content, with calcValue
                // passed in as the default result.
                if (child instanceof ExpandableView && ((ExpandableView)child).wrapsContent()) {
                    calcValue = measureContentHeight(child, calcValue);
                }
            }
            if (lp.minHeight != 9221120237041090560L) {
                int calcMin = (int)UnitUtil.resolveDimension(lp.minHeight, timebase, parent.getHeightMeasureSpec());
                if (lp.bounds.height == 0 && !(child instanceof TimeRange)) {
                    // The width already found is reused as the width spec, so the height is
                    // measured at the final width.
                    child.measure(lp.bounds.width != 0 ? lp.bounds.width : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    calcValue = child.getMeasuredHeight();
                }
                calcValue = Math.max(calcValue, calcMin);
                child.setMinimumHeight(calcMin);
                if (lp.percentBounds != null) {
                    lp.percentBounds.minHeight = calcMin;
                }
                calcMin = (calcValue > 0) ? calcValue : 0;
                lp.bounds.height = MeasureSpec.makeMeasureSpec(calcMin, MeasureSpec.EXACTLY);
            }
            else {
                if (lp.percentBounds != null) lp.percentBounds.minHeight = 0;
                child.setMinimumHeight(0);
            }
            if (lp.maxHeight != 9221120237041090560L) {
                int calcMax = (int)UnitUtil.resolveDimension(lp.maxHeight, timebase, parent.getHeightMeasureSpec());
                if (lp.bounds.height == 0 && !(child instanceof TimeRange)) {
                    child.measure(lp.bounds.width != 0 ? lp.bounds.width : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(calcMax, MeasureSpec.AT_MOST));
                    calcValue = child.getMeasuredHeight();
                }
                calcValue = Math.min(calcValue, calcMax);
                if (lp.percentBounds != null) {
                    lp.percentBounds.maxHeight = calcMax;
                }
                calcValue = (calcValue > 0) ? calcValue : 0;
                lp.bounds.height = MeasureSpec.makeMeasureSpec(calcValue, MeasureSpec.EXACTLY);
            }
            if (child instanceof TimeRange) {
                int max = (calcValue > 0) ? calcValue : 0;
                lp.bounds.height = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            }
        }
    }

    /**
     * An unset width leaves bounds untouched. -2L keeps the parent's size bits under the
     * UNSPECIFIED mode. Any other value is resolved against the timebase and the parent spec, and
     * negative results are clamped to 0, as EXACTLY.
     */
    protected void resolveWidth(final FlexContainer parent, final View child, final FlexLayoutParams lp,
                                final long timebase) {
        if (lp.width == 9221120237041090560L) return;
        if (lp.width == -2L) {
            lp.bounds.width = MeasureSpec.makeMeasureSpec(parent.getWidthMeasureSpec(), MeasureSpec.UNSPECIFIED);
        }
        else {      //将Width转为像素
            final int calc = (int)UnitUtil.resolveDimension(lp.width, timebase, parent.getWidthMeasureSpec());
            lp.bounds.width = MeasureSpec.makeMeasureSpec((calc > 0) ? calc : 0, MeasureSpec.EXACTLY);
        }
    }

    /**
     * Mirrors resolveWidth for height. It takes no view, so the vertical hooks and min/max steps
     * are the only places that see the child.
     */
    protected void resolveHeight(final FlexContainer parent, final FlexLayoutParams lp, final long timebase) {
        if (lp.height == 9221120237041090560L) return;
        if (lp.height == -2L) {
            lp.bounds.height = MeasureSpec.makeMeasureSpec(parent.getHeightMeasureSpec(), MeasureSpec.UNSPECIFIED);
        }
        else {     //将Height转为像素
            final int calc = (int)UnitUtil.resolveDimension(lp.height, timebase, parent.getHeightMeasureSpec());
            lp.bounds.height = MeasureSpec.makeMeasureSpec((calc > 0) ? calc : 0, MeasureSpec.EXACTLY);
        }
    }

    /**
     * The parent's measurement replaces bounds with the value it returns. When no max is set,
     * percentBounds records the measured size as the max.
     */
    protected void applyMeasuredSize(FlexContainer parent, View child, FlexLayoutParams lp) {
        final int[] size = parent.measureChildSize(child, lp);
        lp.bounds.width = size[0];
        lp.bounds.height = size[1];
        if (lp.percentBounds != null) {
            lp.percentBounds.width = size[0];
            lp.percentBounds.height = size[1];
            if (lp.maxWidth == 9221120237041090560L) lp.percentBounds.maxWidth = lp.percentBounds.width;
            if (lp.maxHeight == 9221120237041090560L) lp.percentBounds.maxHeight = lp.percentBounds.height;
        }
    }

    /**
     * Placement runs after sizing. It does horizontal alignment first, then vertical.
     */
    protected void postLayout(final FlexContainer parent, final View current, final FlexLayoutParams lp,
                              final View previous, final long timebase) {
        alignHorizontal(parent, current, lp, previous, timebase);
        alignVertical(parent, current, lp, previous, timebase);
    }

    protected void alignHorizontal(final FlexContainer parent, final View current, final FlexLayoutParams layoutParams, final View prev, final long timebase) {
        throw new NullPointerException();
    }

    protected void alignVertical(final FlexContainer parent, final View current, final FlexLayoutParams layoutParams, final View prev, final long timebase) {
        throw new NullPointerException();
    }

    /**
     * The hooks are empty here. fillItem and layoutCachedItem call the sizing hooks with a null
     * view.
     */
    protected void onPrepareItem(FlexContainer parent, View child, FlexLayoutParams lp, long timebase) {}

    protected void onFinishItem(FlexContainer parent, View child, FlexLayoutParams lp, View prevChild, long timebase) {}

    protected void onMeasureItem(FlexContainer parent, View child, FlexLayoutParams lp, long timebase) {}

    protected void layoutRightSide(FlexContainer parent, View child, FlexLayoutParams lp, View prevChild, long timebase) {}

    /**
     * The child's own timebase wins. For a scroll host, its first child's timebase is used, and
     * that first child must be a FlexContainer2. Otherwise the parent's timebase is used.
     */
    public long getItemOffset(FlexContainer parent, View child) {
        long timebase = parent.getTimebase();
        if (child instanceof FlexContainer2) {
            timebase = ((FlexContainer2)child).getTimebase();
        }
        else if (child instanceof FlexContainer2.ScrollHost) {
            timebase = ((FlexContainer2)((FlexContainer2.ScrollHost)child).getChildAt(0)).getTimebase();
        }
        return timebase;
    }

    //重新布局指定位置的项
    public void layoutCachedItem(RecyclerLayoutManager recyclerLayoutManager, RecyclerView.Recycler recycler,
                                    Rect rect, SparseArray<Rect> boundList, int offset, ArrayList<Integer> hiddenList) {
        // A queued position is sized and placed without a view, and it is bound only if its rect
        // now meets the visible rect. A position not in hiddenList must already have an attached
        // view, which is then re-measured and re-laid out in place.
        View view = null;
        FlexLayoutParams layoutParams = null;
        if (hiddenList.contains(offset)) {
            final FlexLayoutParams childSpec = recyclerLayoutManager.getItemLayoutParams(offset);
            childSpec.bounds = new Bounds();
            final long itemOffsetTime = recyclerLayoutManager.getItemTimebase(offset);
            measureItemSize(recyclerLayoutManager, view, childSpec, itemOffsetTime);
            childSpec.bounds.width = MeasureSpec.getSize(childSpec.bounds.width);
            childSpec.bounds.height = MeasureSpec.getSize(childSpec.bounds.height);
            postLayout(recyclerLayoutManager, view, childSpec, null, itemOffsetTime);
            final Bounds pixelBound = childSpec.bounds;
            int width = MeasureSpec.getSize(pixelBound.width);
            int height = MeasureSpec.getSize(pixelBound.height);
            int left = pixelBound.left;
            int top = pixelBound.top;
            Rect bindRect = new Rect(left, top, left + width, top + height);
            int translateX = -recyclerLayoutManager.getScrollOffsetX();
            int translateY = -recyclerLayoutManager.getScrollOffsetY();
            // With no scroll offset, the content rect itself is stored as the on-screen rect.
            Rect translateRect =
                    (translateX != 0 || translateY != 0) ? new Rect() : bindRect;
            if (translateRect != bindRect) {
                translateRect.left = bindRect.left + translateX;
                translateRect.right = bindRect.right + translateX;
                translateRect.top = bindRect.top + translateY;
                translateRect.bottom = bindRect.bottom + translateY;
            }
            boundList.put(offset, translateRect);
            if (translateRect.intersects(rect.left, rect.top, rect.right, rect.bottom)) {
                view = recycler.getViewForPosition(offset);
                layoutParams = ((FlexContainer2)view).getLayoutSpec();
                addChild(recyclerLayoutManager, view, layoutParams, itemOffsetTime);
                postLayout(recyclerLayoutManager, view, layoutParams, null, itemOffsetTime);
                layoutItemInRect(recyclerLayoutManager, view, layoutParams, translateRect);
                // Removes by index, so the entry goes out of the queue once it is bound.
                // layoutChanged marks that the manager's children have changed.
                hiddenList.remove(hiddenList.indexOf(offset));
                recyclerLayoutManager.layoutChanged = true;
            }
        }
        else {
            // An attached view is re-measured on the manager's timebase, not the per-item timebase
            // used for queued positions.
            view = recyclerLayoutManager.findViewByPosition(offset);
            layoutParams = ((FlexContainer2)view).getLayoutSpec();
            measureItemSize(recyclerLayoutManager, view, layoutParams, recyclerLayoutManager.getTimebase());
            layoutParams.bounds.width = MeasureSpec.getSize(layoutParams.bounds.width);
            layoutParams.bounds.height = MeasureSpec.getSize(layoutParams.bounds.height);
            postLayout(recyclerLayoutManager, view, layoutParams, null, recyclerLayoutManager.getTimebase());
            final Bounds pixelBound = layoutParams.bounds;
            int width = MeasureSpec.getSize(pixelBound.width);
            int height = MeasureSpec.getSize(pixelBound.height);
            int left = pixelBound.left;
            int top = pixelBound.top;
            Rect bindRect = new Rect(left, top, width + left, height + top);
            int translateX = -recyclerLayoutManager.getScrollOffsetX();
            int translateY = -recyclerLayoutManager.getScrollOffsetY();
            Rect translateRect = new Rect();
            translateRect.left = bindRect.left + translateX;
            translateRect.right = bindRect.right + translateX;
            translateRect.top = bindRect.top + translateY;
            translateRect.bottom = bindRect.bottom + translateY;
            boundList.put(offset, translateRect);
            // forceLayout makes the measure call below run again even if the specs match the last
            // ones. The view is then measured exactly to the new rect and placed there.
            view.forceLayout();
            view.measure(MeasureSpec.makeMeasureSpec(translateRect.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(translateRect.height(), MeasureSpec.EXACTLY));
            recyclerLayoutManager.layoutDecorated(view, translateRect.left, translateRect.top, translateRect.right, translateRect.bottom);
        }
    }

    /**
     * A second pass that calls the layoutRightSide hook for each visible child, in order, with its
     * previous visible sibling.
     */
    public void layoutRightSideChildren(FlexContainer parent) {
        final int childCount = parent.getChildCount();
        View previous = null;
        for (int i = 0; i < childCount; i++) {
            if (parent.getChildAt(i).getVisibility() == View.GONE) continue;
            View current = parent.getChildAt(i);
            if (current instanceof FlexItemView) {      //设置可用宽度
                FlexItemView flexItemView = (FlexItemView)current;
                if (!flexItemView.isMeasured()) flexItemView.setAvailableWidth(MeasureSpec.getSize(parent.getWidthMeasureSpec()));
            }
            layoutRightSide(parent, current, (FlexLayoutParams)current.getLayoutParams(), previous, getItemOffset(parent, current));
            FlexContainer2 parent1 = (FlexContainer2)parent;
            if (parent1.isScrollHosted()) parent1.onChildLayout(current);
            previous = current;
        }
    }

    /**
     * A final pass that calls onFinishItem for each visible child, in order, with its previous
     * visible sibling.
     */
    public void finishChildren(FlexContainer parent) {
        final int childCount = parent.getChildCount();
        View previous = null;
        for (int i = 0; i < childCount; i++) {
            if (parent.getChildAt(i).getVisibility() == View.GONE) continue;
            View current = parent.getChildAt(i);
            if (current instanceof FlexItemView) {      //设置可用宽度
                FlexItemView flexItemView = (FlexItemView)current;
                if (!flexItemView.isMeasured()) flexItemView.setAvailableWidth(MeasureSpec.getSize(parent.getWidthMeasureSpec()));
            }
            onFinishItem(parent, current, (FlexLayoutParams)current.getLayoutParams(), previous, getItemOffset(parent, current));
            FlexContainer2 parent1 = (FlexContainer2)parent;
            if (parent1.isScrollHosted()) parent1.onChildLayout(current);
            previous = current;
        }
    }

    /**
     * Container children are laid out again, and each one's bottom extent is found with
     * computeItemSize. Modes 1 and 2 keep the largest extent, mode 3 sums the extents, and other
     * modes leave 0. A non-container is measured at its known width, or unconstrained if no width
     * is set. Non-container results ignore def.
     */
    public int measureContentHeight(View current, int def) {
        int result = 0;
        if (current instanceof FlexContainer) {
            FlexContainer2 flexContainer2 = (FlexContainer2)current;
            if (flexContainer2.getLayoutMode() == 4) {
                FlowLayoutAlgorithm flowLayoutAlgorithm = (FlowLayoutAlgorithm)FlexLayoutAlgorithm.createAlgorithm(4);
                // Flow containers hand the whole question to FlowLayoutAlgorithm, and this call
                // replaces the shared instance.
                result = flowLayoutAlgorithm.findFittingChild(current, def);
            }
            else {
                FlexContainer container = (FlexContainer)current;
                final int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    int height = 0;
                    if (container.getChildAt(i).getVisibility() != View.GONE) {
                        final View child = container.getChildAt(i);
                        long timebase = getItemOffset(container, child);
                        FlexLayoutParams itemLayoutParams = (FlexLayoutParams)child.getLayoutParams();
                        // If any child has an unusable vertical attribute, the container's height
                        // cannot be worked out from its content, so def is returned as it is.
                        if (isSizeInvalid(itemLayoutParams, timebase)) return def;
                        itemLayoutParams.bounds = new Bounds();
                        // Each child is laid out by the algorithm for this container's own mode,
                        // which also replaces the shared instance.
                        FlexLayoutAlgorithm.createAlgorithm(flexContainer2.getLayoutMode()).layoutItemWithAnchor(container, child, itemLayoutParams, timebase);
                        if (!flexContainer2.isScrollHosted()) flexContainer2.onChildLayout(child);
                        height = computeItemSize(container, child, timebase);
                    }
                    switch(((FlexContainer2)container).getLayoutMode()) {
                        case 1, 2 -> {
                            if (height > result) result = height;
                        }
                        case 3 -> {
                            result += height;
                        }
                    }
                }
            }
        }
        else {
            FlexLayoutParams viewLp = (FlexLayoutParams)current.getLayoutParams();
            int defaultW = viewLp.bounds.width;
            current.measure(defaultW == 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : defaultW, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            result = current.getMeasuredHeight();
        }
        return result;
    }

    //为true时measureContentHeight直接返回默认值
    public boolean isSizeInvalid(FlexLayoutParams lp, long timebase) {
        long dimension;
        if (lp.centerY != 9221120237041090560L) {
            dimension = UnitUtil.getUnitBits(lp.centerY);
            if ((dimension == 536870912L || dimension == 0 && timebase == 536870912L)) return true;
        }
        if (lp.top != 9221120237041090560L) {
            dimension = UnitUtil.getUnitBits(lp.top);
            if ((dimension == 536870912L || dimension == 0 && timebase == 536870912L)) return true;
        }
        if (lp.bottom != 9221120237041090560L) {
            dimension = UnitUtil.getUnitBits(lp.bottom);
            if ((dimension == 536870912L || dimension == 0 && timebase == 536870912L)) return true;
        }
        if (lp.height != 9221120237041090560L) {
            dimension = UnitUtil.getUnitBits(lp.height);
            if ((dimension == 536870912L || dimension == 0 && timebase == 536870912L)) return true;
        }
        if (lp.minHeight != 9221120237041090560L) {
            dimension = UnitUtil.getUnitBits(lp.minHeight);
            if ((dimension == 536870912L || dimension == 0 && timebase == 536870912L)) return true;
        }
        if (lp.maxHeight != 9221120237041090560L) {
            dimension = UnitUtil.getUnitBits(lp.maxHeight);
            if ((dimension == 536870912L || dimension == 0 && timebase == 536870912L)) return true;
        }
        return false;
    }

    /**
     * Returns the child's bottom edge within the parent. This is the vertical start plus the size,
     * plus any bottom value. Sizes from bounds are plain pixels here, because applyMeasuredSize
     * has already run in layoutItemWithAnchor.
     */
    private int computeItemSize(FlexContainer parent, View view, long offset) {
        int collectedHeight = 0;
        FlexLayoutParams curLayout = (FlexLayoutParams)view.getLayoutParams();
        int calc = 0;
        int calcRow = 0;
        if (curLayout.centerY != 9221120237041090560L) {
            if (curLayout.height != 9221120237041090560L) {
                calc = (int)UnitUtil.resolveDimension(curLayout.centerY, offset, parent.getHeightMeasureSpec());
                calcRow = (int)UnitUtil.resolveDimension(curLayout.height, offset, parent.getHeightMeasureSpec());
                // The centre plus half the height. For example, a centre of 100 and a height of 40
                // give 120.
                collectedHeight = calc + calcRow / 2;
            }
            else if (curLayout.top != 9221120237041090560L) {
                calc = (int)UnitUtil.resolveDimension(curLayout.centerY, offset, parent.getHeightMeasureSpec());
                calcRow = (int)UnitUtil.resolveDimension(curLayout.top, offset, parent.getHeightMeasureSpec());
                switch(((FlexContainer2)parent).getLayoutMode()) {
                    case 1 -> {
                        // Mode 1 treats top as the upper edge and doubles the distance from it to
                        // the centre. For example, a centre of 100 and a top of 60 give 140. Modes
                        // 2 and 3 use half the measured height instead, and other modes give 0.
                        collectedHeight = (calc - calcRow) * 2 + calcRow;
                    }
                    case 2, 3 -> {
                        calcRow = curLayout.bounds.height / 2;
                        collectedHeight = calc + calcRow;
                    }
                }
            }
            else {
                calc = (int)UnitUtil.resolveDimension(curLayout.centerY, offset, parent.getHeightMeasureSpec());
                calcRow = curLayout.bounds.height;
                collectedHeight = calc + calcRow / 2;
            }
        }
        else {
            if (curLayout.top != 9221120237041090560L) {
                if (curLayout.height != 9221120237041090560L) {
                    calc = (int)UnitUtil.resolveDimension(curLayout.top, offset, parent.getHeightMeasureSpec());
                    calcRow = (int)UnitUtil.resolveDimension(curLayout.height, offset, parent.getHeightMeasureSpec());
                    collectedHeight = calc + calcRow;
                }
                else {
                    calc = (int)UnitUtil.resolveDimension(curLayout.top, offset, parent.getHeightMeasureSpec());
                    calcRow = curLayout.bounds.height;
                    collectedHeight = calc + calcRow;
                }
            }
            else {
                if (curLayout.height != 9221120237041090560L) {
                    calcRow = (int)UnitUtil.resolveDimension(curLayout.height, offset, parent.getHeightMeasureSpec());
                    collectedHeight = calcRow;
                }
                else {
                    calcRow = curLayout.bounds.height;
                    collectedHeight = calcRow;
                }
            }
        }
        // A set bottom value is added on top of the extent found above.
        if (curLayout.bottom != 9221120237041090560L) {
            calc = (int)UnitUtil.resolveDimension(curLayout.bottom, offset, parent.getHeightMeasureSpec());
            collectedHeight += calc;
        }
        return collectedHeight;
    }
}
