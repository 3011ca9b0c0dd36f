package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The APM metrics service ("MetricsService" -> ApmMetricsLib): calls are checked on the caller's
 * thread and run on ApmDispatchThread, which posts the events to a metrics server on loopback.
 * The "Services" metrics client (MetricsLibrary) is set up from the app's service document.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmMetricsLibTest {

    private HttpServer server;
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final ApmMetricsLib lib = new ApmMetricsLib();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/metrics", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            received.add(new String(body.toByteArray(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void instantEventsReachTheMetricsServer() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/metrics";
        Object apm = lib.createInstance(new Object[]{url, "app-1"}, 7L);
        lib.execute("setEventConfig", new Object[]{apm, "Instant"});
        lib.execute("setFlowTag", new Object[]{apm, "checkout"});
        // the flow tag is stored on the caller's thread, before the APM thread runs
        assertEquals("checkout", lib.execute("getFlowTag", new Object[]{apm})[0]);
        lib.execute("sendEvent", new Object[]{apm, "Custom", "paid"});
        String body = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no event posted", body);
        assertTrue(body, body.contains("paid"));
    }

    @Test
    public void servicesMetricsClientTakesItsUrlFromTheServiceDoc() throws Exception {
        KonyLibraryProxy services = new KonyLibraryProxy("Services");
        Object client = services.createInstance(new Object[0], 9L);
        LuaTable reporting = new LuaTable();
        reporting.setTable("session", "http://127.0.0.1:1/metrics");
        LuaTable doc = new LuaTable();
        doc.setTable("reportingsvc", reporting);
        services.execute("initWithServiceDoc", new Object[]{client, "key", "secret", doc});
        assertEquals("http://127.0.0.1:1/metrics", services.execute("getMetricsService", new Object[]{client})[0]);
        try {
            services.execute("initWithServiceDoc", new Object[]{client, "key", "secret"});
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }

    @Test
    public void argumentsAreCheckedBeforeTheyAreQueued() {
        Object apm = lib.createInstance(new Object[]{"http://127.0.0.1:1/none"}, 8L);
        assertError(100, apm, "setUserId");
        assertError(101, apm, "setEventConfig", "Sometimes");
        assertError(101, apm, "sendEvent", "NoSuchType");
    }

    private void assertError(int code, Object apm, String method, Object... rest) {
        Object[] args = new Object[rest.length + 1];
        args[0] = apm;
        System.arraycopy(rest, 0, args, 1, rest.length);
        try {
            lib.execute(method, args);
            fail(method);
        } catch (LuaError e) {
            assertEquals(code, e.getErrorCode());
        }
    }
}
