package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** kony.ui.Canvas ("Canvas" -> CanvasLib): line shapes added to, and removed from, a canvas widget. */
@RunWith(RobolectricTestRunner.class)
public class CanvasLibTest {

    private final CanvasLib lib = new CanvasLib();

    private static LuaTable list(Object... items) {
        LuaTable t = new LuaTable();
        for (Object item : items) {
            t.add(item);
        }
        return t;
    }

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
        props.setTable("shapesData", new LuaTable());
        return new CanvasWidget(props, new LuaTable(), new LuaTable());
    }

    @Test
    public void shapesAreAddedAndRemovedById() {
        CanvasWidget canvas = canvas();
        lib.execute("addShapes", new Object[]{canvas, list(line("a"), line("b"))});
        assertEquals(2, ((LuaTable) canvas.getTable("shapesData")).list.size());
        lib.execute("removeShapes", new Object[]{canvas, list("a")});
        assertEquals(1, ((LuaTable) canvas.getTable("shapesData")).list.size());
    }

    @Test
    public void aDuplicateIdIsError6001AndAddsNothing() {
        CanvasWidget canvas = canvas();
        lib.execute("addShapes", new Object[]{canvas, list(line("a"))});
        try {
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
            lib.execute("clear", new Object[]{"not a canvas"});
            fail();
        } catch (LuaError e) {
            assertEquals(11001, e.getErrorCode());
        }
    }
}
