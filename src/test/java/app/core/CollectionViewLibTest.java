package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** kony.ui.CollectionView ("CollectionView" -> CollectionViewLib) on a collection's data. */
@RunWith(RobolectricTestRunner.class)
public class CollectionViewLibTest {

    private final CollectionViewLib lib = new CollectionViewLib();

    private static LuaTable items(Object... values) {
        LuaTable t = new LuaTable();
        for (Object v : values) {
            t.add(v);
        }
        return t;
    }

    @Test
    public void dataOperationsChangeTheCollection() {
        CollectionWidget widget = new CollectionWidget(new LuaTable());
        lib.execute("setData", new Object[]{widget, items("a", "b")});
        lib.execute("addDataAt", new Object[]{widget, items("c"), 1.0});
        lib.execute("removeDataAt", new Object[]{widget, 0.0});
        LuaTable visible = (LuaTable) lib.execute("getVisibleItems", new Object[]{widget})[0];
        assertEquals("[c, b]", visible.list.toString());
        // an operation without a result gives nothing, even after a getter
        assertNull(lib.execute("removeAll", new Object[]{widget}));
        assertEquals(0, ((LuaTable) lib.execute("getVisibleItems", new Object[]{widget})[0]).size());
    }

    @Test
    public void rowsGoIntoTheirSection() {
        CollectionWidget widget = new CollectionWidget(new LuaTable());
        lib.execute("setData", new Object[]{widget, items(items("header", items("r1")))});
        lib.execute("addDataAt", new Object[]{widget, items("r0"), 0.0, 0.0});
        LuaTable indices = (LuaTable) lib.execute("getIndicesForVisibleItems", new Object[]{widget})[0];
        assertEquals(2, indices.size());
        assertEquals(1.0, ((LuaTable) indices.list.get(1)).getTable("itemIndex"));
    }

    @Test
    public void wrongArgumentsAreError11001() {
        try {
            lib.execute("addAll", new Object[]{"not a widget", new LuaTable()});
            fail();
        } catch (LuaError e) {
            assertEquals(11001, e.getErrorCode());
        }
    }
}
