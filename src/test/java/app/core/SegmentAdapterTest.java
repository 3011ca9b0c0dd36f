package app.core;

import static app.core.ListFixtures.template;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.SelectionImageView;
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
 * The segment list (RecyclerBaseAdapter over a SectionIndexer): section headers and rows in order,
 * single selection by {section, row}, and a removed row that runs its remove animation
 * (CssItemAnimator) before it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentAdapterTest {

    private WidgetHolder row(String text) {
        WidgetState state = new WidgetState();
        state.widget = rowTemplate;
        LuaTable value = new LuaTable();
        value.setTable("text", text);
        state.value = value;
        // the row's selection image: selectable, shown unchecked when deselected
        state.renderer = new InputFieldState();
        state.renderer.selected = true;
        state.renderer.container = new SelectionImageView(main);
        state.renderer.hint = "unchecked";
        return new WidgetHolder(state);
    }

    /** The segment's adapter as the list widget subclasses it: headers as text, rows bound, taps reported. */
    static class Adapter extends RecyclerBaseAdapter {
        final List<String> bound = new ArrayList<>();
        final List<int[]> taps = new ArrayList<>();

        Adapter(SectionIndexer data, LuaWidget parent) {
            super(data, parent);
        }

        @Override
        protected void bindWidgetTable(CellHolder holder, Hashtable map, GestureWidgetGroup widget) {
            bound.add((String) map.get("text"));
        }

        @Override
        protected View createHeaderView(WidgetState data) {
            TextView header = new TextView(KonyMain.getActContext());
            header.setText((String) data.value);
            return header;
        }

        @Override
        protected View createFooterView(WidgetState data) {
            return createHeaderView(data);
        }

        @Override
        protected View createTemplateView(WidgetState data) {
            return new TextView(KonyMain.getActContext());
        }

        @Override
        protected String getAccessibilityLabel(Object property, String fallback) {
            return fallback;
        }

        @Override
        protected void onItemTapped(int section, int row, boolean selected) {
            taps.add(new int[]{section, row, selected ? 1 : 0});
        }
    }

    private KonyMain main;
    private FlexContainer3 rowTemplate;
    private Vector<Vector<WidgetHolder>> sections;
    private SectionIndexer data;
    private Adapter adapter;
    private RecyclerView list;

    /** Section 0: header "Fruits", rows a and b; section 1 (no header): row c. */
    private void showList() throws Exception {
        main = RunningProgram.start();
        rowTemplate = template("flxRow");
        WidgetState header = new WidgetState();
        header.visible = true;
        header.widgetType = 1;
        header.value = "Fruits";
        Vector<WidgetHolder> first = new Vector<>();
        first.add(new WidgetHolder(header));
        first.add(row("a"));
        first.add(row("b"));
        Vector<WidgetHolder> second = new Vector<>();
        second.add(row("c"));
        sections = new Vector<>();
        sections.add(first);
        sections.add(second);
        data = new SectionIndexer(sections);
        data.selectionMode = 1;

        adapter = new Adapter(data, new AnimatedWidget(new LuaTable(), 0L));
        list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        main.setContentView(list);
        ShadowLooper.idleMainLooper();
    }

    private RecyclerBaseAdapter.CellHolder holderAt(int position) {
        return (RecyclerBaseAdapter.CellHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void headersAndRowsAreShownInOrderAndATapSelectsOneRow() throws Exception {
        showList();

        assertEquals(4, adapter.getItemCount());
        assertEquals(4, list.getChildCount());
        assertEquals("Fruits", ((TextView) holderAt(0).itemView).getText().toString());
        assertEquals(List.of("a", "b", "c"), adapter.bound);
        assertEquals("flxRow", holderAt(1).widget.getTable("id"));
        assertNotSame(rowTemplate, holderAt(1).widget);
        assertNotSame(holderAt(1).widget, holderAt(2).widget);

        // single selection: b (section 0, row 1), then c (section 1, row 0) takes it over
        holderAt(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        holderAt(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, adapter.taps.size());
        assertArrayEquals(new int[]{0, 1, 1}, adapter.taps.get(0));
        assertArrayEquals(new int[]{1, 0, 1}, adapter.taps.get(1));
        assertFalse(sections.get(0).get(2).target.selected);
        assertTrue(sections.get(1).get(0).target.selected);
    }

    @Test
    public void aRemovedRowRunsItsRemoveAnimationBeforeItLeaves() throws Exception {
        showList();
        CssItemAnimator animator = new CssItemAnimator(new AnimatedWidget(new LuaTable(), 0L), list, data);
        list.setItemAnimator(animator);
        LuaTable removeAnimation = ListFixtures.animation(LuaWidget.ATTR_WIDGET_TOP, "0px", "30px");

        // the list removes row a (position 1) with its animation
        RecyclerBaseAdapter.CellHolder removed = holderAt(1);
        removed.rowTable = removeAnimation;
        sections.get(0).remove(1);
        adapter.notifyItemsRemoved(1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(animator.isRunning());
        assertEquals("30px", removed.widget.getTable(LuaWidget.ATTR_WIDGET_TOP));
        assertEquals(3, list.getChildCount());
        assertEquals(1, data.getPosition(0, 0));
        assertEquals("b", ((LuaTable) data.getStateAt(1).value).getTable("text"));
    }
}
