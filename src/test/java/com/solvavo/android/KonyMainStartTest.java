package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintStream;
import java.util.List;

/** The program's start: the manifest's launcher activity in the manifest's application. */
@RunWith(RobolectricTestRunner.class)
public class KonyMainStartTest {

    /** Launches what the launcher would: the activity that answers MAIN/LAUNCHER for this package. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        Class<? extends Activity> main = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        launcher.setClassName(RuntimeEnvironment.getApplication(), main.getName());
        // the runtime captures System.out/err (ConsoleCapture); the test keeps its own console
        PrintStream out = System.out, err = System.err;
        try {
            return Robolectric.buildActivity(main, launcher).setup();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }

    @Test
    public void launcherStartsKonyMainInKonyApplication() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof KonyMain);
        assertTrue(RuntimeEnvironment.getApplication() instanceof KonyApplication);
        assertSame(activity, KonyMain.getActContext());
        assertTrue(KonyMain.isAppInForeground);
        assertEquals(1, KonyMain.appState);
        assertNotNull(KonyMain.getAppContext());
        assertSame(RuntimeEnvironment.getApplication(), KonyApplication.b());
    }
}
