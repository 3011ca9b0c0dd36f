/*
 * Drives the collection list's adapter under Robolectric. showList builds a two-section model,
 * binds it through the recording Adapter to a RecyclerView with a LinearLayoutManager, and idles
 * the main looper so every row is laid out. Each test then acts on that shared state: a tap, an
 * insert under the item animator, a rebind with new skins, or a measure pass. The measuring tests
 * swap in a FixedSizeLayoutManager subclass that captures the list's height right after the
 * manager's own measure.
 */
package app.core;

import static app.core.ListFixtures.template;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.Skin;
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

    /**
     * skin is the template the row is cloned from, and type is the key looked up in itemsByKey;
     * showList uses 0 for rows and 1 for headers. The value's "text" entry is what onBindItem
     * later records.
     */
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
        /**
         * bound and holders are filled together on each bind, so an index found in bound also
         * finds that row's holder in holders.
         */
        final List<String> bound = new ArrayList<>();
        final List<ItemHolder> holders = new ArrayList<>();
        /**
         * Each tap is stored as {section, row, 1 if selected else 0}, so one array comparison
         * checks all three arguments.
         */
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
            // Every bind copies the current addAnimation into the holder. A test must set the
            // field before the insert, or the new row is bound without it.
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
        // RunningProgram.start returns the running KonyMain, which serves as the Context for the
        // list and its layout manager.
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
        // With showSections set, header h0 counts as an adapter item, so positions run 0 h0, 1 a,
        // 2 b, 3 c, which gives the count of 4 that the first test expects.
        model.showSections = true;
        // One template item is registered per type key, matching the types passed to item above.
        // Section 1 has no header, so only section 0 uses key 1.
        model.itemsByKey.put(0, item(rowTemplate, 0, null));
        model.itemsByKey.put(1, item(headerTemplate, 1, null));

        adapter = new Adapter(model, new CollectionWidget(new LuaTable()));
        list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        main.setContentView(list);
        // Idling runs the pending layout. Without it, findViewHolderForAdapterPosition finds no
        // holders and widgetAt fails.
        ShadowLooper.idleMainLooper();
    }

    private GestureWidgetGroup widgetAt(int position) {
        // This only works for a laid-out position, because findViewHolderForAdapterPosition gives
        // null for any other.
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
        // Adapter position 2 is row b, the second row of section 0, so the report expected below
        // is section 0, row 1.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, adapter.taps.size());
        assertArrayEquals(new int[]{0, 1, 1}, adapter.taps.get(0));
        assertSame(model.getItem(2), model.selectedWidget);
        // Only the selected item is marked focusable. Row c at position 3 stays unfocusable.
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
        // The animator has to be installed before the insert, or the new row appears without
        // running its animation.
        CollectionItemAnimator animator = new CollectionItemAnimator(new AnimatedWidget(new LuaTable(), 0L), list, model);
        list.setItemAnimator(animator);
        adapter.addAnimation = ListFixtures.animation(LuaWidget.ATTR_WIDGET_OPACITY, 1.0, 0.4);

        // row d added at the end of section 1
        ModelHolder added = new ModelHolder(item(rowTemplate, 0, "d"));
        // The model gains row d before the adapter is notified, so the item count is already 5
        // when the list lays out the insert.
        sections.get(1).points.add(added);
        adapter.notifyInserted(1, 1, 1);
        // Idling for a second lets the add animation run to its end, so the checks below see only
        // its final state.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(animator.isRunning());
        // indexOf finds the bind of "d", and the parallel holders list gives that row's widget.
        GestureWidgetGroup row = adapter.holders.get(adapter.bound.indexOf("d")).widget;
        // the row was shown (alpha back from the 0 it was added with) and faded to its last step
        assertEquals(0.4, ((Number) row.getTable(LuaWidget.ATTR_WIDGET_OPACITY)).doubleValue(), 0.01);
        assertEquals(0.4f, row.getWidget().getAlpha(), 0.01f);
    }

    @Test
    public void aChangedRowIsReleasedByTheItemAnimator() throws Exception {
        showList();
        list.setItemAnimator(new CollectionItemAnimator(new AnimatedWidget(new LuaTable(), 0L), list, model));

        // A change goes through the item animator as well. Idling lets it finish and hand the
        // holder back.
        adapter.notifyItemChanged(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The holder is recyclable again and no extra view remains, so the animator released the
        // changed row.
        assertTrue(list.findViewHolderForAdapterPosition(2).isRecyclable());
        assertEquals(4, list.getChildCount());
    }

    private static Skin skin(int color) {
        Skin skin = new Skin();
        skin.setBackground(color);
        return skin;
    }

    /** The colour of the row background's drawable for the state, or null when it has none. */
    private static Integer colorIn(View row, int[] state) {
        // This casts the row's background to a StateListDrawable. findStateDrawableIndex gives a
        // negative index when no entry matches the state, which is reported as null.
        StateListDrawable background = (StateListDrawable) row.getBackground();
        int index = background.findStateDrawableIndex(state);
        return index < 0 ? null : ((GradientDrawable) background.getStateDrawable(index)).getColor().getDefaultColor();
    }

    @Test
    public void aReboundRowsBackgroundFollowsItsNormalAndFocusSkins() throws Exception {
        showList();
        RecyclerBaseAdapter2.ItemHolder holder = (RecyclerBaseAdapter2.ItemHolder) list.findViewHolderForAdapterPosition(1);
        model.normalSkin = skin(Color.RED);
        model.focusSkin = skin(Color.BLUE);
        // The first bind builds a red/blue background, so each later bind changes an existing one.
        adapter.onBindViewHolder(holder, 1);

        // only the normal skin changes
        model.normalSkin = skin(Color.GREEN);
        // Only normal changes here, and the focus entry must keep blue. A rebind that dropped the
        // unchanged skin would fail the second check.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(Integer.valueOf(Color.GREEN), colorIn(holder.itemView, StateConstants.NORMAL_STATE));
        assertEquals(Integer.valueOf(Color.BLUE), colorIn(holder.itemView, StateConstants.FOCUS_STATE));

        // only the focus skin changes
        model.focusSkin = skin(Color.YELLOW);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(Integer.valueOf(Color.YELLOW), colorIn(holder.itemView, StateConstants.FOCUS_STATE));
    }

    /** A layout manager that records the list's height right after its own measure. */
    private FixedSizeLayoutManager measuringManager(final int[] measured) {
        return new FixedSizeLayoutManager(list) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                // The height is read after super.onMeasure, so it is the height this manager's
                // measure set for the list.
                measured[0] = list.getMeasuredHeight();
            }
        };
    }

    private int measure(int[] measured) {
        // The width is exactly 400 and the height is at most 1000. While the rows total less than
        // 1000, the measured height is their sum.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        return measured[0];
    }

    /**
     * This sums only the attached children, which are all four rows here because every row fits on
     * screen.
     */
    private int rowsHeight() {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += list.getChildAt(i).getHeight();
        }
        return rows;
    }

    @Test
    public void aListLeftOutOfFixedSizeModeMeasuresItsRows() throws Exception {
        showList();
        int rows = rowsHeight();
        final int[] measured = {-1};
        FixedSizeLayoutManager manager = measuringManager(measured);
        // resetFixedSize runs before the manager is attached, so the first measure sums the rows
        // instead of using a fixed size.
        manager.resetFixedSize();
        list.setLayoutManager(manager);

        assertEquals(rows, measure(measured));
    }

    @Test
    public void aRowAddedByAFullDataSetChangeIsMeasured() throws Exception {
        showList();
        // Child 1 is row a. Its height is the growth expected from one more row of the same
        // template.
        int row = list.getChildAt(1).getHeight();
        // With no item animator, notifyDataSetChanged applies at once, and the second measure sees
        // the new row at full height.
        list.setItemAnimator(null);
        int[] measured = {-1};
        list.setLayoutManager(measuringManager(measured));
        int before = measure(measured);
        // Laying out at the measured height gives the list a settled layout to change from.
        list.layout(0, 0, 400, before);

        sections.get(1).points.add(new ModelHolder(item(rowTemplate, 0, "d")));
        adapter.notifyDataSetChanged();
        measure(measured); // this pass lays the change out and reports it to the manager
        assertEquals(before + row, measure(measured));
    }

    @Test
    public void aNewFixedRowSizeIsMeasured() throws Exception {
        showList();
        list.setItemAnimator(null);
        int[] measured = {-1};
        FixedSizeLayoutManager manager = measuringManager(measured);
        // With a fixed dimension, each of the 4 items counts 50 px, so 4 × 50 = 200. After the
        // change to 80, the next measure gives 4 × 80 = 320 without re-attaching the manager.
        manager.setFixedDimension(50);
        list.setLayoutManager(manager);
        assertEquals(200, measure(measured));

        manager.setFixedDimension(80);
        assertEquals(320, measure(measured));
    }

    @Test
    public void aRowViewOutOfOrderStillCountsEveryRow() throws Exception {
        showList();
        int rows = rowsHeight();
        int[] measured = {-1};
        list.setLayoutManager(measuringManager(measured));
        measure(measured);

        // the views of rows b and c swap places among the list's children
        list.bringChildToFront(list.getChildAt(2));
        assertEquals(rows, measure(measured));
    }
}
