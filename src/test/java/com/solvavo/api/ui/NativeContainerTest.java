/*
 * Builds NativeContainer widgets from property tables and checks what their onCreated callback and
 * NativeContainerLib see. An activity is built before each test so widget views can be made; no
 * test waits for the script VM. The tests cover an onCreated that succeeds, one that throws, and a
 * container whose view is never built.
 */
package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.widget.RelativeLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.NativeContainerLib;

/**
 * Native container: building the widget's view hands the script's onCreated the engine
 * object of the container view, which kony.ui.NativeContainer.getContainerView gives back; a
 * failing onCreated surfaces as error 605.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeContainerTest {

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
    }

    @Test
    public void onCreatedGetsTheContainerObject() throws Exception {
        // created holds the first argument onCreated received, so it can be compared once the view
        // is built.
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
        // The container's view class extends RelativeLayout directly.
        assertEquals(RelativeLayout.class, container.getWidget().getClass().getSuperclass());
        // getContainerView must return the very object onCreated was given, compared by identity.
        Object[] view = new NativeContainerLib().execute("getContainerView", new Object[]{container});
        assertSame(created[0], view[0]);
    }

    @Test
    public void failingOnCreatedIsError605() {
        LuaTable props = new LuaTable();
        props.setTable("onCreated", new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                // This exception must come out of getWidget as a LuaError with code 605; fail() is
                // reached only if getWidget returns.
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
    public void containerNeverShownCleansUp() {
        LuaTable props = new LuaTable();
        props.setTable("id", "native2");
        // cleanup on a container whose view was never built must complete; the test has no
        // assertion and fails only if cleanup throws.
        new NativeContainer(props).cleanup();
    }
}
