/*
 * Tests how the slider turns a pending value into progress. The minimum is taken off, the rest
 * snaps to the key increment, and the value read back adds the minimum again, capped at the
 * maximum.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.solvavo.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slider: values snap to the key increment and are offset by the minimum. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarWidgetTest {

    @Test
    public void pendingValueSnapsToTheNearestStepAboveTheMinimum() {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        SeekBarWidget slider = new SeekBarWidget(main);
        slider.setMaxValue(100);
        slider.setKeyIncrement(5);
        slider.setMinOffset(10);
        // 23 minus the minimum 10 is 13, which snaps to the step of 5 at 15. The value read back
        // is 15 + 10 = 25.
        slider.setPendingProgress(23);
        slider.applyPendingProgress();
        assertEquals(15, slider.getProgress());
        assertEquals(25, slider.getProgressValue());
        // 500 is past the range, so the value stops at the maximum 100 plus the offset 10, which
        // is 110.
        slider.setPendingProgress(500);
        slider.applyPendingProgress();
        assertEquals(110, slider.getProgressValue());
    }
}
