/*
 * Drives CanvasLib directly with script-style LuaTables against a CanvasWidget, reading its
 * shapesData list back to count shapes. Shape ids are unique within a canvas: a batch with a
 * repeated id fails with LuaError 6001 and leaves none of its shapes added, while clear removes
 * shapesData and later additions make it again. The visibility test goes through the running
 * program's VM and checks the view after the main looper runs.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.widget.FrameLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * kony.ui.Canvas ("Canvas" -> CanvasLib): line shapes added to, and removed from, a canvas widget;
 * a shown canvas hidden and shown again from the VM thread.
 */
@RunWith(RobolectricTestRunner.class)
public class CanvasLibTest {

    private final CanvasLib lib = new CanvasLib();

    /**
     * Builds a script array by appending each item in order.
     */
    private static LuaTable list(Object... items) {
        LuaTable t = new LuaTable();
        for (Object item : items) {
            t.add(item);
        }
        return t;
    }

    /**
     * A shape with its id, shapeType 0.0 and two points, each a list of two percentage strings.
     */
    private static LuaTable line(String id) {
        LuaTable shape = new LuaTable();
        shape.setTable("shapeid", id);
        shape.setTable("shapeType", 0.0);
        shape.setTable("points", list(list("0%", "0%"), list("50%", "50%")));
        return shape;
    }

    private static CanvasWidget canvas() {
        LuaTable props = new LuaTable();
        props.setTable(LuaWidget.ATTR_WIDGET_ID, "canvas1");
        // The empty list that addShapes appends to and removeShapes deletes from.
        props.setTable("shapesData", new LuaTable());
        return new CanvasWidget(props, new LuaTable(), new LuaTable());
    }

    @Test
    public void shapesAreAddedAndRemovedById() {
        CanvasWidget canvas = canvas();
        lib.execute("addShapes", new Object[]{canvas, list(line("a"), line("b"))});
        assertEquals(2, ((LuaTable) canvas.getTable("shapesData")).list.size());
        lib.execute("removeShapes", new Object[]{canvas, list("a")});
        // Removing by id "a" leaves only "b".
        assertEquals(1, ((LuaTable) canvas.getTable("shapesData")).list.size());
        // after clear (no shapesData) a shape is added and removed, so it can be added again
        lib.execute("clear", new Object[]{canvas});
        lib.execute("addShapes", new Object[]{canvas, list(line("c"))});
        lib.execute("removeShapes", new Object[]{canvas, list("c")});
        // Adding "c" again would fail with 6001 if removing it had left its id registered.
        lib.execute("addShapes", new Object[]{canvas, list(line("c"))});
    }

    @Test
    public void shapesAddedAfterClearAreKeptInShapesData() {
        CanvasWidget canvas = canvas();
        lib.execute("clear", new Object[]{canvas});
        lib.execute("addShapes", new Object[]{canvas, list(line("a"))});
        // The shape is counted, so addShapes after clear makes a new shapesData list rather than
        // dropping it.
        assertEquals(1, ((LuaTable) canvas.getTable("shapesData")).list.size());
    }

    @Test
    public void aShownCanvasHidesAndShowsFromTheVmThread() throws Exception {
        KonyMain main = RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        CanvasWidget canvas = canvas();
        ((FrameLayout) main.findViewById(android.R.id.content)).addView(canvas.getWidget());
        // a widget's setVisibility, passed on by kony.ui.Form
        for (boolean visible : new boolean[]{false, true}) {
            // Each pass captures its own visible value in the lambda; idling the main looper then
            // applies the view change before isShown is read.
            RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.Form", "setVisibility", new Object[]{canvas, visible}));
            ShadowLooper.idleMainLooper();
            assertEquals(visible, canvas.getWidget().isShown());
        }
    }

    @Test
    public void aDuplicateIdIsError6001AndAddsNothing() {
        CanvasWidget canvas = canvas();
        lib.execute("addShapes", new Object[]{canvas, list(line("a"))});
        try {
            // "c" comes before the repeated "a", so this checks that "c" is undone when "a" fails.
            lib.execute("addShapes", new Object[]{canvas, list(line("c"), line("a"))});
            fail();
        } catch (LuaError e) {
            assertEquals(6001, e.getErrorCode());
        }
        // "c" was rolled back, so it can be added again
        lib.execute("addShapes", new Object[]{canvas, list(line("c"))});
    }

    @Test
    public void aMissingWidgetIsError11001() {
        try {
            // A string in place of a canvas widget must be refused with code 11001.
            lib.execute("clear", new Object[]{"not a canvas"});
            fail();
        } catch (LuaError e) {
            assertEquals(11001, e.getErrorCode());
        }
    }
}
