package app.core;

import static app.core.ListFixtures.template;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * The collection's list (RecyclerBaseAdapter2 over a SectionIndex): section headers and rows come
 * out in order from their own templates, a tap selects a row by {section, row}, and rows added
 * with an animation table run it through the item animator (CollectionItemAnimator).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionAdapterTest {

    private static WidgetState2 item(FlexContainer3 template, int type, String text) {
        WidgetState2 item = new WidgetState2();
        item.skin = template;
        item.type = type;
        LuaTable value = new LuaTable();
        value.setTable("text", text);
        item.value = value;
        return item;
    }

    /** The list's adapter as the collection widget subclasses it: rows bound, taps reported. */
    static class Adapter extends RecyclerBaseAdapter2 {
        final List<String> bound = new ArrayList<>();
        final List<ItemHolder> holders = new ArrayList<>();
        final List<int[]> taps = new ArrayList<>();
        /** The add animation the widget hands to the rows it adds (kony animateRows config). */
        LuaTable addAnimation;

        Adapter(SectionIndex model, LuaWidget parent) {
            super(model, parent);
        }

        @Override
        protected void onSelectionChanged(int section, int row, boolean selected) {
            taps.add(new int[]{section, row, selected ? 1 : 0});
        }

        @Override
        protected void onBindItem(ItemHolder holder, Hashtable rowData, GestureWidgetGroup widget) {
            bound.add((String) rowData.get("text"));
            holders.add(holder);
            holder.skinTable = addAnimation;
        }
    }

    private Vector<ShapeData> sections;
    private SectionIndex model;
    private FlexContainer3 rowTemplate;
    private Adapter adapter;
    private RecyclerView list;

    /** Section 0: header h0, rows a and b; section 1 (no header): row c. */
    private void showList() throws Exception {
        KonyMain main = RunningProgram.start();
        FlexContainer3 headerTemplate = template("flxHeader");
        rowTemplate = template("flxRow");
        ShapeData first = new ShapeData(item(headerTemplate, 1, "h0"));
        first.points = new Vector<>();
        first.points.add(new ModelHolder(item(rowTemplate, 0, "a")));
        first.points.add(new ModelHolder(item(rowTemplate, 0, "b")));
        ShapeData second = new ShapeData();
        second.points = new Vector<>();
        second.points.add(new ModelHolder(item(rowTemplate, 0, "c")));
        sections = new Vector<>();
        sections.add(first);
        sections.add(second);
        model = new SectionIndex(sections);
        model.showSections = true;
        model.itemsByKey.put(0, item(rowTemplate, 0, null));
        model.itemsByKey.put(1, item(headerTemplate, 1, null));

        adapter = new Adapter(model, new CollectionWidget(new LuaTable()));
        list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        main.setContentView(list);
        ShadowLooper.idleMainLooper();
    }

    private GestureWidgetGroup widgetAt(int position) {
        return ((RecyclerBaseAdapter2.ItemHolder) list.findViewHolderForAdapterPosition(position)).widget;
    }

    @Test
    public void sectionsAndHeadersAreShownInOrderAndATapSelectsItsRow() throws Exception {
        showList();

        assertEquals(4, adapter.getItemCount());
        assertEquals(4, list.getChildCount());
        assertEquals(List.of("h0", "a", "b", "c"), adapter.bound);
        // each row is a clone of its own template
        assertEquals("flxHeader", widgetAt(0).getTable("id"));
        assertEquals("flxRow", widgetAt(1).getTable("id"));
        assertNotSame(rowTemplate, widgetAt(1));
        assertNotSame(widgetAt(1), widgetAt(2));

        // single selection (mode 1): a tap on b reports section 0, row 1, selected
        model.scrollX = 1;
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, adapter.taps.size());
        assertArrayEquals(new int[]{0, 1, 1}, adapter.taps.get(0));
        assertSame(model.getItem(2), model.selectedWidget);
        assertTrue(model.getItem(2).focusable);
        assertFalse(model.getItem(3).focusable);

        // accessibility reports the row as checked and leaves its selection as it is
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        AccessibilityEvent event = AccessibilityEvent.obtain();
        row.onInitializeAccessibilityEvent(event);
        assertTrue(event.isChecked());
        assertTrue(model.getItem(2).focusable);
    }

    @Test
    public void anAddedRowRunsItsAddAnimation() throws Exception {
        showList();
        CollectionItemAnimator animator = new CollectionItemAnimator(new AnimatedWidget(new LuaTable(), 0L), list, model);
        list.setItemAnimator(animator);
        adapter.addAnimation = ListFixtures.animation(LuaWidget.ATTR_WIDGET_OPACITY, 1.0, 0.4);

        // row d added at the end of section 1
        ModelHolder added = new ModelHolder(item(rowTemplate, 0, "d"));
        sections.get(1).points.add(added);
        adapter.notifyInserted(1, 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(animator.isRunning());
        GestureWidgetGroup row = adapter.holders.get(adapter.bound.indexOf("d")).widget;
        // the row was shown (alpha back from the 0 it was added with) and faded to its last step
        assertEquals(0.4, ((Number) row.getTable(LuaWidget.ATTR_WIDGET_OPACITY)).doubleValue(), 0.01);
        assertEquals(0.4f, row.getWidget().getAlpha(), 0.01f);
    }
}
