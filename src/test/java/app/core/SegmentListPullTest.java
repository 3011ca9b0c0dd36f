/*
 * Tests the segment list through the VM's kony.ui.SegmentedUI2 calls and through touch events on
 * its PullRefreshRecyclerView. shownSegment starts the program, makes the list with a row template
 * and the given scrollingEvents, and lays it out at 320 by 200. script calls the library on the VM
 * thread and then idles the main looper, so changes are laid out before shownTags reads them. The
 * first test changes the rows and pulls the header out. The second drags a twenty-row list to its
 * end and back and records the edge events.
 */
package app.core;

import static app.core.ListFixtures.drag;
import static app.core.ListFixtures.list;
import static app.core.ListFixtures.recorder;
import static app.core.ListFixtures.row;
import static app.core.ListFixtures.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;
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
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The segment list (kony.ui.SegmentedUI2, viewType 0) from the start: the script's rows are shown
 * from the row template in its PullRefreshRecyclerView, added, changed and removed; a pull past the header
 * that says "Release to refresh" calls the script's onPull.
 */
@RunWith(RobolectricTestRunner.class)
public class SegmentListPullTest {

    private static final String NS = "kony.ui.SegmentedUI2";

    /**
     * Runs the call on the VM thread, as a script's call would run. It then idles the main looper
     * so the list's updates are applied before the caller looks.
     */
    private static Object[] script(String method, Object... args) throws Exception {
        Object[] result = RunningProgram.onVmThread(() -> ((KonyJavaScriptVM) KonyMain.getScriptVm()).callLibrary(NS, method, args));
        ShadowLooper.idleMainLooper();
        return result;
    }

    /** The tags that the list's rows show, below its pull header. */
    private static List<Object> shownTags(RecyclerView list) {
        List<Object> tags = new ArrayList<>();
        // Starts at child 1 because child 0 is the pull header, which the test checks is the
        // list's first child.
        for (int i = 1; i < list.getChildCount(); i++) {
            RecyclerBaseAdapter.CellHolder holder = (RecyclerBaseAdapter.CellHolder) list.getChildViewHolder(list.getChildAt(i));
            tags.add(holder.widget.getChildWidgets().get(0).getTable("tag"));
        }
        return tags;
    }

    private static MotionEvent touch(long down, int action, float y) {
        // Every touch is at x 150, inside the 320-pixel list. down is the gesture's start time,
        // shared by all of its events.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 150, y, 0);
    }

    /** A segment list of the scrolling events, made by the script's library after the start and shown 320 x 200. */
    private static AnimatedWidget shownSegment(LuaTable events) throws Exception {
        KonyMain main = RunningProgram.start();
        FlexContainer3 rowTemplate = template("flxRow");
        rowTemplate.addChildren(new Object[]{null, template("flxName")});
        LuaTable table = new LuaTable();
        table.setTable("id", "segList");
        table.setTable("rowTemplate", rowTemplate);
        table.setTable("scrollingEvents", events);
        JSLibrary segments = (JSLibrary) ((KonyJavaScriptVM) KonyMain.getScriptVm()).getLibrary(NS);
        AnimatedWidget segment = (AnimatedWidget) segments.createInstance(new Object[]{table}, 1L);
        FrameLayout root = new FrameLayout(main);
        root.addView(segment.getWidget(), new FrameLayout.LayoutParams(320, 200));
        main.setContentView(root);
        ShadowLooper.idleMainLooper();
        return segment;
    }

    @Test
    public void rowsAreSetAddedAndRemovedAndAPullCallsOnPull() throws Exception {
        final CountDownLatch pulled = new CountDownLatch(1);
        LuaTable events = new LuaTable();
        events.setTable("onPull", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                pulled.countDown();
                return null;
            }
        });
        AnimatedWidget segment = shownSegment(events);
        PullRefreshRecyclerView list = (PullRefreshRecyclerView) segment.getWidget();
        script("setData", segment, list(row("a"), row("b")));
        assertEquals(List.of("a", "b"), shownTags(list));
        script("addAll", segment, list(row("c")));
        assertEquals(List.of("a", "b", "c"), shownTags(list));
        // Replaces the row at index 1, b, with z.
        script("onRowChanged", segment, row("z"), 1.0, null);
        assertEquals(List.of("a", "z", "c"), shownTags(list));
        // the changed row goes from the list when it is removed
        script("onRowRemoved", segment, 1.0, null);
        assertEquals(List.of("a", "c"), shownTags(list));

        LinearLayout header = (LinearLayout) list.getTopContainer();
        View content = header.getChildAt(0);
        TextView label = (TextView) ((ViewGroup) content).getChildAt(0);
        // topHeight is the header's full height, used below to pull just past it.
        int headerHeight = list.topHeight;
        assertTrue(headerHeight > 0);
        assertEquals(header, list.getChildAt(0));
        long down = SystemClock.uptimeMillis();
        // The gesture starts 10 pixels from the top, on a row.
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 10));
        // the list takes the gesture from the row past the touch slop, then pulls its header out
        for (float y : new float[]{30, 35, 40 + headerHeight}) {
            // Moves to 30, then 35, then 40 plus the header height. The last point is 30 +
            // topHeight below the start.
            list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, y));
        }
        // Pulled past its height, the header's label reads "Release to refresh".
        assertEquals("Release to refresh", label.getText().toString());
        // Lifting the finger at that point starts the refresh, which calls onPull.
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 40 + headerHeight));
        ShadowLooper.idleMainLooper();
        assertTrue("onPull called", pulled.await(10, TimeUnit.SECONDS));

        script("removeAll", segment);
        // removeAll leaves only the header, so there are no tags.
        assertEquals(List.of(), shownTags(list));
        // setData with a string instead of a row list gives 101.
        assertEquals(101, RunningProgram.errorCodeOnVmThread(
                () -> ((KonyJavaScriptVM) KonyMain.getScriptVm()).callLibrary(NS, "setData", new Object[]{segment, "a"})));
    }

    @Test
    public void aListDraggedToItsEndAndBackCallsOnReachingEndAndBeginningOnceEach() throws Exception {
        LinkedBlockingQueue<String> calls = new LinkedBlockingQueue<>();
        LuaTable events = new LuaTable();
        // All four events append their names to one queue, so the order and the count of calls are
        // checked together. onPull and onPush must not appear.
        for (String name : new String[]{"onReachingEnd", "onReachingBegining", "onPull", "onPush"}) {
            events.setTable(name, recorder(calls, name));
        }
        AnimatedWidget segment = shownSegment(events);
        PullRefreshRecyclerView list = (PullRefreshRecyclerView) segment.getWidget();
        Object[] rows = new Object[20];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = row("r" + i);
        }
        script("setData", segment, list(rows));

        // dragged up in steps to the last row and further, then back down to the first
        for (int drag = 0; drag < 12; drag++) {
            // Drags 0 to 5 go from y 190 to y 10, moving the content toward the end. Drags 6 to 11
            // go from 10 to 190, back toward the first row.
            drag(list, drag < 6 ? 190 : 10, drag < 6 ? 10 : 190);
        }
        // An empty call on the VM thread waits for the callbacks queued before it, so every event
        // is in the queue before the check.
        RunningProgram.onVmThread(() -> null);
        // Each edge is reported once, in order, although several drags go past it.
        assertEquals(List.of("onReachingEnd", "onReachingBegining"), new ArrayList<>(calls));
    }
}
