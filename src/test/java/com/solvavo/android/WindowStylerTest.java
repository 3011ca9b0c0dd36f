/*
 * Tests that WindowStyler's bar colours reach KonyMain's window only while an AppRoot is current,
 * and that refreshStatusBarColor later applies a colour stored without one. Each change is
 * followed by idling the main looper before the window is read.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.Window;

import com.solvavo.api.ui.AppRoot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The bar colours the script sets are applied to the activity's window through the root on
 * screen; clearing one puts the default back. Without a root the colour only waits for a refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowStylerTest {

    @After
    public void reset() {
        // The static root and both colours are reset after every test so none carry into the next;
        // idling then runs whatever the clears posted.
        AppRoot.setCurrent(null);
        WindowStyler.clearStatusBarColor();
        WindowStyler.clearNavigationBarColor();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void barColoursReachTheWindow() {
        KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        Window window = activity.getWindow();
        // An AppRoot built with a null argument is enough for the colours to be applied.
        AppRoot.setCurrent(new AppRoot(null));

        WindowStyler.setStatusBarColor(Color.MAGENTA);
        WindowStyler.setNavigationBarColor(Color.CYAN);
        ShadowLooper.idleMainLooper();
        assertEquals(Color.MAGENTA, window.getStatusBarColor());
        assertEquals(Color.CYAN, window.getNavigationBarColor());

        WindowStyler.clearStatusBarColor();
        ShadowLooper.idleMainLooper();
        // After clearing, the window reports 0 here.
        assertEquals(0, window.getStatusBarColor());
    }

    @Test
    public void withoutARootTheColourWaitsForARefresh() {
        KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        Window window = activity.getWindow();
        // The starting value is kept because the test only requires that it stays unchanged,
        // whatever the default is.
        int before = window.getStatusBarColor();
        WindowStyler.setStatusBarColor(Color.YELLOW);
        ShadowLooper.idleMainLooper();
        assertEquals(before, window.getStatusBarColor());

        // The yellow stored earlier is applied on refresh, even though no root has been set.
        WindowStyler.refreshStatusBarColor();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.YELLOW, window.getStatusBarColor());
    }
}
