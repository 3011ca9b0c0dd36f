/*
 * Tests several script libraries called directly from Java, without a running script. The phone
 * library's dial and calendar calls run against a Robolectric KonyMain. The lang library's handler
 * is checked as a getter and setter pair. The image classifier and camera libraries are checked
 * for the error codes they throw on bad arguments, through errorCode.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** kony.phone dial, kony.lang exception handler, and the argument rules of the ML libraries. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLangMlTest {

    /**
     * Runs the call and returns the code of the LuaError it throws. fail raises an AssertionError,
     * which this catch does not take, so a call that returns normally fails the test.
     */
    private static int errorCode(Runnable call) {
        try {
            call.run();
            fail("no LuaError");
            return 0;
        } catch (LuaError e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void dialOpensTheDialerWithTheNumber() {
        KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        Object[] result = new PhoneLib().execute("dial", new Object[]{"5551234"});
        // The first result of dial is 0.0. The dialer intent it starts is the activity's next
        // started one.
        assertEquals(0.0, result[0]);
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
    }

    @Test
    public void aCalendarEventWithoutSummaryHasAnEmptyTitle() {
        Robolectric.buildActivity(KonyMain.class).setup().get();
        LuaTable event = new LuaTable();
        // Only start is set, so the event has no summary. The first insert on the content resolver
        // must carry an empty title, not a missing one.
        event.setTable("start", 1.7e12);
        new PhoneLib().execute("addCalendarEvent", new Object[]{event});
        ContentValues values = Shadows.shadowOf(KonyMain.getAppContext().getContentResolver())
                .getInsertStatements().get(0).getContentValues();
        assertEquals("", values.getAsString(CalendarContract.Events.TITLE));
    }

    @Test
    public void uncaughtExceptionHandlerIsKept() {
        Function handler = new Function();
        LangLibrary lang = new LangLibrary();
        lang.execute("setUncaughtExceptionHandler", new Object[]{handler});
        // The getter must hand back the very object that the setter took.
        assertSame(handler, lang.execute("getUncaughtExceptionHandler", new Object[0])[0]);
    }

    @Test
    public void imageClassifierNeedsModelAndLabels() {
        ImageClassifierLib lib = new ImageClassifierLib();
        // Both an empty argument list and a config with labelsPath but no model give error 100.
        assertEquals(100, errorCode(() -> lib.createInstance(new Object[0], 1L)));
        LuaTable config = new LuaTable();
        config.setTable("labelsPath", "labels.txt");
        assertEquals(100, errorCode(() -> lib.createInstance(new Object[]{config}, 1L)));
    }

    @Test
    public void mlCameraRejectsAnythingButAClassifier() {
        MLCameraLibrary lib = new MLCameraLibrary();
        // A null classifier gives 101, and focus with no arguments gives 108.
        assertEquals(101, errorCode(() -> lib.execute("setImageClassifier", new Object[]{null, "model"})));
        assertEquals(108, errorCode(() -> lib.execute("focus", new Object[0])));
    }
}
