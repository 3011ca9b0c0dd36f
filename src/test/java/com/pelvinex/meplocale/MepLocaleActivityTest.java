/*
 * Checks that an activity extending MepLocaleActivity takes the locale set on the shared locale
 * manager, along with that locale's right-to-left direction and the system font scale. It also
 * checks that the JVM default locale follows. Both the manager and Locale.getDefault are
 * process-wide, so the After method puts them back.
 */
package com.pelvinex.meplocale;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;

import com.pelvinex.meplocale.impl.MepLocaleManagersKt;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A host screen that extends MepLocaleActivity gets the locale chosen through the locale
 * manager, its layout direction and the system font scale.
 */
@RunWith(RobolectricTestRunner.class)
public class MepLocaleActivityTest {

    /**
     * An empty subclass is enough, because everything checked comes from MepLocaleActivity.
     */
    public static class HostScreen extends MepLocaleActivity {
    }

    /**
     * This is captured when the test instance is built, before the test changes it, so
     * restoreLocale can restore it.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // The manager is reset to English so that Arabic does not carry into later tests.
        MepLocaleManagersKt.getMepLocaleManager().setLocale(Locale.ENGLISH);
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void screenTakesTheManagersLocaleDirectionAndFontScale() {
        // The font scale is set before the activity is built, and the screen's configuration must
        // then hold exactly 1.3.
        Settings.System.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.FONT_SCALE, 1.3f);
        Locale arabic = new Locale("ar");
        MepLocaleManagersKt.getMepLocaleManager().setLocale(arabic);

        HostScreen screen = Robolectric.buildActivity(HostScreen.class).setup().get();

        Configuration config = screen.getResources().getConfiguration();
        assertEquals(arabic, config.getLocales().get(0));
        // Arabic is written right to left, so the configuration's layout direction must be RTL.
        assertEquals(View.LAYOUT_DIRECTION_RTL, config.getLayoutDirection());
        assertEquals(1.3f, config.fontScale, 0.0f);
        // The activity also changes the JVM default locale, which is why the After method restores
        // it.
        assertEquals(arabic, Locale.getDefault());
    }
}
