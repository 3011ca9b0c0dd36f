package com.solvavo.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import apmserver.MetricsCollector;
import app.core.ApmMetricsLib;
import app.core.EventListenerBase;

/**
 * J25: the script's MetricsService turns APM on; the events it is sent and the runtime's service
 * calls reach the metrics server, in order, with the flow tag; bad arguments are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmMetricsTest {
    private MetricsCollector server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        CrashReporter.uninstall();
        KonyAPM.setEnabled(false);
    }

    @Test
    public void eventsReachTheMetricsServer() throws Exception {
        server = new MetricsCollector();
        ApmMetricsLib lib = new ApmMetricsLib();
        Object service = lib.createInstance(new Object[]{server.url(), "app-7"}, 5L);
        assertTrue(KonyAPM.isEnabled());

        lib.execute("setEventConfig", new Object[]{service, "Instant"});
        lib.execute("setFlowTag", new Object[]{service, "checkout"});
        // the flow tag is stored on the caller's thread, before the APM thread runs
        assertEquals("checkout", lib.execute("getFlowTag", new Object[]{service})[0]);
        LuaTable meta = new LuaTable();
        meta.setTable("amount", 12.5);
        lib.execute("sendCustomMetrics", new Object[]{service, "payment", meta});
        EventListenerBase.logEvent("https://bank.example/api/transfer?x=1", null, null);

        List<String> posts = server.await(2, 5000);
        assertEquals(2, posts.size());
        JSONObject first = new JSONObject(posts.get(0));
        assertEquals("app-7", first.getString("appid"));
        JSONObject custom = first.getJSONArray("events").getJSONObject(0);
        assertEquals("Custom", custom.getString("evttype"));
        assertEquals("payment", custom.getString("evtSubType"));
        assertEquals("checkout", custom.getString("flowTag"));
        assertEquals(12.5, custom.getJSONObject("metaData").getDouble("amount"), 0);
        JSONArray second = new JSONObject(posts.get(1)).getJSONArray("events");
        assertEquals("ServiceRequest", second.getJSONObject(0).getString("evttype"));
        assertEquals("https://bank.example/api/transfer", second.getJSONObject(0).getString("evtSubType"));
    }

    @Test
    public void bufferModeWaitsForTheBatch() throws Exception {
        server = new MetricsCollector();
        ApmMetricsLib lib = new ApmMetricsLib();
        Object service = lib.createInstance(new Object[]{server.url()}, 6L);
        lib.execute("setEventConfig", new Object[]{service, "Buffer", 2.0});
        lib.execute("sendEvent", new Object[]{service, "Touch"});
        assertEquals(0, server.await(1, 500).size());
        lib.execute("sendEvent", new Object[]{service, "Gesture"});
        List<String> posts = server.await(1, 5000);
        assertEquals(2, new JSONObject(posts.get(0)).getJSONArray("events").length());
    }

    @Test
    public void badArgumentsAreRefused() {
        ApmMetricsLib lib = new ApmMetricsLib();
        Object service = lib.createInstance(new Object[0], 7L);
        expect(101, lib, "sendEvent", new Object[]{service, "NoSuchEvent"});
        expect(101, lib, "setEventConfig", new Object[]{service, "Sometimes"});
        expect(100, lib, "setUserId", new Object[]{service});
    }

    private static void expect(int code, ApmMetricsLib lib, String method, Object[] args) {
        try {
            lib.execute(method, args);
            fail(method);
        } catch (LuaError e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
