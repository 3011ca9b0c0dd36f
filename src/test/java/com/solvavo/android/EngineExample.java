package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.solvavo.vm.LuaNil;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The README's example: plays the script engine's part. It starts the program (the launcher
 * activity), waits until the VM thread has loaded the startup script, then calls a library
 * function on the VM thread through the VM stand-in, as a script would: LocationSettings.open(),
 * an FFI library called by method index, which opens the system location settings.
 * Run: mvn -pl app test -Dtest=EngineExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

    /** Runs the call on the VM thread and waits for its result. */
    static <T> T onVmThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Handler vm = KonyMain.getHandler();
        assertNotNull("VM thread is running", vm);
        vm.post(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Starts the program and returns the VM once its startup script has been loaded. */
    static KonyJavaScriptVM start() throws Exception {
        KonyMainStartTest.launch();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(KonyMain.getScriptVm() instanceof KonyJavaScriptVM && ((KonyJavaScriptVM) KonyMain.getScriptVm()).isStarted())) {
            assertTrue("startup script loaded", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        return (KonyJavaScriptVM) KonyMain.getScriptVm();
    }

    @Test
    public void scriptCallsLocationSettingsOpen() throws Exception {
        final KonyJavaScriptVM vm = start();
        Object[] result = onVmThread(() -> vm.callLibrary("LocationSettings", "open", new Object[0]));
        System.out.println("LocationSettings.open() -> [" + result[0] + ", " + result[1] + "]");
        assertSame(LuaNil.nil, result[0]);
        assertEquals(0.0, (Double) result[1], 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, opened.getAction());
        // a wrong argument count is answered as the library answers it, with its error pair
        Object[] wrong = onVmThread(() -> vm.callLibrary("LocationSettings", 0, new Object[]{"x"}));
        assertEquals(100.0, (Double) wrong[0], 0);
    }
}
