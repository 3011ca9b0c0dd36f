/*
 * Starts the program through RunningProgram and calls its libraries as a script would, through the
 * VM's callLibrary by namespace, by short name or by method index. Each test covers one library:
 * Toast display, ui animation and transform creation, global alerts and script import,
 * registerMaster for user widget classes, FlexContainer widget methods run on the VM thread, and
 * application permission checks whose answers come back through a script callback.
 * UserWidgetLibrary keeps registered masters in static state, so they are cleared after each test.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The registry KonyLibraryProxy as the engine gets it at the start: its libraries are called by
 * name or by method index, each created on first use (Toast, ui, global, application).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRegistryTest {

    private static KonyJavaScriptVM startedVm() throws Exception {
        RunningProgram.start();
        return (KonyJavaScriptVM) KonyMain.getScriptVm();
    }

    /**
     * A toast widget with a duration of 1.0, which the first test expects to show as
     * Toast.LENGTH_LONG.
     */
    private static ToastWidget toast(String text) {
        LuaTable props = new LuaTable();
        props.setTable("text", text);
        props.setTable("duration", 1.0);
        return new ToastWidget(props);
    }

    @After
    public void clearMasters() {
        // Without this, the master registered in one test would remain, and a later registration
        // of the same namespace would answer 103 instead of succeeding.
        UserWidgetLibrary.clearRegistries();
    }

    @Test
    public void startRegistersTheRegistryAndAToastShowsByNameOrIndex() throws Exception {
        KonyJavaScriptVM vm = startedVm();
        // Every library name in the proxy's cache must be known to the VM, so any of them can be
        // called by name.
        assertTrue(vm.getLibraryNames().containsAll(KonyLibraryProxy.getLibraryCache().keySet()));
        assertEquals(80, KonyJavaScriptVM.librariesLength);
        // the namespace is asked before any call: the proxy creates its library for it
        assertEquals("kony.ui.Toast", vm.getLibrary("kony.ui.Toast").getNameSpace());

        vm.callLibrary("kony.ui.Toast", "show", new Object[]{toast("Saved")});
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Index 0 on the short name "Toast" reaches the same show method as the name "show" on the
        // full namespace.
        vm.callLibrary("Toast", 0, new Object[]{toast("By index")});
        assertEquals("By index", ShadowToast.getTextOfLatestToast());
        // blank text shows nothing
        vm.callLibrary("kony.ui.Toast", "show", new Object[]{toast("  ")});
        // The count of two is "Saved" and "By index"; the blank toast adds none.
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
        // Replacing the key "100" after the call leaves the animation holding the old inner table,
        // so createAnimation copies the outer table but keeps the inner tables as they are.
        definition.setTable("100", new LuaTable());
        assertNotSame(definition, animation);
        assertSame(end, ((LuaTable) animation).getTable("100"));
        try {
            // A second argument is refused with code 900.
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
        // The failed import shows a dialog titled "Error code 1" and does not throw to the caller.
        assertEquals("Error code 1", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void registerMasterAddsTheMasterClassOnce() throws Exception {
        KonyJavaScriptVM vm = startedVm();
        LuaTable master = new LuaTable();
        master.setTable("namespace", "com.bank.cards");
        master.setTable("classname", "Card");
        master.setTable("name", "cardMaster");
        // The master table gives the namespace the library is registered under, the class name and
        // a name.
        vm.callLibrary("kony.application", "registerMaster", new Object[]{master});
        Library registered = vm.getLibrary("com.bank.cards");
        assertTrue(registered instanceof UserWidgetLibrary);
        assertEquals("Card", ((UserWidgetLibrary) registered).getClasses()[0].getNameSpace());
        // Registering the same table again answers 103, and after classname is swapped for title
        // the call answers 102.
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
            // The call runs on the VM thread, and its exception comes back wrapped in
            // ExecutionException; unwrapping the cause lets the tests catch the LuaError itself.
            return RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", method, args));
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void widgetMethodsTakeScriptNumbersAndAnswerWithTheWidgetsOwnResult() throws Exception {
        KonyJavaScriptVM vm = startedVm();
        FlexContainer3 parent = flex("flxParent"), a = flex("flxA"), b = flex("flxB");
        // addChildren takes the arguments as the script gave them, the container first
        flexCall(vm, "addChildren", parent, a, b);
        // getChildrenAsTable lists the children in the order they were added: a, then b.
        assertEquals(java.util.Arrays.asList(a, b), ((LuaTable) flexCall(vm, "getChildrenAsTable", parent)[0]).list);
        // the index arrives as a script number (Double); the removed widget comes back as the
        // widget's one-element answer, not wrapped again
        assertSame(a, flexCall(vm, "removeChildAt", parent, 0.0)[0]);
        // After a is removed only b remains, so inserting a at index 1.0 puts it after b and the
        // list reads b, a.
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

    /**
     * Returns the registration's error code, or 0 when it succeeds, so a missing error shows up as
     * a failed comparison with 0.
     */
    private static int registerError(KonyJavaScriptVM vm, LuaTable master) throws Exception {
        try {
            vm.callLibrary("kony.application", "registerMaster", new Object[]{master});
        } catch (LuaError e) {
            return e.getErrorCode();
        }
        return 0;
    }

    @Test
    public void applicationChecksAndRequestsAPermission() throws Exception {
        KonyJavaScriptVM vm = startedVm();
        Object[] contacts = {1005.0};
        // Before any grant, permission code 1005 reports status 50001.
        assertEquals(50001.0, status(vm.callLibrary("kony.application", "checkPermission", contacts)[0]));
        final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        // Queues the first argument of every answer so the test can wait for it while it arrives
        // from another thread.
        Function callback = new Function() {
            @Override
            public Object[] execute(Object[] args) {
                answers.add(args[0]);
                return null;
            }
        };
        vm.callLibrary("kony.application", "requestPermission", new Object[]{1005.0, callback});
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(KonyMain.getActivityContext()).getLastRequestedPermission();
        // Code 1005 is requested as READ_CONTACTS.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);
        // the user allows it: the answer reaches the callback on the VM thread
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant is made on the application before the result is dispatched, so the later
        // checkPermission also finds it and reports 50002.
        answerAsAndroid(asked, PackageManager.PERMISSION_GRANTED);
        // Waits up to ten seconds, since the callback runs on the VM thread after the dispatch.
        assertEquals(50002.0, status(answers.poll(10, TimeUnit.SECONDS)));
        assertEquals(50002.0, status(vm.callLibrary("kony.application", "checkPermission", contacts)[0]));
        // a table of names is a set, answered per name
        LuaTable names = new LuaTable();
        names.add(Manifest.permission.READ_CONTACTS);
        vm.callLibrary("kony.application", "requestPermission", new Object[]{names, callback});
        asked = Shadows.shadowOf(KonyMain.getActivityContext()).getLastRequestedPermission();
        answerAsAndroid(asked, PackageManager.PERMISSION_GRANTED);
        // Given a table of names, the callback gets a table keyed by each permission name, holding
        // that permission's status.
        assertEquals(50002.0, ((LuaTable) answers.poll(10, TimeUnit.SECONDS)).getTable(Manifest.permission.READ_CONTACTS));

        // an unsupported code is a status; missing or wrong arguments are errors
        assertEquals(50000, status(vm.callLibrary("kony.application", "checkPermission", new Object[]{7.0})[0]));
        // No arguments gives 100; a string after the code, or a callback that is not a function,
        // gives 101.
        assertEquals(100, applicationError(vm, "checkPermission"));
        assertEquals(101, applicationError(vm, "checkPermission", 1005.0, "camera"));
        assertEquals(101, applicationError(vm, "requestPermission", 1005.0, "not a function"));
    }

    /** The user's answer, handed to the activity as Android hands it (which ends the request). */
    private static void answerAsAndroid(ShadowActivity.PermissionsRequest asked, int result) {
        // The names and results use the extra keys the framework's dispatch reads, and the single
        // result answers the single permission each request here asks for.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        ReflectionHelpers.callInstanceMethod(Activity.class, KonyMain.getActivityContext(), "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
    }

    private static Object status(Object table) {
        return ((LuaTable) table).getTable("status");
    }

    /**
     * Works like registerError but for any application method; fail() throws an AssertionError,
     * which the LuaError catch lets through.
     */
    private static int applicationError(KonyJavaScriptVM vm, String method, Object... args) throws Exception {
        try {
            vm.callLibrary("kony.application", method, args);
            fail();
        } catch (LuaError e) {
            return e.getErrorCode();
        }
        return 0;
    }
}
