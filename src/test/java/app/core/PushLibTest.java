package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** kony.push: registration hands the token to the script's callback; argument rules. */
@RunWith(RobolectricTestRunner.class)
public class PushLibTest {

    @Test
    public void registerDeliversTheTokenToTheCallback() throws Exception {
        Robolectric.buildActivity(KonyMain.class).setup();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PaymentSafetyNetKeychainTest.Recorder registered = new PaymentSafetyNetKeychainTest.Recorder();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onsuccessfulregistration", registered);
        PushLib push = new PushLib();
        push.execute("setCallbacks", new Object[]{callbacks});
        LuaTable config = new LuaTable();
        config.setTable("senderid", "1234");
        push.execute("register", new Object[]{config});

        long deadline = System.currentTimeMillis() + 5_000;
        while (registered.calls.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(((String) registered.calls.get(0)[0]).length() > 0);
        assertEquals(1, PushManager.getRegistrationStatus());
    }

    @Test
    public void registerNeedsASenderId() throws Exception {
        try {
            new PushLib().execute("register", new Object[]{new LuaTable()});
            fail();
        } catch (LuaError e) {
            assertEquals(1401, e.getErrorCode());
        }
        try {
            new PushLib().execute("setCallbacks", new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(1400, e.getErrorCode());
        }
    }
}
