/*
 * Checks that WearableLibrary.putDataItem hands its item to WearableBridge, and that a failure
 * reported on the pending WearableConnection reaches the script's status callback. It also checks
 * that sendMessage rejects a path without a leading slash with error 101.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.android.gms.common.ConnectionResult;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

/** kony.wearable: a data item goes to the Wearable API connection, whose outcome reaches the status callback. */
@RunWith(RobolectricTestRunner.class)
public class WearableLibraryTest {

    @Test
    public void putDataItemHandsTheItemToAConnectionWhoseFailureReachesTheStatusCallback() throws Exception {
        RunningProgram.start();
        LuaTable payload = new LuaTable();
        payload.setTable("steps", 1200.0);
        PaymentSafetyNetKeychainTest.Recorder status = new PaymentSafetyNetKeychainTest.Recorder();
        new WearableLibrary().execute("putDataItem", new Object[]{"/fitness", payload, status});
        // no Play services here: the test answers for them, as the client would on a phone without the API
        Field inFlight = WearableBridge.class.getDeclaredField("dataItems");
        inFlight.setAccessible(true);
        List<?> items = (List<?>) inFlight.get(WearableBridge.getInstance());
        assertEquals(1, items.size());
        ((WearableConnection) items.get(0)).onConnectionFailed(new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
        // The callback arrives asynchronously, so the main looper is run every 20 ms until the
        // callback has a call or 15 seconds pass.
        long deadline = System.currentTimeMillis() + 15_000;
        while (status.calls.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // After the API_UNAVAILABLE failure, the first argument of the status callback is expected
        // to be 1.
        assertEquals(1, ((Number) status.calls.get(0)[0]).intValue());
    }

    @Test
    public void aPathWithoutLeadingSlashIsError101() {
        try {
            // fitness has no leading slash, and that is what the expected error 101 is about.
            new WearableLibrary().execute("sendMessage", new Object[]{"fitness", "hello", null});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
