/*
 * Checks that a Services client, created through the proxy, takes its metrics URL from the
 * reportingsvc.session entry of the document given to initWithServiceDoc. It also checks that
 * calling initWithServiceDoc without the document raises a LuaError with code 100.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "Services" metrics client (MetricsLibrary) is set up from the app's service document. The
 * APM metrics service ("MetricsService" -> ApmMetricsLib) is tested in com.solvavo.apm.ApmMetricsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricsLibraryTest {

    @Test
    public void servicesMetricsClientTakesItsUrlFromTheServiceDoc() throws Exception {
        KonyLibraryProxy services = new KonyLibraryProxy("Services");
        Object client = services.createInstance(new Object[0], 9L);
        LuaTable reporting = new LuaTable();
        reporting.setTable("session", "http://127.0.0.1:1/metrics");
        LuaTable doc = new LuaTable();
        doc.setTable("reportingsvc", reporting);
        // The client instance is the first argument of every call made through the proxy.
        services.execute("initWithServiceDoc", new Object[]{client, "key", "secret", doc});
        assertEquals("http://127.0.0.1:1/metrics", services.execute("getMetricsService", new Object[]{client})[0]);
        try {
            // Three arguments instead of four: the call without a service document must throw a
            // LuaError with code 100.
            services.execute("initWithServiceDoc", new Object[]{client, "key", "secret"});
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }
}
