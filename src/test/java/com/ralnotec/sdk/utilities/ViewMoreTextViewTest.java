/*
 * Tests ViewMoreTextView: when build() runs with no character limit set, the 28-character text is
 * dropped entirely and only "..." plus the label remains.
 */
package com.ralnotec.sdk.utilities;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A collapsed text is cut to its character limit and ends in "..." and the label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewMoreTextViewTest {

    @Test
    public void aLimitTooSmallForTheLabelShowsOnlyTheLabel() {
        // An AppCompat theme wraps the application context, which has no such theme of its own.
        ViewMoreTextView view = new ViewMoreTextView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light), null);
        view.setText("Sea view room with breakfast");
        // No limit is set before build, so none of "Sea view room with breakfast" is kept.
        view.setEllipsizedText("Read more").build();

        assertEquals("...Read more", view.getText().toString());
    }
}
