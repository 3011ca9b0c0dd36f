/*
 * Tests the SDK's Retrofit REST client and its debug network instrumentation against a stub
 * sign-up REST server started for each test. In setup the SDK is bound to the server's base URL,
 * with a callback that records login requests into loginRequests. One test reads an order's
 * refunds, then repeats the call with a rejected token and expects a 401 and exactly one login
 * request. The other test decorates a plain OkHttp builder and checks that the SDK's interceptor
 * becomes the client's only network interceptor, and that a call through it succeeds.
 */
package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnotec.sdk.dagger.component.Graph;
import com.ralnotec.sdk.dagger.module.NetworkModule;
import com.ralnotec.sdk.model.RefundStatusResponse;
import com.ralnotec.sdk.network.api.CommonServiceApi;
import com.ralnotec.test.NucleiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;
import stubs.superapp.NucleiGrpcServer;
import stubs.superapp.SignUpRestServer;

/**
 * The SDK's REST client (Retrofit on the REST base URL): an order's refunds are read, and a 401
 * asks the host to log the user in again; the debug instrumentation puts the SDK's network
 * interceptor on a client's calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestClientTest {
    private SignUpRestServer server;
    /**
     * Filled by the SDK callback each time the SDK asks the host to log the user in again.
     */
    private final List<String> loginRequests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears the preferences singleton so each test starts without stored state.
        NucleiPreferences.instance = null;
        server = new SignUpRestServer().start();
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setBaseUrl(server.baseUrl()).setTestInternal(true).init()
                .setNucleiCallback(new GrpcServicesTest.RecordingCallback(loginRequests));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void refundsAreReadAndA401LogsOut() {
        CommonServiceApi api = NucleiApplication.getInstance().getComponent().getCommonServiceApi();
        // Synchronized because the subscribe callbacks may run on other threads than the test.
        List<Object> results = Collections.synchronizedList(new ArrayList<>());

        // Successes and errors go into the same list, so its order follows arrival. Waiting for
        // the first result before the second call keeps the refunds at index 0.
        api.getRefundData("orders/o-1/refunds", "Bearer token-1").compose(NetworkModule.common())
                .subscribe(results::add, results::add);
        SdkTestSupport.await(() -> results.size() == 1);
        // This token is expected to be refused, so the error and a login request are awaited
        // together.
        api.getRefundData("orders/o-1/refunds", "Bearer " + NucleiGrpcServer.REJECTED_TOKEN)
                .compose(NetworkModule.common()).subscribe(results::add, results::add);
        SdkTestSupport.await(() -> results.size() == 2 && !loginRequests.isEmpty());

        List<?> refunds = (List<?>) results.get(0);
        assertEquals("Rs 250 credited", ((RefundStatusResponse) refunds.get(0)).value.text);
        assertEquals(401, ((HttpException) results.get(1)).code());
        assertEquals(1, loginRequests.size());
        // The server records request paths, and the relative path is requested under the /api/
        // prefix of the REST base URL.
        assertTrue(server.requests.contains("/api/orders/o-1/refunds"));
    }

    @Test
    public void debugInstrumentationPutsTheSdkInterceptorOnAClientsNetworkCalls() throws Exception {
        Graph graph = NucleiApplication.getInstance().getComponent();
        // Decorates a fresh builder, so any network interceptor on the built client comes from the
        // instrumentation.
        OkHttpClient client = graph.getNetworkInstrumentation().decorateNetwork(new OkHttpClient.Builder()).build();

        // Comparing whole lists shows the SDK interceptor is the only network interceptor added.
        assertEquals(List.of(graph.getInterceptor()), client.networkInterceptors());
        Request refunds = new Request.Builder().url("http://" + server.baseUrl() + "api/orders/o-2/refunds")
                .header("Authorization", "Bearer token-1").build();
        // Try-with-resources closes the response and its body after the check.
        try (Response response = client.newCall(refunds).execute()) {
            assertEquals(200, response.code());
        }
    }
}
