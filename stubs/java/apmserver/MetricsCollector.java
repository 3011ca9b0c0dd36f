// Stand-in for the APM metrics server the MetricsService posts its events to: a small in-memory
// collector on loopback (tests and examples start it and hand its url() to the service).
package apmserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class MetricsCollector {
    private final HttpServer server;
    private final List<String> bodies = new ArrayList<String>();

    public MetricsCollector() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/metrics", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            synchronized (bodies) {
                bodies.add(out.toString("UTF-8"));
                bodies.notifyAll();
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/metrics";
    }

    /** Waits up to timeoutMs until count posts have arrived; returns the posted bodies. */
    public List<String> await(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (bodies) {
            while (bodies.size() < count && System.currentTimeMillis() < end) {
                bodies.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<String>(bodies);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
