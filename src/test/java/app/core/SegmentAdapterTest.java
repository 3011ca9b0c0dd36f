/*
 * Builds a segment list through the VM's kony.ui.SegmentedUI2 library with a two-level row
 * template. Its RecyclerView is laid out in a 320 by 400 frame, and the test reads back what the
 * view holders show. The first test passes sectioned data and an onRowClick, taps two rows, and
 * checks the section, row and selection flag passed to the script. The second test adds and
 * removes rows with animations through the widget and checks the end values left on the rows'
 * widgets.
 */
package app.core;

import static app.core.ListFixtures.list;
import static app.core.ListFixtures.row;
import static app.core.ListFixtures.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The segment list's adapter (AnimatedWidget.RowAdapter, a RecyclerBaseAdapter): each section's
 * header, rows and footer in order, a tapped row to the script's onRowClick under single
 * selection, and rows added and removed with their animations (CssItemAnimator).
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentAdapterTest {

    /**
     * Set by show for each test, and read by holderAt and shown.
     */
    private KonyMain main;
    private RecyclerView list;

    /** A viewType 0 segment made as the engine makes it, shown 320 x 400. */
    private AnimatedWidget show(LuaTable table) throws Exception {
        // Starting the program means the library comes from the running VM.
        main = RunningProgram.start();
        FlexContainer3 rowTemplate = template("flxRow");
        // The row template gets a child template. shown reads each row's tag from that first child
        // widget.
        rowTemplate.addChildren(new Object[]{null, template("flxName")});
        table.setTable("id", "segList");
        table.setTable("rowTemplate", rowTemplate);
        JSLibrary segments = (JSLibrary) ((KonyJavaScriptVM) KonyMain.getScriptVm()).getLibrary("kony.ui.SegmentedUI2");
        AnimatedWidget segment = (AnimatedWidget) segments.createInstance(new Object[]{table}, 1L);
        list = (RecyclerView) segment.getWidget();
        FrameLayout root = new FrameLayout(main);
        root.addView(list, new FrameLayout.LayoutParams(320, 400));
        main.setContentView(root);
        // Idling the main looper lets the list lay out, so visible positions have view holders.
        ShadowLooper.idleMainLooper();
        return segment;
    }

    private RecyclerBaseAdapter.CellHolder holderAt(int position) {
        // Returns null for a position that has no laid-out holder.
        return (RecyclerBaseAdapter.CellHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** What the list shows in order: a header's or footer's text, a row's tag. */
    private List<Object> shown() {
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerBaseAdapter.CellHolder holder = (RecyclerBaseAdapter.CellHolder) list.getChildViewHolder(list.getChildAt(i));
            // Header and footer holders have no widget and show their text in a TextView. A row
            // holder has a widget whose first child carries the row's tag.
            shown.add(holder.widget == null ? ((TextView) holder.itemView).getText().toString()
                    : holder.widget.getChildWidgets().get(0).getTable("tag"));
        }
        return shown;
    }

    @Test
    public void sectionsAreShownInOrderAndATapSelectsOneRow() throws Exception {
        final List<Object[]> clicks = new ArrayList<>();
        final CountDownLatch clicked = new CountDownLatch(2);
        LuaTable table = new LuaTable();
        // Each section lists its header text, its rows and an optional footer text. The list
        // therefore shows Fruits, a, b, 2 fruits, Nuts, c at positions 0 to 5.
        table.setTable("data", list(list("Fruits", list(row("a"), row("b")), "2 fruits"), list("Nuts", list(row("c")))));
        table.setTable("selectionBehavior", 1.0);
        table.setTable("onRowClick", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                clicks.add(args);
                clicked.countDown();
                return null;
            }
        });
        AnimatedWidget segment = show(table);

        assertEquals(List.of("Fruits", "a", "b", "2 fruits", "Nuts", "c"), shown());
        // Each row holder has its own widget instance, not one shared between rows.
        assertFalse(holderAt(1).widget == holderAt(2).widget);

        // single selection: b (section 0, row 1), then c (section 1, row 0) takes it over
        holderAt(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        holderAt(5).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The latch waits up to ten seconds for both onRowClick calls instead of assuming that the
        // looper idles ran them.
        assertTrue("onRowClick called twice", clicked.await(10, TimeUnit.SECONDS));
        assertSame(segment, clicks.get(0)[0]);
        // After the widget come the section index, the row index and the selected flag.
        assertEquals(List.of(0.0, 1.0, true), List.of(clicks.get(0)).subList(1, 4));
        assertEquals(List.of(1.0, 0.0, true), List.of(clicks.get(1)).subList(1, 4));
    }

    @Test
    public void addedAndRemovedRowsRunTheirAnimations() throws Exception {
        LuaTable table = new LuaTable();
        table.setTable("data", list(row("a"), row("b")));
        final AnimatedWidget segment = show(table);

        // c comes in at the top with its add animation, a goes with its remove animation
        segment.onRowAdded(row("c"), 0, ListFixtures.animation(LuaWidget.ATTR_WIDGET_LEFT, "0px", "10px"));
        // Idles the main looper for one second so the add animation can finish before its end
        // value is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("c", "a", "b"), shown());
        // The new row's widget keeps the animation's end value of 10px for its left.
        assertEquals("10px", holderAt(0).widget.getTable(LuaWidget.ATTR_WIDGET_LEFT));
        // The holder is taken before removal, because row a leaves the list and has no position
        // afterwards.
        RecyclerBaseAdapter.CellHolder removed = holderAt(1);
        segment.onRowRemoved(1, ListFixtures.animation(LuaWidget.ATTR_WIDGET_TOP, "0px", "30px"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The animator has stopped, and the removed row's widget ends with a top of 30px.
        assertFalse(list.getItemAnimator().isRunning());
        assertEquals("30px", removed.widget.getTable(LuaWidget.ATTR_WIDGET_TOP));
        assertEquals(List.of("c", "b"), shown());
    }
}
