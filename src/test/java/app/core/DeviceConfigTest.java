package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** The app's localized texts (kony.i18n through I18nLib) kept by DeviceConfig. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigTest {

    @Test
    public void textsFollowTheCurrentLocaleWithFallbacks() throws Exception {
        DeviceConfig dc = DeviceConfig.getInstance(RuntimeEnvironment.getApplication());
        dc.loadI18nProperties(new ByteArrayInputStream("hello=Hello\nbye=Bye".getBytes(StandardCharsets.UTF_8)), "en_US");
        I18nLib lib = new I18nLib(RuntimeEnvironment.getApplication());
        LuaTable german = new LuaTable();
        german.setTable("hello", "Hallo");
        lib.execute("setResourceBundle", new Object[]{german, "de"});

        assertEquals(0.0, lib.execute("setCurrentLocale", new Object[]{"de"})[0]);
        assertEquals("Hallo", lib.execute("getLocalizedString", new Object[]{"hello"})[0]);
        // a key the current bundle lacks comes from the default (first loaded) bundle
        assertEquals("Bye", lib.execute("getLocalizedString", new Object[]{"bye"})[0]);
        // a locale without bundle is refused and changes nothing
        assertEquals(1.0, lib.execute("setCurrentLocale", new Object[]{"fr"})[0]);
        assertEquals("de", lib.execute("getCurrentLocale", new Object[0])[0]);
        assertNull(lib.execute("getLocalizedString", new Object[]{"missing"}));
    }
}
