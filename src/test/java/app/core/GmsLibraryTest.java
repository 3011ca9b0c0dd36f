/*
 * Tests kony.gms (GmsLibrary) with an activity set up. The base library is reported available,
 * while Play services report a nonzero status that has a non-empty description. The security
 * providers list is non-empty, and getStatusString refuses a non-number with error 101.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** kony.gms: the base library is bundled, Play services are not installed here; providers; argument rules. */
@RunWith(RobolectricTestRunner.class)
public class GmsLibraryTest {

    @Test
    public void playServicesAreReportedMissingWithTheirStatus() throws Exception {
        // Sets up the program's activity before the library asks the platform about Play services.
        Robolectric.buildActivity(KonyMain.class).setup();
        GmsLibrary gms = new GmsLibrary();
        assertEquals(Boolean.TRUE, gms.execute("isBaseLibraryAvailable", new Object[0])[0]);
        int status = ((Number) gms.execute("isGooglePlayServicesAvailable", new Object[0])[0]).intValue();
        // A status of 0 would mean Play services are available, so any other value shows they are
        // missing. That value is passed back as a double to getStatusString.
        assertNotEquals(0, status);
        String text = (String) gms.execute("getStatusString", new Object[]{(double) status})[0];
        assertFalse(text.isEmpty());
        LuaTable providers = (LuaTable) gms.execute("getSecurityProvidersList", new Object[0])[0];
        assertTrue(providers.list.size() > 0);
    }

    @Test
    public void statusStringNeedsANumber() throws Exception {
        // A string instead of a number must raise a LuaError with code 101; reaching fail() means
        // no error was raised.
        try {
            new GmsLibrary().execute("getStatusString", new Object[]{"x"});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
