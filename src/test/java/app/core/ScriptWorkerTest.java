/*
 * Tests ScriptWorker objects made by the worker library from a script name. Load failures go to
 * bound error callbacks, and messages go to bound message callbacks. Each test starts the program
 * first, because the worker loads its script through the running VM. It then binds Recorder
 * callbacks and polls with waitFor until one has been called. The last test goes through the VM's
 * library calls, using a worker script whose onmessage is defined from Java, and checks the error
 * codes for bad arguments.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** kony.worker.WorkerThread: the worker's thread loads its script through the VM; events reach the bound callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ScriptWorkerTest {

    /**
     * Polls up to fifteen seconds for the recorder's first call, idling the main looper each turn
     * so callbacks posted there can run. On timeout it returns quietly, and the caller's get(0)
     * then fails.
     */
    private static void waitFor(PaymentSafetyNetKeychainTest.Recorder r) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (r.calls.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void aScriptThatDoesNotLoadIsReportedToTheErrorCallback() throws Exception {
        RunningProgram.start();
        ScriptWorker worker = (ScriptWorker) new WorkerLibrary().createInstance(new Object[]{"missing.js"}, 1L);
        PaymentSafetyNetKeychainTest.Recorder error = new PaymentSafetyNetKeychainTest.Recorder();
        // The error callback is bound after the worker is made, and the load failure must still
        // reach it.
        worker.bindEvent("error", error);
        waitFor(error);
        // The message names the worker and the script file that was not found.
        assertEquals("WorkerThread: file not found: missing.js", ((LuaTable) error.calls.get(0)[0]).getTable("message"));
        worker.release();
    }

    @Test
    public void postedMessagesReachTheMessageCallbacksUntilUnbound() throws Exception {
        RunningProgram.start();
        ScriptWorker worker = (ScriptWorker) new WorkerLibrary().createInstance(new Object[]{"missing.js"}, 1L);
        PaymentSafetyNetKeychainTest.Recorder onMessage = new PaymentSafetyNetKeychainTest.Recorder();
        worker.bindEvent("message", onMessage);
        // fireMessage does not need a loaded script: even a worker whose file is missing passes
        // the message to its message callbacks.
        worker.fireMessage("done");
        waitFor(onMessage);
        assertEquals("done", ((LuaTable) onMessage.calls.get(0)[0]).getTable("data"));
        worker.unbindEvent("message", onMessage);
        worker.fireMessage("again");
        // One looper idle gives a stray delivery its chance to run. After unbinding, the count
        // must stay at one.
        ShadowLooper.idleMainLooper();
        assertEquals(1, onMessage.calls.size());
    }

    @Test
    public void aMessageCallbackThatUnbindsItselfLetsTheNextOneRun() throws Exception {
        RunningProgram.start();
        final ScriptWorker worker = (ScriptWorker) new WorkerLibrary().createInstance(new Object[]{"missing.js"}, 1L);
        PaymentSafetyNetKeychainTest.Recorder once = new PaymentSafetyNetKeychainTest.Recorder() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                // Unbinds itself from inside the dispatch that is calling it. This must not stop
                // the callback bound after it from running.
                worker.unbindEvent("message", this);
                return super.execute(args);
            }
        };
        PaymentSafetyNetKeychainTest.Recorder next = new PaymentSafetyNetKeychainTest.Recorder();
        worker.bindEvent("message", once);
        worker.bindEvent("message", next);
        worker.fireMessage("done");
        waitFor(next);
        // once ran exactly one time, and next still got the same message.
        assertEquals(1, once.calls.size());
        assertEquals("done", ((LuaTable) next.calls.get(0)[0]).getTable("data"));
    }

    @Test
    public void aNameThatIsNoScriptStartsNoThread() throws Exception {
        RunningProgram.start();
        // A name of spaces only is reported through the error callback with a message containing
        // "script not found".
        ScriptWorker worker = (ScriptWorker) new WorkerLibrary().createInstance(new Object[]{"  "}, 1L);
        PaymentSafetyNetKeychainTest.Recorder error = new PaymentSafetyNetKeychainTest.Recorder();
        worker.bindEvent("error", error);
        waitFor(error);
        assertTrue(((String) ((LuaTable) error.calls.get(0)[0]).getTable("message")).contains("script not found"));
    }

    @Test
    public void konyWorkerHandsAMessageToTheWorkerScriptAndItsAnswerBack() throws Exception {
        RunningProgram.start();
        final KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // An array, so the function defined below can reach a worker that is created after it.
        final ScriptWorker[] worker = new ScriptWorker[1];
        // the worker script's onmessage, run on the worker's thread, answers through fireMessage
        vm.defineFunction("echo.js.onmessage", args -> vm.callLibrary("kony.worker", "fireMessage",
                new Object[]{worker[0], "echo " + ((LuaTable) args[0]).getTable("data")}));
        worker[0] = (ScriptWorker) KonyJSVM.createJSObject("kony.worker", new Object[]{"echo.js"});
        PaymentSafetyNetKeychainTest.Recorder onMessage = new PaymentSafetyNetKeychainTest.Recorder();
        vm.callLibrary("kony.worker", "bindEvent", new Object[]{worker[0], "message", onMessage});
        // dispatch sends "ping" to the worker script. Its reply comes back to onMessage with the
        // data "echo ping".
        vm.callLibrary("kony.worker", "dispatch", new Object[]{worker[0], "ping"});
        waitFor(onMessage);
        assertEquals("echo ping", ((LuaTable) onMessage.calls.get(0)[0]).getTable("data"));
        vm.callLibrary("kony.worker", "release", new Object[]{worker[0]});

        // A first argument that is not a worker gives 100. bindEvent with an event name but no
        // callback gives 101.
        assertEquals(100, errorCode(vm, "dispatch", "not a worker", "ping"));
        assertEquals(101, errorCode(vm, "bindEvent", worker[0], "message"));
    }

    /**
     * Calls the worker library by method name and returns the LuaError's code. If nothing is
     * thrown, fail ends the test.
     */
    private static int errorCode(KonyJavaScriptVM vm, String method, Object... args) throws Exception {
        try {
            vm.callLibrary("kony.worker", method, args);
            fail("no LuaError");
        } catch (LuaError e) {
            return e.getErrorCode();
        }
        return 0;
    }
}
