package app.core;

import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.robolectric.Robolectric;

import java.io.PrintStream;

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
        while (!(KonyMain.G() instanceof KonyJavaScriptVM && ((KonyJavaScriptVM) KonyMain.G()).isStarted())) {
            assertTrue("VM started", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        return main;
    }
}
