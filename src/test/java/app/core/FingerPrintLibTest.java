/*
 * Starts the program and calls the local authentication library directly, with Robolectric's
 * keyguard and biometric shadows setting what the device reports. Status queries are checked
 * against the codes they return at once. The enrollment request reports through a script callback,
 * whose status tables are queued and read one at a time. Bad arguments, an unknown mode and an
 * unknown method name must each raise a LuaError.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.KeyguardManager;
import android.content.Context;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * kony.localAuthentication ("localAuthentication" -> FingerPrintLib) in the started program:
 * statuses are answered at once, and results reach the script's callback on the VM thread,
 * including the enrollment result that arrives with the activity result.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintLibTest {

    /**
     * The callback fills this queue and the test thread drains it, and a blocking queue lets the
     * test wait for results that arrive on another thread.
     */
    private final LinkedBlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
    private final Function callback = new Function() {
        @Override
        public Object[] execute(Object[] args) {
            calls.add(args);
            return null;
        }
    };

    /**
     * Waits up to ten seconds for the next callback, failing if none arrives, and returns the
     * statusCode field of its first argument as an int.
     */
    private int nextStatus() throws InterruptedException {
        Object[] args = calls.poll(10, TimeUnit.SECONDS);
        assertNotNull("callback not called", args);
        return ((Number) ((LuaTable) args[0]).getTable("statusCode")).intValue();
    }

    @Test
    public void deviceSecurityStatus() throws Exception {
        RunningProgram.start();
        KeyguardManager km = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        // Mode 1.0 is expected to give 5000 on a secure device and 5005 on an insecure one; a new
        // library object is made for each call.
        Shadows.shadowOf(km).setIsDeviceSecure(true);
        assertEquals(5000, new FingerPrintLib().execute("getStatusForAuthenticationMode", new Object[]{1.0})[0]);
        Shadows.shadowOf(km).setIsDeviceSecure(false);
        assertEquals(5005, new FingerPrintLib().execute("getStatusForAuthenticationMode", new Object[]{1.0})[0]);
    }

    @Test
    public void enrollmentResultReachesTheCallback() throws Exception {
        KonyMain main = RunningProgram.start();
        LuaTable request = new LuaTable();
        LuaTable authenticators = new LuaTable();
        // Authenticators are given as a list of numbers; 5.0 is accepted here, while 7.0 in a
        // later test is refused.
        authenticators.add(5.0);
        request.setTable("authenticators", authenticators);
        request.setTable("callback", callback);
        ShadowBiometricManager biometrics = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager.class));
        // Because biometrics can authenticate, the request answers at once through the callback
        // with 5018.
        biometrics.setCanAuthenticate(true);
        new FingerPrintLib().execute("requestBiometricsEnroll", new Object[]{request});
        // already enrolled: answered at once
        assertEquals(5018, nextStatus());
        // the system settings screen reports back through the activity: 1 means enrolled
        Shadows.shadowOf(main).callOnActivityResult(7111, 1, null);
        // Delivering result code 1 for request code 7111 to the main activity produces a second
        // callback, with 5020.
        assertEquals(5020, nextStatus());
    }

    @Test
    public void invalidArgumentsAreAnError() throws Exception {
        RunningProgram.start();
        LuaTable options = new LuaTable();
        LuaTable authenticators = new LuaTable();
        authenticators.add(7.0);
        options.setTable("authenticators", authenticators);
        try {
            // An unsupported authenticator in the options table is rejected even with mode 0.0,
            // and checkFeatureAvailability called without arguments is rejected too.
            new FingerPrintLib().execute("getStatusForAuthenticationMode", new Object[]{0.0, options});
            fail();
        } catch (LuaError expected) {
        }
        try {
            new FingerPrintLib().execute("checkFeatureAvailability", new Object[0]);
            fail();
        } catch (LuaError expected) {
        }
    }

    @Test
    public void unknownModeOrApiIsAnError() throws Exception {
        RunningProgram.start();
        try {
            // Mode 7.0 is not accepted, so the call raises a LuaError, and so does a method name
            // the library does not know.
            new FingerPrintLib().execute("getStatusForAuthenticationMode", new Object[]{7.0});
            fail();
        } catch (LuaError expected) {
        }
        try {
            new FingerPrintLib().execute("noSuchApi", new Object[0]);
            fail();
        } catch (LuaError expected) {
        }
    }
}
