package com.ralnotec.sdk.trustkit;

import static org.junit.Assert.assertNotNull;

import com.datatheorem.android.trustkit.TrustKit;
import com.ralnotec.test.NucleiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Without a base URL the SDK pins its own host: in production (environment 1) its gRPC channel
 * waits for TrustKit before every call.
 */
@RunWith(RobolectricTestRunner.class)
public class NucleiTrustKitDefaultHostTest {

    @Test
    public void startWithoutBaseUrlPinsTheSdksOwnHost() throws Exception {
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setEnvironment(1).init();
        TrustKit trustKit = NucleiTrustKitTest.awaitTrustKit();
        assertNotNull(trustKit.getConfiguration().getPolicyForHostname("production-az.partner-platform.example.com"));
    }
}
