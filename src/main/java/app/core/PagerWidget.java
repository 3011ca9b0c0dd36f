/*
 * Shows each row of a templated segment as a swipeable page in a SegUIPageView and keeps that
 * pager in step with the widget's Lua properties and row edits. applyProperties builds the pager,
 * and reloadAdapter attaches the inner PageAdapter. The adapter clones the row template into a
 * scrolling page, or reuses a cached page stored under the row entry key. The needsRefresh flag
 * ties the two together: data, template or selection changes set it so every page is rebuilt on
 * the next notify, and the adapter clears it in finishUpdate. Row add, remove and change callbacks
 * are posted to the main thread because they touch views.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.viewpager.widget.ViewPager;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.DimenUtil;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.SelectionImageView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Fields shared with the inner adapter: pager is null until applyProperties and again after
 * cleanup, and swipeHandler holds the Lua onSwipe function while a SwipeListener is installed.
 */
public class PagerWidget extends TemplatedSegment {
    private SegUIPageView pager;
    private PageAdapter adapter;
    private boolean needsRefresh;
    private Object swipeHandler;
    private boolean accessibleTable = false;


    public PagerWidget(LuaTable table, long flexId) {
        super(table, flexId);
    }

    public PagerWidget(LuaTable table, LuaTable templateTable, LuaTable templateRefTable, long flexId) {
        super(table, templateTable, templateRefTable, flexId);
    }


    @Override
    protected void applyProperties() {
        // The pager is created and attached before any property is read, because every later step
        // calls into it.
        pager = new SegUIPageView(KonyMain.getActContext(), viewConfig);
        attachView(pager);
        pager.setPageMapper(pageMapper);

        Object obj = super.getTable("needPageIndicator");
        if (obj != LuaNil.nil)
        {
            // A non-nil needPageIndicator must be a Boolean or this cast throws; the dot images
            // are only applied when indicators are turned on.
            boolean val = (Boolean) obj;

            pager.setIndicatorsVisible(val);
            if (val) {
                obj = super.getTable("pageOnDotImage");
                if (obj != LuaNil.nil) {

                    pager.setActiveIndicatorImage(obj);
                }
                obj = super.getTable("pageOffDotImage");
                if (obj != LuaNil.nil) {
                    pager.setInactiveIndicatorImage(obj);
                }
            }
        }


        obj = super.getTable("enableCloneControllerForRowTemplates");
        if (obj != LuaNil.nil)
        {
            // With the property set, argument 0 is read with FALSE as its default; without it,
            // cloned row controllers stay off.
            pageMapper.cloneControllerEnabled = (Boolean) CommonUtil.getArgument(obj, 0, Boolean.FALSE);
        } else
            pageMapper.cloneControllerEnabled = false;


        obj = super.getTable("onSwipe");
        if (obj != LuaNil.nil) {
            swipeHandler = obj;
            // A fresh SwipeListener is registered, which captures pageMapper at construction.
            pager.setPageChangeCallback(new SwipeListener());
        }


        obj = super.getTable("contentOffset");
        if (obj != LuaNil.nil && obj instanceof LuaTable) {
            // On a pager that has not been measured yet, getMeasuredWidth is 0 and
            // scrollToContentOffset returns without moving.
            scrollToContentOffset((LuaTable) obj);
        }

        obj = super.getTable("a11yEnableTableStructure");
        if (obj != LuaNil.nil) {
            accessibleTable = (Boolean) obj;
        }


        // The base class runs last, so the pager and mapper settings above are already in place
        // when it binds rows.
        super.applyProperties();
    }

    @Override
    protected void reloadAdapter() {
        // The first reload creates the adapter. Later reloads keep it but release every cached and
        // attached page widget so pages are cloned again.
        if (adapter == null) {
            adapter = new PageAdapter();
            pager.setPageAdapter(adapter);
        } else
            adapter.releaseViews();
        // The indicator count follows the adapter's page count, which excludes section headers.
        pager.setMaxIndicators(adapter.getCount());
        // Setting needsRefresh makes getItemPosition answer POSITION_NONE, so the pager drops and
        // rebuilds every page on this notify.
        needsRefresh = true;
        notifyDataChanged();
    }

    @Override
    protected void notifyDataChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindTemplate(SegmentWidget.RowTemplate p, LuaTable rowInst) {
        // A template rebind invalidates every built page, so the next notify rebuilds all of them.
        needsRefresh = true;
        super.bindTemplate(p, rowInst);
    }


    @Override
    protected void clearAdapterCache() {
        if (adapter != null)
            adapter.releaseViews();
    }

    @Override
    public void cleanup() {
        // The base cleanup runs first. The indicators are then cleared and both references
        // dropped, after which any pager call would throw.
        super.cleanup();
        adapter = null;
        if (pager != null) {
            pager.clearIndicators();
            pager = null;
        }

    }

    @Override
    public void onRestoreState(boolean append) {
        // During a restore the old indicators are cleared before the base class rebuilds the rows.
        if (widgetState == KONY_WIDGET_RESTORE)
            pager.clearIndicators();
        super.onRestoreState(append);
    }


    @Override
    protected void onPropertyChanged(Object key, Object val) {
        // Changes made while the widget is being backed up are ignored here and also skip the base
        // handler.
        if (widgetState == KONY_WIDGET_BACKUP) return;

        // Keys are compared by reference against string literals. A skin change only empties the
        // page cache, so pages built afterwards pick up the new skins.
        if (key == "rowSkin" || key == "rowFocusSkin" || key == "alternateRowSkin" || key == "pressedSkin") {
            if (adapter != null)
                adapter.releaseViews();
        } else if (key == "needPageIndicator" && val != LuaNil.nil) {
            // A nil needPageIndicator is ignored and leaves visibility as it was.
            pager.setIndicatorsVisible((Boolean) val);
        } else if (key == "pageOnDotImage") {
            // A nil image is passed on as null.
            pager.setActiveIndicatorImage(val == LuaNil.nil ? null : val);
        } else if (key == "pageOffDotImage") {
            pager.setInactiveIndicatorImage(val == LuaNil.nil ? null : val);
        } else if (key == "onSwipe") {

            // Setting onSwipe installs a new listener; clearing it removes the callback and drops
            // the handler.
            if (val != LuaNil.nil) {
                swipeHandler = val;
                pager.setPageChangeCallback(new SwipeListener());
            } else {
                swipeHandler = null;
                pager.setPageChangeCallback(null);
            }
        } else if (key == "selectedIndices" || key == "selectedRowIndices" || key == "selectedIndex" ||
                key == "selectedRowIndex")

        {

            // For selection behaviors 1 and 2 the pages show selection images, so a refresh is
            // forced to redraw them. Otherwise the notify alone runs.
            if (selectionBehavior == 2 || selectionBehavior == 1)
                needsRefresh = true;

            notifyDataChanged();
        } else if (key == "contentOffset") {

            // Only a LuaTable offset is applied; null, nil or other values do nothing.
            if (val != null && val != LuaNil.nil && val instanceof LuaTable) {
                scrollToContentOffset((LuaTable) val);
            }
        } else if (key == "a11yEnableTableStructure") {
            if (val != LuaNil.nil) {
                accessibleTable = (Boolean) val;
            }
        }


        super.onPropertyChanged(key, val);
    }

    @Override
    public Object getTable(Object obj) {
        // Interning lets the == checks against literals match. A key that is not a String throws
        // ClassCastException.
        obj = ((String) obj).intern();
        LuaTable lt = null;

        // contentOffsetMeasured is computed from the live pager on each read. If it comes back
        // null, for example during backup, the lookup falls through to the base table.
        if (obj == "contentOffsetMeasured") {
            lt = buildContentOffset();
        }
        if (lt != null && (Object) lt != LuaNil.nil)
            return lt;
        return super.getTable(obj);
    }


    @Override
    protected int getRestoredPosition() {
        // Only during a restore is the current page kept; -1 means there is no position to
        // restore.
        if (widgetState == KONY_WIDGET_RESTORE)
            return pager.getCurrentPage();
        return -1;
    }


    @Override
    protected void scrollToPosition(int pos) {
        // While backing up, the pager is left where it is.
        if (widgetState == KONY_WIDGET_BACKUP) return;
        pager.setCurrentPage(pos);
    }

    @Override
    public void onRowsAdded(LuaTable data, Object addMode) {
        // Row data callbacks can arrive off the UI thread, so each one is posted to the main
        // thread before it touches the adapter and views.
        KonyMain.runOnMainThread(() -> appendRows(data));
    }

    @Override
    public void onRowsRangeAdded(LuaTable data, int index, int count, Object addMode) {
        KonyMain.runOnMainThread(() -> insertRows(data, index, count, true));
    }

    @Override
    public void onRowAdded(LuaTable data, int index, Object addMode) {
        KonyMain.runOnMainThread(() -> insertRow(data, index, true));
    }

    @Override
    public void onRowsReset(Object objData) {
        KonyMain.runOnMainThread(() -> {
            // Pending rows are cleared before the restore so they are not appended again on top of
            // the reset data.
            if (pendingRows != null) clearPendingRows();
            onRestoreState(true);
        });
    }

    @Override
    public void onRowsRangeRemoved(int index, int count, Object addMode) {
        KonyMain.runOnMainThread(() -> removeRows(index, count, true));
    }

    @Override
    public void onRowRemoved(int data, Object addMode) {
        KonyMain.runOnMainThread(() -> removeRow(data, true));
    }

    @Override
    public void onRowsRangeChanged(LuaTable data, int index, int count, Object addMode) {
        KonyMain.runOnMainThread(() -> updateRows(data, index, count));
    }


    @Override
    public void onRowChanged(LuaTable data, int index, Object addMode) {
        KonyMain.runOnMainThread(() -> updateRow(data, index));
    }

    @Override
    public void onRowsSet(LuaTable data, Object addMode) {
        KonyMain.runOnMainThread(() -> setRows(data));
    }

    /*
     *  This method returns the row widget (LuaTable) of the corresponding row index,
     *  only while that row is the current page.
     *
     *  @param sectionIndex index of section
     *  @param rowIndex index of row in the section
     *  @return LuaTable representing the widget tree of the corresponding row
     */
    @Override
    public LuaTable getRowWidget(int sectionIndex, int rowIndex) {
        // The section and row are mapped to a page index, and -1 means the row is not mapped. Only
        // the current page is searched, because other pages may not be attached.
        LuaTable rowWidget = null;
        if (null != pager) {
            int index = pager.mapPageIndex(sectionIndex, rowIndex);
            if (index == -1) {
                return null;
            } else if (pager.pager.getCurrentItem() == index) {
                ViewGroup container = getAdapter().getContainer();
                for (int i = 0; i < container.getChildCount(); i++) {
                    // Each container child is a ScrollContainer whose first child carries the
                    // PageHolder tag. The page is matched by its stored position in third.
                    ViewGroup page = (ViewGroup) container.getChildAt(i);
                    PageAdapter.PageHolder pageHolder = (PageAdapter.PageHolder) page.getChildAt(0).getTag();
                    if (null != pageHolder && pageHolder.third == index) {
                        rowWidget = pageHolder.luaWidget;
                        break;
                    }
                }
            }
        }

        return rowWidget;
    }

    private LuaTable buildContentOffset() {
        // No offset is reported during backup.
        if (widgetState == KONY_WIDGET_BACKUP)
            return null;
        int pos = pager.getCurrentPage();
        int width = 0;
        // The x offset is the page index times the pager width. For example, page 2 on a
        // 1080-pixel pager gives x 2160, y 0 and rowPosition 2. Page 0 skips the measurement and
        // gives x 0.
        if (pos > 0) {
            width = pager.getMeasuredWidth();
            width *= pos;
        }
        LuaTable lt = new LuaTable(2, 0);
        lt.setTable("x", CommonUtil.toCoordinate(width));
        lt.setTable("y", CommonUtil.toCoordinate(0));
        lt.setTable("rowPosition", pos);
        return lt;
    }

    private void scrollToContentOffset(LuaTable lt) {
        if (widgetState == KONY_WIDGET_BACKUP)
            return;
        // x is parsed as a dimension and resolved against the pager width. A zero width returns
        // before resolving, which also avoids dividing by zero below.
        long lx = FlexContainer2.UnitUtil.parseDimension(lt.getTable("x"));
        int width = pager.getMeasuredWidth();
        if (width == 0)
            return;
        int x = (int) FlexContainer2.UnitUtil.resolveDimension(lx, 268435456L, width);


        // Integer division picks the page containing x. For example, x 1500 with width 1080 gives
        // page 1.
        int pos = x / width;

        // A negative page is ignored. An index past the last page is ignored too, but only once an
        // adapter exists.
        if (pos < 0 || (adapter != null && pos >= adapter.getCount()))
            return;

        pager.selectPageById(pos);
    }

    public PageAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getViewForAutomation() {
        return pager;
    }

    /**
     * Posts the onSwipe callback with the section and row of the page swiped to.
     */
    class SwipeListener implements SegPageCallback {
        /**
         * The indices buffer is reused by getPageCoords on every swipe, and controller is fixed to
         * the pageMapper present when the listener was made.
         */
        int[] indices = new int[2];
        private PageMapper controller = pageMapper;

        @Override
        public void onSwipe(int pageIndex) {

            // The swiped page is turned into section and row coordinates, and that row's selection
            // flag is read. The handler call is then posted as message 1 carrying the widget,
            // section, row and flag in key0 to key3.
            if (swipeHandler != LuaNil.nil) {

                int[] coords = controller.getPageCoords(pageIndex, indices);
                int sectionIndex = coords[0];
                int rowIndex = coords[1];

                boolean b = ((RowData) PagerWidget.this.sections.get(sectionIndex).rows.get(rowIndex)).selectionState.selected;
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = swipeHandler;
                Bundle args = new Bundle(4);
                args.putSerializable("key0", PagerWidget.this);
                args.putSerializable("key1", CommonUtil.toLuaNumber(sectionIndex));
                args.putSerializable("key2", CommonUtil.toLuaNumber(rowIndex));
                args.putSerializable("key3", b);
                msg.setData(args);
                KonyMain.getActContext();
                KonyMain.getMessageHandler().sendMessage(msg);

            }
        }

    }


    @Override
    public LuaTable getDefaultTable() {
        // Row options, default and empty tables, and explicit width and height do nothing here and
        // return null or zero.
        return null;
    }

    @Override
    public void applyRowOptions(Object[] args) {
    }

    @Override
    public void updateRowOptions(Object[] args) {
    }

    @Override
    public int getRowOptionCount(Object[] args) {
        return 0;
    }

    @Override
    public LuaTable getEmptyTable() {

        return null;
    }


    @Override
    public void setWidth(int w) {
    }

    @Override
    public void setHeight(int h) {
    }


    /**
     * Supplies one page per row, recycling row views by their entry key.
     */
    public class PageAdapter extends SegUIPageView.PageAdapter implements View.OnClickListener {
        /**
         * container is the ViewGroup last passed to instantiateItem. recycledViews maps a row
         * entry key to a detached ScrollContainer page kept for reuse.
         */
        ViewGroup container;
        private HashMap recycledViews = new HashMap();
        private PageMapper parentController = pageMapper;
        /**
         * The delegate is installed only on pages where selection behavior is 1 or 2. It reports
         * the pager class name and marks the node checkable, with its checked state taken from the
         * row's selection.
         */
        AccessibilityDelegateCompat accessibilityDelegate = new AccessibilityDelegateCompat() {

            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(SegUIPageView.class.getName());
                event.setPackageName(KonyMain.getAppContext().getPackageName());
                event.setChecked(isRowSelected(host));

            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(SegUIPageView.class.getName());
                info.setCheckable(true);
                info.setChecked(isRowSelected(host));
            }
        };

        @Override
        public void onClick(View v) {

            // The tag is the PageHolder set in instantiateItem, so first, second and third give
            // the section, row and page index.
            IntTriple r = (IntTriple) v.getTag();

            int sectionIndex = r.first;
            int rowIndex = r.second;
            int pageIndex = r.third;

            // The new state of the clicked row comes from toggleIndexSelection.
            boolean b = PagerWidget.this.toggleIndexSelection(sectionIndex, rowIndex);

            if (PagerWidget.this.selectionBehavior == 1 || PagerWidget.this.selectionBehavior == 2) {
                // Under behavior 1, the previously selected row's image is reset to
                // unselectedImage before the clicked row shows its new state.
                if (PagerWidget.this.selectionBehavior == 1 && selectedIndex >= 0) {
                    RowEntry sLayout = PagerWidget.this.getEntry(selectedIndex);
                    RowData row = (RowData) sLayout.row;
                    ImageView image = (ImageView) row.viewState.view;
                    if (image instanceof SelectionImageView)
                        ((SelectionImageView) image).setImageName(unselectedImage);
                }
                RowEntry sLayout = PagerWidget.this.getEntry(pageIndex);
                RowData row = (RowData) sLayout.row;

                ImageView image = (ImageView) row.viewState.view;

                String id = unselectedImage;

                if (b) id = selectedImage;
                if (image instanceof SelectionImageView)
                    ((SelectionImageView) image).setImageName(id);
            }

            // selectedIndex always moves to the clicked page, even when the toggle deselected it.
            selectedIndex = pageIndex;
            v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            onRowClicked(v, sectionIndex, rowIndex, b);
        }

        public class PageHolder extends IntTriple {
            GestureWidgetGroup luaWidget;
            StateListDrawable normalDrawable, alternateDrawable;

        }

        private boolean isRowSelected(View host) {
            // The host's tag must be a PageHolder; the selection is checked by its section and
            // row.
            PageHolder ph = (PageHolder) host.getTag();
            return PagerWidget.this.isIndexSelected(ph.first, ph.second);
        }

        public PageAdapter() {
            PagerWidget.this.pager.super();
        }

        @Override
        public int getCount() {

            // With section headers, entries includes one header per section, so those are
            // subtracted. For example, 7 entries across 2 sections give 5 pages. No entries gives
            // 0.
            if (PagerWidget.this.entries != null)
                return PagerWidget.this.hasSectionHeaders
                        ? PagerWidget.this.entries.size() - PagerWidget.this.sections.size()
                        : PagerWidget.this.entries.size();
            else
                return 0;
        }

        public void releaseViews() {
            PageHolder ph;
            ArrayList<LuaWidget> clones = null;
            // Cached pages are cleaned up first, then the pages still attached to the container.
            // Widgets built as JS clones have any controller released and are collected for one
            // releaseClones call.
            for (Object key : recycledViews.keySet()) {
                ViewGroup vg = (ViewGroup) recycledViews.get(key);
                ph = (PageHolder) vg.getChildAt(0).getTag();
                GestureWidgetGroup lw = ph.luaWidget;
                lw.cleanup();
                if (lw.isJsObjectCloneCreated()) {
                    if (lw.controller != null)
                        MvcUtils.releaseController(lw.getTable("_konyControllerName"));
                    if (clones == null) clones = new ArrayList<LuaWidget>();
                    clones.add(lw);

                }

            }
            if (container != null) {
                int cCount = container.getChildCount();

                for (int i = 0; i < cCount; i++) {
                    ViewGroup vg = (ViewGroup) container.getChildAt(i);
                    ph = (PageHolder) vg.getChildAt(0).getTag();
                    // An attached page without a holder tag is skipped. Attached views are not
                    // removed here, only their widgets cleaned up.
                    if (ph != null) {
                        GestureWidgetGroup lw = ph.luaWidget;
                        lw.cleanup();
                        if (lw.isJsObjectCloneCreated()) {
                            if (lw.controller != null)
                                MvcUtils.releaseController(lw.getTable("_konyControllerName"));
                            if (clones == null)
                                clones = new ArrayList<LuaWidget>();
                            clones.add(lw);

                        }
                    }
                }
            }
            if (clones != null)
                CommonUtil.releaseClones(PagerWidget.this, clones);

            // The cache is emptied so no released page is reused later.
            recycledViews.clear();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            this.container = container;
            RowEntry sLayout = PagerWidget.this.getEntry(position);
            RowData row = (RowData) sLayout.row;
            Hashtable rowProps = row.data.map;

            ViewState views = row.viewState;

            // A cached page for this entry key is removed from the cache and reused. Otherwise the
            // row template is cloned into a new page.
            ScrollContainer scrollContainer = (ScrollContainer) recycledViews.remove(Integer.valueOf(sLayout.key));
            View child = null;
            PageHolder ph;
            StateListDrawable normalDrawable, alternateDrawable = null;
            if (scrollContainer != null) {

                // A reused page is scrolled back to the top and rebound to this row's data and
                // accessibility config, keeping the drawables built when it was created.
                scrollContainer.scrollTo(0, 0);
                ph = (PageHolder) scrollContainer.getChildAt(0).getTag();
                GestureWidgetGroup gw = ph.luaWidget;
                gw.setTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG, row.accessibilityConfig);
                PagerWidget.this.bindRowData(gw, rowProps, row.template);
                container.addView(scrollContainer);
                child = scrollContainer.getChildAt(0);
                normalDrawable = ph.normalDrawable;
                alternateDrawable = ph.alternateDrawable;

            } else {

                if (row.template != null) {
                    LuaWidget lw = row.template;

                    // A template that has a controller name and no owner is owned by this widget
                    // before it is cloned.
                    if (lw.getTable("_konyControllerName") != LuaNil.nil) {
                        if (lw.getOwner() == null)
                            lw.setOwner(PagerWidget.this);
                    }

                }


                GestureWidgetGroup gw;
                gw = (GestureWidgetGroup) row.template.createClone(PagerWidget.this, parentController.cloneControllerEnabled);

                // For template containers, clone flags are read and stored on the entry; a
                // registered doLayout makes the clone be processed by cloneWidget.
                if (gw instanceof TemplateContainer) {
                    if (gw.hasTemplateTouch_Dolayout_Registered == null) {
                        Boolean[] templateAttrs = WidgetCloner.getCloneFlags(gw);
                        sLayout.touchRegistered = templateAttrs[0];
                        sLayout.doLayoutRegistered = templateAttrs[1];
                    }
                    if (sLayout.doLayoutRegistered) {
                        WidgetCloner.cloneWidget(gw, PagerWidget.this);
                    }
                }

                gw.setTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG, row.accessibilityConfig);
                PagerWidget.this.bindRowData(gw, rowProps, row.template);

                child = gw.getWidget();
                // The page itself handles clicks through this adapter's onClick.
                child.setOnClickListener(this);

                if (PagerWidget.this.selectionBehavior == 1 || PagerWidget.this.selectionBehavior == 2) {
                    ViewCompat.setAccessibilityDelegate(child, accessibilityDelegate);
                }

                // Each page is wrapped in a ScrollContainer. That wrapper is what gets added to
                // the container, returned, compared in isViewFromObject and cached on destroy.
                scrollContainer = new ScrollContainer(KonyMain.getActContext());
                scrollContainer.setScrollContainer(true);
                scrollContainer.setScrollMode(2);
                scrollContainer.setLayoutParams(new ViewPager.LayoutParams());
                scrollContainer.addView(child);
                container.addView(scrollContainer);

                ph = new PageHolder();
                ph.luaWidget = gw;
                child.setTag(ph);

                // The row's own skin from its view state is used when present; otherwise the
                // pager's normal skin is used.
                DimenUtil normalSkin = (views == null || views.widget == null) ? pager.getNormalSkin()
                        : views.widget;
                DimenUtil focusSkin = pager.getFocusedSkin();
                DimenUtil pressedSkin = pager.getPressedSkin();
                DimenUtil disabledSkin = pager.getDisabledSkin();


                Drawable normalImage = normalSkin != null ? normalSkin.getBackgroundDrawable() : null;
                Drawable focusImage = focusSkin != null ? focusSkin.getBackgroundDrawable() : null;
                Drawable pressedImage = pressedSkin != null ? pressedSkin.getBackgroundDrawable() : null;
                Drawable disabledImage = disabledSkin != null ? disabledSkin.getBackgroundDrawable() : null;


                normalDrawable = null;

                // A state list is built only if one of the normal, pressed or disabled backgrounds
                // exists. The focused state uses the pressed image, and the selected and pressed
                // states use the disabled image, falling back to pressed.
                if (normalImage != null || pressedImage != null || disabledImage != null) {
                    normalDrawable = new StateListDrawable();
                    normalDrawable.addState(SegUIPageView.FOCUSED_STATE, pressedImage);
                    normalDrawable.addState(SegUIPageView.SELECTED_STATE, disabledImage == null ? pressedImage : disabledImage);
                    normalDrawable.addState(SegUIPageView.PRESSED_STATE, disabledImage == null ? pressedImage : disabledImage);
                    normalDrawable.addState(SegUIPageView.ENABLED_STATE, normalImage);
                    ph.normalDrawable = normalDrawable;
                }

                //set the image to alternate row skin

                if (focusImage != null) {
                    // The alternate list uses the same pressed and disabled rules but takes the
                    // focus skin's background as its enabled image.
                    alternateDrawable = new StateListDrawable();
                    alternateDrawable.addState(SegUIPageView.FOCUSED_STATE, pressedImage);
                    alternateDrawable.addState(SegUIPageView.SELECTED_STATE, disabledImage == null ? pressedImage : disabledImage);
                    alternateDrawable.addState(SegUIPageView.PRESSED_STATE, disabledImage == null ? pressedImage : disabledImage);

                    alternateDrawable.addState(SegUIPageView.ENABLED_STATE, focusImage);
                    ph.alternateDrawable = alternateDrawable;
                }


            }

            // The indices are written on every call because a cached holder may now serve a
            // different position.
            ph.first = sLayout.sectionIndex;
            ph.second = sLayout.rowIndex;
            ph.third = position;

            // Odd positions get the alternate background when one exists. For example, positions 1
            // and 3 alternate while 0 and 2 use the normal one.
            if (alternateDrawable != null && position % 2 != 0) {
                child.setBackgroundDrawable(alternateDrawable);
            } else {
                child.setBackgroundDrawable(normalDrawable);
            }


            //set the clickable property
            child.setClickable(views != null ? views.enabled : true);

            //set the important for accessibility property
            if (PagerWidget.this.accessibleTable && views != null && views.visible) child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            else
                child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);


           /*
             * If the Selection Indicator for the current row is selected then make the row
			 * selected
			 */
            if (highlightSelection && selectedIndex == position) {

                // Only the page at selectedIndex is marked selected, and only while
                // highlightSelection is on.
                child.setSelected(true);
                onRowSelected(child);

            } else {
                child.setSelected(false);
            }

            if (PagerWidget.this.selectionBehavior == 1 || PagerWidget.this.selectionBehavior == 2) {
                ImageView template;
                // A selection view is created when the row has none. Otherwise a recycled one, if
                // any, is taken and then cleared so it is used only once.
                if (views == null || views.view == null) {
                    views = PagerWidget.this.createViewState(row.data);
                    row.viewState = views;
                } else if (PagerWidget.this.recycledSelectionView != null)
                    views.view = PagerWidget.this.recycledSelectionView;
                PagerWidget.this.recycledSelectionView = null;
                template = (ImageView) views.view;
                if (template != null) {
                    String url = unselectedImage;
                    if (sLayout.checked)
                        url = selectedImage;
                    if (template instanceof SelectionImageView)
                        ((SelectionImageView) template).setImageName(url);
                }
            }

            // A FlexContainer2 page wraps its content height but is fixed to the container's
            // measured height.
            if (child instanceof FlexContainer2)
            {

                FlexContainer2 vf = (FlexContainer2) child;
                vf.setWrapContentHeight(true);
                vf.setFixedHeight(container.getMeasuredHeight());
            }


            final GestureWidgetGroup lw = ph.luaWidget;
            // A widget marked dirty has its controller events bound again before the page is
            // returned.
            if (lw.dirty)
                WidgetCloner.rebindControllerEvents(lw, lw.controller);

            return scrollContainer;
        }

        @Override
        public int getItemPosition(Object object) {
            // While a refresh is pending, every page reports POSITION_NONE, so the pager destroys
            // and re-creates all of them. Otherwise the page keeps the position stored in its
            // holder.
            if (needsRefresh) return POSITION_NONE;
            ViewGroup vg = (ViewGroup) object;

            return ((PageHolder) vg.getChildAt(0).getTag()).third;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // During a refresh, destroyed pages are not cached, so stale pages are never reused.
            // In every case the view leaves the container.
            if (!needsRefresh) {
                RowEntry sLayout = PagerWidget.this.getEntry(position);
                if (sLayout != null)
                    recycledViews.put(sLayout.key, object);
            }
            container.removeView((View) object);
        }


        @Override
        public void finishUpdate(ViewGroup container) {
            // The pager calls this once an update ends, so a single refresh covers a single round
            // of rebuilds.
            needsRefresh = false;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public ViewGroup getContainer() {
            return container;
        }
    }
}
