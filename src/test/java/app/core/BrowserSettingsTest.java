/*
 * Calls BrowserSettingsLib directly with script-style arguments and checks only what each call
 * returns or throws.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * kony.ui.BrowserSettings ("BrowserSettings" -> BrowserSettingsLib): WebView safe-browsing settings.
 * The host has no WebView provider, so what the WebView answers is not checked here.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsTest {

    private final BrowserSettingsLib lib = new BrowserSettingsLib();

    @Test
    public void privacyPolicyUrlIsReturnedAsOneValue() {
        // Only the number of results is checked, since the URL itself would come from the WebView.
        assertEquals(1, lib.execute("getSafeBrowsingPrivacyPolicyUrl", new Object[0]).length);
    }

    @Test
    public void anEmptyWhitelistIsIgnoredAndAMissingCallbackIsError11001() {
        // The callback throws if it is ever invoked, so passing shows an empty whitelist makes no
        // report.
        lib.execute("setSafeBrowsingWhitelist", new Object[]{new LuaTable(), new Function() {
            @Override
            public Object[] execute(Object[] args) {
                throw new AssertionError("no whitelist to report");
            }
        }});
        try {
            // Without the callback argument the call must raise LuaError with code 11001.
            lib.execute("setSafeBrowsingWhitelist", new Object[]{new LuaTable()});
            fail();
        } catch (LuaError e) {
            assertEquals(11001, e.getErrorCode());
        }
    }
}
