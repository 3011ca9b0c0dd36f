/*
 * Builds an AR canvas widget and a one-plane list, then calls ARRenderer methods through a
 * KonyLibraryProxy with missing, empty or mistyped arguments and checks each LuaError code. It
 * ends with a valid add.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * kony.ui.ARRenderer as KonyLibraryProxy creates it ("ARRenderer" -> ArRendererLib): the arguments
 * are checked before the canvas is asked (100 a bad or empty table, 101 no canvas); every call
 * gives nothing back.
 */
@RunWith(RobolectricTestRunner.class)
public class ArRendererLibTest {

    /**
     * fail(method) names the call that did not throw, and a LuaError with another code fails the
     * assertEquals.
     */
    private static void assertError(int code, KonyLibraryProxy lib, String method, Object... args) throws Exception {
        try {
            lib.execute(method, args);
            fail(method);
        } catch (LuaError e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void argumentsAreCheckedBeforeTheCanvasIsAsked() throws Exception {
        RunningProgram.start();
        KonyLibraryProxy lib = new KonyLibraryProxy("ARRenderer");
        LuaTable props = new LuaTable();
        props.setTable("id", "arCanvas");
        ArCanvasWidget canvas = new ArCanvasWidget(props);
        LuaTable plane = new LuaTable();
        plane.setTable("type", "horizontal");
        LuaTable planes = new LuaTable();
        planes.add(plane);

        // add with only the canvas, then with an empty plane table: both give 100.
        assertError(100, lib, "add", canvas);
        assertError(100, lib, "add", canvas, new LuaTable());
        // The listener argument is a string where a function belongs.
        assertError(100, lib, "startARImageDetection", canvas, planes, "not a function");
        assertError(100, lib, "hostCloudAnchor", canvas, new LuaTable());
        // No arguments at all, so no canvas: 101.
        assertError(101, lib, "startRendering");
        // With the canvas and a non-empty plane list, add passes its checks and returns null.
        assertNull(lib.execute("add", new Object[]{canvas, planes}));
    }
}
