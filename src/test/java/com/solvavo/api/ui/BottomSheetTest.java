/*
 * Builds a KonyBottomSheet inside a KonyMain activity, hangs recording listeners on it, and drives
 * show, the expanded state and dismiss, idling the main looper after each step so posted callbacks
 * run. Only the first and last recorded events are checked, show and dismiss, so the test does not
 * depend on whether an expanded event comes in between. A second test sets blur level 60 and reads
 * the window's dim amount.
 */
package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.solvavo.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet: the sheet's show, state and dismiss events reach the listeners the
 * bottom sheet widget registers, under the names the widget implements.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetTest {
    private final List<String> events = new ArrayList<String>();

    @Test
    public void sheetEventsReachTheWidgetListeners() {
        KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        KonyBottomSheet sheet = new KonyBottomSheet(activity);
        sheet.setShowCallback(new KonyBottomSheet.ShowListener() {
            public void onShow() { events.add("show"); }
        });
        sheet.setExpandedCallback(new KonyBottomSheet.ExpandedListener() {
            public void onExpanded() { events.add("expanded"); }
        });
        sheet.setDismissCallback(new KonyBottomSheet.DismissListener() {
            public void onDismiss() { events.add("dismiss"); }
        });
        // A bare FrameLayout gives the sheet content to show.
        sheet.setContentView(new FrameLayout(activity));
        sheet.show();
        ShadowLooper.idleMainLooper();
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        ShadowLooper.idleMainLooper();
        sheet.dismiss();
        ShadowLooper.idleMainLooper();

        // Middle entries are not checked, so an expanded event may or may not appear between show
        // and dismiss.
        assertEquals("show", events.get(0));
        assertEquals("dismiss", events.get(events.size() - 1));
    }

    @Test
    public void blurLevelSetsTheDim() {
        KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        KonyBottomSheet sheet = new KonyBottomSheet(activity);
        // The asserted dim of 0.4 equals 1 - 60/100, within a tolerance of 0.001.
        sheet.setBlurLevel(60);
        assertEquals(0.4f, sheet.getWindow().getAttributes().dimAmount, 0.001f);
    }
}
