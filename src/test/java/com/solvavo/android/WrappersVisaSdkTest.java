package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.pelvinex.mobileEnablement.displayCard.core.VisaInAppCoreImpl;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreApplicationObserver;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The Visa SDK wrappers through the VisaSdk library (N_VisaSdk), called by method index
 * as the engine calls it: 0 is initializeVisaSdk (push provisioning), 1 initializeVisaSubsSdk
 * (card on file).
 */
@RunWith(RobolectricTestRunner.class)
public class WrappersVisaSdkTest {

    static LuaTable table(String... keysAndValues) {
        LuaTable t = new LuaTable();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            t.setTable(keysAndValues[i], keysAndValues[i + 1]);
        }
        return t;
    }

    static Object[] call(KonyJavaScriptVM vm, int method, Object... args) throws Exception {
        return EngineExample.onVmThread(() -> vm.callLibrary("VisaSdk", method, args));
    }

    static JSONObject answer(WrappersScannerTest.Recorder cb) throws Exception {
        assertEquals(1, cb.calls.size());
        return new JSONObject((String) cb.calls.get(0)[0]);
    }

    /** Runs the tasks the wrapper posted to the main thread; returns what the first one threw. */
    static Throwable runMainThreadTasks() {
        try {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    /** Whether the throwable or one of its causes names the class or was thrown inside it. */
    static boolean raisedIn(Throwable t, String className) {
        for (; t != null; t = t.getCause()) {
            if (String.valueOf(t.getMessage()).contains(className)) {
                return true;
            }
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().startsWith(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void initialiseStopsAtTheLifecycleObserversHiddenTag() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        Object[] ret = call(vm, 0, table("Step", "1", "env", "0", "appId", "app-1"), cb);
        assertSame(LuaNil.nil, ret[0]);
        assertEquals(0.0, (Double) ret[1], 0);
        // the main-thread task makes the process-lifecycle observer before it configures the core:
        // the observer's tag is a hidden string, so its class cannot be initialised and the task ends there
        Throwable thrown = runMainThreadTasks();
        assertTrue(String.valueOf(thrown), thrown instanceof LinkageError
                && raisedIn(thrown, VisaInAppCoreApplicationObserver.class.getName()));
        assertTrue(cb.calls.isEmpty());

        // with no interface made, asking for the supported wallets is answered as a failure of step 3
        call(vm, 0, table("Step", "3", "signedPayload", "payload"), cb);
        JSONObject failed = answer(cb);
        assertEquals("N", failed.getString("status"));
        assertEquals("3", failed.getString("stage"));
        assertEquals("getSupportedWallets", failed.getString("methodName"));
    }

    @Test
    public void wrongArgumentsAreAnsweredWithTheLibrarysErrorPair() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        Object[] wrong = call(vm, 0, table("Step", "1"));
        assertEquals(100.0, (Double) wrong[0], 0);
        assertEquals("Invalid Params", wrong[1]);
        wrong = call(vm, 1, table("Step", "1"));
        assertEquals(100.0, (Double) wrong[0], 0);
    }

    @Test
    public void aMissingStepIsAnsweredWithStatusN() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        call(vm, 0, table("env", "0", "appId", "app-1"), cb);
        JSONObject failed = answer(cb);
        assertEquals("N", failed.getString("status"));
        assertEquals("initializeVisaSdk", failed.getString("methodName"));
        assertTrue(failed.getString("error"), failed.getString("error").contains("NullPointerException"));
    }

    @Test
    public void initialiseWithAnEmptyAppIdIsAnsweredAsAFailure() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        call(vm, 0, table("Step", "1", "env", "0", "appId", ""), cb);
        JSONObject failed = answer(cb);
        assertEquals("N", failed.getString("status"));
        assertEquals("2", failed.getString("stage"));
        assertEquals("initializeVisaSDK", failed.getString("methodName"));
    }

    @Test
    public void subscriptionInitialiseStopsWhereTheInAppCoreIsCreated() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        WrappersScannerTest.Recorder cb = new WrappersScannerTest.Recorder();
        Object[] ret = call(vm, 1, table("Step", "1", "appId", "subs-app", "env", "0"), cb);
        assertEquals(0.0, (Double) ret[1], 0);
        // the core is configured, then the in-app core it initialises through stops at its hidden names
        Throwable thrown = runMainThreadTasks();
        assertTrue(String.valueOf(thrown), thrown instanceof UnsupportedOperationException
                && thrown.getMessage().contains("hidden string") && raisedIn(thrown, VisaInAppCoreImpl.class.getName()));
        assertEquals("subs-app", VisaInAppCoreInterfaceFactory.INSTANCE.getVisaInAppSdkConfigInterface()
                .getEnvironmentConfiguration(false).getVAppId());
        assertTrue(cb.calls.isEmpty());

        // the merchants screen is asked for before an initialisation succeeded
        call(vm, 1, table("Step", "2", "signedPayload", "payload"), cb);
        JSONObject failed = answer(cb);
        assertEquals("N", failed.getString("status"));
        assertEquals("3", failed.getString("stage"));
        assertEquals("showMerchantsAndPaysFailure", failed.getString("methodName"));
        assertEquals("VCF009", failed.getString("errorCode"));
    }
}
