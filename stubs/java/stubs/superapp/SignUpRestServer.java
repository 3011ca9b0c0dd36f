package stubs.superapp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the REST backend of the super-app SDK: partner identity (mobile-and-OTP sign-up)
 * and orders' refunds. It "sends" a code per mobile number (kept in memory, see {@link #codeFor}),
 * exchanges a correct code for an auth token, and lists one refund of any order for a token
 * other than {@link NucleiGrpcServer#REJECTED_TOKEN} (401 for that one). Served on a loopback port; the SDK reaches it by its base URL
 * setting ("127.0.0.1:PORT/", test-internal, under "api/").
 */
public final class SignUpRestServer implements AutoCloseable {

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"([^\"]*)\"");

    private final HttpServer server;
    private final Map<String, String> codes = Collections.synchronizedMap(new HashMap<>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private int nextCode = 482913;

    public SignUpRestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/partner-identity/v1/auth/otp/generate", this::sendCode);
        server.createContext("/api/partner-identity/v1/auth/otp/resend", this::sendCode);
        server.createContext("/api/partner-identity/v1/auth/signup", this::signUp);
        server.createContext("/api/orders/", this::refunds);
    }

    public SignUpRestServer start() {
        server.start();
        return this;
    }

    /** The base URL setting of the SDK for this server. */
    public String baseUrl() {
        return "127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The code last sent to mobile. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void sendCode(HttpExchange exchange) throws IOException {
        Map<String, String> body = fields(exchange);
        requests.add(exchange.getRequestURI().getPath());
        String mobile = body.get("mobile");
        if (mobile == null || mobile.isEmpty()) {
            reply(exchange, 400, "{\"message\":\"mobile missing\"}");
            return;
        }
        codes.put(mobile, String.valueOf(nextCode++));
        reply(exchange, 200, "{\"status\":\"sent\"}");
    }

    private void signUp(HttpExchange exchange) throws IOException {
        Map<String, String> body = fields(exchange);
        requests.add(exchange.getRequestURI().getPath());
        String expected = codes.get(body.get("mobile"));
        if (expected == null || !expected.equals(body.get("otp"))) {
            reply(exchange, 401, "{\"message\":\"wrong code\"}");
            return;
        }
        reply(exchange, 200, "{\"authToken\":\"auth-" + body.get("mobile") + "\"}");
    }

    private void refunds(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        if (token == null || token.contains(NucleiGrpcServer.REJECTED_TOKEN)) {
            reply(exchange, 401, "{\"message\":\"token expired\"}");
            return;
        }
        reply(exchange, 200, "[{\"key\":{\"text\":\"Refund\"},\"value\":{\"text\":\"Rs 250 credited\"}}]");
    }

    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(bytes);
        }
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = FIELD.matcher(bytes.toString(StandardCharsets.UTF_8));
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
