/*
 * Checks TextBox2, Image2 and SegmentedUI2 widgets made by the libraries the script VM registers,
 * with calls run the way a script makes them through the script helper. The widget tests start the
 * program, make a widget with createInstance and show it with setContentView. They then call
 * methods by namespace and read the Android views back. Calls reach the widget given first, also
 * through other namespaces such as kony.ui.Form and kony.ui.SegmentedUI, while names a library
 * does not know give a null result.
 */
package app.core;

import static app.core.ListFixtures.list;
import static app.core.ListFixtures.row;
import static app.core.ListFixtures.template;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.ImageWidget;
import com.solvavo.api.ui.TextBoxWidget;
import com.solvavo.api.ui.TextBox2Widget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.FutureTask;

/**
 * kony.ui.TextBox2, kony.ui.Image2, kony.ui.SegmentedUI and kony.ui.SegmentedUI2 from the start:
 * each call reaches the widget given first, on widgets made as the engine makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetNamespacesTest {

    /** Calls the library on the VM thread, as a script does; the main thread runs what it posts. */
    private static Object[] script(final String namespace, final String method, final Object... args) throws Exception {
        final KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // callLibrary runs inside a FutureTask posted to KonyMain's handler, so it executes on
        // that handler's thread rather than the test thread.
        FutureTask<Object[]> call = new FutureTask<>(() -> vm.callLibrary(namespace, method, args));
        KonyMain.getHandler().post(call);
        // While the call is pending, the main looper is idled so that work the library posts to
        // the main thread can run instead of staying queued.
        while (!call.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // A last idle runs what the call posted just before it finished; get then returns the
        // results, or rethrows a failure of the call wrapped in an ExecutionException.
        ShadowLooper.idleMainLooper();
        return call.get();
    }

    /** The library the engine makes a widget of that namespace with. */
    private static JSLibrary library(String namespace) {
        // The libraries come from the running script VM, so RunningProgram.start must have run
        // first.
        return (JSLibrary) ((KonyJavaScriptVM) KonyMain.getScriptVm()).getLibrary(namespace);
    }

    private static LuaTable table(String id) {
        LuaTable table = new LuaTable();
        table.setTable("id", id);
        return table;
    }

    @Test
    public void aTextSelectionIsSetAndRead() throws Exception {
        KonyMain main = RunningProgram.start();
        LuaTable props = table("txtCard");
        props.setTable("text", "4111222233334444");
        TextBox2Widget box = (TextBox2Widget) library("kony.ui.TextBox2").createInstance(new Object[]{props}, 1L);
        // The widget has to be on screen for the isShown and hasFocus checks to hold.
        main.setContentView(box.getWidget());
        EditText field = (EditText) ((TextBoxWidget) box.getWidget()).getInputView();
        assertTrue(field.isShown());
        assertEquals("4111222233334444", field.getText().toString());

        script("kony.ui.TextBox2", "setSelection", box, 4.0, 8.0);
        assertEquals(4, field.getSelectionStart());
        assertEquals(8, field.getSelectionEnd());
        // getSelection returns start and end as two Lua numbers, 4.0 and 8.0.
        assertArrayEquals(new Object[]{4.0, 8.0}, script("kony.ui.TextBox2", "getSelection", box));
        // a widget's setFocus, passed on by kony.ui.Form
        field.clearFocus();
        script("kony.ui.Form", "setFocus", box);
        assertTrue(field.hasFocus());
    }

    @Test
    public void overlaysAreLaidOverAnImageAndTakenOff() throws Exception {
        KonyMain main = RunningProgram.start();
        ImageWidget image = (ImageWidget) library("kony.ui.Image2").createInstance(new Object[]{table("imgCard")}, 1L);
        main.setContentView(image.getWidget());
        FlexContainer3 badge = template("flxBadge");
        FlexContainer3 label = template("flxLabel");

        script("kony.ui.Image2", "addOverlayWidgets", image, list(badge, label));
        ViewGroup frame = (ViewGroup) image.getWidget();
        // Overlays go in list order, so label, which is added second, is the child at index 1.
        assertEquals(2, frame.getChildCount());
        assertSame(label.getWidget(), frame.getChildAt(1));
        script("kony.ui.Image2", "removeOverlayWidgets", image, list(badge));
        assertEquals(1, frame.getChildCount());
        // Taking badge off leaves only label, which moves down to index 0.
        assertSame(label.getWidget(), frame.getChildAt(0));
    }

    @Test
    public void aWidgetOverlaidAgainComesOnTop() throws Exception {
        KonyMain main = RunningProgram.start();
        ImageWidget image = (ImageWidget) library("kony.ui.Image2").createInstance(new Object[]{table("imgCard")}, 1L);
        main.setContentView(image.getWidget());
        FlexContainer3 badge = template("flxBadge");
        FlexContainer3 label = template("flxLabel");

        script("kony.ui.Image2", "addOverlayWidgets", image, list(badge, label));
        // Adding badge again keeps two children but moves badge to the last index, above label.
        script("kony.ui.Image2", "addOverlayWidgets", image, list(badge));
        ViewGroup frame = (ViewGroup) image.getWidget();
        assertEquals(2, frame.getChildCount());
        assertSame(badge.getWidget(), frame.getChildAt(1));
    }

    /** The tag of the row that the page at position shows. */
    private static Object pageTag(PagerWidget segment, int position) {
        // The pager's child at position is the page view, and its first child carries a PageHolder
        // tag; the first child widget of the holder's luaWidget holds the row's tag.
        ViewGroup page = (ViewGroup) ((SegUIPageView) segment.getWidget()).pager.getChildAt(position);
        PagerWidget.PageAdapter.PageHolder holder = (PagerWidget.PageAdapter.PageHolder) page.getChildAt(0).getTag();
        return holder.luaWidget.getChildWidgets().get(0).getTable("tag");
    }

    @Test
    public void aSegmentsRowsAreSetAddedAndRemoved() throws Exception {
        KonyMain main = RunningProgram.start();
        FlexContainer3 rowTemplate = template("flxRow");
        rowTemplate.addChildren(new Object[]{null, template("flxName")});
        LuaTable table = table("segCards");
        // viewType 1.0 makes the SegmentedUI2 library create a PagerWidget, as the cast expects.
        table.setTable("viewType", 1.0);
        table.setTable("rowTemplate", rowTemplate);
        JSLibrary segments = library("kony.ui.SegmentedUI2");
        PagerWidget segment = (PagerWidget) segments.createInstance(new Object[]{table}, 1L);
        main.setContentView(segment.getWidget());
        ShadowLooper.idleMainLooper();

        script("kony.ui.SegmentedUI2", "setData", segment, list(row("a"), row("b")));
        assertEquals(2, segment.getAdapter().getCount());
        assertEquals("a", pageTag(segment, 0));
        script("kony.ui.SegmentedUI2", "addAll", segment, list(row("c")));
        assertEquals(3, segment.getAdapter().getCount());
        // removeAll goes through kony.ui.SegmentedUI on the same widget and clears both the
        // adapter and the pages of the pager.
        script("kony.ui.SegmentedUI", "removeAll", segment);
        assertEquals(0, segment.getAdapter().getCount());
        assertEquals(0, ((SegUIPageView) segment.getWidget()).pager.getChildCount());

        // the row template may come apart from the widget table, with its context
        LuaTable offers = table("segOffers");
        offers.setTable("viewType", 1.0);
        // The three arguments are the widget table, a row template and a context table; the
        // template is expected back as the widget's rowTemplate property.
        PagerWidget apart = (PagerWidget) segments.createInstance(new Object[]{offers, rowTemplate, new LuaTable()}, 2L);
        assertSame(rowTemplate, apart.getTable("rowTemplate"));
    }

    @Test
    public void namesOutsideTheNamespaceAreIgnored() throws Exception {
        // Unknown names return null rather than raising an error, unlike the 108 that
        // StorageLibrary gives.
        assertNull(new KonyTextBoxLibrary().execute("setText", new Object[]{new Object(), "x"}));
        assertNull(new ImageOverlayLibrary().execute("setSrc", new Object[]{new Object(), "x"}));
    }
}
