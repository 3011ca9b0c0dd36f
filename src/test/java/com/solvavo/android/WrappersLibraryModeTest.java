/*
 * Robolectric tests for running the program as a library inside a host app: initialisation,
 * opening the library screen with the host's arguments, headless calls that hand host data to a
 * script callback, and script results sent back to the host listener. Every test calls initialise
 * first, because the other entry points need a successful initialisation for the "app" id. Script
 * calls go through EngineExample.onVmThread. Tasks queued on the main looper run only when a test
 * idles it, so each test idles before it checks an effect. The host listener writes into the
 * per-test results list, which the result test reads back.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;
import com.wellato.library.KonyLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** A host app starts the program as a library (its own JVM: the VM starts once a process). */
@RunWith(RobolectricTestRunner.class)
public class WrappersLibraryModeTest {
    /**
     * Filled by the host listener two entries per answer, the library id first and then the
     * result, so the first answer sits at indices 0 and 1.
     */
    private final List<Object> results = new ArrayList<>();
    private final KonyLibrary.OnLibraryResultListener host = (libraryId, result) -> {
        results.add(libraryId);
        results.add(result);
    };

    /** Initialises the library as the host app does and waits for its answer. */
    private static List<String> initialise() throws Exception {
        // Receives "app" on success or "failed" on failure; if neither arrives within the wait, it
        // stays empty and the caller's get(0) throws.
        final List<String> ready = new ArrayList<>();
        KonyLibrary.initialize("app", RuntimeEnvironment.getApplication(), new KonyLibrary.OnLibraryInitializationListener() {
            @Override
            public void onLibraryInitSuccess(String libraryId) {
                ready.add(libraryId);
            }

            @Override
            public void onLibraryInitFailed(String libraryId, Throwable exception) {
                ready.add("failed");
            }
        });
        // Init answers can come from tasks queued on the main looper, which Robolectric runs only
        // when idled, so this drains it until the listener has written something.
        idleUntil(ready);
        return ready;
    }

    private static void idleUntil(List<?> filled) throws InterruptedException {
        // Ten-second deadline; the loop ends quietly on timeout and leaves the caller to detect
        // the empty list.
        long end = System.currentTimeMillis() + 10_000;
        while (filled.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets the engine's own thread run and queue further tasks before the
            // next idle.
            Thread.sleep(20);
        }
    }

    /** The library's script calls kony.application.method(args) through the engine. */
    private static void script(String method, Object... args) throws Exception {
        EngineExample.onVmThread(() -> ((KonyJavaScriptVM) KonyMain.getScriptVm()).callLibrary("kony.application", method, args));
    }

    @Test
    public void libraryModeReportsSuccessOnceTheStartupScriptRan() throws Exception {
        List<String> ready = initialise();
        assertEquals("app", ready.get(0));
        // An initStatus of 1 is the state after a successful initialisation.
        assertEquals(1, KonyLibrary.initStatus);
        try {
            KonyLibrary.start("other", new Activity(), null, null, null);
            // AssertionError is an Error, not an Exception, so the catch below does not swallow it
            // when start wrongly succeeds.
            throw new AssertionError("changing the library id is refused");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("changing libraryId"));
        }
    }

    @Test
    public void startOpensTheLibraryActivityWhichExitsOnTheScriptsCall() throws Exception {
        initialise();
        Activity hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Hashtable<String, Object> args = new Hashtable<>();
        args.put("amount", "12.50");
        // The arguments travel to the library screen in a Bundle stored under bundleArgsKey, which
        // is read back the same way below.
        KonyLibrary.start("app", hostActivity, args, null, host);
        Intent opened = Shadows.shadowOf(hostActivity).getNextStartedActivity();
        assertEquals(KonyMain.class.getName(), opened.getComponent().getClassName());
        assertEquals(args, opened.getBundleExtra(KonyLibrary.bundleArgsKey).getSerializable(KonyLibrary.bundleArgsKey));
        // Builds the library activity from the captured intent, as the system would launch it.
        KonyMain library = Robolectric.buildActivity(KonyMain.class, opened).setup().get();
        script("exitLibrary");
        // Runs whatever the exitLibrary call queued on the main thread before the finishing state
        // is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(library.isFinishing());
    }

    @Test
    public void headlessModeCallsTheScriptsCallbackWithTheHostsData() throws Exception {
        initialise();
        final List<Object[]> calls = new ArrayList<>();
        script("setLibraryHeadlessModeCallback", new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                calls.add(args);
                return null;
            }
        });
        Hashtable<String, Object> data = new Hashtable<>();
        data.put("task", "sync");
        // Host data reaches the script callback as a LuaTable in its first argument, keyed as the
        // host put it.
        KonyLibrary.invokeInHeadlessMode("app", data, host);
        idleUntil(calls);
        assertEquals("sync", ((LuaTable) calls.get(0)[0]).getTable("task"));
    }

    @Test
    public void theScriptHandsItsResultToTheHost() throws Exception {
        initialise();
        // The headless call registers the host listener that the script's result is later
        // delivered to.
        KonyLibrary.invokeInHeadlessMode("app", new Hashtable<>(), host);
        LuaTable result = new LuaTable();
        result.setTable("status", "paid");
        script("sendLibraryResultToNativeApp", result);
        idleUntil(results);
        assertEquals("app", results.get(0));
        // The script's LuaTable arrives at the host converted to a Hashtable with the same keys.
        assertEquals("paid", ((Hashtable<?, ?>) results.get(1)).get("status"));
    }
}
