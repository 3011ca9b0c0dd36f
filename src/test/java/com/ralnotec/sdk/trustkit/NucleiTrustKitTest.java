package com.ralnotec.sdk.trustkit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.datatheorem.android.trustkit.TrustKit;
import com.datatheorem.android.trustkit.config.DomainPinningPolicy;
import com.ralnotec.test.NucleiSDK;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's start pins its server: TrustKit comes up with a policy for the partner's host and its
 * subdomains, from the built-in pins when the host gives none. (TrustKit and the policy are built
 * once per process, so each host is tried in a test class of its own.)
 */
@RunWith(RobolectricTestRunner.class)
public class NucleiTrustKitTest {

    static TrustKit awaitTrustKit() throws InterruptedException {
        TrustKit trustKit = null;
        for (int i = 0; i < 200 && trustKit == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                trustKit = TrustKit.getInstance();
            } catch (IllegalStateException notYet) {
                Thread.sleep(20);
            }
        }
        assertTrue(trustKit instanceof NucleiTrustKit);
        return trustKit;
    }

    @Test
    public void startPinsThePartnerHostAndItsSubdomains() throws Exception {
        // the base URL's port is no part of the pinned domain
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setBaseUrl("partner.example.com:8443/").init();
        TrustKit trustKit = awaitTrustKit();
        DomainPinningPolicy policy = trustKit.getConfiguration().getPolicyForHostname("grpc.partner.example.com");
        assertNotNull(policy);
        assertTrue(policy.shouldEnforcePinning());
        assertTrue(policy.getPublicKeyPins().size() == 3);
        assertNotNull(trustKit.getConfiguration().getPolicyForHostname("partner.example.com"));
        assertNull(trustKit.getConfiguration().getPolicyForHostname("other.example.org"));
    }
}
