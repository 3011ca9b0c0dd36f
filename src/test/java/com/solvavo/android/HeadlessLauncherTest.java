/*
 * Builds KonyHeadlessLauncherActivity with an action and a deepLink extra and runs only create. It
 * then checks that the next started activity targets KonyMain.getMainClassName() with the same
 * action and extra, and that the launcher is finishing.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The headless launcher hands its launch intent on to the main activity and goes away. */
@RunWith(RobolectricTestRunner.class)
public class HeadlessLauncherTest {

    @Test
    public void launchIntentIsForwardedToTheMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(app, KonyHeadlessLauncherActivity.class)
                .setAction("com.example.OPEN").putExtra("deepLink", "form2");
        // Only create() is run, so both the forwarding and the finish must already happen there.
        ActivityController<KonyHeadlessLauncherActivity> controller =
                Robolectric.buildActivity(KonyHeadlessLauncherActivity.class, launch).create();

        Intent next = shadowOf(app).getNextStartedActivity();
        // The target is compared with KonyMain.getMainClassName() rather than a fixed class.
        assertEquals(KonyMain.getMainClassName(), next.getComponent().getClassName());
        assertEquals("com.example.OPEN", next.getAction());
        assertEquals("form2", next.getStringExtra("deepLink"));
        assertTrue(controller.get().isFinishing());
    }
}
