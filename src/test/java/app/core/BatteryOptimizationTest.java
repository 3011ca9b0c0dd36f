/*
 * Calls BatteryOptimization's static status and request methods against a running program: the
 * power service's exemption for the app's package is changed between two status reads, then the
 * activity started for a result is inspected.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import com.solvavo.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Battery optimisation: the status the system reports for the app, and the request that opens
 * the system's exemption screen for the app. Nothing in the program calls these yet.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryOptimizationTest {

    @Test
    public void statusAndRequestFollowTheSystem() throws Exception {
        KonyMain main = RunningProgram.start();
        String pkg = main.getPackageName();
        PowerManager power = (PowerManager) main.getSystemService(Context.POWER_SERVICE);
        // Each status call returns a one-element array; before the power shadow is changed the app
        // is reported as not exempt.
        assertArrayEquals(new Object[]{false}, BatteryOptimization.getBatteryOptimizationStatus(new Object[0]));
        // Marks this package as exempt, so the next read must follow the system and answer true.
        shadowOf(power).setIgnoringBatteryOptimizations(pkg, true);
        assertArrayEquals(new Object[]{true}, BatteryOptimization.getBatteryOptimizationStatus(new Object[0]));

        BatteryOptimization.requestIgnoreBatteryOptimizations(new Object[0]);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(6112, started.requestCode);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started.intent.getAction());
        // The intent names the app by a package: URI built from the app's own package name.
        assertEquals("package:" + pkg, started.intent.getDataString());
    }
}
