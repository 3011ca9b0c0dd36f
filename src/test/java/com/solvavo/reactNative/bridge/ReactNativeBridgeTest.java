/*
 * Starts the main activity so the script runtime exists, registers a script callback through
 * ReactNativeLib, then builds a React Native container whose instance manager provides the bridge
 * module. A map holding a string, a number and an array, sent through invokeKonyCallback, reaches
 * the script callback as a LuaTable. The test polls for it while idling the main looper. In the
 * other direction, sendResult turns a table into a ReadableMap for the callback registered under
 * the same id. A result that is not a table is refused with error code 101.
 */
package com.solvavo.reactNative.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.solvavo.api.ui.ReactNativeContainer;
import com.solvavo.api.ui.ReactNativeView;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import com.solvavo.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.core.ReactNativeLib;

/**
 * React Native, started in a React Native container, calls the script's callback through the
 * bridge module the container's instance registers, with the map turned into a table; the
 * script's result goes back to the callback React Native set.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeBridgeTest {

    @Test
    public void mapsGoBothWaysBetweenReactNativeAndTheScript() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        final AtomicReference<Object[]> received = new AtomicReference<>();
        // The arguments are kept in an AtomicReference so the polling test thread sees them once
        // they are set.
        new ReactNativeLib().execute("setCallback", new Object[]{new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                received.set(args);
                return null;
            }
        }});
        // the React Native container's instance registers the bridge module
        LuaTable config = new LuaTable();
        config.setTable("id", "rn1");
        config.setTable("reactNativeAppID", "cart");
        ReactNativeView view = (ReactNativeView) new ReactNativeContainer(config, null, null).getWidget();
        // The module is looked up by its registered name, reactNative.
        KonyReactNativeModule module =
                (KonyReactNativeModule) view.getReactInstanceManager().getNativeModule("reactNative");

        JavaOnlyMap map = new JavaOnlyMap();
        map.putString("screen", "cart");
        // Numbers cross as doubles, so 3 reads back as 3.0 in the table.
        map.putDouble("items", 3);
        JavaOnlyArray tags = new JavaOnlyArray();
        tags.pushString("a");
        map.putArray("tags", tags);
        module.invokeKonyCallback("7", map);
        long deadline = System.currentTimeMillis() + 10_000;
        // Idles the main looper on each pass in case delivery is posted there, for up to ten
        // seconds.
        while (received.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The first argument is the callback id and the second the converted map; a nested array
        // becomes a table whose list holds the items.
        assertEquals("7", received.get()[0]);
        LuaTable table = (LuaTable) received.get()[1];
        assertEquals("cart", table.getTable("screen"));
        assertEquals(3.0, table.getTable("items"));
        assertEquals("a", ((LuaTable) table.getTable("tags")).list.get(0));

        final CountDownLatch answered = new CountDownLatch(1);
        final Object[] result = new Object[1];
        // Registers the receiver for id 7 before sendResult, which looks the callback up by that
        // id.
        module.setCallback("7", args -> {
            result[0] = args[0];
            answered.countDown();
        });
        LuaTable resultData = new LuaTable();
        resultData.setTable("status", "done");
        new ReactNativeLib().execute("sendResult", new Object[]{"7", resultData});
        // Waits up to ten seconds for the result to reach the callback.
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        assertEquals("done", ((ReadableMap) result[0]).getString("status"));
    }

    @Test
    public void sendResultNeedsATable() {
        try {
            // A plain string in place of the result table fails with code 101.
            new ReactNativeLib().execute("sendResult", new Object[]{"7", "done"});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
