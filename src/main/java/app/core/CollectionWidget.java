package app.core;

import android.view.View;

import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The collection view widget (kony.ui.CollectionView): its "data" is a table of items, or of
 * sections, each a table {header, rows}. The data operations of CollectionViewLib change that
 * table; indices are 0-based, rows first, then the section. Events ("onScrollStart", ...) go to
 * the script handler stored under the event's name. Its view is a ScrollTarget laid out by a
 * GridLayoutManager2, whose items are clones of "itemTemplate" (section headers of
 * "sectionHeaderTemplate"), bound to the item tables; the item animator runs the add animation an
 * operation is given (its "definition" and "config") on the items it adds, the remove animation on
 * those it removes. It is an AnimatedWidget because the item animator takes it as one.
 */
public class CollectionWidget extends AnimatedWidget implements ScrollTarget.ScrollCallback {

    public static final String KEY_DATA = "data";

    /** Gives the list its section headers. */
    public interface ItemDataSource {
        int getSectionHeaderPosition(int position);

        View getSectionHeaderView(int position);
    }

    /** The list's touch state: 0 idle, 1 touching, 2 scrolling. */
    public interface TouchStateHandler {
        int getTouchState();

        void setTouchState(int state, int row, int section);
    }

    public interface ScrollListener {
    }

    public interface ItemSelectListener {
    }

    private int firstVisible = -1;
    private int lastVisible = -1;

    /** The list's sections, rebuilt from "data" after each operation once the view is built. */
    private final Vector<ShapeData> sections = new Vector<>();
    private SectionIndex model;
    private Adapter adapter;
    /** The add animation of the last operation, handed to the items it adds in the list's next layout. */
    private LuaTable addAnimation;

    public CollectionWidget(LuaTable properties) {
        super(properties, 0L);
        if (!(getTable(KEY_DATA) instanceof LuaTable)) {
            setTable(KEY_DATA, new LuaTable());
        }
    }

    private LuaTable data() {
        return (LuaTable) getTable(KEY_DATA);
    }

    private static boolean isSection(Object entry) {
        return entry instanceof LuaTable && ((LuaTable) entry).list.size() == 2
                && ((LuaTable) entry).list.get(1) instanceof LuaTable;
    }

    private LuaTable rowsOf(int section) {
        Object entry = data().list.get(section);
        if (!isSection(entry)) {
            throw new com.solvavo.vm.LuaError("CollectionView has no section " + section, 11001);
        }
        return (LuaTable) ((LuaTable) entry).list.get(1);
    }

    /** Inserts the items at index, kept within the target; returns where they went. */
    private static int insertAll(Vector target, LuaTable items, int index) {
        int at = Math.max(0, Math.min(index, target.size()));
        for (Object item : items.list) {
            target.add(at++, item);
        }
        return at - items.size();
    }

    public void setData(LuaTable newData, Object animation) {
        LuaTable copy = new LuaTable();
        copy.list.addAll(newData.list);
        setTable(KEY_DATA, copy);
        show(-1, 0, animation);
    }

    public void addAllData(LuaTable items, Object animation) {
        int at = itemCount();
        data().list.addAll(items.list);
        if (adapter != null) {
            rebuild();
        }
        show(at, itemCount() - at, animation);
    }

    public void addDataAt(LuaTable items, int index) {
        show(0, insertAll(data().list, items, index), items.size(), null);
    }

    public void addRowsAt(LuaTable rows, int rowIndex, int sectionIndex, Object animation) {
        show(sectionIndex, insertAll(rowsOf(sectionIndex).list, rows, rowIndex), rows.size(), animation);
    }

    public void setDataAt(LuaTable item, int index) {
        data().list.set(index, item);
        show(-1, 0, null);
    }

    public void setRowDataAt(LuaTable item, int rowIndex, int sectionIndex, Object animation) {
        rowsOf(sectionIndex).list.set(rowIndex, item);
        show(-1, 0, null);
    }

    public void removeAll(Object animation) {
        data().list.clear();
        show(-1, 0, null);
    }

    public void removeDataAt(int index) {
        int at = flatIndex(0, index);
        data().list.remove(index);
        show(at, -1, null);
    }

    public void removeRows(int rowIndex, int sectionIndex, int count, Object animation) {
        int at = flatIndex(sectionIndex, rowIndex);
        Vector rows = rowsOf(sectionIndex).list;
        int removed = 0;
        for (int i = 0; i < count && rowIndex < rows.size(); i++, removed++) {
            rows.remove(rowIndex);
            markRemoved(at + i, animation);
        }
        show(at, -removed, null);
    }

    public void addSectionAt2(LuaTable section, int index, Object animation) {
        LuaTable one = new LuaTable();
        one.add(section);
        insertAll(data().list, one, index);
        show(-1, 0, null);
    }

    public void removeSections(int index, int count, Object animation) {
        Vector sections = data().list;
        for (int i = 0; i < count && index < sections.size(); i++) {
            sections.remove(index);
        }
        show(-1, 0, null);
    }

    public void setSectionAt2(LuaTable section, int index, Object animation) {
        data().list.set(index, section);
        show(-1, 0, null);
    }

    /** appendLayoutDataAt: adds the rows at the end of the given section (sectionIndex), or of the data. */
    public void appendItems(LuaTable rows, int rowIndex, int sectionIndex) {
        if (sectionIndex >= 0 && sectionIndex < data().list.size() && isSection(data().list.get(sectionIndex))) {
            rowsOf(sectionIndex).list.addAll(rows.list);
        } else {
            data().list.addAll(rows.list);
        }
        show(-1, 0, null);
    }

    // ---- the view ----------------------------------------------------------------------------

    @Override
    public View getWidget() {
        if (widgetView == null) {
            ScrollTarget list = new ScrollTarget(com.solvavo.android.KonyMain.getActivityContext());
            DividerDecoration dividers = new DividerDecoration(1);
            list.setLayoutManager(new GridLayoutManager2(1, dividers, list) {
                @Override
                public void onLayoutCompleted(androidx.recyclerview.widget.RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                    // the items this layout added have their add animation; rows a scroll binds later get none
                    addAnimation = null;
                }
            });
            list.addItemDecoration(dividers);
            model = new SectionIndex(sections);
            adapter = new Adapter(model);
            list.setAdapter(adapter);
            list.setItemAnimator(new CollectionItemAnimator(this, list, model));
            list.setScrollCallback(this);
            widgetView = list;
            h = list;
            rebuild();
        }
        return widgetView;
    }

    /** The list's rows: clones of the item's template bound to the item's table. */
    private class Adapter extends RecyclerBaseAdapter2 {
        Adapter(SectionIndex model) {
            super(model, CollectionWidget.this);
        }

        @Override
        protected void onSelectionChanged(int section, int row, boolean selected) {
        }

        @Override
        protected void onBindItem(ItemHolder holder, Hashtable rowData, GestureWidgetGroup widget) {
            holder.skinTable = addAnimation;
            holder.dataTable = null;
            // bound as the segment's rows are
            TemplatedSegment.bindRowData(holder.widget, rowData, widget);
        }
    }

    /** Builds the list's sections from "data": items, or sections {header, rows}. */
    private void rebuild() {
        Object itemTemplate = getTable("itemTemplate");
        Object headerTemplate = getTable("sectionHeaderTemplate");
        model.itemsByKey.put(0, item(itemTemplate, null, 0));
        model.itemsByKey.put(1, item(headerTemplate, null, 1));
        model.showSections = headerTemplate instanceof GestureWidgetGroup;
        sections.clear();
        ShapeData loose = null;
        for (Object entry : data().list) {
            if (isSection(entry)) {
                ShapeData section = new ShapeData(model.showSections
                        ? item(headerTemplate, ((LuaTable) entry).list.get(0), 1) : null);
                section.points = new Vector<>();
                sections.add(section);
                for (Object row : ((LuaTable) ((LuaTable) entry).list.get(1)).list) {
                    section.points.add(new ModelHolder(item(itemTemplate, row, 0)));
                }
            } else {
                if (loose == null) {
                    loose = new ShapeData();
                    loose.points = new Vector<>();
                    sections.add(loose);
                }
                loose.points.add(new ModelHolder(item(itemTemplate, entry, 0)));
            }
        }
    }

    private static WidgetState2 item(Object template, Object value, int type) {
        WidgetState2 item = new WidgetState2();
        item.skin = template instanceof GestureWidgetGroup ? (GestureWidgetGroup) template : null;
        item.value = value;
        item.type = type;
        return item;
    }

    private int itemCount() {
        return model != null ? model.getItemCount() : 0;
    }

    private int flatIndex(int section, int row) {
        return model != null ? model.toFlatIndex(section, row) : -1;
    }

    /** Hands the remove animation to the item shown at that flat position. */
    private void markRemoved(int position, Object animation) {
        Object holder = model != null ? ((ScrollTarget) widgetView).findViewHolderForAdapterPosition(position) : null;
        if (holder instanceof RecyclerBaseAdapter2.ItemHolder && animation instanceof LuaTable) {
            ((RecyclerBaseAdapter2.ItemHolder) holder).dataTable = (LuaTable) animation;
        }
    }

    /** After an operation that inserted count items at (section, row). */
    private void show(int section, int row, int count, Object animation) {
        show(0, 0, animation);
        if (adapter != null) {
            adapter.notifyInserted(section, row, count);
        }
    }

    /**
     * Shows "data" in the built list: count items added at flat position at (count > 0), -count
     * removed (count < 0), all changed (at -1), or none told (count 0).
     */
    private void show(int at, int count, Object animation) {
        addAnimation = animation instanceof LuaTable ? (LuaTable) animation : null;
        if (adapter == null) {
            return;
        }
        rebuild();
        if (at == -1) {
            adapter.notifyDataSetChanged();
        } else if (count > 0) {
            adapter.notifyItemRangeInserted(at, count);
        } else if (count < 0) {
            adapter.notifyItemRangeRemoved(at, -count);
        }
    }

    /** The range of items the list shows, as its view reports it. */
    public void setVisibleRange(int first, int last) {
        firstVisible = first;
        lastVisible = last;
    }

    private int flatCount() {
        int n = 0;
        for (Object entry : data().list) {
            n += isSection(entry) ? ((LuaTable) ((LuaTable) entry).list.get(1)).list.size() : 1;
        }
        return n;
    }

    /** The items shown now; all items while the list has not been drawn. */
    public LuaTable getVisibleItems() {
        LuaTable result = new LuaTable();
        int flat = 0;
        for (Object entry : data().list) {
            Vector items = isSection(entry) ? ((LuaTable) ((LuaTable) entry).list.get(1)).list : null;
            if (items == null) {
                if (visible(flat++)) {
                    result.add(entry);
                }
                continue;
            }
            for (Object row : items) {
                if (visible(flat++)) {
                    result.add(row);
                }
            }
        }
        return result;
    }

    /** {sectionIndex, itemIndex} of each item shown now. */
    public LuaTable getVisibleItemIndices() {
        LuaTable result = new LuaTable();
        int flat = 0;
        Vector entries = data().list;
        for (int s = 0; s < entries.size(); s++) {
            Object entry = entries.get(s);
            int rows = isSection(entry) ? ((LuaTable) ((LuaTable) entry).list.get(1)).list.size() : 1;
            for (int r = 0; r < rows; r++) {
                if (visible(flat++)) {
                    LuaTable index = new LuaTable();
                    index.setTable("sectionIndex", Double.valueOf(isSection(entry) ? s : 0));
                    index.setTable("itemIndex", Double.valueOf(isSection(entry) ? r : s));
                    result.add(index);
                }
            }
        }
        return result;
    }

    private boolean visible(int flat) {
        return firstVisible < 0 || (flat >= firstVisible && flat <= lastVisible);
    }

    /** Scrolls the list's view to {sectionIndex, itemIndex}. */
    public void scrollToItem(LuaTable index) {
        Object row = index.getTable("itemIndex");
        Object section = index.getTable("sectionIndex");
        int flat = 0;
        int s = section instanceof Double ? ((Double) section).intValue() : 0;
        for (int i = 0; i < s && i < data().list.size(); i++) {
            Object entry = data().list.get(i);
            flat += isSection(entry) ? ((LuaTable) ((LuaTable) entry).list.get(1)).list.size() : 1;
        }
        flat += row instanceof Double ? ((Double) row).intValue() : 0;
        View view = widgetView;
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            ((androidx.recyclerview.widget.RecyclerView) view).scrollToPosition(Math.min(flat, Math.max(flatCount() - 1, 0)));
        }
    }

    /** Detaches an item widget's view so that it can be laid out again; the list's own item views stay, as the list adds and removes them. */
    public void removeWidgetView(LuaWidget item) {
        View view = item.getWidget();
        if (view != null && view.getParent() instanceof android.view.ViewGroup && view.getParent() != widgetView) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The layout params of the item widget the list shows at a flat position; null while none is shown there. */
    public FlexContainer2.FlexLayoutParams getItemFlexParams(int flatIndex) {
        View view = getWidget();
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            Object holder = ((androidx.recyclerview.widget.RecyclerView) view).findViewHolderForAdapterPosition(flatIndex);
            if (holder instanceof RecyclerBaseAdapter2.ItemHolder) {
                return ((RecyclerBaseAdapter2.ItemHolder) holder).widget.flexParams;
            }
        }
        return null;
    }

    /** The unit that unitless item sizes resolve in (percent). */
    public long getDefaultUnitSize() {
        return 536870912L; // the percent unit bits (FlexContainer2.Units.defaultUnit)
    }

    /** Items grow with their content unless autogrowMode is 0. */
    public boolean isAutogrowEnabled(Object itemSkin) {
        Object mode = getTable("autogrowMode");
        return !(mode instanceof Double) || ((Double) mode).intValue() != 0;
    }

    @Override
    public String getType() {
        return "CollectionView";
    }
}
