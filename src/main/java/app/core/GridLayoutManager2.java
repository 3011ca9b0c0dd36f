/*
 * Lays out adapter items in rows packed across the scroll axis (columns when scrolling
 * horizontally), wrapping to a new row when an item no longer fits. onLayoutChildren picks an
 * anchor, then fill calls layoutChunk once per view; layoutChunk measures the view and hands it to
 * placeViewAtEnd or placeViewAtStart. Each finished row goes through distributeExtraSpace, which
 * spreads leftover cross-axis space, centres items along the scroll axis, lays them out and
 * records their geometry in layoutState.endItems. Scrolling, recycling, anchoring and the edge
 * tests later read that per-position geometry. Pending offsets, scroll targets and item changes
 * set flags that the next fill consumes: it lays rows out up to the target, then shifts the
 * children by the current offset.
 */
package app.core;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;

public class GridLayoutManager2 extends BaseLayoutManager
{
    /**
     * Supplies measured sizes, the gesture tracker (pullController) and the topOffset/rightOffset
     * values used for anchoring during a gesture.
     */
    private ScrollTarget recyclerView;
    /**
     * Receives start/end-reached callbacks from the scroll methods; it is cast to
     * ScrollEdgeCallback at each use.
     */
    private CanvasShape scrollListener;
    /**
     * Told of each item as its row is laid out; notifyItemClick casts it to ItemLayoutCallback.
     */
    private CanvasAnimation itemClickListener;

    /**
     * Set only in the constructor to 1 or 2, and every axis-specific branch tests for one of those
     * two values.
     */
    private int orientation;

    /**
     * Created lazily by ensureDependencies and never rebuilt, which holds because orientation
     * cannot change after construction.
     */
    private OrientationHelper orientationHelper;
    /**
     * Created lazily by ensureDependencies; its endItems map outlives single passes and holds the
     * geometry most other methods look up by adapter position.
     */
    public LayoutState layoutState;

    boolean layoutRequested = false;
    private boolean isMeasured = false;

    /**
     * Applies right and bottom sizes to this manager at the start of each real layout pass.
     */
    private DividerDecoration layoutListener;

    /**
     * Simple container to store various data required for the next neutral
     * layout run
     */
    final AnchorInfo anchorInfo = new AnchorInfo();

    /**
     * Set when distributeExtraSpace closes a row; the pending-scroll checks in fill act once per
     * closed row and clear it, and layoutChunk tests it to stop before a new row while a scroll is
     * pending.
     */
    boolean needsFill = false;

    /**
     * A start scroll means the next fill lays rows out until they cover the current offset, then
     * shifts children by it; an end scroll means it lays out until pendingScrollPosition is passed
     * and derives the offset from that item.
     */
    boolean hasPendingStartScroll = false;
    boolean hasPendingEndScroll = false;

    /**
     * Adapter position the end-scroll path seeks; item insertions and removals also set it.
     */
    int pendingScrollPosition = -1;

    /**
     * Set by resetLayout so the very next item add or remove callback is ignored once; cleared
     * there or in onLayoutCompleted.
     */
    boolean skipNextLayoutCallbacks = false;

    /**
     * Position the next layout anchors at, or NO_POSITION; updateAnchorFromPending logs and drops
     * any other value outside 0..itemCount-1.
     */
    int pendingAnchorPosition = -1;
    /**
     * Accumulated scroll distance per axis in pixels; after a pending scroll, fill shifts children
     * by the negated value for the scrolling axis.
     */
    public int horizontalOffset;
    public int verticalOffset;

    /**
     * Raw values from setPendingScrollOffsets, resolved with FlexLayout.FlexMath.resolve against
     * the collection view's measured size before use.
     */
    public long pendingHorizontalScroll;
    public long pendingVerticalScroll;
    /**
     * Tells onLayoutChildren to resolve the pending values into the offsets on its next pass.
     */
    boolean hasPendingOffsets = false;

    /**
     * Passed to the edge callbacks; set by whichever scroll method ran last.
     */
    int lastScrollOrientation = RecyclerView.VERTICAL;

    /**
     * scrollBy clears the flag for the scrolling axis when a scroll consumed nothing and sets it
     * when something was consumed; the canScroll methods also overwrite both.
     */
    boolean horizontalScrollable = true;
    boolean verticalScrollable = true;

    /**
     * Offsets at the end of the previous scroll, so edge callbacks fire only on the scroll that
     * crosses a threshold.
     */
    int lastHorizontalOffset = 0;
    int lastVerticalOffset = 0;

    /**
     * Start thresholds resolved from the min specs on every layout pass; scrolling back to or
     * below one fires onStartReached.
     */
    int horizontalExtent = 0;
    int verticalExtent = 0;

    /**
     * End thresholds resolved from the max specs; -1 means unset, and the end is then detected by
     * the last child's far edge touching the end padding.
     */
    int horizontalLimit = -1;
    int verticalLimit = -1;

    /**
     * Raw specs from setWidthHeightSpecMin/Max; a max of -1 leaves the matching limit as it was.
     */
    long widthSpecMin = 0;
    long heightSpecMin = 0;

    long widthSpecMax = -1;
    long heightSpecMax = -1;

    /**
     * Set when assignFromView took the gesture offset during an active gesture, so the first call
     * after the gesture ends takes it once more.
     */
    private boolean pendingAnchorSet;

    /**
     * Saved by onLayoutChildren so scrollBy, scrollToPosition, hasNext and the edge checks can use
     * them outside a layout callback; they are null before the first real pass.
     */
    RecyclerView.Recycler recycler;
    RecyclerView.State state;

    /**
     * Creates a GridLayoutManager2.
     * The internal orientation is 1 for horizontal scrolling and 2 for vertical scrolling;
     * an orientation argument of 1 selects vertical scrolling.
     */
    public GridLayoutManager2(int orientation,
                              DividerDecoration layoutListener, ScrollTarget recyclerView) {
        if (orientation == 1) {
            this.orientation = 2;
        } else {
            this.orientation = 1;
        }
        this.layoutListener = layoutListener;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the current orientation of the Layout.
     *
     * @return 1 for horizontal scrolling, 2 for vertical scrolling
     */
    public int getOrientation() {
        return orientation;
    }


    @Override
    public void onItemsAdded(int positionStart, int itemCount) {
        // Does nothing when no views are attached, and swallows the one callback that follows
        // resetLayout.
        if (getChildCount() == 0) {
            return;
        }
        if (skipNextLayoutCallbacks) {
            skipNextLayoutCallbacks = false;
            return;
        }

        View firstChild = getChildAt(0);
        int firstPosition;
        if (firstChild != null) {
            firstPosition = getPosition(firstChild);
        } else {
            firstPosition = 0;
        }

        //if item is inserted on top of the current item, adjust current offset
        if(positionStart <= firstPosition) {
            if (layoutState != null) {
                layoutState.endItems.clear();
            }
            pendingAnchorPosition = 0;
            pendingScrollPosition = firstPosition + itemCount;
            hasPendingStartScroll = true;
            layoutState.currentPosition = positionStart;
        }
    }

    @Override
    public void onItemsRemoved(int positionStart, int itemCount) {
        // Applies the same rule as onItemsAdded to removals at or before the first attached
        // position; pendingScrollPosition is again firstPosition plus itemCount, e.g. first
        // attached 10 and two removed at 3 give 12.
        if (getChildCount() == 0) {
            return;
        }
        if (skipNextLayoutCallbacks) {
            skipNextLayoutCallbacks = false;
            return;
        }

        View firstChild = getChildAt(0);
        int firstPosition;
        if (firstChild != null) {
            firstPosition = getPosition(firstChild);
        } else {
            firstPosition = 0;
        }

        if(positionStart <= firstPosition) {
            if (layoutState != null) {
                layoutState.endItems.clear();
            }
            pendingAnchorPosition = 0;
            pendingScrollPosition = firstPosition + itemCount;
            hasPendingStartScroll = true;
            layoutState.currentPosition = positionStart;
        }
    }

    @Override
    public void resetLayout() {
        // An empty layout is left untouched. Otherwise both offsets return to 0, any pending
        // anchor and all stored geometry are dropped and every view is removed, so the next
        // onLayoutChildren finds no children and starts at position 0 at the padding edge.
        if (getChildCount() == 0) {
            return;
        }

        skipNextLayoutCallbacks = true;
        pendingAnchorPosition = 0;

        horizontalOffset = 0;
        verticalOffset = 0;

        pendingAnchorPosition = RecyclerView.NO_POSITION;
        if (layoutState != null) {
            layoutState.currentPosition = 0;
            layoutState.endItems.clear();
        }

        removeAllViews();
    }

    @Override
    public void onAdapterChanged() {
        // A new adapter invalidates every stored position, so the layout is reset.
        resetLayout();
    }

    /**
     * @inheritDoc
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // layoutChunk replaces a wrapping width with this manager's width before measuring, so
        // default children span the full width.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    private boolean updateAnchorFromChildren(RecyclerView.Recycler recycler, RecyclerView.State state,
            AnchorInfo anchorInfo) {
        // Returns false when nothing is attached or no child maps into the new item range, so
        // updateAnchorInfo falls back to a fresh anchor; the search runs from the last child when
        // laying out from the end.
        if (getChildCount() == 0) {
            return false;
        }
        final View referenceChild = anchorInfo.fromEnd ?
                findReferenceChildFromEnd(recycler, state) :
                findReferenceChildFromStart(recycler, state);
        if (referenceChild != null) {
            anchorInfo.assignFromView(referenceChild);
            // If all visible views are removed in 1 pass, reset working range
            // so that layout is redone
            if (!state.isPreLayout() && supportsPredictiveItemAnimations()) {
                // A reference lying wholly before the start padding, or at or after the end
                // padding, would leave the visible area empty, so the coordinate snaps to the
                // padding edge for the direction.
                final boolean notVisible =
                        orientationHelper.getDecoratedStart(referenceChild) >=
                                orientationHelper.getEndAfterPadding() ||
                                orientationHelper.getDecoratedEnd(referenceChild) <
                                        orientationHelper.getStartAfterPadding();
                if (notVisible) {
                    anchorInfo.coordinate = anchorInfo.fromEnd ?
                            orientationHelper.getEndAfterPadding() :
                            orientationHelper.getStartAfterPadding();
                }
            }
            return true;
        }
        return false;
    }

    private void updateAnchorInfo(RecyclerView.Recycler recycler,
            RecyclerView.State state, AnchorInfo anchorInfo) {
        // Sources are tried in order (pending position, attached child, then position 0 at the
        // padding edge), each only when the one before returns false.
        if (updateAnchorFromPending(state, anchorInfo)) {
            KonyApplication.getLogger().log(0, "KonyGridLayoutManager", "updated anchor info from pending information");
            return;
        }
        if (updateAnchorFromChildren(recycler, state, anchorInfo)) {
            KonyApplication.getLogger().log(0, "KonyGridLayoutManager", "updated anchor info from existing children");
            return;
        }

        KonyApplication.getLogger().log(0, "KonyGridLayoutManager", "deciding anchor info for fresh state");
        anchorInfo.assignFromCoordinate();
        anchorInfo.position = 0;
    }


    private boolean updateAnchorFromPending(RecyclerView.State state, AnchorInfo anchorInfo) {
        // Pre-layout passes never use the pending position and leave it set for the following real
        // pass.
        if (state.isPreLayout() || pendingAnchorPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        // An out-of-range position, e.g. 12 with 10 items, is logged at level 2 and cleared so
        // later passes do not retry it.
        if (pendingAnchorPosition < 0 || pendingAnchorPosition >= state.getItemCount()) {
            KonyApplication.getLogger().log(2, "KonyGridLayoutManager", "ignoring invalid scroll position " + pendingAnchorPosition);
            pendingAnchorPosition = RecyclerView.NO_POSITION;
            return false;
        }

        // A pending anchor always lays out forward from the start padding.
        anchorInfo.position = pendingAnchorPosition;
        anchorInfo.fromEnd = false;
        anchorInfo.coordinate = orientationHelper.getStartAfterPadding();
        return true;
    }

    private View findReferenceChildFromEnd(RecyclerView.Recycler recycler,
                                           RecyclerView.State state) {
        // From-end searches scan attached children from last to first.
        return findLastReferenceChild(recycler, state);
    }


    private View findReferenceChildFromStart(RecyclerView.Recycler recycler,
                                             RecyclerView.State state) {
        return findFirstReferenceChild(recycler, state);
    }

    private View findFirstReferenceChild(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scans indices 0 to childCount-1; toIndex is exclusive.
        return findReferenceChild(0, getChildCount(), state.getItemCount());
    }


    private View findLastReferenceChild(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scans from the last index down to 0, with -1 as the exclusive end.
        return findReferenceChild(getChildCount() - 1, -1, state.getItemCount());
    }

    /**
     * Finds a suitable anchor child.
     *
     * @param fromIndex    Position to start the search.
     * @param toIndex      Position to end the search.
     * @param limit        Item count; positions at or above it are skipped
     * @return Valid reference view that is selected as the anchor view. Can return null if there
     * are no valid children between the given indices (meaning that even though we have
     * children, they may not correspond to the new data's corresponding range and may be
     * views of the old set).
     */
    View findReferenceChild(int fromIndex, int toIndex, int limit) {
        // Needs the helper for padding bounds and layoutState for stored margins, both created on
        // demand.
        ensureDependencies();

        final int start = orientationHelper.getStartAfterPadding();
        final int end = orientationHelper.getEndAfterPadding();
        // Steps +1 or -1 so the loop walks toward toIndex from either side, e.g. from 4 to -1 it
        // visits 4, 3, 2, 1, 0.
        final int next = toIndex > fromIndex ? 1 : -1;

        View invalidMatch = null;
        View acceptable = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View view = getChildAt(i);
            int position = getPosition(view);

            // Widening the bounds by the stored centring margin tests the item's whole row slot
            // rather than its drawn bounds.
            int offsetMargin = layoutState.endItems.get(position).offsetMargin;

            // Positions outside the new item count belong to views of old data and are skipped.
            if (position >= 0 && position < limit) {
                if (((RecyclerView.LayoutParams) view.getLayoutParams()).isItemRemoved()) {
                    if (invalidMatch == null) {
                        invalidMatch = view; // removed item, least preferred
                    }
                } else if ((orientationHelper.getDecoratedStart(view) - offsetMargin) >= end ||
                        (orientationHelper.getDecoratedEnd(view) + offsetMargin) < start) {
                    if (acceptable == null) {
                        acceptable = view; // less preferred
                    }
                } else {
                    return view;
                }
            }
        }
        // Fallback order: first off-screen valid child, then first removed child, else null.
        return acceptable != null ? acceptable : invalidMatch;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,
                                 RecyclerView.State state) {


        KonyApplication.getLogger().log(0, "KonyGridLayoutManager", "onLayoutChildren");
        // One pass is skipped after setPendingScrollOffsets or scrollToPosition sets enabled,
        // keeping the views those calls laid out; clearing it lets the following pass run.
        if (enabled) {
            enabled = false;
            return;
        }

        this.recycler = recycler;
        this.state = state;

        ensureDependencies();

        if (layoutListener != null) {
            layoutListener.applyRightSize(this);
            layoutListener.applyBottomSize(this);
        }

        // Pending offsets are resolved against the measured size and clamped at 0; when both end
        // at 0 there is nothing to reach, so the start scroll is cancelled.
        if (hasPendingOffsets) {
            horizontalOffset = (int) FlexLayout.FlexMath.resolve(pendingHorizontalScroll, 268435456L, recyclerView.getMeasuredWidth());
            verticalOffset = (int) FlexLayout.FlexMath.resolve(pendingVerticalScroll, 268435456L, recyclerView.getMeasuredHeight());

            if (horizontalOffset < 0) {
                horizontalOffset = 0;
            }

            if (verticalOffset < 0) {
                verticalOffset = 0;
            }

            if (horizontalOffset == 0 && verticalOffset == 0) {
                hasPendingStartScroll = false;
            }
            hasPendingOffsets = false;
        }

        // Edge thresholds are recomputed on every pass from the specs, so a size change moves
        // them; a max spec of -1 keeps the previous limit.
        horizontalExtent = (int) FlexLayout.FlexMath.resolve(widthSpecMin, 268435456L, recyclerView.getMeasuredWidth());
        verticalExtent = (int) FlexLayout.FlexMath.resolve(heightSpecMin, 268435456L, recyclerView.getMeasuredHeight());

        if (widthSpecMax != -1) {
            horizontalLimit = (int) FlexLayout.FlexMath.resolve(widthSpecMax, 268435456L, recyclerView.getMeasuredWidth());
        }
        if (heightSpecMax != -1) {
            verticalLimit = (int) FlexLayout.FlexMath.resolve(heightSpecMax, 268435456L, recyclerView.getMeasuredHeight());
        }

        // With no items every view is recycled and no anchor is computed.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }

        anchorInfo.reset();
        anchorInfo.fromEnd = false;

        updateAnchorInfo(recycler, state, anchorInfo);

        KonyApplication.getLogger().log(0, "KonyGridLayoutManager", "Anchor info:" + anchorInfo);

        // Scrapping every view lets layoutChunk rebind them through nextView in the new order.
        detachAndScrapAttachedViews(recycler);

        // Turns the anchor into a forward fill from its position and coordinate, with recycling
        // off.
        restoreAnchor(anchorInfo);

        // Starts an empty row: the whole cross-axis space free, the cursor at the start padding,
        // zero span and no staged items.
        layoutState.remainingSpace = orientationHelper.getTotalSpaceOtherMinusPadding();
        layoutState.scrollOffset = orientationHelper.getOtherStartPadding();
        layoutState.chunkSize = 0;
        layoutState.startItems.clear();
        // Cleared so the pending-scroll checks in fill wait for this pass's first row to close.
        needsFill = false;
        fill(recycler, layoutState, state);
    }

    int fill(RecyclerView.Recycler recycler, LayoutState layoutState,
            RecyclerView.State state) {

        // Returns the scroll-axis space consumed, start minus what is left; e.g. availableSpace
        // 300 and two closed rows of 200 leave -100, returning 400.
        final int start = layoutState.availableSpace;
        // Only setAnchor fills carry Integer.MIN_VALUE, so only scroll fills recycle. A negative
        // availableSpace means the scroll is shorter than the already scrollable distance, and
        // adding it trims the recycle distance to the scroll itself, e.g. scroll 40 against 100
        // gives -60 and then 40.
        if (layoutState.scrollingOffset != Integer.MIN_VALUE) {
            if (layoutState.availableSpace < 0) {
                layoutState.scrollingOffset += layoutState.availableSpace;
            }
            recycleByLayoutState(recycler, layoutState);
        }
        // The pending flags keep the loop running after the viewport is full, so rows past the
        // visible range get laid out until the target is reached; hasMore still stops it at either
        // end of the adapter.
        while ((layoutState.availableSpace > 0 || hasPendingStartScroll || hasPendingEndScroll) && layoutState.hasMore(state)) {

            // When available space ran out it is topped up by one viewport so layout continues;
            // rows whose edge is still before the current offset are then discarded. Once the edge
            // reaches offset plus viewport end, children shift by the negated offset and the loop
            // stops. Example: offset 1500, end 800 and rows of 200 drop views until the edge
            // passes 1500 and stop at 2300.
            if(hasPendingStartScroll && this.layoutState.endItems.size() > 0 && needsFill) {
                needsFill = false;
                final int layoutOffset = this.layoutState.layoutOffset;
                boolean nextRowAvailable = false;

                if (this.layoutState.availableSpace <= 0) {
                    this.layoutState.availableSpace = orientationHelper.getEndAfterPadding();
                    nextRowAvailable = true;
                }

                if(layoutOffset < getCurrentOffset() && nextRowAvailable && layoutState.hasMore(state)) {
                    removeAndRecycleAllViews(recycler);
                } else if(layoutOffset >= (getCurrentOffset() + orientationHelper.getEndAfterPadding())) {
                    hasPendingStartScroll = false;
                    orientationHelper.offsetChildren(-getCurrentOffset());
                    break;
                }
            }

            // Works by position: while layout has not passed pendingScrollPosition, views are
            // discarded as space is topped up. Once passed, the target's stored bounds give the
            // offset, normally its near edge; if every item is laid out, its far edge plus margin
            // minus the viewport size, e.g. bottom 2000 and viewport 800 give 1200. The
            // start-scroll path then finishes from that offset.
            if(hasPendingEndScroll && this.layoutState.endItems.size() > 0 && needsFill) {
                needsFill = false;

                boolean nextRowAvailable = false;
                if (this.layoutState.availableSpace <= 0) {
                    this.layoutState.availableSpace = orientationHelper.getEndAfterPadding();
                    nextRowAvailable = true;
                }

                final int currentPosition = this.layoutState.currentPosition;

                if(currentPosition <= pendingScrollPosition && nextRowAvailable) {
                    removeAndRecycleAllViews(recycler);
                } else if(currentPosition > pendingScrollPosition) {
                    hasPendingEndScroll = false;
                    ItemInfo itemInfo = this.layoutState.endItems.get(pendingScrollPosition);

                    if (orientation == 1) {
                        if(this.layoutState.currentPosition == state.getItemCount()) {
                            horizontalOffset = itemInfo.right + itemInfo.offsetMargin - orientationHelper.getTotalSpaceMinusPadding();
                        } else {
                            horizontalOffset = itemInfo.left;
                        }
                    } else {
                        if(this.layoutState.currentPosition == state.getItemCount()) {
                            verticalOffset = itemInfo.bottom + itemInfo.offsetMargin - orientationHelper.getTotalSpaceMinusPadding();
                        } else {
                            verticalOffset = itemInfo.top;
                        }
                    }
                    hasPendingStartScroll = true;
                }
            }
            // Places one view; it may also close a row and lower availableSpace.
            layoutChunk(recycler, state, layoutState);
        }


        // offset is how far laid-out content extends past the viewport end. With the adapter
        // exhausted, the first child's slot start is compared with offset and the excess is
        // scrolled back. The current offset is then clamped to offset so the last row sits at the
        // end, e.g. content edge 2100 and end 800 give 1300, so a current offset of 1500 becomes
        // 1300 before children shift.
        if(hasPendingStartScroll) {
            hasPendingStartScroll = false;

            final int offset = this.layoutState.layoutOffset - orientationHelper.getEndAfterPadding();
            if(!layoutState.hasMore(state) && offset > 0) {
                //last page was reached
                //need to adjust scroll pos for top item to make sure its completely visible
                final View child = getChildAt(0);
                int childPos = getPosition(child);
                ItemInfo itemInfo = this.layoutState.endItems.get(childPos);

                if(orientation == 2) {
                    int topPadding = itemInfo.top - itemInfo.offsetMargin;
                    if(topPadding > offset) {
                        //need to scroll up
                        scrollBy(-(topPadding - offset), false);
                    }
                } else {
                    int leftPadding = itemInfo.left - itemInfo.offsetMargin;
                    if(leftPadding > offset) {
                        //need to scroll back
                        scrollBy(-(leftPadding - offset), false);
                    }
                }
            }

            if(offset > 0 && getCurrentOffset() > offset) {
                //offset the entire row to keep the last row at the very end
                if (orientation == 2) {
                    verticalOffset = offset;
                } else {
                    horizontalOffset = offset;
                }

                orientationHelper.offsetChildren(-(getCurrentOffset()));
            } else {
                orientationHelper.offsetChildren(-(getCurrentOffset()));
            }
        }

        // An end scroll still pending after the loop takes its offset from the target's stored
        // bounds, using the same rule as inside the loop, and children shift by it.
        if(hasPendingEndScroll) {
            hasPendingEndScroll = false;

            ItemInfo itemInfo = this.layoutState.endItems.get(pendingScrollPosition);

            if (orientation == 1) {
                if(this.layoutState.currentPosition == state.getItemCount()) {
                    horizontalOffset = itemInfo.right + itemInfo.offsetMargin - orientationHelper.getTotalSpaceMinusPadding();
                } else {
                    horizontalOffset = itemInfo.left;
                }
            } else {
                if(this.layoutState.currentPosition == state.getItemCount()) {
                    verticalOffset = itemInfo.bottom + itemInfo.offsetMargin - orientationHelper.getTotalSpaceMinusPadding();
                } else {
                    verticalOffset = itemInfo.top;
                }
            }

            orientationHelper.offsetChildren(-(getCurrentOffset()));
        }

        final int consumed = start - layoutState.availableSpace;

        return consumed;
    }

    public int getCurrentOffset() {
        // Offset of the scrolling axis: horizontal for orientation 1, vertical otherwise.
        if(orientation == 1) {
            return horizontalOffset;
        }
        return verticalOffset ;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // The pending anchor and the skip flag apply to one pass only, so both are cleared once it
        // completes.
        super.onLayoutCompleted(state);
        pendingAnchorPosition = RecyclerView.NO_POSITION;
        skipNextLayoutCallbacks = false;
        anchorInfo.reset();
    }

    @Override
    public void scrollToPosition(int position) {
        // Marks an end scroll. When the target is at or after the last attached position and items
        // remain, rows are filled on from the current end, and enabled makes the next
        // onLayoutChildren keep that result. Otherwise the layout is reset, and the next full pass
        // runs from position 0 until the target is passed.
        pendingScrollPosition = position;
        hasPendingEndScroll = true;

        if (layoutCompleted && getChildCount() > 0) {
            int lastPos= getPosition(getLastChild());

            if((pendingScrollPosition >= lastPos) && (layoutState.hasMore(state))) {
                enabled = true;
                layoutState.layoutDirection = 1;
                updateLayoutStateFor(1, orientationHelper.getEndAfterPadding(), false);
                fill(recycler, layoutState, state);
            } else {
                resetLayout();
            }
        } else {
            resetLayout();
        }
    }

    void layoutChunk(RecyclerView.Recycler recycler, RecyclerView.State state,
            LayoutState layoutState) {

        // An item's height field holds its size across the scroll axis and width its size along
        // it, as placeViewAtEnd's bounds show. A wrapping width is overwritten on the child's own
        // params before measuring.
        ItemInfo info = new ItemInfo();
        View view = layoutState.nextView(recycler);

        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.width = getWidth();
        }

        measureChildWithMargins(view , 0, 0);

        // Subtracting the item's cross size from remainingSpace tests the fit: 1000 across and
        // three items of 300 leave 100, and a fourth gives -200, so the row of three closes before
        // this item starts the next.
        if(layoutState.layoutDirection == 1) {
            info.height = orientationHelper.getDecoratedMeasurementInOther(view);
            info.width = orientationHelper.getDecoratedMeasurement(view);

            layoutState.remainingSpace -= info.height;

            if(layoutState.remainingSpace < 0) {
                //last item of the row is supposed to go to next row
                if (layoutState.startItems.size() > 0) {
                    distributeExtraSpace(1);
                    layoutState.availableSpace -= layoutState.chunkSize;
                }

                // The view is returned and currentPosition stepped back, so this position opens
                // the next row on a later fill; this happens when no space is left or a pending
                // scroll must first inspect the row just closed.
                if (layoutState.availableSpace <= 0 || (hasPendingStartScroll && needsFill) || (hasPendingEndScroll && needsFill)) {
                    recycler.recycleView(view);
                    layoutState.currentPosition--;
                    return;
                } else {
                    addView(view);
                }
            } else {
                addView(view);
            }

            placeViewAtEnd(state, layoutState, info, view);
        } else {

            // Going backward, geometry comes from the entry stored by an earlier forward layout
            // rather than from the fresh measure; the first item of each row (extraSpace 0) reads
            // the row's used cross extent from its coordinate.
            ItemInfo itemInfo = layoutState.endItems.get(getPosition(view));
            layoutState.chunkSize = itemInfo.spanSize;

            if(layoutState.extraSpace == 0) {
                layoutState.extraSpace = itemInfo.coordinate - orientationHelper.getOtherStartPadding();
                layoutState.remainingSpace = layoutState.extraSpace;
                layoutState.scrollOffset = layoutState.extraSpace;
            }

            // Counting down from the row's used extent, remainingSpace reaches exactly 0 at the
            // row's first item; a negative value closes the current row and starts another with
            // this item.
            layoutState.remainingSpace -= itemInfo.height;

            if(layoutState.remainingSpace < 0) {

                //last item of the row is supposed to go to next row
                distributeExtraSpace(-1);
                layoutState.availableSpace -= layoutState.chunkSize;

                // With no space left the view goes back to the recycler and currentPosition steps
                // forward, undoing nextView's step.
                if (layoutState.availableSpace <= 0) {
                    recycler.recycleView(view);
                    layoutState.currentPosition++;
                    return;
                }

                // Index 0 keeps child order matching position order, since this view precedes
                // every attached one.
                addView(view , 0);
            } else {
                addView(view , 0);
            }

            placeViewAtStart(layoutState, itemInfo, view);
        }
    }


    private void placeViewAtStart(LayoutState layoutState, ItemInfo itemInfo, View view) {
        // Mirrors placeViewAtEnd: the cross cursor scrollOffset moves down from the row's used
        // extent toward the start padding, and the row occupies layoutOffset - chunkSize to
        // layoutOffset.
        if(layoutState.remainingSpace >= 0) {

            if(orientation == 2) {
                itemInfo.right = layoutState.scrollOffset;
                itemInfo.left = itemInfo.right - itemInfo.height;
                itemInfo.top = layoutState.layoutOffset - layoutState.chunkSize;
                itemInfo.bottom = itemInfo.top + itemInfo.width;
            } else {
                itemInfo.bottom = layoutState.scrollOffset;
                itemInfo.top = itemInfo.bottom - itemInfo.height;
                itemInfo.left = layoutState.layoutOffset - layoutState.chunkSize;
                itemInfo.right = itemInfo.left + itemInfo.width;
            }

            layoutState.scrollOffset -= itemInfo.height;

            layoutState.startItems.put(getPosition(view), itemInfo);

            // The row's first item is placed, so the row is spread and laid out and the edge moves
            // back one span; extraSpace 0 tells layoutChunk to read the next row's extent from
            // that row's own entry.
            if(layoutState.remainingSpace == 0) {
                distributeExtraSpace(-1);
                layoutState.availableSpace -= layoutState.chunkSize;
                layoutState.layoutOffset -= layoutState.chunkSize;
                layoutState.chunkSize = 0;
                layoutState.extraSpace = 0;
            }
        } else {
            // The item belongs to an earlier row: layoutOffset steps back by chunkSize and a row
            // is begun at this item's stored coordinate, the item taking its far end.
            final int previousOffset = layoutState.layoutOffset - layoutState.chunkSize;
            layoutState.layoutOffset = previousOffset;
            layoutState.extraSpace = itemInfo.coordinate;
            layoutState.remainingSpace = layoutState.extraSpace;
            layoutState.scrollOffset = layoutState.extraSpace;

            layoutState.remainingSpace = layoutState.extraSpace - itemInfo.height;

            if(orientation == 2) {
                itemInfo.right = layoutState.extraSpace;
                itemInfo.left = layoutState.remainingSpace;
                layoutState.scrollOffset = layoutState.remainingSpace;
                itemInfo.top = previousOffset - layoutState.chunkSize;
                itemInfo.bottom = itemInfo.top + itemInfo.width;
            } else {
                itemInfo.bottom = layoutState.extraSpace;
                itemInfo.top = layoutState.remainingSpace;
                layoutState.scrollOffset = layoutState.remainingSpace;
                itemInfo.left = previousOffset - layoutState.chunkSize;
                itemInfo.right = itemInfo.left + itemInfo.width;
            }

            layoutState.startItems.put(getPosition(view), itemInfo);
        }
    }

    private void placeViewAtEnd(RecyclerView.State state, LayoutState layoutState, ItemInfo itemInfo, View view) {
        // The row's span (chunkSize) is its largest scroll-axis size; items sit side by side from
        // the start padding and are staged in startItems until the row closes.
        if(layoutState.remainingSpace >= 0) {

            if(itemInfo.width > layoutState.chunkSize) {
                layoutState.chunkSize = itemInfo.width;
            }

            if(orientation == 2) {
                itemInfo.left = layoutState.scrollOffset;
                itemInfo.top =layoutState.layoutOffset;
                itemInfo.bottom = itemInfo.top + itemInfo.width;
                itemInfo.right = itemInfo.left + itemInfo.height;
            } else {
                itemInfo.top = layoutState.scrollOffset;
                itemInfo.left =layoutState.layoutOffset;
                itemInfo.bottom = itemInfo.top + itemInfo.height;
                itemInfo.right = itemInfo.left + itemInfo.width;
            }

            layoutState.scrollOffset += itemInfo.height;

            layoutState.startItems.put(getPosition(view), itemInfo);

            // A row closes when exactly full or at the last item; the next one starts a span
            // further on, e.g. layoutOffset 400 and chunkSize 250 move the edge to 650.
            if(layoutState.remainingSpace == 0 || !layoutState.hasMore(state)) {
                distributeExtraSpace(1);
                layoutState.remainingSpace = orientationHelper.getTotalSpaceOtherMinusPadding();
                layoutState.availableSpace -= layoutState.chunkSize;
                layoutState.layoutOffset += layoutState.chunkSize;
                layoutState.scrollOffset = orientationHelper.getOtherStartPadding();
                layoutState.chunkSize = 0;
            }
        } else {
            // The item opens a new row; layoutChunk already closed the previous one, so only
            // layoutOffset still has to move past it. An item wider than the cross space is cut to
            // that size and fills the row alone.
            layoutState.remainingSpace = orientationHelper.getTotalSpaceOtherMinusPadding() - itemInfo.height;

            if(layoutState.remainingSpace < 0) {
                layoutState.remainingSpace = 0;
                itemInfo.height = orientationHelper.getTotalSpaceOtherMinusPadding();
            }

            layoutState.layoutOffset += layoutState.chunkSize;
            layoutState.chunkSize = itemInfo.width;

            layoutState.startItems.put(getPosition(view), itemInfo);

            if(orientation == 2) {
                itemInfo.left = orientationHelper.getOtherStartPadding();
                itemInfo.top = layoutState.layoutOffset;
                itemInfo.right = itemInfo.left + itemInfo.height;
                itemInfo.bottom = itemInfo.top + itemInfo.width;
            } else {
                itemInfo.top = orientationHelper.getOtherStartPadding();
                itemInfo.left = layoutState.layoutOffset;
                itemInfo.bottom = itemInfo.top + itemInfo.height;
                itemInfo.right = itemInfo.left + itemInfo.width;
            }

            layoutState.scrollOffset = orientationHelper.getOtherStartPadding();
            layoutState.scrollOffset += itemInfo.height;

            // The new row closes at once if it holds the last item or is already full.
            if(!layoutState.hasMore(state) || layoutState.remainingSpace == 0) {
                distributeExtraSpace(1);
                layoutState.availableSpace -= layoutState.chunkSize;
                layoutState.remainingSpace = orientationHelper.getTotalSpaceOtherMinusPadding();
                layoutState.layoutOffset += layoutState.chunkSize;
                layoutState.scrollOffset = orientationHelper.getOtherStartPadding();
                layoutState.chunkSize = 0;
            }
        }

    }

    private void distributeExtraSpace(int direction) {
        // Leftover space L over n staged items gives a gap of L/(n-1), item i moving by i times
        // that, so the first stays at the start and the last ends near the edge; a lone item is
        // centred. Example: 100 left over three items gives shifts 0, 50 and 100.
        if(direction == 1) {

            int totalAvailableSpace = orientationHelper.getTotalSpaceOtherMinusPadding();
            int availableSpace = totalAvailableSpace - layoutState.scrollOffset;
            needsFill = true;

            int lastIndex = layoutState.startItems.size() - 1;
            int extraSpacing = 0;

            View lastChild = getChildAt(getChildCount() - 1);
            // When the last attached child is the adapter's final item nothing is spread, so a
            // short final row stays packed at the start.
            boolean lastItemOfList = getPosition(lastChild) == (state.getItemCount() - 1);

            if (!lastItemOfList) {
                if(lastIndex == 0) {
                    ItemInfo firstItemInfo = layoutState.startItems.valueAt(0);
                    extraSpacing = (orientationHelper.getTotalSpaceOtherMinusPadding() - firstItemInfo.height)/2;
                } else if (lastIndex > 0 && availableSpace > 0) {
                    extraSpacing = availableSpace / lastIndex;
                }
            }

            int count = layoutState.startItems.size();
            for (int i = 0; i < count; i++) {
                int position = layoutState.startItems.keyAt(i);
                View view = findViewByPosition(position);
                ItemInfo itemInfo = layoutState.startItems.get(position);

                // coordinate keeps the cross cursor after the row's last item, from which backward
                // layout later rebuilds the row; integer division in offsetMargin drops an odd
                // pixel.
                itemInfo.spanSize = layoutState.chunkSize;
                itemInfo.coordinate = layoutState.scrollOffset;
                itemInfo.offsetMargin = (itemInfo.spanSize - itemInfo.width)/2;

                if(count == 1) {
                    itemInfo.extraSpacing = extraSpacing * 1;
                } else {
                    itemInfo.extraSpacing = (i * extraSpacing);
                }

                if(orientation == 1) {
                    itemInfo.left += itemInfo.offsetMargin;
                    itemInfo.right += itemInfo.offsetMargin;
                    itemInfo.top += itemInfo.extraSpacing;
                    itemInfo.bottom += itemInfo.extraSpacing;
                } else {
                    itemInfo.left += itemInfo.extraSpacing;
                    itemInfo.right += itemInfo.extraSpacing;
                    itemInfo.top += itemInfo.offsetMargin;
                    itemInfo.bottom += itemInfo.offsetMargin;
                }

                layoutDecorated(view, itemInfo.left, itemInfo.top, itemInfo.right, itemInfo.bottom);

                //notify the item listener
                notifyItemClick(position, view);

                // Recycling, anchoring, edge checks and backward layout read this stored geometry
                // by position.
                layoutState.endItems.put(position, itemInfo);
            }
        } else {
            // Backward rows hold the very entries stored in endItems, so changes here update them
            // without a put; leftover space is measured from extraSpace, the row's used extent.
            int totalAvailableSpace = orientationHelper.getTotalSpaceOtherMinusPadding();
            int availableSpace = totalAvailableSpace - layoutState.extraSpace;

            int lastIndex = layoutState.startItems.size() - 1;
            int extraSpacing = 0;

            if(lastIndex == 0) {
                ItemInfo firstItemInfo = layoutState.startItems.valueAt(0);
                extraSpacing = (orientationHelper.getTotalSpaceOtherMinusPadding() - firstItemInfo.height)/2;
            } else if (lastIndex > 0 && availableSpace > 0) {
                extraSpacing = availableSpace / lastIndex;
            }

            int count = layoutState.startItems.size();
            for (int i = 0; i < count; i++) {
                int position = layoutState.startItems.keyAt(i);
                View view = findViewByPosition(position);
                ItemInfo itemInfo = layoutState.startItems.get(position);

                itemInfo.offsetMargin = (layoutState.chunkSize - itemInfo.width)/2;

                if(count == 1) {
                    itemInfo.extraSpacing = extraSpacing * 1;
                } else {
                    itemInfo.extraSpacing = (i * extraSpacing);
                }

                if(orientation == 1) {
                    itemInfo.left += itemInfo.offsetMargin;
                    itemInfo.right += itemInfo.offsetMargin;
                    itemInfo.top += itemInfo.extraSpacing;
                    itemInfo.bottom += itemInfo.extraSpacing;
                } else {
                    itemInfo.left += itemInfo.extraSpacing;
                    itemInfo.right += itemInfo.extraSpacing;
                    itemInfo.top += itemInfo.offsetMargin;
                    itemInfo.bottom += itemInfo.offsetMargin;
                }

                layoutDecorated(view, itemInfo.left, itemInfo.top, itemInfo.right, itemInfo.bottom);

                //notify the item listener
                notifyItemClick(position, view);
            }
        }

        // Emptied in both directions so the next row starts with no staged items.
        layoutState.startItems.clear();
    }

    /**
     * Recycles children between given indices.
     *
     * @param startIndex inclusive
     * @param endIndex   exclusive
     */
    private void recycleRange(RecyclerView.Recycler recycler, int startIndex, int endIndex) {

        // Removal runs from the highest index down, so each removal leaves the indices still to
        // remove unchanged. With endIndex below startIndex the range is startIndex down to
        // endIndex+1, e.g. (5, 2) removes 5, 4 and 3.
        if (startIndex == endIndex) {
            return;
        }
        KonyApplication.getLogger().log(0, "KonyGridLayoutManager", "Recycling " + Math.abs(startIndex - endIndex) + " items");
        if (endIndex > startIndex) {
            for (int i = endIndex - 1; i >= startIndex ; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        } else {
            for (int i = startIndex; i > endIndex; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        }
    }

    /**
     * Recycles views that went out of bounds after scrolling towards the end of the layout.
     */
    private void recycleFromStart(RecyclerView.Recycler recycler, int dt) {

        // Children whose slot end (decorated end plus margin) is at or before dt are recycled; the
        // first child past dt stops the scan, and nothing is recycled if none is past it.
        if(dt < 0) {
            KonyApplication.getLogger().log(0, "KonyGridLayoutManager", "Called recycle from start with a negative value. This might happen during layout changes but may be sign of a bug");
            return;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            int position = getPosition(child);
            int offsetMargin = layoutState.endItems.get(position).offsetMargin;

            if (orientationHelper.getDecoratedEnd(child) + offsetMargin > dt) {// stop here
                recycleRange(recycler, 0, i);
                return;
            }
        }
    }

    private void recycleFromEnd(RecyclerView.Recycler recycler, int dt) {
        // Mirror of recycleFromStart: children after the last one whose slot start lies before
        // total space minus dt are recycled, e.g. total 1000 and dt 150 keep children starting
        // before 850.
        final int childCount = getChildCount();

        if(dt < 0) {
            KonyApplication.getLogger().log(0, "KonyGridLayoutManager", "Called recycle from end with a negative value. This might happen during layout changes but may be sign of a bug");
            return;
        }

        final int limit = orientationHelper.getTotalSpace() - dt;
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            int offsetMargin = layoutState.endItems.get(position).offsetMargin;

            if (orientationHelper.getDecoratedStart(child) - offsetMargin < limit) {// stop here
                recycleRange(recycler, childCount - 1, i );
                return;
            }
        }
    }


    private void recycleByLayoutState(RecyclerView.Recycler recycler, LayoutState layoutState) {
        // Filling at the start frees views at the end, and filling at the end frees views at the
        // start.
        if (layoutState.layoutDirection == -1) {
            recycleFromEnd(recycler, layoutState.scrollingOffset);
        } else {
            recycleFromStart(recycler, layoutState.scrollingOffset);
        }
    }


    /**
     * Ensures that the layout state and the orientation helper exist.
     */
    void ensureDependencies() {

        if (layoutState == null) {
            layoutState = createLayoutState();
        }
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHelper(this, orientation);
        }
    }

    /**
     * Creates the layout state.
     */
    LayoutState createLayoutState() {
        return new LayoutState();
    }

    /**
     * Simple data class to keep Layout information
     *
     */
    static class LayoutState {
        /**
         * Scroll-axis space still to fill; each closed row subtracts its span, and it may go
         * negative.
         */
        int availableSpace;
        /**
         * For scroll fills, how far content can move before new views are needed;
         * Integer.MIN_VALUE turns recycling off.
         */
        int scrollingOffset;
        /**
         * Cross-axis cursor for the next item in the current row.
         */
        int scrollOffset;

        /**
         * Backward filling only: used cross extent of the row being rebuilt; 0 means the next row
         * must read it from its item's entry.
         */
        int extraSpace = 0;
        /**
         * Cross-axis space left in the current row.
         */
        int remainingSpace;
        /**
         * Scroll-axis size of the current row.
         */
        int chunkSize = 0;
        /**
         * +1 or -1, added to currentPosition by nextView.
         */
        int itemDirection;
        int currentPosition;
        /**
         * Scroll-axis edge the current row is built from: its start going forward, its end going
         * backward.
         */
        int layoutOffset;
        /**
         * 1 fills toward the end, -1 toward the start.
         */
        int layoutDirection;

        /**
         * Items of the row being built, keyed by position; SparseArray keeps keys in ascending
         * order, so distribution index i follows position order.
         */
        protected SparseArray<ItemInfo> startItems = new SparseArray<>();
        /**
         * Geometry of items in closed rows by position; kept across passes until a reset or an
         * item change at or before the first attached position clears it.
         */
        protected SparseArray<ItemInfo> endItems = new SparseArray<>();

        boolean hasMore(RecyclerView.State state) {
            // True while currentPosition is within 0..itemCount-1.
            return currentPosition >= 0 && currentPosition < state.getItemCount();
        }

        View nextView(RecyclerView.Recycler recycler) {
            // Advances currentPosition by itemDirection after fetching the view.
            View view = recycler.getViewForPosition(currentPosition);
            currentPosition += itemDirection;
            return view;
        }
    }

    /**
     * Stores extra information about each item's position and space required on the grid
     */
    protected static class ItemInfo {
        /**
         * Scroll-axis size of the item's row.
         */
        public int spanSize;
        /**
         * Half the gap between row span and item size, added to the scroll-axis bounds to centre
         * the item, e.g. span 200 and size 150 give 25.
         */
        public int offsetMargin;
        /**
         * Cross-axis shift added during distribution.
         */
        public int extraSpacing;
        /**
         * Cross cursor when the row closed: start padding plus the row's summed item sizes.
         */
        public int coordinate;

        //position of given item on the grid
        public int left, top, right, bottom;

        //measured height & width of the item
        public int height, width;
    }

    private void restoreAnchor(AnchorInfo anchorInfo) {
        setAnchor(anchorInfo.position, anchorInfo.coordinate);
    }

    private void setAnchor(int position, int offset) {
        // The space to fill runs from the anchor offset to the end padding, e.g. end 800 and
        // offset 0 give 800.
        layoutState.availableSpace = orientationHelper.getEndAfterPadding() - offset;
        layoutState.itemDirection = 1;
        layoutState.currentPosition = position;
        layoutState.layoutDirection = 1;
        layoutState.layoutOffset = offset;
        layoutState.scrollingOffset = Integer.MIN_VALUE;
    }

    @Override
    public boolean canScrollVertically() {
        // Besides answering, it resets both scroll-enabled flags in favour of the scrolling axis.
        if (orientation == 2) {
            verticalScrollable = true;
            horizontalScrollable = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        if (orientation == 1) {
            horizontalScrollable = true;
            verticalScrollable = false;
            return true;
        }
        return false;
    }

    @Override
    public int getHorizontalOffset() {
        return horizontalOffset;
    }

    @Override
    public int getVerticalOffset() {
        return verticalOffset;
    }

    @Override
    public void setPendingScrollOffsets(long horizontalOffset, long verticalOffset) {
        // Only the scrolling axis's value is stored. After a completed layout both stored values
        // are resolved, clamped at 0, and the difference from the current offset is scrolled at
        // once, e.g. current 300 and target 120 scroll by -180, the amount returned being added to
        // the offset. Before that, flags make onLayoutChildren resolve them and run a start
        // scroll.
        if (orientation == 1) {
            pendingHorizontalScroll = horizontalOffset;
        } else {
            pendingVerticalScroll = verticalOffset;
        }

        if (layoutCompleted) {
            int horizontal = (int) FlexLayout.FlexMath.resolve(this.pendingHorizontalScroll, 268435456L, recyclerView.getMeasuredWidth());
            int vertical = (int) FlexLayout.FlexMath.resolve(this.pendingVerticalScroll, 268435456L, recyclerView.getMeasuredHeight());

            if (horizontal < 0) {
                horizontal = 0;
            }

            if (vertical < 0) {
                vertical = 0;
            }

            if (orientation == 1) {
                int scrollBy = 0;

                if (horizontal > this.horizontalOffset) {
                    scrollBy = horizontal - this.horizontalOffset;
                } else {
                    scrollBy = -1 * (this.horizontalOffset - horizontal);
                }

                // Makes the next onLayoutChildren return early, keeping the views this scroll
                // placed.
                enabled = true;
                scrollBy = scrollBy(scrollBy, true);
                this.horizontalOffset += scrollBy;
            } else if (orientation == 2) {
                int scrollBy = 0;

                if (vertical > this.verticalOffset) {
                    scrollBy = vertical - this.verticalOffset;
                } else {
                    scrollBy = -1 * (this.verticalOffset - vertical);
                }

                enabled = true;
                scrollBy = scrollBy(scrollBy, true);
                this.verticalOffset += scrollBy;
            }
        } else {
            hasPendingStartScroll = true;
            hasPendingOffsets = true;
        }
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Consumes nothing while the gesture tracker reports a scroll in progress.
        GestureTracker gestureTracker = recyclerView.pullController;
        if (gestureTracker != null && gestureTracker.isScrolling()) {
            return 0;
        }

        lastScrollOrientation = RecyclerView.VERTICAL;

        int scrolled = scrollBy(dy, true);
        verticalOffset += scrolled;

        if (scrollListener != null && verticalScrollable) {
            // Callbacks fire only on the scroll that crosses a threshold: back through
            // verticalExtent, e.g. last 80, extent 50, new 40, or forward through verticalLimit.
            // The last offset is recorded only when a listener exists.
            if (dy < 0 && lastVerticalOffset > verticalExtent && verticalExtent >= verticalOffset) {
                ((ScrollEdgeCallback) scrollListener).onStartReached(lastScrollOrientation);
            } else if (dy > 0 && lastVerticalOffset < verticalLimit && verticalOffset >= verticalLimit) {
                ((ScrollEdgeCallback) scrollListener).onEndReached(lastScrollOrientation);
            }

            // With no end limit, the end counts as reached when every item is laid out and the
            // last child's bottom sits exactly on the end padding.
            if(verticalLimit == -1 && layoutState.currentPosition == state.getItemCount()) {
                final View child = getChildAt(getChildCount()-1);
                int position = getDecoratedBottom(child);
                if(position == orientationHelper.getEndAfterPadding()) {
                    ((ScrollEdgeCallback) scrollListener).onEndReached(lastScrollOrientation);
                }
            }

            lastVerticalOffset = verticalOffset;
        }
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        GestureTracker gestureTracker = recyclerView.pullController;
        if (gestureTracker != null && gestureTracker.isScrolling()) {
            return 0;
        }

        lastScrollOrientation = RecyclerView.HORIZONTAL;

        int scrolled = scrollBy(dx, true);
        horizontalOffset += scrolled;

        if (scrollListener != null && horizontalScrollable) {
            // Mirrors scrollVerticallyBy, except that the forward threshold test here also
            // requires horizontalLimit to be set.
            if (dx < 0 && lastHorizontalOffset > horizontalExtent && horizontalExtent >= horizontalOffset) {
                ((ScrollEdgeCallback) scrollListener).onStartReached(lastScrollOrientation);
            } else if (dx > 0 && horizontalLimit != -1 && lastHorizontalOffset < horizontalLimit && horizontalOffset >= horizontalLimit) {
                ((ScrollEdgeCallback) scrollListener).onEndReached(lastScrollOrientation);
            }

            if(horizontalLimit == -1 && layoutState.currentPosition == state.getItemCount()) {
                final View child = getChildAt(getChildCount()-1);
                int position = getDecoratedRight(child);
                if(position == orientationHelper.getEndAfterPadding()) {
                    ((ScrollEdgeCallback) scrollListener).onEndReached(lastScrollOrientation);
                }
            }

            lastHorizontalOffset = horizontalOffset;
        }
        return scrolled;
    }

    /**
     * Helper method to apply scrolling
     *
     * @return the amount of scrolling done
     */
    int scrollBy(int delta, boolean scroll) {
        // Sets up layoutState at the leading edge, fills new rows, then shifts children by the
        // amount actually scrolled, using the recycler and state saved by onLayoutChildren.
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }

        ensureDependencies();

        final int layoutDirection;
        final int absDelta;
        if (delta > 0) {
            layoutDirection = 1;
        } else {
            layoutDirection = -1;
        }
        absDelta = Math.abs(delta);
        updateLayoutStateFor(layoutDirection, absDelta, scroll);

        // consumed is what could already scroll plus what fill added: delta 100 with the last
        // child 30 past the end and a 200 row added gives 230, so all 100 scrolls; with no items
        // left it is 30 and only 30 scrolls.
        final int consumed = layoutState.scrollingOffset +
                fill(recycler, layoutState, state);
        // A scroll that consumed nothing marks the axis as not scrollable, which
        // isHorizontalScrollEnabled and isVerticalScrollEnabled report.
        if(consumed <= 0) {
            if(orientation == 2) {
                verticalScrollable = false;
            } else {
                horizontalScrollable = false;
            }
        } else {
            if(orientation == 2) {
                verticalScrollable = true;
            } else {
                horizontalScrollable = true;
            }
        }

        if(consumed < 0) {
            // there might be no more views to scroll
            KonyApplication.getLogger().log(0, "KonyGridLayoutManager", "Don't have any more elements to scroll");
            return 0;
        }
        // Caps the move at consumed, keeping delta's sign.
        final int scrolled = absDelta > consumed ? layoutDirection * consumed : delta;
        orientationHelper.offsetChildren(-scrolled);
        return scrolled;
    }

    @Override
    public boolean isHorizontalScrollEnabled() {
        return horizontalScrollable;
    }

    @Override
    public boolean isVerticalScrollEnabled() {
        return verticalScrollable;
    }

    /**
     * Simple container to store various data required for the next neutral
     * layout run
     *
     * @see GridLayoutManager2#anchorInfo
     */
    class AnchorInfo {
        /**
         * Scroll-axis coordinate the anchor item starts at, or ends at when fromEnd.
         */
        int coordinate;

        int position;

        boolean fromEnd;

        void reset() {
            // NO_POSITION and Integer.MIN_VALUE mark the anchor as unset.
            position = RecyclerView.NO_POSITION;
            coordinate = Integer.MIN_VALUE;
            fromEnd = false;
        }

        void assignFromCoordinate() {
            // A fresh anchor sits at the padding edge for its direction.
            coordinate = fromEnd ? orientationHelper.getEndAfterPadding() :
                    orientationHelper.getStartAfterPadding();
        }

        @Override
        public String toString() {
            return "AnchorInfo{" +
                    "mPosition=" + position +
                    ", mCoordinate=" + coordinate +
                    ", mLayoutFromEnd=" + fromEnd +
                    '}';
        }

        public void assignFromView(View child) {
            // Takes the child's slot edge, its bounds widened by offsetMargin. While the gesture
            // tracker reports a non-zero scroll state, the coordinate comes instead from topOffset
            // (vertical) or rightOffset (horizontal), and pendingAnchorSet makes the first call
            // after the state returns to zero do the same once more.
            position = getPosition(child);

            int offsetMargin = layoutState.endItems.get(position).offsetMargin;

            if(fromEnd) {
                int end = orientationHelper.getDecoratedEnd(child) + offsetMargin;
                orientationHelper.getExtraOffset();
                coordinate = end + 0;
            } else {
                coordinate = orientationHelper.getDecoratedStart(child) - offsetMargin;
            }

            final GestureTracker gestureTracker = recyclerView.pullController;

            //check if user is scrolling or if current scroll state is not NONE
            if (gestureTracker != null) {
                if (gestureTracker.getScrollState() != 0) {
                    if (orientation == 2) {
                        coordinate = recyclerView.topOffset;
                    } else {
                        coordinate = recyclerView.rightOffset;
                    }

                    pendingAnchorSet = true;
                    return;
                }

                if (pendingAnchorSet) {
                    if (orientation == 2) {
                        coordinate = recyclerView.topOffset;
                    } else {
                        coordinate = recyclerView.rightOffset;
                    }

                    pendingAnchorSet = false;
                }
            }
        }
    }

    @Override
    public void setWidthHeightSpecMin(long width, long height) {
        // Stored raw; onLayoutChildren resolves them into the start thresholds.
        widthSpecMin = width;
        heightSpecMin = height;
    }

    @Override
    public void setWidthHeightSpecMax(long width, long height) {
        // -1 for either dimension leaves that end limit as it was.
        widthSpecMax = width;
        heightSpecMax = height;
    }

    @Override
    public void setScrollListener(CanvasShape listener) {
        this.scrollListener = listener;
    }

    private void updateLayoutStateFor(int layoutDirection, int scroll, boolean scrolling) {
        // Continues from the attached edge in layoutDirection: scrollingOffset is how far the edge
        // child's slot already lies past the padding, so that much can scroll without new views,
        // and availableSpace is the request less that when scrolling.
        layoutState.layoutDirection = layoutDirection;
        int scrollingOffset = 0;

        if (layoutDirection == 1) {
            final View child = getLastChild();

            int position = getPosition(child);
            layoutState.itemDirection = 1;

            int offsetMargin = layoutState.endItems.get(position).offsetMargin;

            // e.g. a slot end at 900 with end padding 800 gives 100.
            scrollingOffset = orientationHelper.getDecoratedEnd(child) + offsetMargin - orientationHelper.getEndAfterPadding();
            layoutState.remainingSpace = orientationHelper.getTotalSpaceOtherMinusPadding();
            layoutState.scrollOffset = orientationHelper.getOtherStartPadding();
            layoutState.layoutOffset = orientationHelper.getDecoratedEnd(child) + offsetMargin;
            layoutState.currentPosition = position + layoutState.itemDirection;

            layoutState.chunkSize = 0;
            layoutState.extraSpace = 0;
        } else {
            final View child = getFirstChild();

            int position = getPosition(child);
            layoutState.itemDirection = -1;
            layoutState.currentPosition = position - 1;

            int offsetMargin = layoutState.endItems.get(position).offsetMargin;

            // Positive when the first child's slot starts before the start padding, e.g. start -60
            // with padding 0 gives 60.
            scrollingOffset = -orientationHelper.getDecoratedStart(child) + offsetMargin + orientationHelper.getStartAfterPadding();

            // The preceding item's stored coordinate gives its row's used extent; without an entry
            // it stays 0, and layoutChunk reads it from that item later.
            ItemInfo itemInfo = layoutState.endItems.get(layoutState.currentPosition);
            int fillAvailableSpace = 0;

            if (itemInfo != null) {
                fillAvailableSpace = itemInfo.coordinate - orientationHelper.getOtherStartPadding();
            }

            layoutState.extraSpace = fillAvailableSpace;
            layoutState.remainingSpace = layoutState.extraSpace;
            layoutState.scrollOffset = layoutState.extraSpace;

            layoutState.layoutOffset = orientationHelper.getDecoratedStart(child) - offsetMargin;
        }

        layoutState.availableSpace = scroll;
        if (scrolling) {
            layoutState.availableSpace -= scrollingOffset;
        }

        layoutState.scrollingOffset = scrollingOffset;
    }

    public View getFirstChild() {
        return getChildAt(0);
    }

    public View getLastChild() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    public void setItemClickListener(CanvasAnimation listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getPrimaryOrientation() {
        return orientation;
    }

    public void notifyItemClick(int position, View view) {
        // Reports a laid-out item with the widget from the holder stored as the view's tag;
        // distributeExtraSpace calls it for every item of each row it lays out.
        RecyclerBaseAdapter2.ItemHolder viewHolder = (RecyclerBaseAdapter2.ItemHolder) view.getTag();

        if (itemClickListener != null) {
            ((ItemLayoutCallback) itemClickListener).onItemLaidOut(position, viewHolder.widget);
        }
    }

    public int getEndAfterPadding() {
        // Returns the cross-axis size minus padding, the extent a row can fill.
        return orientationHelper.getTotalSpaceOtherMinusPadding();
    }

    public int getTotalSpace() {
        // Scroll-axis size minus padding.
        return orientationHelper.getTotalSpaceMinusPadding();
    }

    @Override
    public boolean isAtLeadingEdge() {
        // True only when position 0 is the first child and its slot start, undecorated left minus
        // offsetMargin, is not before 0.
        final View child = getFirstChild();
        int position = getPosition(child);

        if(position != 0) {
            return false;
        }

        ItemInfo itemInfo = layoutState.endItems.get(position);
        int offsetMargin = child.getLeft() - itemInfo.offsetMargin;

        return offsetMargin >= 0 ? true : false;
    }

    @Override
    public boolean isAtTopEdge() {
        // Same test as isAtLeadingEdge, using the child's top.
        final View child = getFirstChild();
        int position = getPosition(child);

        if(position != 0) {
            return false;
        }

        ItemInfo itemInfo = layoutState.endItems.get(position);
        int offsetMargin = child.getTop() - itemInfo.offsetMargin;

        return offsetMargin >= 0 ? true : false;
    }

    @Override
    public boolean isAtTrailingEdge() {
        // True only when the adapter's last item is the last child and its decorated right plus
        // offsetMargin does not pass the end padding.
        final View child = getLastChild();
        final int position = getPosition(child);

        if(position != (state.getItemCount() - 1)) {
            return false;
        }

        ItemInfo itemInfo = layoutState.endItems.get(position);
        int offsetMargin = getDecoratedRight(child) + itemInfo.offsetMargin;

        return offsetMargin > orientationHelper.getEndAfterPadding() ? false : true;
    }


    @Override
    public boolean isAtBottomEdge() {
        // Same test as isAtTrailingEdge, using the decorated bottom.
        final View child = getLastChild();
        final int position = getPosition(child);

        if(position != (state.getItemCount() - 1)) {
            return false;
        }

        ItemInfo itemInfo = layoutState.endItems.get(position);
        int offsetMargin = getDecoratedBottom(child) + itemInfo.offsetMargin;

        return offsetMargin > orientationHelper.getEndAfterPadding() ? false : true;
    }

    @Override
    public void onViewAttached(View child) {

    }

    // ---- the collection view's (ScrollTarget's) calls ----

    /** ScrollTarget's name for the orientation: 1 horizontal, 2 vertical. */
    public int getScrollOrientation() {
        return orientation;
    }

    /** The grid does not clip; clipping is RecyclerLayoutManager's (setClipSize). */
    @Override
    public boolean isClipEnabled() {
        return false;
    }

    /** Items remain after the last one laid out. */
    @Override
    public boolean hasNext() {
        // False before the first real layout pass, while layoutState or the saved state is null.
        return layoutState != null && state != null && layoutState.hasMore(state);
    }

    @Override
    public boolean hasAbove() {
        // Content lies before the viewport unless the first item's slot starts at the leading edge
        // of the scrolling axis; false with no children.
        return getChildCount() > 0 && !(orientation == 2 ? isAtTopEdge() : isAtLeadingEdge());
    }

    @Override
    public boolean hasBelow() {
        // Content lies after the viewport unless the last item's slot ends within the end padding
        // of the scrolling axis; false with no children.
        return getChildCount() > 0 && !(orientation == 2 ? isAtBottomEdge() : isAtTrailingEdge());
    }
}
