/*
 * Shows pages in a horizontally swiped pager inside a vertical LinearLayout, with an optional row
 * of indicator images below it that marks the current page. Callers give section and row
 * positions, which a PageMapper turns into pager indices. Page changes come back through
 * PageChangeListener, which updates the indicators and currentPage and, once the pager settles,
 * reports the page to the swipe callback. Moves made in code set suppressPageCallback before
 * calling setCurrentItem, so the settle that follows is not reported as a swipe. show applies
 * pagerParams and padding and adds the children only on its first call.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.util.LinkedHashMap;

public class SegUIPageView
        extends LinearLayout
        implements ViewContract, TimeRange, FlexWidgetSkins {

    /**
     * Sees every touch event in dispatchTouchEvent before normal dispatch; clearState drops it.
     */
    TouchEventListener touchListener;
    private String pageLabel;
    private String pageHint;
    public ViewPager pager;

    /**
     * Set through setColor; setEntries copies a selection only when this equals 1.
     */
    private int pageStyle;
    private Context context;
    private PageAdapter adapter;
    /**
     * View now drawn as selected. It is dropped when selection is turned off, when the adapter is
     * replaced, or when onPageSelected lands far from adapter.selectedIndex.
     */
    private View selectedView;
    private SegActionListener actionListener;

    /**
     * Null until setPageMapper is called; until then moveTo does nothing and mapPageIndex returns
     * -1.
     */
    private PageMapper pageMapper;
    private PageChangeListener pageChangeListener;
    private SegPageCallback pageChangeCallback;

    /**
     * Used as the layout params of this whole view in show and setHeight. Its side margins also
     * reduce the width in computeIndicatorCount, and a WRAP_CONTENT height makes the pager size
     * itself to its first page.
     */
    private LinearLayout.LayoutParams pagerParams;
    /**
     * Height 0 with weight 1, so the pager takes all vertical space left after the indicator row.
     */
    private LinearLayout.LayoutParams indicatorParams;

    private LinearLayout indicatorRow;
    /**
     * Set by the first show; it stops children being added twice and tells setIndicatorsVisible to
     * add a row created later.
     */
    private boolean attached;
    /**
     * Last position from onPageSelected, and the indicator drawn active.
     */
    private int currentPage;
    /**
     * Number of indicator images thought to be in indicatorRow; refreshIndicators keeps it in step
     * and clearIndicators resets it to 0.
     */
    private int indicatorCount;
    private boolean fullHeight;
    private Drawable activeDrawable;
    private Drawable inactiveDrawable;
    private IndicatorClickListener indicatorClickListener;
    /**
     * Upper bound for computeIndicatorCount; it is 0 until setMaxIndicators, so no indicators are
     * created before then.
     */
    private int maxIndicators;

    private static String tag = "KonySegUIPageView";

    private com.solvavo.api.ui.Skin normalSkin;
    private com.solvavo.api.ui.Skin pressedSkin;
    private com.solvavo.api.ui.Skin focusedSkin;
    private com.solvavo.api.ui.Skin disabledSkin;
    /**
     * 5dp in pixels, worked out once when the class loads; each indicator image gets it as left
     * and right padding.
     */
    private static final int defaultPadding = com.solvavo.api.ui.DimenUtil.dpToPx(5);

    /**
     * Null means no padding; otherwise show applies it and computeIndicatorCount subtracts its
     * sides from the width.
     */
    private android.graphics.Rect padding;
    private boolean selectable;
    /**
     * Set just before a move in code; the next idle scroll state clears it without reporting, and
     * a user drag handled by the pager also clears it.
     */
    private boolean suppressPageCallback;

    public static final int ENABLED_STATE[] = new int[]{android.R.attr.state_enabled};
    public static final int PRESSED_STATE[] = new int[]{android.R.attr.state_pressed};
    public static final int FOCUSED_STATE[] = new int[]{android.R.attr.state_focused};
    public static final int SELECTED_STATE[] = new int[]{android.R.attr.state_selected};

    public void setPageMapper(PageMapper mapper) {
        pageMapper = mapper;
    }

    /**
     * fullHeight picks MATCH_PARENT rather than WRAP_CONTENT for the height and turns off the
     * first-page height measuring in the pager.
     */
    public SegUIPageView(Context context, final boolean fullHeight) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(context) {

            private int downX, downY;
            private boolean dragging = false;
            private int touchSlop;
            // Height of the first page, cached after the first wrap-content measure; once nonzero,
            // every later measure forces exactly this height.
            private int heightOverride;


            {
                // Touch slop in pixels, scaled for screen density; a horizontal move must go past
                // it before the pager takes the gesture.
                ViewConfiguration conf = ViewConfiguration.get(context);
                touchSlop = conf.getScaledTouchSlop();
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    ScreenInfo.isRestricted();
                }
                boolean resultSuper = true;
                try {
                    final int action = ev.getAction();
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        // Always disallow Pager parent container intercept touch events.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // The superclass sees every event first so its own drag tracking stays
                    // current; the MOVE case below may return true in place of its result.
                    resultSuper = super.onInterceptTouchEvent(ev);
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            /*
                             * Remember location of down touch. ACTION_DOWN always
                             * refers to pointer index 0.
                             */
                            downX = (int) ev.getX();
                            downY = (int) ev.getY();
                            dragging = false;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int x = (int) ev.getX();
                            int y = (int) ev.getY();
                            if (!dragging) {
                                int yDiff = Math.abs(y - downY);
                                int xDiff = Math.abs(x - downX);
                                // Example: down at (100, 200), move to (130, 210), with a slop of
                                // 16. xDiff 30 beats yDiff 10 and the slop, so the pager
                                // intercepts. A mostly vertical move stays with the child.
                                if (xDiff > yDiff && xDiff > touchSlop) {
                                    dragging = true;
                                    // Returning true takes the rest of the gesture from the page's
                                    // child so the pager itself scrolls.
                                    return true;
                                }
                            }
                            break;
                    }

                } catch (Exception e) {
                    KonyApplication.getLogger().log(0, tag, " Exception -- " + e);
                }
                return resultSuper;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    ScreenInfo.isRestricted();
                }
                boolean result = true;
                try {
                    result = super.onTouchEvent(ev);
                    // A MOVE the pager handled means the user is dragging, so any pending
                    // suppression is dropped and the coming idle state is reported as a swipe.
                    if (result && (ev.getAction() == MotionEvent.ACTION_MOVE) && suppressPageCallback) {
                        suppressPageCallback = false;
                    }
                } catch (Exception e) {
                    KonyApplication.getLogger().log(0, tag, " Exception -- " + e);
                }
                return result;
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Once the first page's height is known, the pager is held at exactly that height
                // whatever the parent asks.
                if (heightOverride != 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightOverride, MeasureSpec.EXACTLY);
                }

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                /* if the height of the pager is WRAP_CONTENT and the parent is not a FlexContainer2,
                 * use the measured height of the first page as the pager's height */
                if (!fullHeight
                        && pagerParams.height == LayoutParams.WRAP_CONTENT
                        && heightOverride == 0
                        && !(SegUIPageView.this.getParent() instanceof FlexContainer2)) {

                    // The first pager child is a page container; its own first child is measured
                    // with no height limit to get the content's natural height.
                    View child = getChildAt(0);
                    if (child != null) {
                        child = ((ViewGroup) child).getChildAt(0);
                    }
                    if (child != null) {
                        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        heightOverride = child.getMeasuredHeight();
                    }

                    // The cached height is passed through getDefaultSize with an UNSPECIFIED spec,
                    // which yields the height itself, and replaces the height the superclass
                    // measured.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightOverride, MeasureSpec.UNSPECIFIED);
                    int size = ViewPager.getDefaultSize(heightOverride, heightMeasureSpec);
                    setMeasuredDimension(getMeasuredWidth(), size);
                }
                // FlexContainer Specific
                if (SegUIPageView.this.getParent() instanceof FlexContainer2) {
                    // Set height explicitly if the parent is a flexibleContainer
                    int childCount = getChildCount();
                    // Under a FlexContainer2 parent, each page's inner FlexContainer2 is pinned to
                    // the pager's measured height and then measured again at that size.
                    for (int i = 0; i < childCount; i++) {
                        View child = getChildAt(i);
                        if (child instanceof ScrollContainer) {
                            View innerChild = ((ScrollContainer) child).getChildAt(0);
                            if (innerChild instanceof FlexContainer2) {
                                ((FlexContainer2) innerChild).setFixedHeight(getMeasuredHeight());
                                innerChild.measure(widthMeasureSpec, heightMeasureSpec);
                            }
                        }
                    }
                }
            }


        };
        pageChangeListener = new PageChangeListener();
        pager.setOnPageChangeListener(pageChangeListener);
        // The pager's own params are replaced by indicatorParams when show adds it; these are
        // applied to this view instead.
        pagerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                fullHeight ? LayoutParams.MATCH_PARENT : SegUIPageView.LayoutParams.WRAP_CONTENT);
        this.fullHeight = fullHeight;
        indicatorParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                0, 1.0f);
        activeDrawable = KonyMain.getActContext().getImageDrawable("page_indicator_active.png");
        inactiveDrawable = KonyMain.getActContext().getImageDrawable("page_indicator_inactive.png");
    }

    @Override public void attachChild(com.solvavo.api.ui.Skin dim) {
        // Uses the skin's background drawable as this view's background; a null skin clears the
        // background.
        setBackgroundDrawable(dim != null ? dim.getBackgroundDrawable(true) : null);
    }

    @Override public void attachView(View view) {
    }

    @Override public void detachChild(com.solvavo.api.ui.Skin dim) {
    }

    @Override public void detachView(View view) {
    }

    @Override public void refresh() {
    }

    @Override
    public void setColor(int color) {
        pageStyle = color;
    }

    @Override
    public void setAdapter(SegActionListener adapter) {
        this.actionListener = adapter;
    }

    @Override public View getView() {
        return this;
    }

    /**
     * section and index are mapped through PageMapper. Example: with several sections, section 2
     * whose header index is 10, row 3 gives 10 + 3 - 2 = 11. A missing mapper or a result of -1
     * leaves the pager as it is.
     */
    @Override
    public void moveTo(int section, int index) {
        if (pageMapper == null) {
            return;
        }
        int mappedIndex = pageMapper.toSectionPage(section, index);
        if (mappedIndex == -1) {
            return;
        }
        // Only in selectable mode does the adapter's selection follow moves made in code.
        if (selectable) {
            adapter.selectedIndex = mappedIndex;
        }
        // The flag is set only when the page really changes, because no scroll, and so no idle
        // state, follows a move to the current page, and the flag would linger.
        if (mappedIndex != pager.getCurrentItem()) {
            suppressPageCallback = true;
            pager.setCurrentItem(mappedIndex, true);
        }
    }

    /**
     * Calculates the page index mapped to the section in terms of {@code index}
     *
     * @param sectionIdx index of the section
     * @param index      logical row index
     *
     * @return mapped index or -1 if there is no mapping
     */
    public int mapPageIndex(int sectionIdx, int index) {
        return pageMapper != null ? pageMapper.toSectionPage(sectionIdx, index) : -1;
    }

    @Override public void setSelectedIndex(int index) {
        setVisibility(index);
    }

    /**
     * Expects four values, left, top, right and bottom, stored as margins in pagerParams;
     * computeIndicatorCount also reads them.
     */
    @Override public void setValues(int[] rect) {
        pagerParams.leftMargin = rect[0];
        pagerParams.topMargin = rect[1];
        pagerParams.rightMargin = rect[2];
        pagerParams.bottomMargin = rect[3];
    }

    @Override
    public void setIndices(int[] indices) {
        // Expects four values, left, top, right and bottom; show applies them as padding.
        padding = new Rect(indices[0], indices[1], indices[2], indices[3]);
    }

    @Override public void layout() {
    }

    @Override
    public void setRange(int start, int end) {
    }

    @Override
    public void setSize(int width, int height) {
        moveTo(width, height);
    }

    @Override
    public void setHeight(int height) {
        // A WRAP_CONTENT height here turns the pager's first-page measuring back on, unless a
        // height is already cached.
        pagerParams.height = height;
        setLayoutParams(pagerParams);
    }

    @Override
    public long getEndTime() {
        return AppConfig.getLong("SegUIWidth");
    }

    @Override
    public long getStartTime() {
        return AppConfig.getLong("SegUIHeight");
    }

    @Override public void show() {
        if (attached) {
            return;
        }
        // Runs once: it applies params and padding, then adds the pager and, if present, the
        // indicator row below it.
        setLayoutParams(pagerParams);
        if (padding != null) {
            setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        // The pager goes first with weighted params, so it sits above the indicator row and fills
        // the height the row leaves.
        addView(pager, indicatorParams);
        if (indicatorRow != null) {
            addView(indicatorRow);
        }
        attached = true;
    }

    @Override
    public void clearState() {
        touchListener = null;
    }

    public void clearIndicators() {
        // The row itself stays, and indicatorCount drops to 0, so the next refresh rebuilds the
        // full set of images.
        if (indicatorRow != null) {
            indicatorRow.removeAllViews();
        }
        indicatorCount = 0;
        currentPage = 0;
    }

    @Override public void hide() {
    }

    /**
     * Sets the title for the <code>PageView</code> and passes it on to the adapter.
     *
     * @param title value to be set
     */
    @Override
    public void setTitle(String title) {
        // Kept so that an adapter created later copies it in its constructor; the current adapter
        // gets it directly.
        this.pageLabel = title;
        if (adapter != null) {
            adapter.setTitle(title);
        }
    }

    /**
     * Returns the CurrentPage of the <code>PageView</code>.
     */
    @Override
    public int getCurrentPageIndex() {
        return getCurrentPage();
    }

    @Override
    public void focus() {
    }

    @Override
    public void setText(String hint) {
        this.pageHint = hint;
        if (adapter != null) {
            adapter.setHint(hint);
        }
    }

    /**
     * Sets the selectedIndex of the Adapter from the first entry of {@code items}
     *
     * @param items LinkedHashMap to be set
     */
    @Override
    public void setEntries(LinkedHashMap<Integer, Object> items) {
        // Only when pageStyle is 1: the value of the first entry, not its key, becomes the
        // adapter's selectedIndex. Example: {5=3, 7=9} gives 3. The value must be an Integer.
        if (adapter != null && !(items == null || items.isEmpty()) && pageStyle == 1) {
            for (Integer k : items.keySet()) {
                adapter.selectedIndex = (Integer) items.get(k);
                // we need only the first pair
                break;
            }
        }
    }

    /**
     * Sets the Selectable property of <code>PageView</code>.
     * <p>When <code>PageView</code> is selectable a clicked page is marked as selected</p>
     *
     * @param flag boolean value to be set
     */
    @Override
    public void setEnabledState(final boolean flag) {
        // Turning selection off also clears the highlight on the view now selected.
        selectable = flag;
        if (adapter != null) {
            adapter.selectable = flag;
        }
        if (!flag && selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    public void setPageAdapter(PageAdapter adapter) {
        // A new adapter starts with no selected view and takes this view's selectable flag.
        selectedView = null;
        this.adapter = adapter;
        if (adapter != null) {
            adapter.selectable = selectable;
        }
        pager.setAdapter(adapter);
    }

    public void setIndicatorsVisible(final boolean doEnable) {
        if (doEnable) {
            // The row is built only once; later calls while it exists do nothing.
            if (indicatorRow == null) {
                indicatorClickListener = new IndicatorClickListener();
                indicatorRow = new LinearLayout(context);
                indicatorRow.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                indicatorRow.setLayoutParams(rowParams);
                int vpadding = com.solvavo.api.ui.DimenUtil.dpToPx(2);
                indicatorRow.setPadding(0, vpadding, 0, vpadding);
                // The count depends on screen width and the drawables; the image at currentPage is
                // drawn active if it exists.
                indicatorCount = computeIndicatorCount();
                addIndicators(indicatorCount);
                if (currentPage < indicatorCount) {
                    ImageView curImg = (ImageView) indicatorRow.getChildAt(currentPage);
                    curImg.setImageDrawable(activeDrawable);
                }
                // If show has already run, the row must be added here, since show will not run
                // again.
                if (attached && indicatorRow != null) {
                    addView(indicatorRow);
                }
            }
        } else {
            if (indicatorRow != null) {
                removeView(indicatorRow);
            }
            // Turning indicators off drops the row and listener, so turning them on again rebuilds
            // them with the current drawables.
            indicatorRow = null;
            indicatorClickListener = null;
        }
    }

    private void refreshIndicators() {
        // Adds or removes images at the end of the row to match the new count; existing images
        // keep their drawables.
        int oldCount = indicatorCount;
        int newCount = computeIndicatorCount();
        if (newCount != oldCount) {
            if (newCount > oldCount) {
                addIndicators(newCount - oldCount);
            } else if (newCount < oldCount) {
                removeIndicators(oldCount - newCount);
            }
            indicatorCount = newCount;
        }
    }

    private void addIndicators(int num) {
        // Tags go on from the current child count, so each tag is the page index
        // IndicatorClickListener jumps to. Example: 3 present, num 2 gives tags 3 and 4, labelled
        // "4 slash 5" and "5 slash 5".
        int off = indicatorRow.getChildCount();
        for (int k = 0; k < num; k++) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(inactiveDrawable);
            int vpadding = defaultPadding;
            image.setPadding(vpadding, 0, vpadding, 0);
            image.setTag(k + off);
            image.setOnClickListener(indicatorClickListener);
            int n = k + off + 1;
            image.setContentDescription(n + " "+"slash"+" " + (off + num));
            indicatorRow.addView(image, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    private void removeIndicators(int num) {
        int childCount = indicatorRow.getChildCount();
        // Asking to remove more images than exist removes all of them.
        if (num <= childCount) {
            indicatorRow.removeViews(childCount - num, num);
        } else {
            indicatorRow.removeViews(0, childCount);
        }
    }

    public void setActiveIndicatorImage(Object img) {
        // A String is an image name loaded through the activity context, and null loads the
        // default name; any other object is turned into a drawable by DimenUtil.getDrawable.
        if (img == null || img instanceof String) {
            String snap = "page_indicator_active.png";
            if (img != null) {
                snap = (String) img;
            }
            activeDrawable = KonyMain.getActContext().getImageDrawable(snap);
        } else {
            activeDrawable = com.solvavo.api.ui.DimenUtil.getDrawable(img);
        }
        // The active image's width feeds the count, so the row is recounted and the current page's
        // image drawn again.
        if (indicatorRow != null) {
            refreshIndicators();
            if (currentPage < indicatorRow.getChildCount()) {
                ImageView imRef = (ImageView) indicatorRow.getChildAt(currentPage);
                imRef.setImageDrawable(activeDrawable);
            }
        }
    }

    public void setInactiveIndicatorImage(Object img) {
        if (img == null || img instanceof String) {
            String snap = "page_indicator_inactive.png";
            if (img != null) {
                snap = (String) img;
            }
            inactiveDrawable = KonyMain.getActContext().getImageDrawable(snap);
        } else {
            inactiveDrawable = com.solvavo.api.ui.DimenUtil.getDrawable(img);
        }
        if (indicatorRow != null) {
            refreshIndicators();
            // Every image except the current page's is drawn again with the new inactive drawable.
            for (int k = 0; k < indicatorCount; k++) {
                if (k != currentPage) {
                    ImageView imRef = (ImageView) indicatorRow.getChildAt(k);
                    imRef.setImageDrawable(inactiveDrawable);
                }
            }
        }
    }

    /**
     * Example: screen width 1080, no margins or padding, inactive width 20, defaultPadding 10.
     * Each item takes 40, so 27 fit. An active width of 60 gives ctr 3, which reserves 3 slots,
     * leaving 24. maxIndicators then caps the result.
     */
    private int computeIndicatorCount() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float activeWidth = activeDrawable.getIntrinsicWidth();
        int ctr = (int) Math.floor(activeWidth / inactiveDrawable.getIntrinsicWidth());
        int width = metrics.widthPixels - (pagerParams.leftMargin + pagerParams.rightMargin);

        width -= padding != null ? padding.left + padding.right : 0;
        float itemWidth = inactiveDrawable.getIntrinsicWidth() + (defaultPadding * 2);
        int availWidth = (int) (width / itemWidth);
        if (ctr > 1) {
            availWidth -= ctr;
        }
        return availWidth > maxIndicators ? maxIndicators : availWidth;
    }

    public void setMaxIndicators(int max) {
        maxIndicators = max;
        if (indicatorRow != null) {
            refreshIndicators();
            // After the recount the current page's image, if it is still in the row, is drawn
            // active.
            if (currentPage < indicatorCount) {
                ImageView curImg = (ImageView) indicatorRow.getChildAt(currentPage);
                curImg.setImageDrawable(activeDrawable);
            }
        }
    }

    public void setPageChangeCallback(SegPageCallback callback) {
        pageChangeCallback = callback;
    }

    @Override
    public int getColor() {
        return pageStyle;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // The clamp writes to the parameter, which shadows the field; the field changes only when
        // onPageSelected fires.
        currentPage = (currentPage < 0) ? 0 : currentPage;
        if (pager.getCurrentItem() != currentPage) {
            suppressPageCallback = true;
            // Jumps without animation, and the flag keeps the settle from being reported as a
            // swipe.
            pager.setCurrentItem(currentPage, false);
        }
    }

    @Override
    public void setCallback(TouchEventListener events) {
        touchListener = events;
    }

    class PageChangeListener
            implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int pos, float offset, int offsetPix) {
            // not used
        }

        @Override
        public void onPageSelected(final int pos) {
            // The old image goes inactive and the new one active; positions at or past
            // indicatorCount have no image. Example: 5 images, moving from 4 to 7 turns image 4
            // inactive and lights none.
            if (indicatorRow != null) {
                if (currentPage < indicatorCount) {
                    ImageView image = (ImageView) indicatorRow.getChildAt(currentPage);
                    image.setImageDrawable(inactiveDrawable);
                }
                if (pos < indicatorCount) {
                    ImageView image = (ImageView) indicatorRow.getChildAt(pos);
                    image.setImageDrawable(activeDrawable);
                }
            }
            if (selectable) {
                int count = pager.getChildCount();
                int d = Math.abs(adapter.selectedIndex - pos);
                // Example: with 3 pager children, count / 2 is 1, so landing 2 or more pages from
                // selectedIndex drops selectedView.
                if (d > (count / 2)) {
                    selectedView = null;
                }
            }
            currentPage = pos;
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            // Only the settle at the end of a scroll counts. A settle that follows a move made in
            // code just clears the flag; any other settle reports currentPage to the callback,
            // which must be a SwipeListener.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (suppressPageCallback) {
                    suppressPageCallback = false;
                } else {
                    if (pageChangeCallback != null) {
                        ((SwipeListener) pageChangeCallback).onSwipe(currentPage);
                    }
                }
            }
        }

    }

    /**
     * Base for page adapters. Title and hint are copied from the view when the adapter is built,
     * and later changes are forwarded by setTitle and setText.
     */
    abstract class PageAdapter
            extends PagerAdapter {
        protected int selectedIndex = -1;
        protected boolean selectable;
        protected String title;
        protected String hint;

        public PageAdapter() {
            title = pageLabel;
            hint = pageHint;
        }

        protected void setSelectedView(View view) {
            selectedView = view;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * In selectable mode the highlight moves from the old view to the clicked one. The click
         * then goes to actionListener, which must be a SegItemListener.
         */
        public void onItemClick(final View view, final int section, final int index, boolean isMenu) {
            IntTriple indices = (IntTriple) view.getTag();
            if (selectable) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                view.setSelected(true);
                setSelectedView(view);
            }
            if (actionListener != null) {
                ((SegItemListener) actionListener).onItemClick(section, index, isMenu);
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees each event before normal dispatch, including ones the pager later
        // intercepts; its return value does not change dispatch.
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    class IndicatorClickListener
            implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            ScreenInfo.isRestricted();
            // The tag is the page index set in addIndicators. The flag is not set here, so the
            // settle after this animated move is reported as a swipe.
            int index = (Integer) view.getTag();
            pager.setCurrentItem(index, true);
        }

    }

    public void selectPageById(int index) {
        // Unlike moveTo, index is already a pager index and is used without mapping; -1 is
        // ignored.
        if (index == -1) {
            return;
        }
        if (selectable) {
            adapter.selectedIndex = index;
        }
        if (index != pager.getCurrentItem()) {
            suppressPageCallback = true;
            pager.setCurrentItem(index, true);
        }
    }


    public com.solvavo.api.ui.Skin getNormalSkin() {
        return normalSkin;
    }

    public com.solvavo.api.ui.Skin getPressedSkin() {
        return pressedSkin;
    }

    public com.solvavo.api.ui.Skin getFocusedSkin() {
        return focusedSkin;
    }

    public com.solvavo.api.ui.Skin getDisabledSkin() {
        return disabledSkin;
    }

    /**
     * The four skin setters fill normalSkin, pressedSkin, focusedSkin and disabledSkin in this
     * order; the matching getters return them.
     */
    @Override
    public void moveChild(com.solvavo.api.ui.Skin dim) {
        this.normalSkin = dim;
    }

    @Override
    public void insertChild(com.solvavo.api.ui.Skin dim) {
        this.pressedSkin = dim;
    }

    @Override
    public void removeChild(com.solvavo.api.ui.Skin dim) {
        this.focusedSkin = dim;
    }

    @Override
    public void addChild(com.solvavo.api.ui.Skin dim) {
        this.disabledSkin = dim;
    }

    @Override
    public String getLabel() {
        // Returns the same tag used for log messages.
        return tag;
    }
}
