package app.core;

import static app.core.ListFixtures.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * kony.ui.CollectionView ("CollectionView" -> CollectionViewLib) on a collection's data, and on
 * the list the collection builds (ScrollTarget, GridLayoutManager2, its adapter and item animator).
 */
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
    public void removalsTakeTheirCountWithThePassThroughArgument() {
        CollectionWidget widget = new CollectionWidget(new LuaTable());
        lib.execute("setData", new Object[]{widget, items(items("h0", items("r0", "r1", "r2")),
                items("h1", items("s1")), items("h2", items("s2")))});
        // row 0 of section 0, two rows, and the pass-through argument
        lib.execute("removeDataAt", new Object[]{widget, 0.0, 0.0, 2.0, LuaNil.nil});
        assertEquals("[r2, s1, s2]", ((LuaTable) lib.execute("getVisibleItems", new Object[]{widget})[0]).list.toString());
        // section 1, two sections, and the pass-through argument
        lib.execute("removeSectionAt", new Object[]{widget, 1.0, 2.0, LuaNil.nil});
        assertEquals("[r2]", ((LuaTable) lib.execute("getVisibleItems", new Object[]{widget})[0]).list.toString());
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

    /** An item table that sets the text of the template's child flxName. */
    private static LuaTable item(String text) {
        LuaTable name = new LuaTable();
        name.setTable("text", text);
        LuaTable item = new LuaTable();
        item.setTable("flxName", name);
        return item;
    }

    private CollectionWidget collection;
    private ScrollTarget list;

    /** A collection whose items are clones of flxItem (holding flxName), shown on the screen. */
    private void showCollection() throws Exception {
        KonyMain main = RunningProgram.start();
        FlexContainer3 itemTemplate = template("flxItem");
        itemTemplate.addChildren(new Object[]{null, template("flxName")});
        LuaTable properties = new LuaTable();
        properties.setTable("itemTemplate", itemTemplate);
        collection = new CollectionWidget(properties);
        list = (ScrollTarget) collection.getWidget();
        android.widget.FrameLayout root = new android.widget.FrameLayout(main);
        root.addView(list, new android.widget.FrameLayout.LayoutParams(320, 400));
        main.setContentView(root);
        ShadowLooper.idleMainLooper();
    }

    private GestureWidgetGroup itemAt(int position) {
        return ((RecyclerBaseAdapter2.ItemHolder) list.findViewHolderForAdapterPosition(position)).widget;
    }

    private static Object nameOf(GestureWidgetGroup item) {
        return item.getChildWidgets().get(0).getTable("text");
    }

    @Test
    public void dataSetOnTheCollectionShowsAsItemViews() throws Exception {
        showCollection();
        lib.execute("setData", new Object[]{collection, items(item("a"), item("b"))});
        lib.execute("addDataAt", new Object[]{collection, items(item("c")), 1.0});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(3, list.getChildCount());
        assertEquals("a", nameOf(itemAt(0)));
        assertEquals("c", nameOf(itemAt(1)));
        assertEquals("b", nameOf(itemAt(2)));
        // each item is a clone of the template
        assertEquals("flxItem", itemAt(1).getTable("id"));
        assertNotSame(itemAt(0), itemAt(1));

        lib.execute("removeDataAt", new Object[]{collection, 0.0});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, list.getChildCount());
        assertEquals("c", nameOf(itemAt(0)));

        // an item added at the end shows with the list's own layout pass, and fades in through
        // the item animator
        lib.execute("addAll", new Object[]{collection, items(item("d")), fade(0.2, 0.7)});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, list.getChildCount());
        assertEquals("d", nameOf(itemAt(2)));
        assertFalse(list.getItemAnimator().isRunning());
        assertEquals(0.7, ((Number) itemAt(2).getTable(LuaWidget.ATTR_WIDGET_OPACITY)).doubleValue(), 0.01);
    }

    /** An animation table that takes the item's opacity from one value to another in 0.2 s. */
    private static LuaTable fade(double from, double to) {
        return ListFixtures.animation(LuaWidget.ATTR_WIDGET_OPACITY, from, to);
    }

    @Test
    public void anItemRemovedWithAnAnimationRunsItThroughTheItemAnimator() throws Exception {
        showCollection();
        lib.execute("setData", new Object[]{collection, items(items(new LuaTable(), items(item("a"), item("b"))))});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GestureWidgetGroup removed = itemAt(0);

        // row 0 of section 0, one row, with the remove animation
        lib.execute("removeDataAt", new Object[]{collection, 0.0, 0.0, 1.0, fade(1.0, 0.4)});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(list.getItemAnimator().isRunning());
        // the removed item faded to the animation's last step before it went
        assertEquals(0.4, ((Number) removed.getTable(LuaWidget.ATTR_WIDGET_OPACITY)).doubleValue(), 0.01);
        assertEquals("b", nameOf(itemAt(0)));
        // and the list let go of its view once the animation ended
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void rowsAScrollBindsAfterAnAnimatedAddDoNotRunItsAnimation() throws Exception {
        showCollection();
        LuaTable data = new LuaTable();
        for (int i = 0; i < 12; i++) {
            data.add(item("r" + i));
        }
        lib.execute("setData", new Object[]{collection, data});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // added with a fade below the ten items shown
        lib.execute("addAll", new Object[]{collection, items(item("x")), fade(0.2, 0.7)});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // a scroll binds r10 and r11, and the list keeps their views aside as it scrolls back
        list.scrollBy(0, 120);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.scrollBy(0, -120);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // removing r0 brings r10 back into view: it was not added, so it runs no add animation
        lib.execute("removeDataAt", new Object[]{collection, 0.0});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("r10", nameOf(itemAt(9)));
        assertSame(LuaNil.nil, itemAt(9).getTable(LuaWidget.ATTR_WIDGET_OPACITY));
    }

    /** Calls kony.ui.CollectionView on the VM thread, as a script does; the main thread runs the call. */
    private static Object[] script(String method, Object... args) throws Exception {
        FutureTask<Object[]> call = new FutureTask<>(
                () -> ((KonyJavaScriptVM) KonyMain.getScriptVm()).callLibrary("kony.ui.CollectionView", method, args));
        KonyMain.getHandler().post(call);
        while (!call.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return call.get();
    }

    @Test
    public void aScriptChangesTheShownItemsFromTheVmThread() throws Exception {
        showCollection();
        script("setData", collection, items(item("a"), item("b")));
        // an index past the end adds at the end
        script("addDataAt", collection, items(item("c")), 9.0);
        assertEquals("b", nameOf(itemAt(1)));
        assertEquals("c", nameOf(itemAt(2)));
        // a bad index answers its error to the script, and the next call runs
        try {
            script("setDataAt", collection, item("x"), 9.0);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IndexOutOfBoundsException);
        }
        script("setDataAt", collection, item("B"), 1.0);
        assertEquals("B", nameOf(itemAt(1)));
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
