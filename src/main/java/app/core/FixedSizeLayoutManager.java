/*
 * Measures a LinearLayoutManager list by summing item sizes along its orientation when the parent
 * does not make both dimensions exact, so the list can wrap its content. Item sizes come from
 * measuring each child or, in fixed-size mode, from a default seeded from fixedDimension and the
 * parent's cross-axis size. The sum is cached in measuredWidth and measuredHeight, and a zero
 * cached size means recompute: adapter changes, orientation changes and fixed-size changes clear
 * it. A process-wide reflective flag forces decoration insets to be recomputed around each child
 * measure.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class FixedSizeLayoutManager extends LinearLayoutManager {
    private final RecyclerView recyclerView;
    /**
     * Cached result of the last full pass; either being 0 forces a recompute when no item animator
     * is set.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * When true, items are not measured and each one counts with the seeded itemSizes.
     */
    private boolean hasFixedSize;
    /**
     * Scratch {width, height} of the latest item; it carries over to any item that is not
     * measured.
     */
    private final int[] itemSizes;
    /**
     * Main-axis item size in fixed-size mode; 100 until setFixedDimension changes it.
     */
    private int fixedDimension;
    /**
     * Child index, 0 or 1, whose layout position must equal that index before vertical items are
     * measured.
     */
    private int anchorIndex;
    private final Rect decorRect;
    /**
     * Cleared for the whole process once the reflective lookup or write fails, so later calls skip
     * reflection.
     */
    private static boolean reflectionEnabled;
    private static Field insetsDirtyField;

    static {
        FixedSizeLayoutManager.reflectionEnabled = true;
    }

    public FixedSizeLayoutManager(final RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.itemSizes = new int[2];
        this.fixedDimension = 100;
        this.decorRect = new Rect();
        this.recyclerView = recyclerView;
        recyclerView.getOverScrollMode();
    }

    /**
     * With an item animator set nothing is done, because onMeasure then recomputes on its own.
     * Otherwise the cache is cleared and requestLayout is posted to the view's queue, so it runs
     * after the adapter callback returns rather than inside it.
     */
    void requestLayoutIfIdle() {
        if (this.recyclerView.getItemAnimator() != null) {
            return;
        }
        this.measuredHeight = 0;
        this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                FixedSizeLayoutManager.this.recyclerView.requestLayout();
            }
        });
    }
    
    public void setAnchorEnabled(final boolean b) {
        this.anchorIndex = (b ? 1 : 0);
    }
    
    /**
     * Size 0 with mode UNSPECIFIED, passed as the parent size along the scrolling axis when a
     * child is measured.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, 0);
    }
    
    /**
     * n and n2 are the width and height specs; mode 0 is UNSPECIFIED and 1073741824 is EXACTLY, so
     * b and b2 mean the axis is bounded and b3 and b4 mean it is exact.
     */
    @Override
    public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state, final int n, final int n2) {
        final int mode = View.MeasureSpec.getMode(n);
        final int mode2 = View.MeasureSpec.getMode(n2);
        final int size = View.MeasureSpec.getSize(n);
        final int size2 = View.MeasureSpec.getSize(n2);
        final boolean b = mode != 0;
        final boolean b2 = mode2 != 0;
        final boolean b3 = mode == 1073741824;
        final boolean b4 = mode2 == 1073741824;
        final int itemCount = state.getItemCount();
        final int itemCount2 = this.getItemCount();
        final int childCount = this.recyclerView.getChildCount();
        final int unspecifiedMeasureSpec = unspecifiedMeasureSpec();
        // When both axes are exact the content cannot change the result, so the base class
        // measures.
        if (b3 && b4) {
            super.onMeasure(recycler, state, n, n2);
            return;
        }
        // Recompute when an animator is set or the cache is cleared, but with an animator not
        // while more children are attached than the adapter has items; otherwise the cached size
        // is reported again.
        if ((this.recyclerView.getItemAnimator() != null || this.measuredHeight == 0 || this.measuredWidth == 0) && (!(this.recyclerView.getItemAnimator() != null) || itemCount2 >= this.recyclerView.getChildCount())) {
            final boolean vertical = this.getOrientation() == 1;
            // Seeds itemSizes while they are zero (first pass, or after the fixed dimension
            // changed). Items that are not measured (fixed-size mode, or beyond the state's count)
            // are counted with this size.
            this.fillDefaultSizes(size, size2, vertical);
            // Empties the recycler's scrap and cached views before children are fetched for
            // measuring.
            recycler.clear();
            this.measuredHeight = (this.measuredWidth = 0);
            // The loop stops once the running main-axis total reaches a bounded parent size.
            // Example: vertical, AT_MOST 500, items 120 tall gives totals 120, 240, 360, 480, 600,
            // and it breaks at the fifth item; with no bound every item is summed.
            for (int i = 0; i < itemCount2; ++i) {
                if (vertical) {
                    if (!this.hasFixedSize && i < itemCount) {
                        final View child = this.recyclerView.getChildAt(this.anchorIndex);
                        // While the anchor child is bound to another position, every item below
                        // the state's count resets the total to 0 and adds nothing, and the width
                        // from item 0 is skipped, so only items beyond that count are summed.
                        if (child != null && this.recyclerView.getChildViewHolder(child) != null && this.recyclerView.getChildViewHolder(child).getLayoutPosition() != this.anchorIndex) {
                            this.measuredHeight = 0;
                            continue;
                        }
                        // Measures the view at child index i, or the recycler's view for position
                        // i, into itemSizes.
                        this.measureChild(recycler, i, size, unspecifiedMeasureSpec, this.itemSizes, mode, mode2);
                    }
                    final int measuredHeight = this.measuredHeight;
                    final int[] itemSizes = this.itemSizes;
                    this.measuredHeight = measuredHeight + itemSizes[1];
                    // The cross-axis size is taken from the first item only.
                    if (i == 0) {
                        this.measuredWidth = itemSizes[0];
                    }
                    if (b2 && this.measuredHeight >= size2) {
                        break;
                    }
                }
                else {
                    if (!this.hasFixedSize && i < itemCount) {
                        this.measureChild(recycler, i, unspecifiedMeasureSpec, size2, this.itemSizes, mode, mode2);
                    }
                    final int measuredWidth = this.measuredWidth;
                    final int[] itemSizes2 = this.itemSizes;
                    this.measuredWidth = measuredWidth + itemSizes2[0];
                    if (i == 0) {
                        this.measuredHeight = itemSizes2[1];
                    }
                    if (b && this.measuredWidth >= size) {
                        break;
                    }
                }
            }

            // An exact axis takes the parent size; otherwise padding is added and a bounded axis
            // is capped. Example: summed height 600 plus 16 padding gives 616, capped to 500 under
            // AT_MOST 500.
            if (b3) {
                this.measuredWidth = size;
            } else {
                this.measuredWidth += this.getPaddingLeft() + this.getPaddingRight();
                if (b) {
                    this.measuredWidth = Math.min(this.measuredWidth, size);
                }
            }
            if (b4) {
                this.measuredHeight = size2;
            } else {
                this.measuredHeight += this.getPaddingTop() + this.getPaddingBottom();
                if (b2) {
                    this.measuredHeight = Math.min(this.measuredHeight, size2);
                }
            }
            this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
            // Children are still attached for items the adapter no longer has, so the cache is
            // cleared and the next pass recomputes.
            if (childCount > itemCount2) {
                this.measuredHeight = 0;
            }
            return;
        }
        // The cached size is reused and no child is measured.
        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
    }
    
    /**
     * Fills only while both slots are zero, before any item has been measured or after
     * setFixedDimension changed the value. Otherwise, the last measured size stays.
     */
    private void fillDefaultSizes(final int n, final int n2, final boolean b) {
        if (this.itemSizes[0] == 0 && this.itemSizes[1] == 0) {
            // Example: vertical with width size 720 and fixedDimension 100 seeds {720, 100};
            // horizontal with height size 300 seeds {100, 300}.
            if (b) {
                this.itemSizes[0] = n;
                this.itemSizes[1] = this.fixedDimension;
            } else {
                this.itemSizes[0] = this.fixedDimension;
                this.itemSizes[1] = n2;
            }
        }
    }
    
    @Override
    public void setOrientation(final int orientation) {
        super.setOrientation(orientation);
        // The main and cross axes swap, so the cached size no longer applies.
        this.measuredHeight = 0;
    }
    
    /**
     * Setting 100 relays out only if the value differed; fixed-size mode is then turned off, so
     * items are measured again.
     */
    public void resetFixedSize() {
        this.setFixedDimension(100);
        this.hasFixedSize = false;
    }
    
    /**
     * Always turns fixed-size mode on, but relayout happens only when the value changes. A change
     * drops the cached size and the seeded item sizes, so the next measure uses the new value.
     */
    public void setFixedDimension(final int fixedDimension) {
        this.hasFixedSize = true;
        if (this.fixedDimension != fixedDimension) {
            this.fixedDimension = fixedDimension;
            this.measuredHeight = 0;
            this.itemSizes[0] = this.itemSizes[1] = 0;
            this.requestLayout();
        }
    }
    
    /**
     * Writes the child's decorated size plus margins into array as {width, height}. A stale
     * attached child is passed over and the item's view comes from the recycler. An out-of-range
     * position leaves array unchanged.
     */
    private void measureChild(final RecyclerView.Recycler recycler, final int n, final int n2, final int n3, final int[] array, final int n4, final int n5) {
        View child;
        try {
            child = this.recyclerView.getChildAt(n);
            // An attached child bound to another position means the layout is stale, so the
            // recycler supplies the view of position n instead
            if (child != null && this.recyclerView.getChildViewHolder(child) != null && this.recyclerView.getChildViewHolder(child).getLayoutPosition() != n) {
                child = null;
            }
            if (child == null) {
                child = recycler.getViewForPosition(n);
            }
        } catch (IndexOutOfBoundsException ex) {
        	return;
        }
        // Padding and margins count as used space, so the child's spec leaves room for them.
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
        final int n6 = this.getPaddingLeft() + this.getPaddingRight();
        final int n7 = this.getPaddingTop() + this.getPaddingBottom();
        final int widthUsed = n6 + (layoutParams.leftMargin + layoutParams.rightMargin);
        final int heightUsed = n7 + (layoutParams.topMargin + layoutParams.bottomMargin);
        // The flag is set before measuring so calculateItemDecorationsForChild and the decoration
        // getters below recompute the insets; it is set again afterwards so the next layout
        // recomputes them too.
        markInsetsDirty(layoutParams);
        this.calculateItemDecorationsForChild(child, this.decorRect);
        // Along the scrolling axis the parent size is 0 and canScroll is true, so a wrap_content
        // child gets an UNSPECIFIED spec and a child with a fixed dimension gets exactly that
        // size.
        child.measure(getChildMeasureSpec(n2, n4, widthUsed + (this.getRightDecorationWidth(child) + this.getLeftDecorationWidth(child)), layoutParams.width, this.canScrollHorizontally()), getChildMeasureSpec(n3, n5, heightUsed + (this.getTopDecorationHeight(child) + this.getBottomDecorationHeight(child)), layoutParams.height, this.canScrollVertically()));
        // Decorated sizes already include decoration insets; adding margins makes each entry the
        // full space the item takes.
        array[0] = this.getDecoratedMeasuredWidth(child) + layoutParams.leftMargin + layoutParams.rightMargin;
        array[1] = this.getDecoratedMeasuredHeight(child) + layoutParams.bottomMargin + layoutParams.topMargin;
        markInsetsDirty(layoutParams);
    }
    
    // Forces RecyclerView to recompute the item decoration insets of the child
    private static void markInsetsDirty(final RecyclerView.LayoutParams layoutParams) {
        if (!FixedSizeLayoutManager.reflectionEnabled) {
            return;
        }
        try {
            // The field is looked up once and shared by all instances.
            if (FixedSizeLayoutManager.insetsDirtyField == null) {
                (FixedSizeLayoutManager.insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty")).setAccessible(true);
            }
            FixedSizeLayoutManager.insetsDirtyField.set(layoutParams, true);
        }
        catch (NoSuchFieldException ex) {
            disableReflection();
        }
        catch (IllegalAccessException ex2) {
            disableReflection();
        }
    }
    
    private static void disableReflection() {
        FixedSizeLayoutManager.reflectionEnabled = false;
    }
    
    /**
     * Each adapter notification clears the cache and, when no animator is set, schedules a
     * relayout.
     */
    @Override
    public void onItemsChanged(final RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        this.requestLayoutIfIdle();
    }
    
    @Override
    public void onItemsAdded(final RecyclerView recyclerView, final int n, final int n2) {
        super.onItemsAdded(recyclerView, n, n2);
        this.requestLayoutIfIdle();
    }
    
    @Override
    public void onItemsUpdated(final RecyclerView recyclerView, final int n, final int n2) {
        super.onItemsUpdated(recyclerView, n, n2);
        this.requestLayoutIfIdle();
    }
    
    @Override
    public void onItemsMoved(final RecyclerView recyclerView, final int n, final int n2, final int n3) {
        super.onItemsMoved(recyclerView, n, n2, n3);
        this.requestLayoutIfIdle();
    }
    
    @Override
    public void onItemsUpdated(final RecyclerView recyclerView, final int n, final int n2, final Object o) {
        super.onItemsUpdated(recyclerView, n, n2, o);
        this.requestLayoutIfIdle();
    }
    
    @Override
    public void onItemsRemoved(final RecyclerView recyclerView, final int n, final int n2) {
        super.onItemsRemoved(recyclerView, n, n2);
        this.requestLayoutIfIdle();
    }
    
    /**
     * Makes the next onMeasure recompute when no item animator is set.
     */
    public void clearMeasuredHeight() {
        this.measuredHeight = 0;
    }
    
}
