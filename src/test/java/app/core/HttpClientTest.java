package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Hashtable;

import stubs.directions.DirectionsServer;

/** The runtime's HTTP client (RequestManager2 over HttpServiceConnection) against a loopback service. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void getSendsTheParamsAndReturnsTheBody() throws Exception {
        RunningProgram.start();
        try (DirectionsServer server = new DirectionsServer()) {
            server.addRoad("Oslo", "Bergen", 463000.0, 25000.0, "??");
            Hashtable<Object, Object> params = new Hashtable<>();
            params.put("origin", "Oslo");
            params.put("destination", "Bergen");
            params.put("httpheaders", "not sent");
            Hashtable<Object, Object> options = new Hashtable<>();
            options.put("method", "GET");
            Object[] result = RequestManager2.getInstance().execute(server.url(), params.entrySet().iterator(), null, options);
            String body = (String) result[0];
            assertTrue(body, body.contains("\"status\":\"OK\""));
            assertTrue(server.lastQuery, !server.lastQuery.contains("httpheaders"));
        }
    }

    @Test
    public void refusedConnectionIsAKonyException() throws Exception {
        RunningProgram.start();
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Hashtable<Object, Object> options = new Hashtable<>();
        options.put("method", "GET");
        try {
            RequestManager2.getInstance().execute("http://127.0.0.1:" + port + "/x", new Hashtable<Object, Object>().entrySet().iterator(), null, options);
            fail();
        } catch (KonyException e) {
            assertTrue(String.valueOf(e.getErrorCode()), e.getErrorCode() >= 1000);
        }
    }
}
