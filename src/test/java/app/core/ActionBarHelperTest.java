/*
 * Starts the program under Robolectric and runs the main looper's queued work so the activity is
 * set up. It then calls ActionBarHelper's static setters and checks the effect of each on the
 * activity's own support action bar.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.ActionBar;

import com.solvavo.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The native action bar (EnableActionBar in application.properties): the start hands KonyMain's bar
 * to ActionBarHelper, whose setters title, hide and show it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionBarHelperTest {

    @Test
    public void settersDriveTheActivitysActionBar() throws Exception {
        KonyMain main = RunningProgram.start();
        // Runs what is queued on the main looper before the bar is read and isEnabled is checked.
        ShadowLooper.idleMainLooper();
        ActionBar bar = main.getSupportActionBar();
        assertTrue(ActionBarHelper.isEnabled());

        ActionBarHelper.setTitle("Payments", null);
        assertEquals("Payments", bar.getTitle().toString());
        // Hiding and then showing again shows that both directions reach the same bar object
        // fetched once above.
        ActionBarHelper.setVisible(false);
        assertFalse(bar.isShowing());
        ActionBarHelper.setVisible(true);
        assertTrue(bar.isShowing());
    }
}
