/*
 * Checks the i18n library through its execute entry point: a bundle table stored for a locale
 * supplies strings once that locale is current, and a locale that is not a string is refused with
 * error code 101.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** kony.i18n: resource bundles and the current locale. */
@RunWith(RobolectricTestRunner.class)
public class I18nLibTest {

    @Test
    public void stringsComeFromTheCurrentLocalesBundle() throws Exception {
        I18nLib i18n = new I18nLib(RuntimeEnvironment.getApplication());
        LuaTable de = new LuaTable();
        de.setTable("greeting", "Hallo");
        // The bundle is stored under de_DE before that locale becomes current, and the lookup of
        // "greeting" then reads from it.
        i18n.execute("setResourceBundle", new Object[]{de, "de_DE"});
        i18n.execute("setCurrentLocale", new Object[]{"de_DE"});
        assertEquals("de_DE", i18n.execute("getCurrentLocale", new Object[0])[0]);
        assertEquals("Hallo", i18n.execute("getLocalizedString", new Object[]{"greeting"})[0]);
    }

    @Test
    public void aLocaleMustBeAString() throws Exception {
        try {
            new I18nLib(RuntimeEnvironment.getApplication()).execute("setCurrentLocale", new Object[]{5.0});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
