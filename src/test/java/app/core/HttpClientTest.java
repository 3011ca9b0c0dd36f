/*
 * Tests the runtime's HTTP client against loopback servers. RequestManager2 is called directly,
 * both with a DirectionsServer stub and with a port that refuses connections. Script calls to
 * kony.net.HttpRequest and kony.net are made on the VM thread. An echo server returns each
 * request's method, query, content type and body, so the tests can check how FormData fields are
 * encoded for GET, url-encoded POST and multipart uploads. The tests also check the upload event
 * order, 404 statuses, argument error codes, and connection failures that turn into an error event
 * and a status of at least 1000.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import stubs.directions.DirectionsServer;

/**
 * The runtime's HTTP client (RequestManager2 over HttpServiceConnection) against a loopback service,
 * directly and as the script drives it through kony.net.HttpRequest and kony.net.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void getSendsTheParamsAndReturnsTheBody() throws Exception {
        RunningProgram.start();
        // try-with-resources closes the stub server even when an assertion fails.
        try (DirectionsServer server = new DirectionsServer()) {
            server.addRoad("Oslo", "Bergen", 463000.0, 25000.0, "??");
            Hashtable<Object, Object> params = new Hashtable<>();
            params.put("origin", "Oslo");
            params.put("destination", "Bergen");
            // "httpheaders" goes in with the parameters but must not appear in the query string
            // the server receives.
            params.put("httpheaders", "not sent");
            Hashtable<Object, Object> options = new Hashtable<>();
            options.put("method", "GET");
            // The parameters are passed as an iterator over the map's entries, with no body and
            // the options selecting GET. The response body comes back as a String in the first
            // result.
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
        // Opening and then closing a socket on port 0 yields a free port that nothing listens on,
        // so the request is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Hashtable<Object, Object> options = new Hashtable<>();
        options.put("method", "GET");
        try {
            RequestManager2.getInstance().execute("http://127.0.0.1:" + port + "/x", new Hashtable<Object, Object>().entrySet().iterator(), null, options);
            fail();
        } catch (KonyException e) {
            // Connection failures raise a KonyException whose code is 1000 or more.
            assertTrue(String.valueOf(e.getErrorCode()), e.getErrorCode() >= 1000);
        }
    }

    /** A loopback server that answers each request with its method, query, content type and body. */
    private static HttpServer echoServer(final KonyJavaScriptVM vm, final List<Object> busy) throws Exception {
        // Binds to an ephemeral loopback port. Callers read the actual port from getAddress, so
        // concurrent tests cannot collide on a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", exchange -> {
            // kony.net.isBusy is sampled while the request is being served, so it shows whether
            // the runtime counts a request in flight. If the call throws, the exception is stored
            // in its place.
            try {
                busy.add(vm.callLibrary("kony.net", "isBusy", new Object[0])[0]);
            } catch (Exception e) {
                busy.add(e);
            }
            // The answer is the method, raw query and Content-Type header separated by spaces,
            // then a newline and the request body. A request without a query or content type shows
            // "null" in that place.
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            // Sends the exact length of the body so the client reads a fixed-length response
            // instead of a chunked one.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static void waitFor(PaymentSafetyNetKeychainTest.Recorder recorder) throws InterruptedException {
        // Polls for up to 20 seconds without idling the main looper and returns silently on
        // timeout. It only waits for the first call.
        long deadline = System.currentTimeMillis() + 20_000;
        while (recorder.calls.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    private static List<Object> types(PaymentSafetyNetKeychainTest.Recorder recorder) {
        List<Object> types = new ArrayList<>();
        // Iterates over a copy because callbacks may still be appending to the recorder's list.
        for (Object[] call : new ArrayList<>(recorder.calls)) {
            types.add(((LuaTable) call[0]).getTable("type"));
        }
        return types;
    }

    @Test
    public void scriptGetsAndPostsThroughHttpRequestWithUploadEvents() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        List<Object> busy = new ArrayList<>();
        HttpServer server = echoServer(vm, busy);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
        try {
            // a blocking GET: the form's fields go in the query, the answer is there when send returns
            Object[] get = RunningProgram.onVmThread(() -> {
                HttpRequestObject request = (HttpRequestObject) KonyJSVM.createJSObject("kony.net.HttpRequest", new Object[0]);
                Object form = ((JSLibrary) vm.getLibrary("FormData")).createInstance(new Object[0], 0L);
                vm.callLibrary("FormData", "append", new Object[]{form, "card", "42"});
                // The false fourth argument makes send block, so readyState 4, the status and the
                // response are already set when it returns.
                vm.callLibrary("kony.net.HttpRequest", "open", new Object[]{request, "GET", url, false});
                vm.callLibrary("kony.net.HttpRequest", "send", new Object[]{request, form});
                return new Object[]{request.getTable("readyState"), request.getTable("status"), request.getTable("response")};
            });
            assertEquals(4.0, get[0]);
            assertEquals(200.0, get[1]);
            // For GET the FormData fields go into the query, so the echo starts with "GET
            // card=42&".
            assertTrue((String) get[2], ((String) get[2]).startsWith("GET card=42&"));
            // The server saw kony.net.isBusy as TRUE during the blocking GET.
            assertEquals(Boolean.TRUE, busy.get(0));

            // a blocking POST of two fields: they reach the server as the body
            String posted = RunningProgram.onVmThread(() -> {
                HttpRequestObject request = (HttpRequestObject) KonyJSVM.createJSObject("kony.net.HttpRequest", new Object[0]);
                Object form = ((JSLibrary) vm.getLibrary("FormData")).createInstance(new Object[0], 0L);
                vm.callLibrary("FormData", "append", new Object[]{form, "a", "1"});
                vm.callLibrary("FormData", "append", new Object[]{form, "b", "x y"});
                vm.callLibrary("kony.net.HttpRequest", "open", new Object[]{request, "POST", url, false});
                vm.callLibrary("kony.net.HttpRequest", "send", new Object[]{request, form});
                assertEquals(200.0, request.getTable("status"));
                return (String) request.getTable("response");
            });
            // For POST the fields form an url-encoded body with no query, and the space in "x y"
            // is encoded as "+".
            assertTrue(posted, posted.startsWith("POST null application/x-www-form-urlencoded\na=1&b=x+y"));

            // an asynchronous POST with a file: a multipart body, its progress told to the upload object's listeners
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cards.txt");
            Files.write(file.toPath(), "card list".getBytes(StandardCharsets.UTF_8));
            PaymentSafetyNetKeychainTest.Recorder uploadEvents = new PaymentSafetyNetKeychainTest.Recorder();
            PaymentSafetyNetKeychainTest.Recorder loaded = new PaymentSafetyNetKeychainTest.Recorder();
            HttpRequestObject request = RunningProgram.onVmThread(() -> {
                HttpRequestObject r = (HttpRequestObject) KonyJSVM.createJSObject("kony.net.HttpRequest", new Object[0]);
                r.setTable("onload", loaded);
                // Registers the same recorder for all four upload events so their order can be
                // read back from a single list.
                for (String event : new String[]{"loadstart", "progress", "load", "loadend"}) {
                    vm.callLibrary("kony.net.Upload", "addEventListener", new Object[]{r.getTable("upload"), event, uploadEvents});
                }
                Object form = ((JSLibrary) vm.getLibrary("FormData")).createInstance(new Object[0], 0L);
                vm.callLibrary("FormData", "append", new Object[]{form, "owner", "ann"});
                // A RawBytes file field makes the body multipart, carrying the file name cards.txt
                // and its content.
                vm.callLibrary("FormData", "append", new Object[]{form, "list", new RawBytes(file, 0L)});
                // Without the fourth argument open is asynchronous, so send returns at once and
                // completion arrives through onload.
                vm.callLibrary("kony.net.HttpRequest", "open", new Object[]{r, "POST", url});
                vm.callLibrary("kony.net.HttpRequest", "send", new Object[]{r, form});
                return r;
            });
            waitFor(loaded);
            String answer = (String) request.getTable("response");
            assertTrue(answer, answer.startsWith("POST null multipart/form-data"));
            assertTrue(answer, answer.contains("name=\"owner\"") && answer.contains("ann") && answer.contains("filename=\"cards.txt\"") && answer.contains("card list"));
            // Waits for an empty task on the VM thread so the upload events queued ahead of it are
            // recorded before they are read.
            RunningProgram.onVmThread(() -> null);
            List<Object> types = types(uploadEvents);
            assertEquals("loadstart", types.get(0));
            assertEquals(Arrays.asList("load", "loadend"), types.subList(types.size() - 2, types.size()));
            // The last progress event is the third from the end, just before load and loadend, and
            // by then loaded equals total.
            LuaTable lastProgress = (LuaTable) uploadEvents.calls.get(types.size() - 3)[0];
            assertEquals("progress", lastProgress.getTable("type"));
            assertEquals(lastProgress.getTable("total"), lastProgress.getTable("loaded"));

            // a path the server does not have: the server's 404 is the status, blocking and asynchronous
            String missing = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing";
            PaymentSafetyNetKeychainTest.Recorder ended = new PaymentSafetyNetKeychainTest.Recorder();
            HttpRequestObject lost = RunningProgram.onVmThread(() -> {
                HttpRequestObject r = (HttpRequestObject) KonyJSVM.createJSObject("kony.net.HttpRequest", new Object[0]);
                vm.callLibrary("kony.net.HttpRequest", "open", new Object[]{r, "GET", missing, false});
                // A path the echo server has no context for gets the server's 404, which becomes
                // the status. The second request repeats this asynchronously and is awaited
                // through onloadend.
                vm.callLibrary("kony.net.HttpRequest", "send", new Object[]{r});
                assertEquals(404.0, r.getTable("status"));
                r = (HttpRequestObject) KonyJSVM.createJSObject("kony.net.HttpRequest", new Object[0]);
                r.setTable("onloadend", ended);
                vm.callLibrary("kony.net.HttpRequest", "open", new Object[]{r, "GET", missing});
                vm.callLibrary("kony.net.HttpRequest", "send", new Object[]{r});
                return r;
            });
            waitFor(ended);
            assertEquals(404.0, lost.getTable("status"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void scriptErrorsOfHttpRequestAndNet() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        HttpRequestObject request = RunningProgram.onVmThread(() -> (HttpRequestObject) KonyJSVM.createJSObject("kony.net.HttpRequest", new Object[0]));
        // send before open is error 101. open without a URL is error 100, and a number as the
        // method is error 101.
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.net.HttpRequest", "send", new Object[]{request})));
        assertEquals(100, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.net.HttpRequest", "open", new Object[]{request, "GET"})));
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.net.HttpRequest", "open", new Object[]{request, 1.0, "http://127.0.0.1/"})));
        // A string where the request object belongs is error 101. isNetworkAvailable without an
        // argument is error 100, and with "wifi" it is error 101.
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.net.HttpRequest", "setRequestHeader", new Object[]{"request", "Accept", "text/plain"})));
        assertEquals(100, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.net", "isNetworkAvailable", new Object[0])));
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.net", "isNetworkAvailable", new Object[]{"wifi"})));

        // a server that is not there: the error event, and the runtime's error code as the status
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        PaymentSafetyNetKeychainTest.Recorder failed = new PaymentSafetyNetKeychainTest.Recorder();
        RunningProgram.onVmThread(() -> {
            request.setTable("onerror", failed);
            return vm.callLibrary("kony.net.HttpRequest", "open", new Object[]{request, "GET", "http://127.0.0.1:" + port + "/x"});
        });
        // Passing the string "body" to send on this GET request is refused with error 101. The
        // send without a body that follows is the one that reaches the missing server.
        assertEquals(101, RunningProgram.errorCodeOnVmThread(() -> vm.callLibrary("kony.net.HttpRequest", "send", new Object[]{request, "body"})));
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.net.HttpRequest", "send", new Object[]{request}));
        waitFor(failed);
        assertEquals(1, failed.calls.size());
        // The failed connection calls onerror once and leaves the runtime's error code, 1000 or
        // more, as the status.
        assertTrue(String.valueOf(request.getTable("status")), (Double) request.getTable("status") >= 1000);
    }
}
