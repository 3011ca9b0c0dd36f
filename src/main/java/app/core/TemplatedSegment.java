package app.core;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.SelectionImageView;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of the segment widgets that show their rows through a row template (the paged segment,
 * PagerWidget, and the list, AnimatedWidget). The widget table's "data" holds the rows (row tables:
 * widget id -> value), or one [header, rows] pair per section (the list also shows a third item,
 * the section's footer); each row's view is a clone of "rowTemplate". The rows stand in
 * a flat list (entries: one slot per section header and per row) that the page mapper maps page
 * indices onto. Selection follows "selectionBehavior" (0 none, 1 single, 2 multiple) with the
 * state images of "selectionBehaviorConfig"; a click runs "onRowClick".
 * <p>
 * The subclass builds its view in applyProperties (attachView), shows the rows through its
 * adapter (reloadAdapter, notifyDataChanged) and hands the row events (onRows*) to the row
 * operations here.
 */
public abstract class TemplatedSegment extends LuaWidget implements SegmentWidget {

    /** The view fills its parent's height ("screenLevelWidget"). */
    protected boolean viewConfig;
    protected SegConfig config = new SegConfig();
    protected Vector<SegConfig.SegSection> sections = new Vector<SegConfig.SegSection>();
    protected Vector<SegData.SegPageItem> entries = new Vector<SegData.SegPageItem>();
    protected PageMapper pageMapper = new PageMapper(entries, sections, config);
    protected boolean hasSectionHeaders;
    protected int selectionBehavior;
    protected String selectedImage;
    protected String unselectedImage;
    /** The clicked row stays shown as selected ("retainSelection"). */
    protected boolean highlightSelection;
    /** A selection image view handed back for the next row that has none. */
    protected View recycledSelectionView;
    /** Rows appended before the view exists; they join the data when it is built. */
    protected LuaTable pendingRows;
    protected GestureWidgetGroup rowTemplate;
    private int nextKey;

    public TemplatedSegment(LuaTable table, long flexId) {
        super(table, null);
    }

    /** With the row template given apart from the widget table. */
    public TemplatedSegment(LuaTable table, LuaTable templateTable, LuaTable templateRefTable, long flexId) {
        this(table, flexId);
        if (templateTable instanceof GestureWidgetGroup) {
            super.setTable("rowTemplate", templateTable);
        }
    }

    @Override
    public View getWidget() {
        if (widgetView == null) {
            applyProperties();
            // the segment's view lays itself out (pager, indicators) once its properties are set
            if (widgetView instanceof ViewContract) {
                ((ViewContract) widgetView).show();
            }
            widgetState = KONY_WIDGET_RESTORE;
            e = KONY_WIDGET_RESTORE;
            onRestoreState(false);
        }
        return widgetView;
    }

    /** Makes the view the widget's view. */
    protected void attachView(View view) {
        widgetView = view;
        h = view;
    }

    /** Reads the segment's own properties; the subclass calls it once its view exists. */
    protected void applyProperties() {
        viewConfig = Boolean.TRUE.equals(super.getTable("screenLevelWidget"));
        Object obj = super.getTable("rowTemplate");
        if (obj instanceof GestureWidgetGroup) {
            rowTemplate = (GestureWidgetGroup) obj;
        }
        obj = super.getTable("selectionBehavior");
        selectionBehavior = obj instanceof Number ? ((Number) obj).intValue() : 0;
        obj = super.getTable("selectionBehaviorConfig");
        if (obj instanceof LuaTable) {
            Object img = ((LuaTable) obj).getTable("selectedStateImage");
            selectedImage = img != LuaNil.nil ? img.toString() : null;
            img = ((LuaTable) obj).getTable("unselectedStateImage");
            unselectedImage = img != LuaNil.nil ? img.toString() : null;
        }
        highlightSelection = Boolean.TRUE.equals(super.getTable("retainSelection"));
    }

    /**
     * Builds the rows from "data" (with the pending rows appended) and shows them; with append the
     * current position is kept.
     */
    public void onRestoreState(boolean append) {
        int pos = getRestoredPosition();
        if (pendingRows != null) {
            rowList().addAll(pendingRows.list);
            clearPendingRows();
        }
        buildRows();
        reloadAdapter();
        if (append && pos >= 0) {
            scrollToPosition(pos);
        }
    }

    @Override
    protected void onPropertyChanged(Object key, Object value) {
        if (widgetState == KONY_WIDGET_RESTORE) {
            if (key == "data") {
                setRows(value instanceof LuaTable ? (LuaTable) value : null);
            } else if (key == "rowTemplate" && value instanceof GestureWidgetGroup) {
                rowTemplate = (GestureWidgetGroup) value;
                bindTemplate(new RowTemplate(rowTemplate), null);
            }
        }
        super.onPropertyChanged(key, value);
    }

    /**
     * Makes the template that of the row whose table is rowInst, or of every row when rowInst is
     * null, and shows the change.
     */
    protected void bindTemplate(SegmentWidget.RowTemplate p, LuaTable rowInst) {
        for (SegData.SegPageItem item : entries) {
            RowData row = (RowData) ((RowEntry) item).row;
            if (row != null && (rowInst == null || row.data == rowInst)) {
                row.template = p.widget;
            }
        }
        notifyDataChanged();
    }

    // ---- the rows ----------------------------------------------------------------------------

    /** The rows of the first section (the data's list when it has no sections). */
    private Vector rowList() {
        Object data = super.getTable("data");
        if (!(data instanceof LuaTable)) {
            data = new LuaTable();
            super.setTable("data", data);
        }
        LuaTable table = (LuaTable) data;
        if (isSection(table.list.isEmpty() ? null : table.list.get(0))) {
            return ((LuaTable) ((LuaTable) table.list.get(0)).list.get(1)).list;
        }
        return table.list;
    }

    /** A section is a [header, rows(, footer)] list whose second item is a list of row tables. */
    private static boolean isSection(Object item) {
        return item instanceof LuaTable && ((LuaTable) item).list.size() >= 2
                && ((LuaTable) item).list.get(1) instanceof LuaTable
                && !((LuaTable) ((LuaTable) item).list.get(1)).list.isEmpty();
    }

    /** Builds the sections and the flat list from "data". */
    private void buildRows() {
        sections.clear();
        entries.clear();
        Object data = super.getTable("data");
        Vector items = data instanceof LuaTable ? ((LuaTable) data).list : new Vector();
        hasSectionHeaders = !items.isEmpty() && isSection(items.get(0));
        config.hasHeader = false;
        if (!hasSectionHeaders) {
            addSection(null, items);
            return;
        }
        for (Object item : items) {
            LuaTable pair = (LuaTable) item;
            addSection(pair.list.get(0), ((LuaTable) pair.list.get(1)).list);
        }
    }

    private void addSection(Object header, Vector rows) {
        SegData.SegSectionItem section = new SegData.SegSectionItem();
        int sectionIndex = sections.size();
        sections.add(section);
        if (hasSectionHeaders) {
            section.header = newEntry(sectionIndex, -1, null);
        }
        for (int i = 0; i < rows.size(); i++) {
            RowData row = new RowData();
            row.data = rows.get(i) instanceof LuaTable ? (LuaTable) rows.get(i) : new LuaTable();
            Object own = row.data.getTable("template");
            row.template = own instanceof GestureWidgetGroup ? (GestureWidgetGroup) own : rowTemplate;
            Object a11y = row.data.getTable(ATTR_WIDGET_ACCESSIBILITY_CONFIG);
            row.accessibilityConfig = a11y != LuaNil.nil ? a11y : null;
            section.rows.add(row);
            newEntry(sectionIndex, i, row);
        }
    }

    private RowEntry newEntry(int sectionIndex, int rowIndex, RowData row) {
        RowEntry entry = new RowEntry();
        entry.index = entries.size();
        entry.sectionIndex = sectionIndex;
        entry.rowIndex = rowIndex;
        entry.row = row;
        entry.key = nextKey++;
        entries.add(entry);
        return entry;
    }

    /** The slot shown at a page position (headers are not pages); null when there is none. */
    protected RowEntry getEntry(int position) {
        int index = pageMapper.findNextPage(position);
        return index < 0 || index >= entries.size() ? null : (RowEntry) entries.get(index);
    }

    /** Shows the changed rows: rebuilt from the data once the view exists. */
    private void rowsChanged() {
        if (widgetState == KONY_WIDGET_RESTORE) {
            buildRows();
            reloadAdapter();
        }
    }

    protected void appendRows(LuaTable data) {
        if (widgetState != KONY_WIDGET_RESTORE) {
            if (pendingRows == null) {
                pendingRows = new LuaTable();
            }
            pendingRows.list.addAll(data.list);
            return;
        }
        rowList().addAll(data.list);
        rowsChanged();
    }

    protected void clearPendingRows() {
        pendingRows = null;
    }

    /** Inserts the first count rows of data at index. */
    protected void insertRows(LuaTable data, int index, int count, boolean animate) {
        Vector rows = rowList();
        index = Math.max(0, Math.min(index, rows.size()));
        rows.addAll(index, data.list.subList(0, Math.min(count, data.list.size())));
        rowsChanged();
    }

    protected void insertRow(LuaTable data, int index, boolean animate) {
        Vector rows = rowList();
        rows.add(Math.max(0, Math.min(index, rows.size())), data);
        rowsChanged();
    }

    protected void removeRows(int index, int count, boolean animate) {
        Vector rows = rowList();
        for (int i = 0; i < count && index >= 0 && index < rows.size(); i++) {
            rows.remove(index);
        }
        rowsChanged();
    }

    protected void removeRow(int index, boolean animate) {
        removeRows(index, 1, animate);
    }

    /** Replaces the count rows from index with the rows of data. */
    protected void updateRows(LuaTable data, int index, int count) {
        Vector rows = rowList();
        for (int i = 0; i < count && i < data.list.size() && index + i < rows.size(); i++) {
            rows.set(index + i, data.list.get(i));
        }
        rowsChanged();
    }

    protected void updateRow(LuaTable data, int index) {
        Vector rows = rowList();
        if (index >= 0 && index < rows.size()) {
            rows.set(index, data);
        }
        rowsChanged();
    }

    protected void setRows(LuaTable data) {
        super.setTable("data", data);
        rowsChanged();
    }

    // ---- the script's list calls (kony.ui.SegmentedUI, SegmentedUI2), on the main thread ------

    public void setData(final LuaTable data) {
        KonyMain.runOnMainThread(() -> onRowsSet(data, null));
    }

    public void addAll(final LuaTable data) {
        KonyMain.runOnMainThread(() -> onRowsAdded(data, null));
    }

    /** No rows; the view, once built, is reset to them. */
    public void removeAll() {
        KonyMain.runOnMainThread(() -> {
            clearPendingRows();
            super.setTable("data", new LuaTable());
            if (widgetState == KONY_WIDGET_RESTORE) {
                onRowsReset(null);
            }
        });
    }

    /**
     * Sets a clone's child widgets from a row table: a table value sets those properties of the
     * child of that id, any other value its default property.
     */
    protected static void bindRowData(GestureWidgetGroup clone, Hashtable rowProps, GestureWidgetGroup template) {
        for (Enumeration keys = rowProps.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            LuaWidget widget = findChild(clone, key);
            if (widget == null || key.equals("template")) {
                continue;
            }
            Object value = rowProps.get(key);
            if (value instanceof LuaTable && !(value instanceof LuaWidget)) {
                Hashtable props = ((LuaTable) value).map;
                for (Enumeration names = props.keys(); names.hasMoreElements(); ) {
                    Object name = names.nextElement();
                    widget.setTable(name, props.get(name));
                    widget.propertyChanged(name, props.get(name));
                }
            } else {
                String name = widget.getWidgetDefaultProperty();
                widget.setTable(name, value);
                widget.propertyChanged(name, value);
            }
        }
    }

    /** The widget of that id among the descendants of parent, or null. */
    private static LuaWidget findChild(LuaWidget parent, Object id) {
        Object direct = parent.getTable(id);
        if (direct instanceof LuaWidget) {
            return (LuaWidget) direct;
        }
        ArrayList<LuaWidget> children = parent.getChildWidgets();
        if (children != null) {
            for (LuaWidget child : children) {
                LuaWidget found = id.equals(child.getID()) ? child : findChild(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- selection ---------------------------------------------------------------------------

    private RowData rowAt(int sectionIndex, int rowIndex) {
        if (sectionIndex < 0 || sectionIndex >= sections.size()) {
            return null;
        }
        Vector<Object> rows = sections.get(sectionIndex).rows;
        return rowIndex >= 0 && rowIndex < rows.size() ? (RowData) rows.get(rowIndex) : null;
    }

    protected boolean isIndexSelected(int sectionIndex, int rowIndex) {
        RowData row = rowAt(sectionIndex, rowIndex);
        return row != null && row.selectionState.selected;
    }

    /**
     * A click on a row: with single selection it becomes the one selected row, with multiple
     * selection its state flips. Returns whether the row is now selected.
     */
    protected boolean toggleIndexSelection(int sectionIndex, int rowIndex) {
        RowData row = rowAt(sectionIndex, rowIndex);
        if (row == null || selectionBehavior == 0) {
            return false;
        }
        boolean selected = selectionBehavior == 1 || !row.selectionState.selected;
        for (SegData.SegPageItem item : entries) {
            RowEntry entry = (RowEntry) item;
            if (entry.row == row) {
                entry.checked = selected;
            } else if (selectionBehavior == 1 && entry.row != null) {
                entry.checked = false;
                ((RowData) entry.row).selectionState.selected = false;
            }
        }
        row.selectionState.selected = selected;
        return selected;
    }

    /** The view state of a row's selection image. */
    protected ViewState createViewState(LuaTable data) {
        ViewState state = new ViewState();
        state.view = recycledSelectionView != null ? recycledSelectionView
                : new SelectionImageView(KonyMain.getActContext());
        recycledSelectionView = null;
        return state;
    }

    /** A row shown as the selected one. */
    protected void onRowSelected(View view) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    /** Posts "onRowClick" with the widget, the section, the row and its selected state. */
    protected void onRowClicked(View view, int sectionIndex, int rowIndex, boolean selected) {
        Object handler = super.getTable("onRowClick");
        if (handler == LuaNil.nil) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = handler;
        Bundle args = new Bundle(4);
        args.putSerializable("key0", this);
        args.putSerializable("key1", CommonUtil.toLuaNumber(sectionIndex));
        args.putSerializable("key2", CommonUtil.toLuaNumber(rowIndex));
        args.putSerializable("key3", selected);
        msg.setData(args);
        KonyMain.getMessageHandler().sendMessage(msg);
    }

    // ---- what the subclass shows the rows with ------------------------------------------------

    protected abstract void reloadAdapter();

    protected abstract void notifyDataChanged();

    protected abstract void clearAdapterCache();

    /** The position to keep when the rows are rebuilt, or -1. */
    protected abstract int getRestoredPosition();

    protected abstract void scrollToPosition(int pos);

    public abstract void onRowsAdded(LuaTable data, Object addMode);

    public abstract void onRowsRangeAdded(LuaTable data, int index, int count, Object addMode);

    public abstract void onRowAdded(LuaTable data, int index, Object addMode);

    public abstract void onRowsReset(Object objData);

    public abstract void onRowsRangeRemoved(int index, int count, Object addMode);

    public abstract void onRowRemoved(int index, Object addMode);

    public abstract void onRowsRangeChanged(LuaTable data, int index, int count, Object addMode);

    public abstract void onRowChanged(LuaTable data, int index, Object addMode);

    public abstract void onRowsSet(LuaTable data, Object addMode);

    public abstract LuaTable getRowWidget(int sectionIndex, int rowIndex);

    public abstract View getViewForAutomation();

    public abstract LuaTable getDefaultTable();

    public abstract void applyRowOptions(Object[] args);

    public abstract void updateRowOptions(Object[] args);

    public abstract int getRowOptionCount(Object[] args);

    public abstract LuaTable getEmptyTable();
}
