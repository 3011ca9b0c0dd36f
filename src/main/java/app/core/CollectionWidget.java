package app.core;

import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

/**
 * The collection view widget (kony.ui.CollectionView): its "data" is a table of items, or of
 * sections, each a table {header, rows}. The data operations of CollectionViewLib change that
 * table; indices are 0-based, rows first, then the section. Events ("onScrollStart", ...) go to
 * the script handler stored under the event's name.
 */
public class CollectionWidget extends LuaWidget {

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

    public CollectionWidget(LuaTable properties) {
        super(0, properties != null ? properties.map.size() : 0, 1f, true);
        if (properties != null) {
            map.putAll(properties.map);
        }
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

    private static void insertAll(Vector target, LuaTable items, int index) {
        int at = Math.max(0, Math.min(index, target.size()));
        for (Object item : items.list) {
            target.add(at++, item);
        }
    }

    public void setData(LuaTable newData, Object animation) {
        LuaTable copy = new LuaTable();
        copy.list.addAll(newData.list);
        setTable(KEY_DATA, copy);
    }

    public void addAllData(LuaTable items, Object animation) {
        data().list.addAll(items.list);
    }

    public void addDataAt(LuaTable items, int index) {
        insertAll(data().list, items, index);
    }

    public void addRowsAt(LuaTable rows, int rowIndex, int sectionIndex, Object animation) {
        insertAll(rowsOf(sectionIndex).list, rows, rowIndex);
    }

    public void setDataAt(LuaTable item, int index) {
        data().list.set(index, item);
    }

    public void setRowDataAt(LuaTable item, int rowIndex, int sectionIndex, Object animation) {
        rowsOf(sectionIndex).list.set(rowIndex, item);
    }

    public void removeAll(Object animation) {
        data().list.clear();
    }

    public void removeDataAt(int index) {
        data().list.remove(index);
    }

    public void removeRows(int rowIndex, int sectionIndex, int count, Object animation) {
        Vector rows = rowsOf(sectionIndex).list;
        for (int i = 0; i < count && rowIndex < rows.size(); i++) {
            rows.remove(rowIndex);
        }
    }

    public void addSectionAt2(LuaTable section, int index, Object animation) {
        LuaTable one = new LuaTable();
        one.add(section);
        insertAll(data().list, one, index);
    }

    public void removeSections(int index, int count, Object animation) {
        Vector sections = data().list;
        for (int i = 0; i < count && index < sections.size(); i++) {
            sections.remove(index);
        }
    }

    public void setSectionAt2(LuaTable section, int index, Object animation) {
        data().list.set(index, section);
    }

    /** appendLayoutDataAt: adds the rows at the end of the given section (sectionIndex), or of the data. */
    public void appendItems(LuaTable rows, int rowIndex, int sectionIndex) {
        if (sectionIndex >= 0 && sectionIndex < data().list.size() && isSection(data().list.get(sectionIndex))) {
            rowsOf(sectionIndex).list.addAll(rows.list);
        } else {
            data().list.addAll(rows.list);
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
        View view = getWidget();
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            ((androidx.recyclerview.widget.RecyclerView) view).scrollToPosition(Math.min(flat, Math.max(flatCount() - 1, 0)));
        }
    }

    /** Calls the script handler stored under the event's name with this widget. */
    public void fireEvent(String eventName) {
        final Object handler = getTable(eventName);
        if (!(handler instanceof Function)) {
            return;
        }
        com.solvavo.android.KonyMain.s().a(new Runnable() {
            public void run() {
                try {
                    ((Function) handler).execute(new Object[]{CollectionWidget.this});
                } catch (Exception e) {
                    com.solvavo.android.KonyApplication.b().a(2, "CollectionWidget", eventName + " failed: " + e);
                }
            }
        });
    }

    /** Detaches an item widget's view so that it can be laid out again. */
    public void removeWidgetView(LuaWidget item) {
        View view = item.getWidget();
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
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
