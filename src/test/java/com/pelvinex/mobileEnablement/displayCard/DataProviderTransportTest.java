/*
 * Runs the SDK's data provider against an in-process HTTP server on the loopback interface, so
 * real requests travel over sockets without leaving the machine. Before each test a fresh server
 * opens on a port the system picks. One route records the request body and a header and answers
 * JSON, and another always answers 503. Requests go through post, which blocks on the provider's
 * suspend call and asks for the answer as a string map. Further tests check that providers are
 * reused for equal configurations and that the SSL client limits its TLS versions.
 */
package com.pelvinex.mobileEnablement.displayCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.pelvinex.mobileEnablement.displayCard.network.HttpClientFactory;
import com.pelvinex.mobileFoundation.dataProvider.Content;
import com.pelvinex.mobileFoundation.dataProvider.DataProvider;
import com.pelvinex.mobileFoundation.dataProvider.DataProviderFactory;
import com.pelvinex.mobileFoundation.dataProvider.Endpoint;
import com.pelvinex.mobileFoundation.dataProvider.Headers;
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration;
import com.pelvinex.mobileFoundation.dataProvider.NetworkError;
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's HTTP transport, DataProviderFactory's data provider, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTransportTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread after the blocking call
     * returns. AtomicReference makes that handoff visible across threads.
     */
    private final AtomicReference<String> received = new AtomicReference<>();
    private final AtomicReference<String> receivedHeader = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so runs never depend on a fixed one. A
        // backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/nonce", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            receivedHeader.set(exchange.getRequestHeaders().getFirst("X-Test"));
            byte[] answer = "{\"nonce\":\"n-1\"}".getBytes(StandardCharsets.UTF_8);
            // Passing the exact length sends a fixed-length body, and the client reads exactly
            // these bytes.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/broken", exchange -> {
            byte[] answer = "down".getBytes(StandardCharsets.UTF_8);
            // The test expects the status and this body to come back together, as
            // NetworkError.Server(503, "down").
            exchange.sendResponseHeaders(503, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once without waiting for exchanges still open.
        server.stop(0);
    }

    private String base() {
        // Reads the port actually bound, which is only known after create has run.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Builds a new configuration on every call. providerIsCachedPerConfiguration relies on equal
     * arguments giving back the same provider.
     */
    private static DataProvider provider() {
        return DataProviderFactory.INSTANCE.getDataProvider(
                new HttpConfiguration(true, false, null, false, 5, 5, 5, null, null, null, null, null));
    }

    private static NetworkResult<?> post(DataProvider provider, Endpoint endpoint, Headers headers, Content content)
            throws InterruptedException {
        // TypeToken keeps the generic Map<String, String> type, so the provider can parse the
        // answer into a map. For example, {"nonce":"n-1"} becomes a map whose "nonce" key holds
        // "n-1".
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> provider.post(endpoint, headers, content, type, continuation));
    }

    @Test
    public void postSendsBodyAndHeadersAndReadsJsonAnswer() throws Exception {
        Headers headers = new Headers.Builder().add("X-Test", "yes").build();
        NetworkResult<?> result = post(provider(), new Endpoint(base(), "/nonce"), headers,
                new Content("{\"appId\":\"a\"}", "application/json"));

        // Using the result's text as the message shows what came back when it is not a Success.
        assertTrue(String.valueOf(result), result instanceof NetworkResult.Success);
        NetworkResult.Success<?> success = (NetworkResult.Success<?>) result;
        assertEquals("n-1", ((Map<?, ?>) success.getValue()).get("nonce"));
        assertEquals(Integer.valueOf(200), success.getStatusCode());
        assertEquals("{\"appId\":\"a\"}", received.get());
        assertEquals("yes", receivedHeader.get());
    }

    @Test
    public void serverErrorAndRefusedConnectionAreFailures() throws Exception {
        // A 503 answer is reported as a Failure value carrying the status and body, not thrown as
        // an exception.
        NetworkResult<?> error = post(provider(), new Endpoint(base(), "/broken"), new Headers(), new Content("{}", ""));
        assertEquals(new NetworkError.Server(503, "down"), ((NetworkResult.Failure) error).getError());

        int freePort;
        // Binding port 0 and then closing the socket yields a port that nothing listens on
        // afterwards, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            freePort = socket.getLocalPort();
        }
        // Null content sends the post with no body.
        NetworkResult<?> refused = post(provider(), new Endpoint("http://127.0.0.1:" + freePort, "/nonce"),
                new Headers(), null);
        // A refused connection maps to the NoNetwork singleton, not to a Server error.
        assertSame(NetworkError.NoNetwork.INSTANCE, ((NetworkResult.Failure) refused).getError());
    }

    @Test
    public void providerIsCachedPerConfiguration() {
        // Two separately built configurations with the same arguments must return one and the same
        // provider instance.
        assertSame(provider(), provider());
    }

    @Test
    public void sslClientOffersTls12Only() {
        // Differs from provider()'s configuration only in its second flag, set to true here, which
        // is the flag the test treats as selecting the SSL client.
        HttpConfiguration ssl = new HttpConfiguration(true, true, null, false, 5, 5, 5, null, null, null, null, null);
        for (ConnectionSpec spec : HttpClientFactory.INSTANCE.newClient(ssl).connectionSpecs()) {
            // Every connection spec of the built client must list exactly TLS 1.2 and no other
            // version.
            assertEquals(List.of(TlsVersion.TLS_1_2), spec.tlsVersions());
        }
    }
}
