/*
 * Tests FlexContainer3 script widgets, built from LuaTables, laying out their child widgets by
 * layout type. Type 2 places children in a row and type 3 stacks them in a column. Type 4 flows
 * them into rows that wrap. The tests also check scroll containers. These are dragged, their
 * reaching-end and reaching-beginning events are recorded, and they are shown on a form by script
 * library calls. Percent sizes resolve against the parent and set the scroll range. Several tests
 * make script calls through RunningProgram.onVmThread and then idle the main looper so the layout
 * and any posted work run before the assertions read view geometry.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Form;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The flex container script widget (FlexContainer3) building its FlexLayout and laying out its child
 * widgets: layoutType 2 is the horizontal flow, 3 the vertical one.
 */
@RunWith(RobolectricTestRunner.class)
public class FlexContainer3Test {

    /**
     * Builds a container whose basic table holds the id and the layout type (stored as a Double)
     * and whose layout table holds the width and height strings. Sizes use forms such as "400px"
     * or "25%".
     */
    private static FlexContainer3 container(String id, int layoutType, String width, String height) {
        LuaTable basic = new LuaTable();
        basic.setTable("id", id);
        basic.setTable("layoutType", Double.valueOf(layoutType));
        LuaTable layout = new LuaTable();
        layout.setTable("width", width);
        layout.setTable("height", height);
        return new FlexContainer3(basic, layout, null);
    }

    /** A 400 x 300 parent of the layout type with children 25% x 30, 50% x 20 and 100 x 40 px, laid out. */
    private static View[] laidOut(int layoutType) {
        // Every child uses layout type 1. Children 25% and 50% wide resolve against the parent's
        // 400 px, giving 100 and 200 px. The third child keeps a fixed 100 px.
        FlexContainer3 parent = container("flxParent", layoutType, "400px", "300px");
        FlexContainer3[] children = {container("flxFirst", 1, "25%", "30px"),
                container("flxSecond", 1, "50%", "20px"), container("flxThird", 1, "100px", "40px")};
        // The children start at index 1 of the array. The script form of addChildren in
        // scrollContainerWith passes the container itself at index 0, and here that slot is left
        // null.
        parent.addChildren(new Object[]{null, children[0], children[1], children[2]});
        View root = parent.getWidget();
        // Measures with EXACTLY specs so the root takes exactly 400 x 300 px, the same size it
        // declares. The following layout pass then places the children inside those bounds.
        root.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return new View[]{children[0].getWidget(), children[1].getWidget(), children[2].getWidget()};
    }

    @Test
    public void layoutType2PlacesChildrenLeftToRightAnd3TopToBottom() throws Exception {
        RunningProgram.start();
        View[] row = laidOut(2);
        // In the row the widths are 100, 200 and 100. So the second child starts at 100, and the
        // third starts at 100 + 200 = 300.
        assertEquals(100, row[0].getWidth());
        assertEquals(100, row[1].getLeft());
        assertEquals(200, row[1].getWidth());
        assertEquals(300, row[2].getLeft());
        for (View v : row) {
            assertEquals(0, v.getTop());
        }

        View[] column = laidOut(3);
        // In the column the heights are 30, 20 and 40. So the second child starts at 30, and the
        // third starts at 30 + 20 = 50. The 50% width still resolves to 200 of 400.
        assertEquals(30, column[0].getHeight());
        assertEquals(30, column[1].getTop());
        assertEquals(200, column[1].getWidth());
        assertEquals(50, column[2].getTop());
        assertEquals(40, column[2].getHeight());
        for (View v : column) {
            assertEquals(0, v.getLeft());
        }
    }

    @Test
    public void aScrollContainerDraggedToItsEndAndBackCallsOnReachingEndAndBeginningOnceEach() throws Exception {
        // Ten rows of 60 px make 600 px of content in a 200 px tall box, so the content can scroll
        // 400 px. Four upward drags of 180 px each cover 720 px, past the end. Four downward drags
        // then return it to the top.
        KonyMain main = RunningProgram.start();
        LinkedBlockingQueue<String> calls = new LinkedBlockingQueue<>();
        LuaTable events = new LuaTable();
        for (String name : new String[]{"onReachingEnd", "onReachingBegining"}) {
            events.setTable(name, ListFixtures.recorder(calls, name));
        }
        FlexContainer3 box = container("flxScroll", 3, "300px", "200px");
        box.setTable("isScrollContainer", Boolean.TRUE);
        // Scroll direction 2 is the vertical scrolling that scrollContainerWith also sets up.
        box.setTable("scrollDirection", Double.valueOf(2));
        box.setTable("scrollingEvents", events);
        for (int i = 0; i < 10; i++) {
            box.addChildren(new Object[]{null, container("flxRow" + i, 1, "100%", "60px")});
        }
        FrameLayout root = new FrameLayout(main);
        View shown = box.getWidget();
        root.addView(shown, new FrameLayout.LayoutParams(300, 200));
        main.setContentView(root);
        ShadowLooper.idleMainLooper();

        // dragged up in steps to its end (400 px down) and further, then back down to its beginning
        for (int drag = 0; drag < 8; drag++) {
            ListFixtures.drag(shown, drag < 4 ? 190 : 10, drag < 4 ? 10 : 190);
        }
        // Waits for an empty task on the VM thread so the event callbacks queued ahead of it have
        // run before the recorded calls are read.
        RunningProgram.onVmThread(() -> null);
        assertEquals(List.of("onReachingEnd", "onReachingBegining"), new ArrayList<>(calls));
        // dragged down again, the script's scrollToStart takes its content back to its beginning
        ListFixtures.drag(shown, 190, 10);
        // The scroll offset is kept by the view that holds the FlexLayout, not by the widget's own
        // view.
        View scroller = (View) box.getFlexLayout().getParent();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // The script's scrollToStart gets the container and 0.0. The looper is idled afterwards so
        // the scroll is applied before getScrollY is read.
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "scrollToStart", new Object[]{box, 0.0}));
        ShadowLooper.idleMainLooper();
        assertEquals(0, scroller.getScrollY());
    }

    @Test
    public void aScrollContainerOnAShownFormKeepsItsSizeAndLaysOutPercentWideChildren() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // 300 x 200 px without and with scrolling events, then 80% x 50% of the 320 wide form with them
        for (int run = 0; run < 3; run++) {
            // Run 0 uses pixel sizes and no events. Run 1 uses the same sizes with an
            // onReachingEnd recorder. Run 2 uses percent sizes with the recorder.
            boolean percent = run == 2;
            Object[] args = percent ? scrollContainerWith(vm, 3, "80%", "50%", 8, "100%", "50px")
                    : scrollContainerWith(vm, 3, "300px", "200px", 10, "100%", "60px");
            FlexContainer3 box = (FlexContainer3) args[0];
            LinkedBlockingQueue<String> calls = new LinkedBlockingQueue<>();
            if (run > 0) {
                LuaTable events = new LuaTable();
                events.setTable("onReachingEnd", ListFixtures.recorder(calls, "onReachingEnd"));
                box.setTable("scrollingEvents", events);
            }
            shownOnAForm(vm, box);

            View shown = box.getWidget();
            View scroller = (View) box.getFlexLayout().getParent();
            // 80% of the 320 px wide form gives 256. The 160 px percent height is the expected
            // value, and the scroller and every child must match the shown width.
            int width = percent ? 256 : 300;
            int height = percent ? 160 : 200;
            assertEquals(width, shown.getWidth());
            assertEquals(height, shown.getHeight());
            assertEquals(width, scroller.getWidth());
            for (int i = 1; i < args.length; i++) {
                assertEquals(width, ((FlexContainer3) args[i]).getWidget().getWidth());
            }
            // dragged up far, it scrolls over its whole content (600 or 400 px tall)
            for (int drag = 0; drag < 5; drag++) {
                // Each drag moves height - 20 px (180 or 140), and five of them exceed either
                // scroll range. The offset therefore stops at its limit. That limit is 600 - 200 =
                // 400 for ten 60 px rows, and 400 - 160 = 240 for eight 50 px rows.
                ListFixtures.drag(shown, height - 10, 10);
            }
            assertEquals(percent ? 240 : 400, scroller.getScrollY());
            RunningProgram.onVmThread(() -> null);
            // Run 0 set no scrolling events, so nothing may be recorded. Runs 1 and 2 must record
            // reaching the end exactly once.
            assertEquals(run > 0 ? List.of("onReachingEnd") : List.of(), new ArrayList<>(calls));
            // drawn with its scroll bars
            shown.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        }
    }

    /** A vertical scroll container (args[0]) of the layout type, with children (the other args) added by the script. */
    private static Object[] scrollContainerWith(KonyJavaScriptVM vm, int layoutType, String width, String height,
            int children, String childWidth, String childHeight) throws Exception {
        // The container stays at index 0 of args, which is where the script's addChildren takes
        // it, and the children fill indexes 1 to children.
        FlexContainer3 box = container("flxScroll", layoutType, width, height);
        box.setTable("isScrollContainer", Boolean.TRUE);
        box.setTable("scrollDirection", Double.valueOf(2));
        Object[] args = new Object[children + 1];
        args[0] = box;
        for (int i = 1; i < args.length; i++) {
            args[i] = container("flxItem" + i, 1, childWidth, childHeight);
        }
        // Runs on the VM thread because it is a script library call. The returned array gives
        // callers both the container and its children.
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "addChildren", args));
        return args;
    }

    /** The widget put on a new form by the script and the form shown. */
    private static void shownOnAForm(KonyJavaScriptVM vm, FlexContainer3 widget) throws Exception {
        LuaTable basic = new LuaTable();
        basic.setTable("id", "frmShown");
        Form form = new Form(basic, new LuaTable(), null);
        // Adds the widget to the form; the script's addWidget gets the form, the widget, 0.0 and
        // nil.
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.Form", "addWidget", new Object[]{form, widget, 0.0, LuaNil.nil}));
        RunningProgram.onVmThread(() -> vm.callLibrary("mvc", "showForm", new Object[]{form}));
        // Idles the main looper after showForm so the form's views are measured and laid out
        // before the caller reads their sizes.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFlowScrollContainerWrapsAtItsShownWidthAndOneInAFlexBoxTakesItsPercentSize() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // a flow (layoutType 4) scroll container 300 x 200: children 40% wide go two to a row, 4 rows of 60
        Object[] flow = scrollContainerWith(vm, 4, "300px", "200px", 7, "40%", "60px");
        shownOnAForm(vm, (FlexContainer3) flow[0]);
        // flow[4] is the fourth child, which is the second one in the second row: left 120 and top
        // 60.
        View fourth = ((FlexContainer3) flow[4]).getWidget();
        assertEquals(120, fourth.getLeft());
        assertEquals(60, fourth.getTop());
        ListFixtures.drag(((FlexContainer3) flow[0]).getWidget(), 190, 10);
        // One 180 px drag is more than the 240 - 200 = 40 px scroll range, so the offset stops at
        // 40.
        assertEquals(40, ((View) ((FlexContainer3) flow[0]).getFlexLayout().getParent()).getScrollY());

        // one 80% x 50% in a plain 300 x 400 box shows 240 x 200; its children 100% x 25% are 240 x 50
        FlexContainer3 box = container("flxBox", 3, "300px", "400px");
        // The scroll container is 80% x 50% of the 300 x 400 box, which is 240 x 200. Its five
        // children of 100% x 25% are 240 x 50 each, making 250 px of content and a 50 px scroll
        // range.
        Object[] column = scrollContainerWith(vm, 3, "80%", "50%", 5, "100%", "25%");
        // Puts the scroll container inside the plain box through the script call, with the box at
        // index 0 and the scroll container as its one child.
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "addChildren", new Object[]{box, column[0]}));
        shownOnAForm(vm, box);
        View row = ((FlexContainer3) column[1]).getWidget();
        assertEquals(240, row.getWidth());
        assertEquals(50, row.getHeight());
        ListFixtures.drag(((FlexContainer3) column[0]).getWidget(), 190, 10);
        assertEquals(50, ((View) ((FlexContainer3) column[0]).getFlexLayout().getParent()).getScrollY());
    }
}
