package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.Toast;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ExecutionException;

/**
 * The registry KonyLibraryProxy as the engine gets it at the start: its libraries are called by
 * name or by method index, each created on first use (Toast, ui, global, application).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRegistryTest {

    private static KonyJavaScriptVM startedVm() throws Exception {
        RunningProgram.start();
        return (KonyJavaScriptVM) KonyMain.G();
    }

    private static ToastWidget toast(String text) {
        LuaTable props = new LuaTable();
        props.setTable("text", text);
        props.setTable("duration", 1.0);
        return new ToastWidget(props);
    }

    @After
    public void clearMasters() {
        UserWidgetLibrary.clearRegistries();
    }

    @Test
    public void startRegistersTheRegistryAndAToastShowsByNameOrIndex() throws Exception {
        KonyJavaScriptVM vm = startedVm();
        assertTrue(vm.getLibraryNames().containsAll(KonyLibraryProxy.getLibraryCache().keySet()));
        assertEquals(80, KonyJavaScriptVM.librariesLength);
        // the namespace is asked before any call: the proxy creates its library for it
        assertEquals("kony.ui.Toast", vm.getLibrary("kony.ui.Toast").getNameSpace());

        vm.callLibrary("kony.ui.Toast", "show", new Object[]{toast("Saved")});
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        vm.callLibrary("Toast", 0, new Object[]{toast("By index")});
        assertEquals("By index", ShadowToast.getTextOfLatestToast());
        // blank text shows nothing
        vm.callLibrary("kony.ui.Toast", "show", new Object[]{toast("  ")});
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void uiCreatesAnimationsAndTransforms() throws Exception {
        KonyJavaScriptVM vm = startedVm();
        LuaTable end = new LuaTable();
        end.setTable("opacity", 0.0);
        LuaTable definition = new LuaTable();
        definition.setTable("100", end);
        Object animation = vm.callLibrary("ui", "createAnimation", new Object[]{definition})[0];
        definition.setTable("100", new LuaTable());
        assertNotSame(definition, animation);
        assertSame(end, ((LuaTable) animation).getTable("100"));
        try {
            vm.callLibrary("ui", "createAnimation", new Object[]{definition, definition});
            fail();
        } catch (LuaError e) {
            assertEquals(900, e.getErrorCode());
        }
        // made through the registry's "AnimationTransform" library
        assertTrue(vm.callLibrary("ui", "makeAffineTransform", new Object[0])[0] instanceof WidgetTransform);
    }

    @Test
    public void globalAlertShowsTheMessageAndAMissingImportedScriptShowsTheError() throws Exception {
        KonyJavaScriptVM vm = startedVm();
        vm.callLibrary("global", "alert", new Object[]{"Card saved"});
        assertEquals("Card saved", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // the file is compiled by the engine's require; a file that is not packaged ends in the error dialog
        vm.callLibrary("global", "importScripts", new Object[]{"./lib/missing.js"});
        assertEquals("Error code 1", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void registerMasterAddsTheMasterClassOnce() throws Exception {
        KonyJavaScriptVM vm = startedVm();
        LuaTable master = new LuaTable();
        master.setTable("namespace", "com.bank.cards");
        master.setTable("classname", "Card");
        master.setTable("name", "cardMaster");
        vm.callLibrary("kony.application", "registerMaster", new Object[]{master});
        Library registered = vm.getLibrary("com.bank.cards");
        assertTrue(registered instanceof UserWidgetLibrary);
        assertEquals("Card", ((UserWidgetLibrary) registered).getClasses()[0].getNameSpace());
        assertEquals(103, registerError(vm, master));
        master.map.remove("classname");
        master.setTable("title", "Card");
        assertEquals(102, registerError(vm, master));
    }

    private static FlexContainer3 flex(String id) {
        LuaTable basic = new LuaTable();
        basic.setTable("id", id);
        basic.setTable("layoutType", Double.valueOf(1));
        return new FlexContainer3(basic, new LuaTable(), null);
    }

    /** kony.ui.FlexContainer.method(args) on the VM thread, as a script calls it. */
    private static Object[] flexCall(KonyJavaScriptVM vm, String method, Object... args) throws Exception {
        try {
            return RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", method, args));
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void widgetMethodsTakeScriptNumbersAndAnswerWithTheWidgetsOwnResult() throws Exception {
        KonyJavaScriptVM vm = startedVm();
        FlexContainer3 parent = flex("flxParent"), a = flex("flxA"), b = flex("flxB");
        parent.addChildren(new Object[]{null, a, b});
        // the index arrives as a script number (Double); the removed widget comes back as the
        // widget's one-element answer, not wrapped again
        assertSame(a, flexCall(vm, "removeChildAt", parent, 0.0)[0]);
        flexCall(vm, "insertChildAt", parent, a, 1.0);
        assertEquals(java.util.Arrays.asList(b, a), ((LuaTable) flexCall(vm, "getChildrenAsTable", parent)[0]).list);
        // a method the widget does not have, and a call without a widget, answer their errors
        for (Object[] call : new Object[][]{{"bounce", 101, new Object[]{parent}}, {"removeChildAt", 100, new Object[0]}}) {
            try {
                flexCall(vm, (String) call[0], (Object[]) call[2]);
                fail();
            } catch (LuaError e) {
                assertEquals(call[1], e.getErrorCode());
            }
        }
    }

    private static int registerError(KonyJavaScriptVM vm, LuaTable master) throws Exception {
        try {
            vm.callLibrary("kony.application", "registerMaster", new Object[]{master});
        } catch (LuaError e) {
            return e.getErrorCode();
        }
        return 0;
    }
}
