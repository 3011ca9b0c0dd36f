package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * kony.automation as KonyLibraryProxy creates it ("AutomationInJSContext" -> AutomationLibrary):
 * this build has no automation client, so the start calls do nothing and the address calls end
 * where the client would be (a NullPointerException, as the library's code does).
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationLibraryTest {

    @Test
    public void startsDoNothingAndTheAddressCallsFindNoClient() throws Exception {
        KonyLibraryProxy lib = new KonyLibraryProxy("AutomationInJSContext");
        assertEquals("kony.automation", lib.getNameSpace());
        assertNull(lib.execute("start", new Object[0]));
        assertNull(lib.execute("startAutomationClient", new Object[]{"127.0.0.1", 9111.0}));
        // a wrong argument is refused before the client is asked
        assertNull(lib.execute("setIPAddress", new Object[]{9111.0}));
        try {
            lib.execute("getIPAddress", new Object[0]);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
