/*
 * Hosts a bare FrameLayout as a bottom sheet inside a CoordinatorLayout in a Robolectric activity,
 * and drives it through a BaseBottomSheetHandler subclass. The subclass writes whatever data is
 * opened into the sheet's content description, and the handler's callback appends "expanded" or
 * "hidden" with the sheet's tag to one event list. The single test opens and then hides the sheet,
 * calling settle after each step so the behavior's animation and state callbacks have run before
 * the description, the last event and visibility are checked.
 */
package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralnotec.sdk.handler.BaseBottomSheetHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A category's bottom sheet, built on the SDK's base, opens with its data and reports both states. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetBaseTest {

    @Test
    public void sheetOpensWithItsDataAndReportsExpandedThenHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout root = new CoordinatorLayout(activity);
        FrameLayout sheet = new FrameLayout(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(400, 300);
        // Attaching the BottomSheetBehavior through the layout params is what makes the
        // CoordinatorLayout treat this frame as a bottom sheet.
        params.setBehavior(new BottomSheetBehavior<>());
        root.addView(sheet, params);
        activity.setContentView(root);
        // Runs the pending layout, so the sheet has been measured and placed before the handler is
        // built around it.
        settle();
        List<String> events = new ArrayList<>();
        BaseBottomSheetHandler handler = new BaseBottomSheetHandler(new BaseBottomSheetHandler.Callback() {
            @Override
            public void onGenericBSExpended(String tag) {
                events.add("expanded " + tag);
            }

            @Override
            public void onGenericBSHidden(String tag) {
                events.add("hidden " + tag);
            }
        }, sheet, "filters") {
            @Override
            public <T> void populateDataOnBSView(T data) {
                sheet.setContentDescription(String.valueOf(data));
            }
        };
        // Drops anything the callback reported while the handler was being built, so the checks
        // below see only what open and hide cause.
        events.clear();

        handler.openBottomSheet("city list");
        settle();
        assertEquals("city list", sheet.getContentDescription());
        // Only the last entry is read, so earlier reports during the transition do not break the
        // check.
        assertEquals("expanded filters", events.get(events.size() - 1));

        handler.hideBottomSheet();
        settle();
        assertFalse(handler.isVisible());
        assertEquals("hidden filters", events.get(events.size() - 1));
    }

    /**
     * Twenty idles of 100 ms each give two seconds of simulated time in small steps, so animation
     * frames and the callbacks they post run in order.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
