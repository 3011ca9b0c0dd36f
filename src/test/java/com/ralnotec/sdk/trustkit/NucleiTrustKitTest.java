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
 * subdomains, from the built-in pins when the host gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class NucleiTrustKitTest {

    @Test
    public void startPinsThePartnerHostAndItsSubdomains() throws Exception {
        NucleiSDK.bind(RuntimeEnvironment.getApplication()).setBaseUrl("partner.example.com/").init();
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
        DomainPinningPolicy policy = trustKit.getConfiguration().getPolicyForHostname("grpc.partner.example.com");
        assertNotNull(policy);
        assertTrue(policy.shouldEnforcePinning());
        assertTrue(policy.getPublicKeyPins().size() == 3);
        assertNull(trustKit.getConfiguration().getPolicyForHostname("other.example.org"));
    }
}
