package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Push-token registration (kony.push -> PushManager, whose instance is FcmManager): the token the
 * messaging client hands out is registered, and deregistration forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmManagerTest {

    private static void waitFor(int status) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (PushManager.getRegistrationStatus() != status) {
            assertTrue("registration status " + status, System.currentTimeMillis() < deadline);
            // the token task completes on the main looper
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void registerThenDeregister() throws Exception {
        PushManager push = PushManager.getInstance();
        assertTrue(push instanceof FcmManager);
        assertEquals(0, PushManager.getRegistrationStatus());
        push.register("sender-1");
        waitFor(1);
        push.deRegister();
        waitFor(0);
    }
}
