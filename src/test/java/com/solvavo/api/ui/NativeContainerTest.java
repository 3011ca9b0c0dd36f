package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.RelativeLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.NativeContainerLib;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * J27 (native container): building the widget's view hands the script's onCreated the engine
 * object of the container view, which kony.ui.NativeContainer.getContainerView gives back; a
 * failing onCreated surfaces as error 605; shown on a form, the container hides from the VM thread.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeContainerTest {

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
    }

    @Test
    public void onCreatedGetsTheContainerObject() throws Exception {
        final Object[] created = new Object[1];
        LuaTable props = new LuaTable();
        props.setTable("id", "native1");
        props.setTable("onCreated", new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                created[0] = args[0];
                return null;
            }
        });
        NativeContainer container = new NativeContainer(props);
        assertEquals(RelativeLayout.class, container.getWidget().getClass().getSuperclass());
        Object[] view = new NativeContainerLib().execute("getContainerView", new Object[]{container});
        assertSame(created[0], view[0]);
    }

    @Test
    public void failingOnCreatedIsError605() {
        LuaTable props = new LuaTable();
        props.setTable("onCreated", new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                throw new IllegalStateException("no view");
            }
        });
        try {
            new NativeContainer(props).getWidget();
            fail();
        } catch (LuaError e) {
            assertEquals(605, e.getErrorCode());
        }
    }

    @Test
    public void aShownContainerHidesFromTheVmThread() throws Exception {
        LuaTable props = new LuaTable();
        props.setTable("id", "native1");
        NativeContainer container = new NativeContainer(props);
        LuaTable basic = new LuaTable();
        basic.setTable("id", "frmNative");
        Form form = new Form(basic, new LuaTable(), null);
        onVmThread(vm -> vm.callLibrary("kony.ui.Form", "addWidget", new Object[]{form, container, 0.0, LuaNil.nil}));
        onVmThread(vm -> vm.callLibrary("mvc", "showForm", new Object[]{form}));
        ShadowLooper.idleMainLooper();
        assertTrue(container.getWidget().isShown());
        // kony.ui.Form hands setVisibility to the widget
        onVmThread(vm -> vm.callLibrary("kony.ui.Form", "setVisibility", new Object[]{container, false}));
        ShadowLooper.idleMainLooper();
        assertFalse(container.getWidget().isShown());
    }

    interface VmCall {
        Object[] call(KonyJavaScriptVM vm) throws Exception;
    }

    /** Runs the call on the VM thread, once it runs, as the engine runs a script's call. */
    static Object[] onVmThread(VmCall call) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(KonyMain.G() instanceof KonyJavaScriptVM && ((KonyJavaScriptVM) KonyMain.G()).isStarted())) {
            assertTrue("VM started", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        FutureTask<Object[]> task = new FutureTask<>(() -> call.call((KonyJavaScriptVM) KonyMain.G()));
        KonyMain.B().post(task);
        return task.get(20, TimeUnit.SECONDS);
    }
}
