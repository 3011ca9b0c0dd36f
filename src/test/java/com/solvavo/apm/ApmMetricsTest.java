/*
 * Runs the APM metrics path against a local MetricsCollector, which gathers the bodies posted to
 * it so a test can await a given count within a timeout. Some tests call ApmMetricsLib methods by
 * name. Others start the main activity so the script VM exists, then create MetricsService objects
 * through it. APM, the crash reporter and the collector are process-wide, so the @After hook stops
 * the collector, uninstalls the reporter and disables APM after every test. Each post carries an
 * events array, read here by index.
 */
package com.solvavo.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Form;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import apmserver.MetricsCollector;
import app.core.ApmMetricsLib;
import app.core.EventListenerBase;
import app.core.FlexContainer3;

/**
 * The script's MetricsService turns APM on; the events it is sent, the runtime's service
 * calls and widget touches reach the metrics server, in order, with the flow tag and the services
 * client's params; a crash is written and reported by the next service; bad arguments are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmMetricsTest {
    /**
     * Set only by tests that start a collector; it stays null otherwise, which stop() checks
     * before stopping it.
     */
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
        // The arguments are the collector URL and the app id; creating the service is enough to
        // turn APM on.
        Object service = lib.createInstance(new Object[]{server.url(), "app-7"}, 5L);
        assertTrue(KonyAPM.isEnabled());

        // Instant mode posts each event on its own, which is why two events are awaited below as
        // two posts.
        lib.execute("setEventConfig", new Object[]{service, "Instant"});
        lib.execute("setFlowTag", new Object[]{service, "checkout"});
        // the flow tag is stored on the caller's thread, before the APM thread runs
        assertEquals("checkout", lib.execute("getFlowTag", new Object[]{service})[0]);
        LuaTable meta = new LuaTable();
        meta.setTable("amount", 12.5);
        lib.execute("sendCustomMetrics", new Object[]{service, "payment", meta});
        // cleared on the caller's thread before the APM thread sends: the event keeps its tag
        lib.execute("clearFlowTag", new Object[]{service});
        assertEquals(null, lib.execute("getFlowTag", new Object[]{service})[0]);
        // Logged as a service request; the query string is cut from the URL before it becomes the
        // event's subtype.
        EventListenerBase.logEvent("https://bank.example/api/transfer?x=1", null, null);

        // Waits up to 5000 ms for two posts; they arrive in the order the events were sent.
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

    /** Starts the program as the launcher does; the engine stand-in then creates script objects. */
    private static KonyJavaScriptVM startProgram() {
        // setup runs the activity through create, start and resume, so the script VM exists before
        // script objects are made.
        Robolectric.buildActivity(KonyMain.class).setup();
        return (KonyJavaScriptVM) KonyMain.getScriptVm();
    }

    @Test
    public void aCrashIsWrittenAndReportedByTheNextMetricsService() throws Exception {
        startProgram();
        server = new MetricsCollector();
        // With the program started and a service created, the default uncaught-exception handler
        // records the worker's crash.
        KonyJSVM.createJSObject("kony.MetricsService", new Object[]{server.url(), "app-7"});
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("card store failed");
        });
        worker.start();
        // join returns only after the thread has died, so the handler has finished storing the
        // report before it is loaded.
        worker.join();

        CrashReporter.CrashReport crash = CrashReporter.loadCrashReport();
        assertEquals("java.lang.IllegalStateException", crash.exceptionClass);
        assertEquals("java.lang.IllegalStateException: card store failed", crash.message);
        // the host has no battery broadcast: the level stays unknown
        assertEquals(-1, crash.batteryLevel, 0);

        // the next metrics service reports the crash and removes it
        KonyJSVM.createJSObject("kony.MetricsService", new Object[]{server.url(), "app-7"});
        // A crash event carries the stored message as metaData.errmsg.
        JSONObject event = new JSONObject(server.await(1, 5000).get(0)).getJSONArray("events").getJSONObject(0);
        assertEquals("Crash", event.getString("evttype"));
        assertEquals(crash.message, event.getJSONObject("metaData").getString("errmsg"));
        // Removal happens off the test thread, so the stored report is polled every 20 ms for up
        // to five seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (CrashReporter.loadCrashReport() != null) {
            assertTrue("crash report removed", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    @Test
    public void uninstallLeavesNoHandlerWhereThereWasNone() {
        startProgram();
        CrashReporter.uninstall();
        // Clears any handler left by startProgram so the next install has nothing to chain to.
        Thread.setDefaultUncaughtExceptionHandler(null);
        CrashReporter.install();
        CrashReporter.uninstall();
        // else a second install takes the reporter as the handler to pass crashes on to
        assertNull(Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void aTouchAndTheClientParamsReachTheMetricsServer() throws Exception {
        KonyJavaScriptVM vm = startProgram();
        server = new MetricsCollector();
        // Creates an empty Services client, configured next from a service document whose
        // reporting session URL points at the collector.
        Object client = KonyJSVM.createJSObject("Services", new Object[0]);
        LuaTable reporting = new LuaTable();
        reporting.setTable("session", server.url());
        LuaTable doc = new LuaTable();
        doc.setTable("reportingsvc", reporting);
        vm.callLibrary("Services", "initWithServiceDoc", new Object[]{client, "key-7", "secret", doc});
        LuaTable params = new LuaTable();
        params.setTable("chnl", "mobile");
        // Client params set here are merged into each posted body, as the chnl check below shows.
        vm.callLibrary("Services", "setClientParams", new Object[]{client, params});
        // The service is built from the client rather than from a URL and an app id, so the
        // client's app key, key-7, becomes the appid.
        KonyJSVM.createJSObject("kony.MetricsService", new Object[]{client});

        LuaTable basic = new LuaTable();
        basic.setTable("id", "flxPay");
        // The onClick function does nothing; the click below is still reported as a Touch event
        // carrying this widget's id.
        basic.setTable("onClick", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                return null;
            }
        });
        FlexContainer3 pay = new FlexContainer3(basic, new LuaTable(), null);
        pay.getWidget().performClick();

        JSONObject body = new JSONObject(server.await(1, 5000).get(0));
        assertEquals("mobile", body.getString("chnl"));
        assertEquals("key-7", body.getString("appid"));
        JSONObject touch = body.getJSONArray("events").getJSONObject(0);
        assertEquals("Touch", touch.getString("evttype"));
        assertEquals("flxPay", touch.getString("widgetID"));

        // a form shown and destroyed by the script is its entry and exit
        LuaTable formBasic = new LuaTable();
        formBasic.setTable("id", "frmPay");
        Form form = new Form(formBasic, new LuaTable(), null);
        vm.callLibrary("mvc", "showForm", new Object[]{form});
        vm.callLibrary("mvc", "destroyForm", new Object[]{form});
        // Waits for three posts in total: the touch at index 0, then the entry and the exit, which
        // the loop checks from index 1.
        List<String> posts = server.await(3, 5000);
        for (int i = 1; i < 3; i++) {
            JSONObject event = new JSONObject(posts.get(i)).getJSONArray("events").getJSONObject(0);
            assertEquals(i == 1 ? "FormEntry" : "FormExit", event.getString("evttype"));
            assertEquals("frmPay", event.getString("formID"));
        }
    }

    @Test
    public void bufferModeWaitsForTheBatch() throws Exception {
        server = new MetricsCollector();
        ApmMetricsLib lib = new ApmMetricsLib();
        Object service = lib.createInstance(new Object[]{server.url()}, 6L);
        lib.execute("setEventConfig", new Object[]{service, "Buffer", 2.0});
        lib.execute("sendEvent", new Object[]{service, "Touch"});
        // With a batch size of 2, a single event is held back, so nothing is posted within 500 ms.
        assertEquals(0, server.await(1, 500).size());
        lib.execute("sendEvent", new Object[]{service, "Gesture"});
        List<String> posts = server.await(1, 5000);
        // The second event fills the batch, and both events go out in one post.
        assertEquals(2, new JSONObject(posts.get(0)).getJSONArray("events").length());
    }

    @Test
    public void badArgumentsAreRefused() {
        ApmMetricsLib lib = new ApmMetricsLib();
        // A service is created even with no arguments, so argument checks happen on each method
        // call.
        Object service = lib.createInstance(new Object[0], 7L);
        // Code 101 is raised for an unknown event type or mode, and code 100 for a call that lacks
        // arguments.
        expect(101, lib, "sendEvent", new Object[]{service, "NoSuchEvent"});
        expect(101, lib, "setEventConfig", new Object[]{service, "Sometimes"});
        expect(100, lib, "setUserId", new Object[]{service});
    }

    /**
     * Fails the test if the call returns normally; a LuaError must carry the given code, and any
     * other exception propagates.
     */
    private static void expect(int code, ApmMetricsLib lib, String method, Object[] args) {
        try {
            lib.execute(method, args);
            fail(method);
        } catch (LuaError e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
