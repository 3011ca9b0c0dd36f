/*
 * Starts the main activity, then checks that System.out and System.err have become one stream and
 * that text printed to either is logged under the tag KonyConsole. The original streams are
 * restored before the log is read.
 */
package app.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solvavo.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** The start (ConsoleCapture) takes System.out and System.err into one stream that hands each write to the log. */
@RunWith(RobolectricTestRunner.class)
public class ConsoleCaptureTest {

    @Test
    public void theStartCapturesTheConsoleIntoTheLog() {
        // Both streams are JVM-wide, so they are saved here for the finally block to restore, or
        // the replaced stream would remain for later tests in the same run.
        PrintStream out = System.out, err = System.err;
        try {
            Robolectric.buildActivity(KonyMain.class).setup();
            // Being the same object shows that both were redirected to one capturing stream.
            assertSame(System.out, System.err);
            System.out.print("balance loaded");
            System.err.print("balance failed");
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KonyConsole")) {
            logged.add(item.msg);
        }
        assertTrue(logged.toString(), logged.containsAll(List.of("balance loaded", "balance failed")));
    }
}
