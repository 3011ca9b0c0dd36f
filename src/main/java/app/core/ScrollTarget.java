/*
 * Extends RecyclerView to host a collection widget. It pins a sticky section header above the
 * rows, paints pull-to-refresh headers and push-to-refresh footers as bitmaps that follow the
 * finger, and decides when a drag belongs to this list and when it goes to the parent. During
 * measure, an optional size table is resolved through FlexLayout.FlexMath into a clip rectangle,
 * and a fallback measure runs when the parent is not a FlexLayout. Scroll listeners turn scroll
 * progress and touch release into named events on the scroll callback, and one more redraws an
 * enclosing blur overlay while the list moves. The pull views must be set before setPullHandler,
 * because the one-shot pre-draw listener it registers measures them and creates pullController;
 * the offset methods then grow offsets that onDraw paints, and the clear methods zero them.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.AppRoot;
import com.solvavo.api.ui.DrawCallback;
import com.solvavo.api.ui.ContainerWidget;
import com.solvavo.api.ui.DimenUtil;
import com.solvavo.vm.LuaTable;

public class ScrollTarget extends RecyclerView implements WidgetView, SkinnableView, NamedWidget, SegmentView, TouchTarget {

    /**
     * Cast to CollectionWidget.TouchStateHandler in onTouchEvent. Its touch state 0 or 1 sends
     * events straight to RecyclerView, and state 1 is moved to 2 when a finger lifts.
     */
    protected PlaceholderInterface eventHandler;
    /**
     * lastX/lastY hold the previous MOVE position and downX/downY the ACTION_DOWN position. Their
     * differences give the step distance and the total distance that the drag checks compare.
     */
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    /**
     * Slop in pixels that a total drag must exceed before any direction decision is taken. The
     * constructor sets it to a density-dependent fraction of the platform value.
     */
    private int touchSlop;

    /**
     * Set on ACTION_DOWN in dispatchTouchEvent and cleared when onScrollStart fires. onScrollStart
     * therefore fires at most once per touch, and onScrollTouchReleased fires only after a scroll
     * actually started.
     */
    private boolean touchActive = false;
    private ScrollCallback scrollCallback;
    private RecyclerView.OnScrollListener scrollStateListener;
    /**
     * True from the first onScrolled movement until the scroll state returns to idle. It gates the
     * single onScrollEnd event.
     */
    private boolean scrolling;
    boolean touchConsumed = false;

    private RefreshCallback pullHandler;
    /**
     * Created anew by each layoutPullViews call. It receives every intercepted event and every
     * onTouchEvent through onTouchDown/onTouchUp, and the refresh-state callbacks reset its
     * states.
     */
    public GestureTracker pullController;
    public View pullHeaderCurrent;
    public View footerCurrent; //bottom for vertical scroll, right for horizontal scroll
    public Drawable headerDrawable;
    public Drawable footerDrawable;
    /**
     * Pull views: the header pair and the footer pair. In each pair, the second view is swapped in
     * by onPullRefreshState/onPushRefreshState when their state is 2 or 6.
     */
    private FlexLayout pullHeaderView;
    private FlexLayout pullHeaderAltView;
    private FlexLayout footerView;
    private FlexLayout footerAltView;
    /**
     * Set on the first applyLayoutParams call and never cleared, so defaultParams is installed
     * only once.
     */
    private boolean layoutApplied = false;
    private boolean wrapContent = false;
    private ItemTypeProvider itemTypeProvider;
    /**
     * Section header view drawn over the rows. It is not a child managed by the layout manager, so
     * this class measures it, lays it out, draws it and routes touches to it.
     */
    private View stickyHeader;
    /**
     * Section header position of the view now held in stickyHeader, or -1 when none is held. A
     * changed position forces a new header view to be fetched.
     */
    private int stickyItemType = -1;
    /**
     * Subtracted from adapter positions before the sticky logic runs and added back when the data
     * source is asked. Only reset() writes it here.
     */
    private int firstItemOffset = 0;
    private boolean stickyVisible;
    private LuaTable sizeTable;

    /**
     * Always four slots; setItemPadding copies into them, so callers pass at most four values.
     */
    private int[] itemPadding = new int[4];

    /**
     * Clip size in pixels resolved from sizeTable. It is applied in dispatchDraw only while
     * neither raw spec holds the marker value checked here.
     */
    private int clipWidth;
    private int clipHeight;
    private long widthSpec;
    private long heightSpec;

    /**
     * Attached by attachScrollListener and removed by clearStickyHeader. After each scroll step it
     * recomputes the sticky header from the first visible adapter position minus firstItemOffset.
     */
    RecyclerView.OnScrollListener stickyScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateStickyHeader(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() - firstItemOffset);
        }
    };

    /**
     * Single params object shared by setMargins, setWrapContent and setFixedHeight. It reaches the
     * view through applyLayoutParams or setFixedHeight.
     */
    private LinearLayout.LayoutParams defaultParams;

    public ScrollTarget(Context context) {
        super(context);
        this.setVerticalFadingEdgeEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.setClipChildren(true);
        this.setDrawingCacheBackgroundColor(0);

        defaultParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Default margin of 2 px on every side until setMargins overrides it.
        defaultParams.bottomMargin = 2;
        defaultParams.rightMargin = 2;
        defaultParams.topMargin = 2;
        defaultParams.leftMargin = 2;

        android.content.Context ctx = this.getContext();
        ViewConfiguration configuration = ViewConfiguration.get(ctx);
        int densityDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        touchSlop = configuration.getScaledTouchSlop();
        // The touch slop is scaled down depending on the screen density.
        if (densityDpi > 320) {
            touchSlop = (int) (configuration.getScaledTouchSlop() * .5);
        } else if (densityDpi <= 320 && densityDpi > 240) {
            touchSlop = (int) (configuration.getScaledTouchSlop() * .4);
        } else if (densityDpi <= 240) {
            touchSlop = (int) (configuration.getScaledTouchSlop() * .3);
        } else {
            touchSlop = (int) (configuration.getScaledTouchSlop() * .3);
        }
        // The blur-redraw listener is added once per instance, and reset() does not remove it.
        installScrollListener();
    }

    public void setSizeTable(LuaTable table) {
        sizeTable = table;
    }

    /**
     * Only the first call installs defaultParams; later calls return at once.
     */
    public void applyLayoutParams() {
        if (layoutApplied)
            return;
        this.setLayoutParams(defaultParams);
        layoutApplied = true;
    }

    /**
     * Clears per-use state so the view can be reused. It removes the sticky and scroll-callback
     * listeners, drops the pull views and their bitmaps, and removes the touch interceptor. It
     * leaves pullHandler, pullController, scrollCallback and the four accumulated offsets
     * unchanged.
     */
    public void reset() {
        firstItemOffset = 0;
        clearStickyHeader();
        if (scrollStateListener != null)
            this.removeOnScrollListener(scrollStateListener);
        setOnFocusChangeListener(null);
        clearDisappearingChildren();
        pullHeaderCurrent = null;
        footerCurrent = null;
        headerDrawable = null;
        footerDrawable = null;
        pullHeaderView = null;
        pullHeaderAltView = null;
        footerView = null;
        footerAltView = null;
        touchInterceptor = null;
    }

    public void applyVisibility(int visibility) {
        this.setVisibility(visibility);
    }

    /**
     * Order is left, top, right, bottom, so the array needs at least four entries. The values only
     * change defaultParams and show once those params are applied again.
     */
    public void setMargins(int[] margins) {
        defaultParams.leftMargin = margins[0];
        defaultParams.topMargin = margins[1];
        defaultParams.rightMargin = margins[2];
        defaultParams.bottomMargin = margins[3];
    }

    /**
     * Copies element by element; an array longer than four would overrun itemPadding.
     */
    public void setItemPadding(int[] it) {
        for (int i = 0; i < it.length; i++) {
            itemPadding[i] = it[i];
        }
    }


    /**
     * Sets and reapplies the height at once. It also posts a requestLayout so a further layout
     * pass runs after the current message, picking up the new height.
     */
    public void setFixedHeight(int y) {
        defaultParams.height = y;
        setLayoutParams(defaultParams);
        this.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }


    /**
     * A DividerDecoration is prepared before RecyclerView registers it, so it is ready on the
     * first draw that uses it.
     */
    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration object) {
        if (object instanceof DividerDecoration) {
            DividerDecoration t = (DividerDecoration) object;
            t.prepare();
        }

        super.addItemDecoration(object);
    }

    /**
     * Both views must be non-null for layoutPullViews to measure the header pair. The first view
     * is also the default for pullHeaderCurrent.
     */
    public void setPullViews(FlexLayout header, FlexLayout chLay) {
        pullHeaderView = header;
        pullHeaderAltView = chLay;
    }

    /**
     * Same rule for the footer pair: both must be set before the pre-draw pass queued by
     * setPullHandler runs.
     */
    public void setFooterViews(FlexLayout footerNormal, FlexLayout footerReleaseLay) {
        footerView = footerNormal;
        footerAltView = footerReleaseLay;
    }

    /**
     * Pixel distances pulled so far: top and right for the header, bottom and left for the footer.
     * The offset methods add to them, and the clear methods zero them; they are read back through
     * the getters below.
     */
    int topOffset = 0;
    int bottomOffset = 0;
    int rightOffset = 0;
    int leftOffset = 0;

    public int getRightOffset() {
        return rightOffset;
    }

    public int getTopOffset() {
        return topOffset;
    }

    public int getLeftOffset() {
        return leftOffset;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    /**
     * Only turning wrap content on changes the height; turning it off keeps the height that
     * defaultParams already has.
     */
    public void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
        if (wrapContent)
            defaultParams.height = LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean isWrapContent() {
        return wrapContent;
    }

    @Override
    public long getSegUIWidth() {
        // Both sizes come from the application config under fixed keys, not from this view's
        // measurement.
        return AppConfig.getLong("SegUIWidth");
    }

    @Override
    public long getSegUIHeight() {
        return AppConfig.getLong("SegUIHeight");
    }


    /**
     * Drawing order: clip to the size-table rectangle, then clip to the padded background's path,
     * then draw the rows, then draw the sticky header last so it covers the top rows.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (sizeTable != null) {
            if (widthSpec != 9221120237041090560L && heightSpec != 9221120237041090560L)
                canvas.clipRect(new Rect(0, 0, clipWidth, clipHeight));
        }

        Drawable bg = getBackground();
        // A state list is unwrapped to its current drawable, so the PaddedDrawable check sees what
        // is actually shown.
        if (bg != null && bg instanceof StateListDrawable)
            bg = bg.getCurrent();

        if (bg != null && bg instanceof PaddedDrawable) {
            Path path = ((PaddedDrawable) bg).getClipPath();
            // Any exception from clipPath is swallowed, and drawing continues without the path
            // clip.
            try {
                canvas.clipPath(path);
            } catch (Exception e) {
            }
        }
        super.dispatchDraw(canvas);

        // The header is drawn only while updateStickyHeader says it is visible.
        if (stickyVisible && stickyHeader != null) {
            drawChild(canvas, stickyHeader, getDrawingTime());
        }
    }


    public void setItemTypeProvider(ScrollTarget.ItemTypeProvider itemTypeProvider) {
        this.itemTypeProvider = itemTypeProvider;
    }

    /**
     * Classifies a position relative to the position minus one it reports: 0 when there is no
     * section header, nothing is attached or the position is negative; 2 when the position is
     * itself a section header row; 1 when it lies inside a section below its header. For example,
     * with headers at 0 and 5 and firstItemOffset 0, position 5 gives 2 and position 6 gives 1.
     * itemTypeProvider must be a CollectionWidget.ItemDataSource.
     */
    public int getItemType(int position) {

        // Counts attached child views, not adapter items, so an empty layout always gives 0.
        int itemCount = getChildCount();
        if (position < 0 || itemCount == 0)
            return 0;
        int index = ((CollectionWidget.ItemDataSource) itemTypeProvider).getSectionHeaderPosition(position + firstItemOffset);
        if (index == -1) {
            //No Sticky Header
            return 0;
        } else if (index != -1 && position == index) {
            //Has Sticky Header and is visible in its Header Line
            return 2;
        } else {
            return 1;

        }

    }

    public void attachScrollListener() {
        addOnScrollListener(stickyScrollListener);
    }

    /**
     * Drops the header and its section key and stops scroll-driven updates; attachScrollListener
     * must be called again to resume them.
     */
    public void clearStickyHeader() {
        stickyHeader = null;
        stickyItemType = -1;
        removeOnScrollListener(stickyScrollListener);
    }

    /**
     * Prepares a header view for manual drawing. A FlexLayout header is switched to wrap-content
     * height with the list's measured height as its fixed height. The header is then measured at
     * the list's exact width with unspecified height and laid out at the top-left.
     */
    private void attachStickyHeader(View current) {

        if (current == null)
            return;
        stickyHeader = current;
        if (stickyHeader instanceof FlexLayout) {
            ((FlexLayout) stickyHeader).setWrapContentHeight(true);
            ((FlexLayout) stickyHeader).setFixedHeight(getMeasuredHeight());
        }

        measureChild(stickyHeader, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        stickyHeader.layout(0, 0, stickyHeader.getMeasuredWidth(), stickyHeader.getMeasuredHeight());
    }

    /**
     * The size table is resolved before super so the clip size is ready for this pass.
     * stickyItemType is reset after measuring so the next sticky update fetches the header again
     * and measures it against the new size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sizeTable != null) {
            updateCollectionSize();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!(getParent() instanceof FlexLayout)) {
            measureDefault(widthMeasureSpec, heightMeasureSpec);
        }


        stickyItemType = -1;
        if (itemTypeProvider != null) {
            updateStickyHeader(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() - firstItemOffset);
        }
    }

    /**
     * Resolves the width and height specs against the parent's measured size. Only when neither
     * spec holds the marker value does it store the clip size and pass it to the layout manager,
     * which must be a RecyclerLayoutManager; the parent must be a View.
     */
    private void updateCollectionSize() {

        if (sizeTable == null)
            return;

        widthSpec = FlexLayout.FlexMath.fromTable(sizeTable.getTable("width"));
        heightSpec = FlexLayout.FlexMath.fromTable(sizeTable.getTable("height"));


        if (widthSpec != 9221120237041090560L && heightSpec != 9221120237041090560L) {
            int contentType = FlexLayout.FlexMath.contentType;
            clipWidth = (int) FlexLayout.FlexMath.resolve(widthSpec, 536870912L, ((View) getParent()).getMeasuredWidth());
            clipHeight = (int) FlexLayout.FlexMath.resolve(heightSpec, 536870912L, ((View) getParent()).getMeasuredHeight());

            ((RecyclerLayoutManager) getLayoutManager()).setClipSize(clipWidth, clipHeight);
        }

    }

    /**
     * Fallback measure. Each axis with a bounded mode takes the spec size, and an UNSPECIFIED axis
     * takes the first child's measured size, or 0 with no children. Example: width EXACTLY 1080,
     * height UNSPECIFIED, first child 1080x200 gives 1080x200.
     */
    private void measureDefault(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutManager() == null) {
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int count = getChildCount();

        if (count > 0) {
            if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
                View child = getChildAt(0);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }

        width = (widthMode != MeasureSpec.UNSPECIFIED) ? widthSize : width;

        height = (heightMode != MeasureSpec.UNSPECIFIED) ? heightSize : height;
        setMeasuredDimension(width, height);
    }

    /**
     * Chooses the sticky state from the type of the next item (position + 1). Type 0 hides the
     * header. Type 1 pins the current section's header at the top. Type 2 means the next row is a
     * new section header, so the current header is pushed up by it.
     */
    public void updateStickyHeader(int position) {

        if (position < 0 || itemTypeProvider == null) {
            stickyVisible = false;
            return;
        }

        int nextViewType = getItemType(position + 1);

        switch (nextViewType) {
            case 0: {
                stickyVisible = false;
                break;
            }
            case 1: {
                if (itemTypeProvider == null) {
                    return;
                }
                // The key compared is the section header position, not a view type; a new section
                // means a new header view.
                int type = ((CollectionWidget.ItemDataSource) itemTypeProvider).getSectionHeaderPosition(position);
                if (stickyItemType != type) {
                    View child = ((CollectionWidget.ItemDataSource) itemTypeProvider).getSectionHeaderView(position);
                    if (child != null) {
                        attachStickyHeader(child);
                    }
                } else if (stickyHeader != null && stickyHeader.getTop() != 0) {
                    stickyHeader.layout(0, 0, stickyHeader.getMeasuredWidth(), stickyHeader.getMeasuredHeight());
                }
                stickyItemType = type;
                stickyVisible = true;

                break;
            }
            case 2: {
                if (itemTypeProvider == null)
                    return;
                // Fetches a header when none is held yet, e.g. on the first scroll straight onto a
                // section boundary.
                if (stickyHeader == null) {
                    View child = ((CollectionWidget.ItemDataSource) itemTypeProvider).getSectionHeaderView(position);
                    if (child != null) {
                        attachStickyHeader(child);
                        stickyVisible = true;
                    }
                }
                View first = getChildAt(0);
                if (first == null) {
                    return;
                }
                int bottom = first.getBottom();
                int top = (stickyHeader != null) ? stickyHeader.getHeight() : 0;
                // The first visible row ends where the next header begins. Example: header height
                // 60, first row bottom 40, so offset = 40 − 60 = −20 and the header is laid out
                // from −20 to 40, sliding up as the next header arrives.
                int offset = (bottom < top) ? (bottom - top) : 0;
                int type = ((CollectionWidget.ItemDataSource) itemTypeProvider).getSectionHeaderPosition(position);

                if (stickyItemType != type) {
                    View child = ((CollectionWidget.ItemDataSource) itemTypeProvider).getSectionHeaderView(position);
                    if (child != null) {
                        attachStickyHeader(child);
                    }
                }
                if (stickyHeader != null && stickyHeader.getTop() != offset) {
                    stickyHeader.layout(0, offset, stickyHeader.getMeasuredWidth(), offset + stickyHeader.getMeasuredHeight());
                }
                stickyItemType = type;
                stickyVisible = true;
                break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * A null skin removes the background; otherwise the skin's drawable is set.
     */
    @Override
    public void defaultOffFocusSkin(DimenUtil skin) {
        if (skin != null) {
            this.setBackgroundDrawable(skin.getDrawable(true));
        } else {
            this.setBackgroundDrawable((Drawable) null);
        }
    }

    /**
     * Each call queues one more pre-draw pass of layoutPullViews, which runs once the list has a
     * measured size.
     */
    public void setPullHandler(RefreshCallback handler) {
        pullHandler = handler;
        registerPreDrawLayout();
    }


    /**
     * Builds a new GestureTracker for the layout manager's scroll direction and measures each
     * complete pull view pair. In direction 2, views span the full width and their height is the
     * pull extent; in direction 1, views span the full height and their width is the extent.
     * Limits and starting states are then passed to the tracker.
     */
    public void layoutPullViews() {

        int scroll = ((BaseLayoutManager) getLayoutManager()).getScrollDirection();
        pullController = new GestureTracker(this, scroll);
        if (scroll == 2) {
            if (pullHeaderView != null && pullHeaderAltView != null) {
                FlexLayout.FlexLayoutParams pullParamsV = pullHeaderView.getLayoutSpec();
                // A height equal to the marker value is replaced by a 50dp default; the width is
                // always forced to 100%.
                if (pullParamsV.heightValue == 9221120237041090560L)
                    pullParamsV.heightValue = FlexLayout.FlexMath.parseDimension("50dp");
                pullParamsV.widthValue = FlexLayout.FlexMath.parseDimension("100%");

                // The alternate header is measured with this same height, so swapping the two
                // views in onPullRefreshState does not change the pull extent.
                int pullHeight = (int) FlexLayout.FlexMath.resolve(pullParamsV.heightValue, 805306368L, getMeasuredHeight());
                pullHeaderView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pullHeight, MeasureSpec.EXACTLY));

                pullParamsV = pullHeaderAltView.getLayoutSpec();
                if (pullParamsV.heightValue == 9221120237041090560L)
                    pullParamsV.heightValue = FlexLayout.FlexMath.parseDimension("50dp");
                pullParamsV.widthValue = FlexLayout.FlexMath.parseDimension("100%");

                pullHeaderAltView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pullHeight, MeasureSpec.EXACTLY));
                // Limits come from the main header's measured size; the tracker starts in state 0.
                pullController.setScrollLimitY(pullHeaderView.getMeasuredWidth());
                pullController.setScrollLimitX(pullHeaderView.getMeasuredHeight());
                pullController.setScrollState(0);
            }
            if (footerView != null && footerAltView != null) {
                FlexLayout.FlexLayoutParams pullParams = footerView.getLayoutSpec();
                if (pullParams.heightValue == 9221120237041090560L)
                    pullParams.heightValue = FlexLayout.FlexMath.parseDimension("50dp");
                pullParams.widthValue = FlexLayout.FlexMath.parseDimension("100%");
                int pullHeight = (int) FlexLayout.FlexMath.resolve(pullParams.heightValue, 805306368L, getMeasuredHeight());

                footerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pullHeight, MeasureSpec.EXACTLY));

                pullParams = footerAltView.getLayoutSpec();
                if (pullParams.heightValue == 9221120237041090560L)
                    pullParams.heightValue = FlexLayout.FlexMath.parseDimension("50dp");
                pullParams.widthValue = FlexLayout.FlexMath.parseDimension("100%");
                footerAltView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pullHeight, MeasureSpec.EXACTLY));
                pullController.setPageLimitY(footerView.getMeasuredWidth());
                pullController.setPageLimitX(footerView.getMeasuredHeight());
                // The footer side of the tracker starts in state 4.
                pullController.setPageState(4);
            }
        } else if (scroll == 1) {
            if (pullHeaderView != null && pullHeaderAltView != null) {
                FlexLayout.FlexLayoutParams pullParamsV = pullHeaderView.getLayoutSpec();
                if (pullParamsV.widthValue == 9221120237041090560L)
                    pullParamsV.widthValue = FlexLayout.FlexMath.parseDimension("50dp");
                pullParamsV.heightValue = FlexLayout.FlexMath.parseDimension("100%");
                // In this branch pullHeight holds a width: the extent across the horizontal scroll
                // axis.
                int pullHeight = (int) FlexLayout.FlexMath.resolve(pullParamsV.widthValue, 805306368L, getMeasuredWidth());
                pullHeaderView.measure(MeasureSpec.makeMeasureSpec(pullHeight, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));

                pullParamsV = pullHeaderAltView.getLayoutSpec();
                if (pullParamsV.widthValue == 9221120237041090560L)
                    pullParamsV.widthValue = FlexLayout.FlexMath.parseDimension("50dp");
                pullParamsV.heightValue = FlexLayout.FlexMath.parseDimension("100%");

                pullHeaderAltView.measure(MeasureSpec.makeMeasureSpec(pullHeight, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
                pullController.setScrollLimitY(pullHeaderView.getMeasuredWidth());
                pullController.setScrollLimitX(pullHeaderView.getMeasuredHeight());
                pullController.setScrollState(0);
            }
            if (footerView != null && footerAltView != null) {
                FlexLayout.FlexLayoutParams pullParams = footerView.getLayoutSpec();
                if (pullParams.widthValue == 9221120237041090560L)
                    pullParams.widthValue = FlexLayout.FlexMath.parseDimension("50dp");
                pullParams.heightValue = FlexLayout.FlexMath.parseDimension("100%");
                int pullHeight = (int) FlexLayout.FlexMath.resolve(pullParams.widthValue, 805306368L, getMeasuredWidth());

                footerView.measure(MeasureSpec.makeMeasureSpec(pullHeight, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));

                pullParams = footerAltView.getLayoutSpec();
                if (pullParams.widthValue == 9221120237041090560L)
                    pullParams.widthValue = FlexLayout.FlexMath.parseDimension("50dp");
                pullParams.heightValue = FlexLayout.FlexMath.parseDimension("100%");
                footerAltView.measure(MeasureSpec.makeMeasureSpec(pullHeight, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
                pullController.setPageLimitY(footerView.getMeasuredWidth());
                pullController.setPageLimitX(footerView.getMeasuredHeight());
                pullController.setPageState(4);
            }
        }
    }

    /**
     * When set, it sees every intercepted event before any other handling; reset() removes it.
     */
    TouchEventListener touchInterceptor;

    /**
     * ACTION_DOWN records the start point and asks the parent not to intercept. On ACTION_MOVE, a
     * drag across the list's scroll axis past the slop hands the gesture back to the parent and
     * declines. Example in direction 2: down at (100,100), move to (140,110) with slop 12 gives
     * distX 40 > distY 10; if this step is also mostly horizontal, the gesture goes to the parent.
     * A drag along an enabled axis past the slop is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchInterceptor != null) {
            touchInterceptor.onTouch(ev);
        }
        float curY = ev.getY();
        float curX = ev.getX();

        if (pullController != null) {
            // The pull tracker sees every intercepted event, not only ACTION_DOWN.
            pullController.onTouchDown(ev);

        }

        if (pullHandler != null)
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                pullHandler.onTouchStarted();
            }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int distY = (int) Math.abs(curY - downY);
                int distX = (int) Math.abs(curX - downX);
                int gestY = (int) Math.abs(curY - lastY);
                int gestX = (int) Math.abs(curX - lastX);
                int scroll = ((BaseLayoutManager) getLayoutManager()).getScrollDirection();
                boolean hasHorizontal = ((BaseLayoutManager) getLayoutManager()).isHorizontalScrollEnabled();
                boolean hasVertical = ((BaseLayoutManager) getLayoutManager()).isVerticalScrollEnabled();
                // In direction 2, a mostly horizontal drag past the slop goes to the parent, and a
                // vertical one past the slop is taken if vertical scrolling is on.
                if (scroll == 2) {
                    if (distX > distY && gestX > gestY && distX > touchSlop) {
                        ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    if (distY > touchSlop && hasVertical) {
                        return true;
                    }
                } else if (scroll == 1) {
                    if (distY > distX && gestY > gestX && distY > touchSlop) {
                        ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    if (distX > touchSlop && hasHorizontal) {
                        return true;
                    }
                } else if (scroll == 3) {
                    // In direction 3, the mode decides which crossing drag goes to the parent:
                    // horizontal drags for mode 2, vertical ones for mode 3. Nothing is
                    // intercepted here, so the decision falls to RecyclerView.
                    int direction = ((RecyclerLayoutManager) getLayoutManager()).getScrollMode();
                    if (distX > distY && gestX > gestY && distX > touchSlop && direction == 2) {
                        ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                    if (distY > distX && gestY > gestX && distY > touchSlop && direction == 3) {
                        ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                // The previous point advances only on moves that were not returned early, so step
                // distances span the skipped events.
                lastY = curY;
                lastX = curX;
                break;

            case MotionEvent.ACTION_DOWN:
                lastY = curY;
                downY = curY;
                lastX = curX;
                downX = curX;
                ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    /**
     * Routes touches in order. Pull-refresh bookkeeping runs first; when a pull tracker exists it
     * gets the event and the rest is skipped. Otherwise, touch states 0 and 1 pass straight to
     * RecyclerView. For other states, each MOVE decides whether to release the drag to the parent
     * before RecyclerView scrolls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullHandler != null)
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                pullHandler.onTouchStarted();
            }
        // A lift while the handler's touch state is 1 moves it to state 2, with -1 for both
        // coordinates.
        if (eventHandler != null && ((CollectionWidget.TouchStateHandler) eventHandler).getTouchState() == 1 &&
                ev.getAction() == MotionEvent.ACTION_UP) {
            ((CollectionWidget.TouchStateHandler) eventHandler).setTouchState(2, -1, -1);
        }

        if (pullController != null) {
            pullController.onTouchUp(ev);

        } else if (getAdapter() != null &&
                getChildCount() > 0) {

            if (eventHandler != null &&
                    (((CollectionWidget.TouchStateHandler) eventHandler).getTouchState() == 0 ||
                            ((CollectionWidget.TouchStateHandler) eventHandler).getTouchState() == 1)) {

                return super.onTouchEvent(ev);
            }
            if (ev.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
                float curY = ev.getY();
                float curX = ev.getX();
                int distY = (int) Math.abs(curY - downY);
                int distX = (int) Math.abs(curX - downX);
                int gestY = (int) Math.abs(ev.getY() - lastY);
                int gestX = (int) Math.abs(ev.getX() - lastX);
                // With no layout manager, adapter or items there is nothing to scroll, so the
                // parent gets the drag.
                if (getChildCount() == 0 || getLayoutManager() == null || getAdapter() == null ||
                        (getAdapter() != null && getAdapter().getItemCount() == 0)) {

                    if (getParent() != null)
                        getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                int scroll = ((BaseLayoutManager) getLayoutManager()).getScrollDirection();
                // In direction 2, the parent gets the drag when it is mostly horizontal past the
                // slop, or whenever vertical scrolling is off.
                if (scroll == 2) {
                    boolean hasVertical = ((BaseLayoutManager) getLayoutManager()).isVerticalScrollEnabled();
                    if ((distX > distY && gestX > gestY && distX > touchSlop) || !hasVertical) {

                        ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                } else if (scroll == 1) {
                    boolean hasHorizontal = ((BaseLayoutManager) getLayoutManager()).isHorizontalScrollEnabled();
                    if ((distY > distX && gestY > gestX && distY > touchSlop) || !hasHorizontal) {
                        ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                } else if (scroll == 3) {
                    // In mode 2, a drag also goes to the parent when it pulls past an end: finger
                    // moving down (deltaY > 0) at the top edge, or up at the bottom edge. This
                    // lets an outer scroller continue.
                    int direction = ((RecyclerLayoutManager) getLayoutManager()).getScrollMode();
                    if (direction == 2) {
                        int deltaY = (int) (curY - lastY);
                        if ((distX > distY && gestX > gestY && distX > touchSlop) ||
                                (deltaY > 0 && ((RecyclerLayoutManager) getLayoutManager()).isAtTopEdge()) ||
                                (deltaY < 0 && ((RecyclerLayoutManager) getLayoutManager()).isAtBottomEdge())) {
                            ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    } else if (direction == 3) {
                        int deltaX = (int) (curX - lastX);
                        if ((distY > distX && gestY > gestX && distY > touchSlop) ||
                                (deltaX > 0 && ((RecyclerLayoutManager) getLayoutManager()).isAtLeftEdge()) ||
                                (deltaX < 0 && ((RecyclerLayoutManager) getLayoutManager()).isAtRightEdge())) {
                            ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    } else {
                        // In any other mode, an edge hand-off needs both a dominant, past-slop
                        // drag on an axis and that list already at the matching edge. Example:
                        // finger moves 15 px down, mostly vertically, while at the top edge.
                        int deltaX = (int) (curX - lastX);
                        if ((distX > distY && gestX > gestY && distX > touchSlop) &&
                                ((deltaX > 0 && ((RecyclerLayoutManager) getLayoutManager()).isAtLeftEdge()) ||
                                        (deltaX < 0 && ((RecyclerLayoutManager) getLayoutManager()).isAtRightEdge()))) {
                            ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                            return false;
                        } else {
                            int deltaY = (int) (curY - lastY);
                            if ((distY > distX && gestY > gestX && distY > touchSlop) &&
                                    ((deltaY > 0 && ((RecyclerLayoutManager) getLayoutManager()).isAtTopEdge()) ||
                                            deltaY < 0 && ((RecyclerLayoutManager) getLayoutManager()).isAtBottomEdge())) {
                                ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(false);
                                return false;
                            }

                        }
                    }
                }

                // Advanced only on moves the list keeps, like the intercept path.
                lastX = ev.getX();
                lastY = ev.getY();
            }


        }

        return super.onTouchEvent(ev);
    }


    public void notifyPullStart() {
        if (pullHandler != null)
            pullHandler.onPullStart();
    }

    public void notifyPullEnd() {
        if (pullHandler != null)
            pullHandler.onPullEnd();
    }

    /**
     * State 3 logs and resets the tracker's pull state to 0, so pullController must exist. States
     * 2 and 1 pick the alternate or the normal header for the next snapshot. Other states are
     * ignored.
     */
    public void onPullRefreshState(int state) {
        switch (state) {
            case 3:
                KonyApplication.getLogger().log(0,
                        "KonyCollectionView", " Pull to Refresh callback");

                pullController.setScrollState(0);
                break;
            case 2:
                pullHeaderCurrent = pullHeaderAltView;
                break;
            case 1:
                pullHeaderCurrent = pullHeaderView;
                break;
        }
    }

    /**
     * Footer counterpart: 7 resets the tracker's page state to 4, 6 picks the alternate footer and
     * 5 the normal one.
     */
    public void onPushRefreshState(int state) {
        switch (state) {
            case 7:
                KonyApplication.getLogger().log(0,
                        "KonyCollectionView", " Push to Refresh callback");

                pullController.setPageState(4);
                break;
            case 6:
                footerCurrent = footerAltView;
                break;
            case 5:
                footerCurrent = footerView;
                break;
        }
    }

    /**
     * Requires pullHandler to be set; a zero offset changes nothing. It adds to topOffset and
     * snapshots the current header into a bitmap whose bottom edge follows topOffset until the
     * header is fully shown. Example: header 150 tall, topOffset 60 gives bounds −90..60;
     * topOffset 200 gives 0..150.
     */
    public void offsetTopHeader(int offset) {
        if (!pullHandler.isPullToRefreshEnabled())
            return;
        if (offset != 0) {
            // With no header picked by a refresh state yet, the normal header is used, so
            // setPullViews must have run.
            if (pullHeaderCurrent == null)
                pullHeaderCurrent = pullHeaderView;
            topOffset += offset;

            // Laid out at the origin so the drawing cache has the header's measured size.
            pullHeaderCurrent.layout(0, 0, pullHeaderCurrent.getMeasuredWidth(), pullHeaderCurrent.getMeasuredHeight());
            pullHeaderCurrent.setDrawingCacheEnabled(true);
            Bitmap drawingBitmap = pullHeaderCurrent.getDrawingCache(true);
            headerDrawable = new BitmapDrawable(KonyMain.getAppContext().getResources(), drawingBitmap);
            int drawingHeight = pullHeaderCurrent.getMeasuredHeight();
            int drawingWidth = pullHeaderCurrent.getMeasuredWidth();
            if (topOffset <= drawingHeight) {

                headerDrawable.setBounds(0, (topOffset - drawingHeight), drawingWidth, (topOffset));
            } else {
                headerDrawable.setBounds(0, 0, drawingWidth, drawingHeight);
            }

            // A new layout pass runs with the updated offset.
            requestLayout();
        }
    }

    /**
     * Horizontal counterpart: the snapshot's right edge follows rightOffset. Example: header 120
     * wide, rightOffset 50 gives bounds −70..50 on x; past 120 it stays at 0..120.
     */
    public void offsetRightHeader(int offset) {
        if (!pullHandler.isPullToRefreshEnabled())
            return;
        if (offset != 0) {
            if (pullHeaderCurrent == null)
                pullHeaderCurrent = pullHeaderView;

            rightOffset += offset;
            pullHeaderCurrent.layout(0, 0, pullHeaderCurrent.getMeasuredWidth(), pullHeaderCurrent.getMeasuredHeight());
            pullHeaderCurrent.setDrawingCacheEnabled(true);
            Bitmap drawingBitmap = pullHeaderCurrent.getDrawingCache(true);
            headerDrawable = new BitmapDrawable(KonyMain.getAppContext().getResources(), drawingBitmap);
            int drawingHeight = pullHeaderCurrent.getMeasuredHeight();
            int drawingWidth = pullHeaderCurrent.getMeasuredWidth();
            if (rightOffset <= drawingWidth)
                headerDrawable.setBounds((rightOffset - drawingWidth), 0,
                        rightOffset, drawingHeight);
            else {
                headerDrawable.setBounds(0, 0, drawingWidth, drawingHeight);
            }
            requestLayout();
        }
    }

    /**
     * Requires pullHandler. The footer snapshot's top sits at the list height minus bottomOffset
     * and stays at the bottom once fully shown. Example: list 1000 tall, footer 120, bottomOffset
     * 50 gives 950..1070; bottomOffset 200 gives 880..1000.
     */
    public void offsetBottomFooter(int offset) {
        if (!pullHandler.isPushToRefreshEnabled())
            return;
        if (offset != 0) {
            if (footerCurrent == null)
                footerCurrent = footerView;
            bottomOffset += offset;
            footerCurrent.layout(0, 0, footerCurrent.getMeasuredWidth(), footerCurrent.getMeasuredHeight());
            footerCurrent.setDrawingCacheEnabled(true);
            Bitmap drawingBitmap = footerCurrent.getDrawingCache(true);
            footerDrawable = new BitmapDrawable(KonyMain.getAppContext().getResources(), drawingBitmap);
            int drawingHeight = footerCurrent.getMeasuredHeight();
            int drawingWidth = footerCurrent.getMeasuredWidth();

            if (bottomOffset <= drawingHeight) {
                footerDrawable.setBounds(0, getMeasuredHeight() - bottomOffset, drawingWidth,
                        getMeasuredHeight() - bottomOffset + drawingHeight);
            } else {
                footerDrawable.setBounds(0, getMeasuredHeight() - drawingHeight, drawingWidth,
                        getMeasuredHeight());
            }


            // A RecyclerLayoutManager reads the offset on relayout. Other managers get their rows
            // shifted up by this step directly, and clearFooterOffset shifts them back for
            // GridLayoutManager2.
            if (getLayoutManager() instanceof RecyclerLayoutManager) {
                requestLayout();
            } else {
                offsetChildrenVertical(-offset);
            }

        }
    }

    /**
     * Horizontal counterpart with leftOffset. Example: list 1080 wide, footer 200, leftOffset 80
     * gives x 1000..1200; past 200 it stays at 880..1080.
     */
    public void offsetLeftFooter(int offset) {
        if (!pullHandler.isPushToRefreshEnabled())
            return;
        if (offset != 0) {
            if (footerCurrent == null)
                footerCurrent = footerView;


            leftOffset += offset;
            footerCurrent.layout(0, 0, footerCurrent.getMeasuredWidth(), footerCurrent.getMeasuredHeight());
            footerCurrent.setDrawingCacheEnabled(true);
            Bitmap drawingBitmap = footerCurrent.getDrawingCache(true);
            footerDrawable = new BitmapDrawable(KonyMain.getAppContext().getResources(), drawingBitmap);
            int drawingHeight = footerCurrent.getMeasuredHeight();
            int drawingWidth = footerCurrent.getMeasuredWidth();


            if (leftOffset <= drawingWidth) {
                footerDrawable.setBounds(getMeasuredWidth() - leftOffset, 0, getMeasuredWidth() - leftOffset + drawingWidth,
                        drawingHeight);
            } else {
                footerDrawable.setBounds(getMeasuredWidth() - drawingWidth, 0, getMeasuredWidth(),
                        drawingHeight);
            }

            if (getLayoutManager() instanceof RecyclerLayoutManager) {
                requestLayout();
            } else {
                offsetChildrenHorizontal(-offset);
            }

        }
    }

    /**
     * On a configuration change, adapter animations stop, the recycled views are discarded so none
     * built for the old configuration are reused, and the layout manager lays out from scratch.
     * The adapter must be a RecyclerBaseAdapter2 and the manager a BaseLayoutManager.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getAdapter() != null) {
            RecyclerBaseAdapter2 mBaseAdapter = ((RecyclerBaseAdapter2) getAdapter());
            if (mBaseAdapter != null) {
                mBaseAdapter.stopAnimations();
                getRecycledViewPool().clear();
                ((BaseLayoutManager) getLayoutManager()).resetLayout();
            }
        }
    }

    /**
     * These queries delegate to the layout manager, which must be a BaseLayoutManager.
     */
    public boolean isClipEnabled() {
        return ((BaseLayoutManager) getLayoutManager()).isClipEnabled();
    }

    public boolean hasNext() {
        return ((BaseLayoutManager) getLayoutManager()).hasNext();
    }

    public boolean hasAbove() {
        return ((BaseLayoutManager) getLayoutManager()).hasAbove();
    }

    public boolean hasBelow() {
        return ((BaseLayoutManager) getLayoutManager()).hasBelow();
    }

    /** The pull header may follow the finger: pull to refresh is on and the list is at its start. */
    public boolean isScrollableVertically() {
        return pullHandler != null && pullHandler.isPullToRefreshEnabled() && getChildCount() > 0
                && ((BaseLayoutManager) getLayoutManager()).isAtTopEdge();
    }

    /**
     * Horizontal form of the check above: the leading edge instead of the top.
     */
    public boolean isScrollableHorizontally() {
        return pullHandler != null && pullHandler.isPullToRefreshEnabled() && getChildCount() > 0
                && ((BaseLayoutManager) getLayoutManager()).isAtLeadingEdge();
    }

    /** The push footer may follow the finger: push to refresh is on and the list is at its end. */
    public boolean isPageableVertically() {
        return pullHandler != null && pullHandler.isPushToRefreshEnabled() && getChildCount() > 0
                && ((BaseLayoutManager) getLayoutManager()).isAtBottomEdge();
    }

    /**
     * Horizontal form of the paging check: the trailing edge instead of the bottom.
     */
    public boolean isPageableHorizontally() {
        return pullHandler != null && pullHandler.isPushToRefreshEnabled() && getChildCount() > 0
                && ((BaseLayoutManager) getLayoutManager()).isAtTrailingEdge();
    }

    public View asView() {
        return this;
    }

    /**
     * Only acts when a header is current. It collapses the header to zero size, zeroes both header
     * offsets and drops the bitmap; with no current header the offsets are left unchanged.
     */
    public void clearHeaderOffset() {
        if (pullHeaderCurrent != null) {
            pullHeaderCurrent.layout(0, 0, 0, 0);
            rightOffset = 0;
            topOffset = 0;
            pullHeaderCurrent = null;
            headerDrawable = null;
            requestLayout();
        }
    }

    public void clearFooterOffset() {
        //Reposition children views first, before initiating reLayout with Zero offset

        if (getLayoutManager() instanceof GridLayoutManager2) {
            // Undoes the row shifts applied by offsetBottomFooter/offsetLeftFooter, using the
            // totals built up so far.
            offsetChildrenVertical(bottomOffset);
            offsetChildrenHorizontal(leftOffset);
        }
        // Offsets and the bitmap are reset only when a footer is current.
        if (footerCurrent != null) {
            footerCurrent.layout(0, 0, 0, 0);

            leftOffset = 0;
            bottomOffset = 0;

            footerCurrent = null;
            footerDrawable = null;
            requestLayout();
        }
    }

    /**
     * One-shot: runs layoutPullViews on the first pre-draw, once sizes are known, then removes
     * itself. Returning true lets that frame draw.
     */
    private void registerPreDrawLayout() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                layoutPullViews();
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * The header and footer bitmaps from the offset methods are painted after the list's own
     * onDraw; they are null when no pull is shown.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (headerDrawable != null)
            headerDrawable.draw(canvas);
        if (footerDrawable != null)
            footerDrawable.draw(canvas);
    }



    public void setTouchInterceptor(TouchEventListener listener) {
        touchInterceptor = listener;
    }

    /**
     * Replaces any earlier scroll-callback listener, so only one is registered. The callback must
     * be a CollectionWidget. It gets onScrollStart for the first movement of a touch, onScrolling
     * for every movement and onScrollEnd when scrolling returns to idle.
     */
    public void setScrollCallback(ScrollTarget.ScrollCallback callback) {
        this.scrollCallback = callback;
        if (scrollStateListener != null)
            this.removeOnScrollListener(scrollStateListener);
        this.addOnScrollListener(scrollStateListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (scrollCallback == null) {
                    return;
                } else {
                    // State 0 is SCROLL_STATE_IDLE; the end event fires only once per scroll
                    // because scrolling is cleared here.
                    if (newState == 0 && scrolling) {
                        scrolling = false;
                        ((CollectionWidget) scrollCallback).fireEvent("onScrollEnd");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For GridLayoutManager2, only movement on its scroll axis counts: dx for
                // orientation 1, dy otherwise. Other managers count movement on either axis.
                if (getLayoutManager() instanceof GridLayoutManager2) {
                    if (((GridLayoutManager2) getLayoutManager()).getScrollOrientation() == 1) {
                        if (dx != 0) {
                            // onScrollStart needs a touch that has not yet started a scroll, so
                            // fling or programmatic scrolls without a new ACTION_DOWN never fire
                            // it.
                            if (touchActive == true && !scrolling) {
                                touchActive = false;
                                ((CollectionWidget) scrollCallback).fireEvent("onScrollStart");
                            }
                        }
                        if (dx != 0) {
                            scrolling = true;
                            ((CollectionWidget) scrollCallback).fireEvent("onScrolling");
                        }
                    } else {
                        if (dy != 0) {
                            if (touchActive == true && !scrolling) {
                                touchActive = false;
                                ((CollectionWidget) scrollCallback).fireEvent("onScrollStart");
                            }
                        }
                        if (dy != 0) {
                            scrolling = true;
                            ((CollectionWidget) scrollCallback).fireEvent("onScrolling");
                        }
                    }
                } else {
                    if (dy != 0 || dx != 0) {
                        if (touchActive == true && !scrolling) {
                            touchActive = false;
                            ((CollectionWidget) scrollCallback).fireEvent("onScrollStart");
                        }
                    }
                    if (dy != 0 || dx != 0) {
                        scrolling = true;
                        ((CollectionWidget) scrollCallback).fireEvent("onScrolling");
                    }
                }

            }
        });
    }

    /**
     * Fixed type string; the refresh-state callbacks also use it as their log tag.
     */
    @Override
    public String getWidgetType() {
        return "KonyCollectionView";
    }

    public void onUpdate() {

    }

    /**
     * Touches inside the sticky header's hit rectangle go to the header first. If it consumes one,
     * the list never sees it, and on lift the list is invalidated to redraw the header. Otherwise
     * RecyclerView handles the event and the touch flags for the scroll callback are updated.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stickyHeader != null) {
            int x = (int) ev.getX() + getScrollX();
            int y = (int) ev.getY() + getScrollY();
            Rect frame = new Rect();
            stickyHeader.getHitRect(frame);
            // Scroll offsets are added because the header is laid out in the list's own
            // coordinates.
            if (frame.contains(x, y)) {
                boolean ret = stickyHeader.dispatchTouchEvent(ev);
                if (ret) {
                    if (ev.getAction() == MotionEvent.ACTION_UP) {
                        invalidate();
                    }
                    return ret;
                }

            }
        }


        boolean ret = super.dispatchTouchEvent(ev);

        if (scrollCallback == null) {
            return ret;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Released fires only when touchActive was cleared, i.e. this touch started a
                // scroll.
                if (scrollCallback != null && touchActive != true) {
                    ((CollectionWidget) scrollCallback).fireEvent("onScrollTouchReleased");
                }
                break;
        }

        return ret;
    }

    public static final int[] STATE_SELECTED_SET = new int[]{android.R.attr.state_selected};
    public static final int[] STATE_ENABLED_SET = new int[]{android.R.attr.state_enabled};
    public static final int[] STATE_PRESSED_SET = new int[]{android.R.attr.state_pressed};

    public void setEventHandler(PlaceholderInterface handler) {
        eventHandler = handler;
    }

    /**
     * Marker type. getItemType and updateStickyHeader cast the provider to
     * CollectionWidget.ItemDataSource, so only such implementations work here.
     */
    public interface ItemTypeProvider {
    }

    /**
     * Marker type. The scroll listeners cast the callback to CollectionWidget to fire events.
     */
    public interface ScrollCallback {
    }

    /**
     * When a drag starts while any blur is active, it walks up from the list to the nearest
     * FlexLayout with a highlight overlay and keeps its blur view. The walk checks each layout
     * before testing exits, stopping at a ContainerWidget or at a non-View parent. Each scroll
     * step then marks that blur as not drawn and invalidates it, so it re-renders over the moved
     * rows.
     */
    private void installScrollListener() {

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            View v;
            DrawCallback.BlurView blurView = null;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && AppRoot.activeBlurCount > 0) {
                    // Find the nearest enclosing layout that carries a blur overlay.
                    v = (View) recyclerView.getParent();
                    while (v != null) {
                        if (v instanceof FlexLayout) {
                            if ((((FlexLayout) v).highlightOverlay != null)) {
                                blurView = ((FlexLayout) v).highlightOverlay.getBlurView();
                                return;
                            }

                        }
                        if (!(v.getParent() instanceof View)) {
                            return;
                        }
                        if (v instanceof ContainerWidget) {
                            return;
                        }
                        v = (View) v.getParent();
                    }


                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (blurView != null) {
                    blurView.drawn = false;
                    blurView.invalidate();
                }
            }
        });
    }
}
