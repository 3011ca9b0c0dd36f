package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The segment list widget (kony.ui.SegmentedUI2 with viewType 0, made by WidgetFactory): its rows,
 * built by TemplatedSegment from "data" and "rowTemplate", are shown by a PullRefreshRecyclerView
 * through RowAdapter. A section [header, rows, footer] shows its header and its optional footer:
 * a text, or a table bound into a clone of its own "template", else of "sectionHeaderTemplate" or
 * "sectionFooterTemplate". A tapped row runs "onRowClick". Its scroll events ("onScrollStart",
 * "onScrolling", "onScrollEnd", "onScrollTouchReleased") go to the script handler stored under the
 * event's name; pull and push to refresh and reaching either end go to those of "scrollingEvents"
 * (onPull, onPush, onReachingBegining, onReachingEnd), as a flex container's: with onPull the list
 * shows the pull header as its first row, with onPush the push footer as its last. Rows that an
 * onRows* call adds or removes are told to the list, so CssItemAnimator runs the animation
 * ({definition, config, callbacks}) given as the call's addMode on them. The onRow* calls run on
 * the main thread, wherever the script calls them.
 */
public class AnimatedWidget extends TemplatedSegment
        implements PullRefreshRecyclerView.ScrollCallback, RefreshCallback {

    /** The list's drag state: 0 idle, 1 dragging, 2 released. */
    public interface DragStateHandler {
        int getDragState();

        void setDragState(int state, int row, int section);
    }

    private PullRefreshRecyclerView list;
    private RowAdapter adapter;
    /** The list's slots by section: the pull header and the push footer are sections of their own. */
    private final Vector<Vector<WidgetHolder>> slots = new Vector<>();
    private final SectionIndexer indexer = new SectionIndexer(slots);
    /** A row's view type is the index of its template here; headers and footers each get a new negative one. */
    private final Vector<GestureWidgetGroup> templates = new Vector<>();
    private int edgeType = -1;
    /** 1 when the pull header is the list's first section, else 0. */
    private int top;
    private boolean push;
    /** What the next reload tells the adapter (set by an onRows* call); null: all changed. */
    private Runnable change;
    /** The add animation of the last onRows* call, handed to the rows it binds. */
    private LuaTable insertAnimation;

    public AnimatedWidget(LuaTable table, long flexId) {
        super(table, flexId);
    }

    /** With the row template given apart from the widget table. */
    public AnimatedWidget(LuaTable table, LuaTable templateTable, LuaTable templateRefTable, long flexId) {
        super(table, templateTable, templateRefTable, flexId);
    }

    @Override
    protected void applyProperties() {
        list = new PullRefreshRecyclerView(KonyMain.getActContext());
        attachView(list);
        list.setLayoutManager(new LinearLayoutManager(KonyMain.getActContext()));
        list.setItemAnimator(new CssItemAnimator(this, list, indexer));
        list.setScrollCallback(this);
        top = scrollingEvent("onPull") instanceof Function ? 1 : 0;
        push = scrollingEvent("onPush") instanceof Function;
        list.setRefreshCallback(this);
        if (top == 1) {
            list.showTopRefresh();
        }
        if (push) {
            list.showBottomRefresh();
        }
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        super.applyProperties();
        indexer.selectionMode = selectionBehavior;
    }

    /** Builds the list's slots from the sections and tells the adapter what changed. */
    @Override
    protected void reloadAdapter() {
        clearAdapterCache();
        slots.clear();
        if (top == 1) {
            slots.add(new Vector<>(Collections.singletonList(edge(null, true))));
        }
        Object data = getTable("data");
        for (int s = 0; s < sections.size(); s++) {
            LuaTable pair = hasSectionHeaders ? (LuaTable) ((LuaTable) data).list.get(s) : null;
            Vector<WidgetHolder> section = new Vector<>();
            if (pair != null) {
                section.add(edge(pair.list.get(0), true));
            }
            for (Object row : sections.get(s).rows) {
                section.add(rowSlot((RowData) row));
            }
            if (pair != null && pair.list.size() > 2) {
                section.add(edge(pair.list.get(2), false));
            }
            slots.add(section);
        }
        if (push) {
            slots.add(new Vector<>(Collections.singletonList(edge(null, false))));
        }
        Runnable notify = change;
        change = null;
        if (notify != null) {
            notify.run();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /** A row: its template's clone bound to its table; selectable, as the adapter's click asks. */
    private WidgetHolder rowSlot(RowData row) {
        WidgetState state = new WidgetState();
        state.widget = row.template;
        state.value = row.data;
        state.properties = row.accessibilityConfig instanceof LuaTable ? (LuaTable) row.accessibilityConfig : null;
        if (!templates.contains(row.template)) {
            templates.add(row.template);
        }
        state.widgetType = templates.indexOf(row.template);
        state.renderer = new InputFieldState();
        state.renderer.selected = true;
        return new WidgetHolder(state);
    }

    /**
     * A header or footer, built once (its view type is new): a table with a template is bound
     * into a clone of it, anything else is a text; null is the pull header or push footer.
     */
    private WidgetHolder edge(Object value, boolean header) {
        WidgetState state = new WidgetState();
        state.visible = header;
        state.enabled = !header;
        state.widgetType = --edgeType;
        Object template = value instanceof LuaTable ? ((LuaTable) value).getTable("template") : null;
        if (!(template instanceof GestureWidgetGroup)) {
            template = getTable(header ? "sectionHeaderTemplate" : "sectionFooterTemplate");
        }
        if (value instanceof LuaTable && template instanceof GestureWidgetGroup) {
            state.widget = (GestureWidgetGroup) ((GestureWidgetGroup) template).createClone(this, false);
            bindRowData(state.widget, ((LuaTable) value).map, (GestureWidgetGroup) template);
        } else if (value != null) {
            state.value = value.toString();
        }
        return new WidgetHolder(state);
    }

    /** The rows of the first section, which the row calls change. */
    private int rowsShown() {
        return sections.isEmpty() ? 0 : sections.get(0).rows.size();
    }

    private void expect(Runnable notify, Object animation) {
        if (widgetState == KONY_WIDGET_RESTORE) {
            change = notify;
            insertAnimation = animation instanceof LuaTable ? (LuaTable) animation : null;
        }
    }

    private void expectAdded(int index, final int count, Object animation) {
        final int at = Math.max(0, Math.min(index, rowsShown()));
        expect(() -> adapter.notifyItemsInserted(top, at, count), animation);
    }

    /** The rows shown from index get the remove animation before they go. */
    private void expectRemoved(int index, int count, Object animation) {
        final int at = indexer.getPosition(top, index);
        final int n = Math.max(0, Math.min(count, rowsShown() - index));
        for (int i = 0; i < n && at != -1 && animation instanceof LuaTable; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(at + i);
            if (holder != null) {
                ((RecyclerBaseAdapter.CellHolder) holder).rowTable = (LuaTable) animation;
            }
        }
        expect(() -> adapter.notifyItemsRemoved(at, n), null);
    }

    @Override
    protected void notifyDataChanged() {
        reloadAdapter();
    }

    @Override
    protected void clearAdapterCache() {
        list.getRecycledViewPool().clear();
    }

    @Override
    protected int getRestoredPosition() {
        return widgetState == KONY_WIDGET_RESTORE
                ? ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() : -1;
    }

    @Override
    protected void scrollToPosition(int pos) {
        list.scrollToPosition(pos);
    }

    @Override
    public void onRowsAdded(LuaTable data, Object addMode) {
        KonyMain.runOnMainThread(() -> {
            expectAdded(rowsShown(), data.list.size(), addMode);
            appendRows(data);
        });
    }

    @Override
    public void onRowsRangeAdded(LuaTable data, int index, int count, Object addMode) {
        KonyMain.runOnMainThread(() -> {
            expectAdded(index, Math.min(count, data.list.size()), addMode);
            insertRows(data, index, count, true);
        });
    }

    @Override
    public void onRowAdded(LuaTable data, int index, Object addMode) {
        KonyMain.runOnMainThread(() -> {
            expectAdded(index, 1, addMode);
            insertRow(data, index, true);
        });
    }

    @Override
    public void onRowsReset(Object objData) {
        KonyMain.runOnMainThread(() -> {
            if (pendingRows != null) clearPendingRows();
            onRestoreState(true);
        });
    }

    @Override
    public void onRowsRangeRemoved(int index, int count, Object addMode) {
        KonyMain.runOnMainThread(() -> {
            expectRemoved(index, count, addMode);
            removeRows(index, count, true);
        });
    }

    @Override
    public void onRowRemoved(int index, Object addMode) {
        KonyMain.runOnMainThread(() -> {
            expectRemoved(index, 1, addMode);
            removeRow(index, true);
        });
    }

    @Override
    public void onRowsRangeChanged(LuaTable data, int index, int count, Object addMode) {
        KonyMain.runOnMainThread(() -> {
            expect(() -> adapter.notifyItemsChanged(top, index, count), null);
            updateRows(data, index, count);
        });
    }

    @Override
    public void onRowChanged(LuaTable data, int index, Object addMode) {
        KonyMain.runOnMainThread(() -> {
            expect(() -> adapter.notifyItemsChanged(top, index, 1), null);
            updateRow(data, index);
        });
    }

    @Override
    public void onRowsSet(LuaTable data, Object addMode) {
        KonyMain.runOnMainThread(() -> {
            setRows(data);
        });
    }

    /** The clone that shows the row, while it is shown. */
    @Override
    public LuaTable getRowWidget(int sectionIndex, int rowIndex) {
        Object holder = list == null ? null
                : list.findViewHolderForAdapterPosition(indexer.getPosition(sectionIndex + top, rowIndex));
        return holder instanceof RecyclerBaseAdapter.CellHolder ? ((RecyclerBaseAdapter.CellHolder) holder).widget : null;
    }

    @Override
    public View getViewForAutomation() {
        return list;
    }

    @Override
    public LuaTable getDefaultTable() {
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

    /** The list's rows: clones of the row's template bound to its table; a tap runs "onRowClick". */
    class RowAdapter extends RecyclerBaseAdapter {
        RowAdapter() {
            super(indexer, AnimatedWidget.this);
        }

        @Override
        protected void bindWidgetTable(CellHolder holder, Hashtable map, GestureWidgetGroup widget) {
            holder.cellTable = insertAnimation;
            bindRowData(holder.widget, map, widget);
        }

        @Override
        protected View createHeaderView(WidgetState data) {
            return data.value == null ? list.getTopContainer() : createTemplateView(data);
        }

        @Override
        protected View createFooterView(WidgetState data) {
            return data.value == null ? list.getBottomContainer() : createTemplateView(data);
        }

        @Override
        protected View createTemplateView(WidgetState data) {
            TextView text = new TextView(KonyMain.getActContext());
            text.setText((String) data.value);
            return text;
        }

        @Override
        protected String getAccessibilityLabel(Object property, String fallback) {
            return fallback;
        }

        @Override
        protected void onItemTapped(int section, int row, boolean selected) {
            onRowClicked(list, section - top, row, selected);
        }
    }

    // ---- the list's events ---------------------------------------------------------------------

    /** Calls the script handler stored under the event's name with this widget. */
    public void fireEvent(final String eventName) {
        fire(getTable(eventName), eventName);
    }

    private void fire(final Object handler, final String eventName) {
        if (!(handler instanceof Function)) {
            return;
        }
        com.solvavo.android.KonyMain.getJsMessageRouter().post(new Runnable() {
            public void run() {
                try {
                    ((Function) handler).execute(new Object[]{AnimatedWidget.this});
                } catch (Exception e) {
                    com.solvavo.android.KonyApplication.getLogger().log(2, "AnimatedWidget", eventName + " failed: " + e);
                }
            }
        });
    }

    /** The handler of "scrollingEvents" under that name. */
    private Object scrollingEvent(String name) {
        Object events = getTable("scrollingEvents");
        return events instanceof LuaTable ? ((LuaTable) events).getTable(name) : LuaNil.nil;
    }

    public void onReachingBeginning() {
        fire(scrollingEvent("onReachingBegining"), "onReachingBegining");
    }

    public void onReachingEnd() {
        fire(scrollingEvent("onReachingEnd"), "onReachingEnd");
    }

    public void onPull() {
        fire(scrollingEvent("onPull"), "onPull");
    }

    public void onPush() {
        fire(scrollingEvent("onPush"), "onPush");
    }

    public void onRefreshFinished() {
    }

    public boolean isReachingBeginningEnabled() {
        return scrollingEvent("onReachingBegining") instanceof Function;
    }

    public boolean isReachingEndEnabled() {
        return scrollingEvent("onReachingEnd") instanceof Function;
    }

    public boolean isPullEnabled() {
        return top == 1;
    }

    public boolean isPushEnabled() {
        return push;
    }
}
