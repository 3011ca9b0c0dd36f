/*
 * Drives the mvc, kony.ui.Form and kony.ui.FlexContainer libraries through the script VM, as
 * script code would, and checks the resulting Android views. One test sets a header and footer,
 * adds a body box, shows the form and measures positions. It then covers focus, nested children,
 * removal, visibility, destroy and showing again. The other test calls mvc directly through
 * KonyLibraryProxy with malformed arguments and checks the codes returned or thrown. View-changing
 * calls go through RunningProgram.onVmThread and are followed by ShadowLooper.idleMainLooper, so
 * the queued main-thread work has run before the asserts.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Form;
import com.solvavo.api.ui.BaseForm;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * _kony.mvc as KonyLibraryProxy creates it ("mvc" -> AppLevelWidgetLib): setAppLevelWidget keeps
 * the app-level header and footer, showForm puts the form between them on screen, destroyForm takes
 * it off again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLevelWidgetLibTest {

    /**
     * Builds a FlexContainer3 from tables as script code passes them: basic properties with id and
     * layoutType, and layout properties with full width and the given height, such as "50px". The
     * third argument is null.
     */
    private static FlexContainer3 container(String id, String height) {
        LuaTable basic = new LuaTable();
        basic.setTable("id", id);
        basic.setTable("layoutType", Double.valueOf(1));
        LuaTable layout = new LuaTable();
        layout.setTable("width", "100%");
        layout.setTable("height", height);
        return new FlexContainer3(basic, layout, null);
    }

    /**
     * Builds the table setAppLevelWidget takes. Here type 1 is used for the header and type 2 for
     * the footer.
     */
    private static LuaTable config(double type, Object container) {
        LuaTable t = new LuaTable();
        t.setTable("type", type);
        t.setTable("container", container);
        return t;
    }

    /** The top of the view in the activity's window. */
    private static int top(View v) {
        // at[0] is x and at[1] is y, both in window pixels, so tops of views in different parents
        // compare directly.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void aFormIsShownBetweenTheAppLevelHeaderAndFooterAndDestroyed() throws Exception {
        KonyMain main = RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        FlexContainer3 header = container("flxHeader", "50px");
        FlexContainer3 footer = container("flxFooter", "40px");
        // 8000 is what a successful setAppLevelWidget puts in the first slot of its result.
        assertEquals(8000, RunningProgram.onVmThread(() -> vm.callLibrary("mvc", "setAppLevelWidget", new Object[]{config(1, header)}))[0]);
        assertEquals(8000, RunningProgram.onVmThread(() -> vm.callLibrary("mvc", "setAppLevelWidget", new Object[]{config(2, footer)}))[0]);
        assertTrue(header.isFromAppLevelWidget);
        LuaTable basic = new LuaTable();
        basic.setTable("id", "frmHome");
        Form form = new Form(basic, new LuaTable(), null);
        FlexContainer3 body = container("flxBody", "80px");
        // the form's widgets, as kony.ui.Form hands the call to the form (script numbers arrive as Double)
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.Form", "addWidget", new Object[]{form, body, 0.0, LuaNil.nil}));
        // The form exposes a widget added to it by the widget's id.
        assertSame(body, form.getTable("flxBody"));

        RunningProgram.onVmThread(() -> vm.callLibrary("mvc", "showForm", new Object[]{form}));
        ShadowLooper.idleMainLooper();
        ViewGroup area = (ViewGroup) main.getFormArea().getRootView();
        View root = form.getFormRoot();
        // The form's root view goes straight into the root of the activity's form area.
        assertSame(area, root.getParent());
        assertEquals("frmHome", main.getCurrentFormId());
        assertSame(form, BaseForm.getCurrentForm());
        // Worked layout: the 50px header sits at the top of the form root, and the body starts 50
        // below it. The 40px footer ends at the root's bottom, so with the root at 0 and 600 high,
        // the footer's top is 560.
        assertEquals(50, header.getWidget().getHeight());
        assertEquals(top(root), top(header.getWidget()));
        assertEquals(top(root) + 50, top(body.getWidget()));
        assertEquals(top(root) + root.getHeight() - 40, top(footer.getWidget()));
        // the box takes focus from the VM thread
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "setFocus", new Object[]{body}));
        ShadowLooper.idleMainLooper();
        assertTrue(body.getWidget().isFocused());
        // a box on the shown form, and a box inside it, take their children's views; the box hides
        FlexContainer3 inner = container("flxInner", "30px"), a = container("flxA", "10px"), b = container("flxB", "10px");
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "addChildren", new Object[]{body, inner}));
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "addChildren", new Object[]{inner, a, b}));
        ShadowLooper.idleMainLooper();
        assertSame(body.getWidget(), inner.getWidget().getParent());
        assertSame(inner.getWidget(), a.getWidget().getParent());
        assertSame(inner.getWidget(), b.getWidget().getParent());
        // b leaves inner: its view and inner's widgets
        View bView = b.getWidget();
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "removeFromParent", new Object[]{b}));
        ShadowLooper.idleMainLooper();
        assertNull(bView.getParent());
        // Removal also drops b from inner's child list, not only its view from the screen.
        assertFalse(inner.children.contains(b));
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "setVisibility", new Object[]{body, false}));
        ShadowLooper.idleMainLooper();
        // isShown is false once the box's view is hidden.
        assertFalse(body.getWidget().isShown());
        // hidden by the script, the form is no longer shown
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.Form", "setVisibility", new Object[]{form, false}));
        ShadowLooper.idleMainLooper();
        assertFalse(root.isShown());

        // the form takes off a box (no longer reached by its id), and a box leaves the form
        FlexContainer3 side = container("flxSide", "10px");
        // Index 1.0 and the trailing LuaNil.nil follow the same argument shape as the earlier
        // addWidget.
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.Form", "addWidget", new Object[]{form, side, 1.0, LuaNil.nil}));
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.Form", "removeWidget", new Object[]{form, side, LuaNil.nil}));
        // After removal, the id lookup gives LuaNil.nil rather than Java null.
        assertEquals(LuaNil.nil, form.getTable("flxSide"));
        // Body leaves the form while the form is hidden; the showForm at the end checks that this
        // holds.
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "removeFromParent", new Object[]{body}));

        RunningProgram.onVmThread(() -> vm.callLibrary("mvc", "destroyForm", new Object[]{form}));
        ShadowLooper.idleMainLooper();
        assertNull(root.getParent());
        // The app-level header leaves the screen with the destroyed form, and the current-form
        // state is cleared.
        assertNull(header.getWidget().getParent());
        assertNull(main.getCurrentFormId());
        assertNull(BaseForm.getCurrentForm());
        // shown again, the form is without the box that left it
        RunningProgram.onVmThread(() -> vm.callLibrary("mvc", "showForm", new Object[]{form}));
        ShadowLooper.idleMainLooper();
        // Body's view still has no parent when the form is shown again, so the removal outlasted
        // destroy and show.
        assertNull(body.getWidget().getParent());
    }

    @Test
    public void badArgumentsGiveTheirCodes() throws Exception {
        RunningProgram.start();
        // A proxy called directly, so execute runs on the test thread rather than through the VM.
        KonyLibraryProxy mvc = new KonyLibraryProxy("mvc");
        // No argument gives 8001, a string instead of a table gives 8002, and type 1 with a string
        // container gives 8003, all returned as codes.
        assertEquals(8001, mvc.execute("setAppLevelWidget", new Object[0])[0]);
        assertEquals(8002, mvc.execute("setAppLevelWidget", new Object[]{"flxHeader"})[0]);
        assertEquals(8003, mvc.execute("setAppLevelWidget", new Object[]{config(1, "flxHeader")})[0]);
        try {
            // The same string container with type 2 is not returned as a code but thrown as
            // LuaError 101.
            mvc.execute("setAppLevelWidget", new Object[]{config(2, "flxHeader")});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
