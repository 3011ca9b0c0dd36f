package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** kony.worker.WorkerThread: the worker's thread loads its script through the VM; events reach the bound callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ScriptWorkerTest {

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
        worker.bindEvent("error", error);
        waitFor(error);
        assertEquals("WorkerThread: file not found: missing.js", ((LuaTable) error.calls.get(0)[0]).getTable("message"));
        worker.release();
    }

    @Test
    public void postedMessagesReachTheMessageCallbacksUntilUnbound() throws Exception {
        RunningProgram.start();
        ScriptWorker worker = (ScriptWorker) new WorkerLibrary().createInstance(new Object[]{"missing.js"}, 1L);
        PaymentSafetyNetKeychainTest.Recorder onMessage = new PaymentSafetyNetKeychainTest.Recorder();
        worker.bindEvent("message", onMessage);
        worker.fireMessage("done");
        waitFor(onMessage);
        assertEquals("done", ((LuaTable) onMessage.calls.get(0)[0]).getTable("data"));
        worker.unbindEvent("message", onMessage);
        worker.fireMessage("again");
        ShadowLooper.idleMainLooper();
        assertEquals(1, onMessage.calls.size());
    }

    @Test
    public void aNameThatIsNoScriptStartsNoThread() throws Exception {
        RunningProgram.start();
        ScriptWorker worker = (ScriptWorker) new WorkerLibrary().createInstance(new Object[]{"  "}, 1L);
        PaymentSafetyNetKeychainTest.Recorder error = new PaymentSafetyNetKeychainTest.Recorder();
        worker.bindEvent("error", error);
        waitFor(error);
        assertTrue(((String) ((LuaTable) error.calls.get(0)[0]).getTable("message")).contains("script not found"));
    }
}
