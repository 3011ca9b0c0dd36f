package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.wellato.library.KonyLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** J4: a host app starts the program as a library (its own JVM: the VM starts once a process). */
@RunWith(RobolectricTestRunner.class)
public class WrappersLibraryModeTest {

    @Test
    public void libraryModeReportsSuccessOnceTheStartupScriptRan() throws Exception {
        final List<String> ready = new ArrayList<>();
        KonyLibrary.initialize("app", RuntimeEnvironment.getApplication(), new KonyLibrary.OnLibraryInitializationListener() {
            @Override
            public void onLibraryInitSuccess(String libraryId) {
                ready.add(libraryId);
            }

            @Override
            public void onLibraryInitFailed(String libraryId, Throwable exception) {
                ready.add("failed");
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (ready.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("app", ready.get(0));
        assertEquals(1, KonyLibrary.initStatus);
        try {
            KonyLibrary.start("other", new Activity(), null, null, null);
            throw new AssertionError("changing the library id is refused");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("changing libraryId"));
        }
    }
}
