package app.core;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.robolectric.Robolectric;

import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Starts the program as the launcher does and waits until the VM thread runs the script. */
final class RunningProgram {
    private RunningProgram() {
    }

    static KonyMain start() throws Exception {
        // the runtime captures System.out/err (ConsoleCapture); the test keeps its own console
        PrintStream out = System.out, err = System.err;
        KonyMain main;
        try {
            main = Robolectric.buildActivity(KonyMain.class).setup().get();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(KonyMain.getScriptVm() instanceof KonyJavaScriptVM && ((KonyJavaScriptVM) KonyMain.getScriptVm()).isStarted())) {
            assertTrue("VM started", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        return main;
    }

    /** Runs the call on the VM thread, as the engine runs a script's call, and waits for its result. */
    static <T> T onVmThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        KonyMain.getHandler().post(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    /** What the call throws on the VM thread. */
    static Throwable failureOnVmThread(Callable<?> call) throws Exception {
        try {
            onVmThread(call);
        } catch (ExecutionException e) {
            return e.getCause();
        }
        fail("no error");
        return null;
    }

    /** The code of the LuaError that the call throws on the VM thread. */
    static int errorCodeOnVmThread(Callable<?> call) throws Exception {
        return ((LuaError) failureOnVmThread(call)).getErrorCode();
    }
}
