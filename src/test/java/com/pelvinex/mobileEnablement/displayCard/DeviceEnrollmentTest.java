package com.pelvinex.mobileEnablement.displayCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.pelvinex.mobileEnablement.displayCard.device.DeviceIdentity;
import com.pelvinex.mobileEnablement.displayCard.device.SessionConfig;
import com.pelvinex.mobileEnablement.displayCard.device.StringDecoder;
import com.pelvinex.mobileEnablement.displayCard.enrollment.DeviceCryptoManager;
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClientRegistry;
import com.pelvinex.mobileEnablement.displayCard.events.Token;
import com.pelvinex.mobileEnablement.displayCard.events.TokenSource;
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository;
import com.pelvinex.mobileEnablement.displayCard.service.CustomKeyManager;
import com.pelvinex.mobileEnablement.displayCard.service.NetworkFailure;
import com.pelvinex.mobileEnablement.displayCard.service.SessionCallback;
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationDetails;
import com.pelvinex.mobileEnablement.dms.model.DmsAuthData;
import com.pelvinex.mobileEnablement.dms.security.CryptoSession;
import com.pelvinex.mobileEnablement.dms.security.KeyBundle;
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration;
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The display card's device enrolment, device authentication and card-session repository:
 * CustomKeyManager builds the repository over DeviceEnrollmentManager, whose crypto steps are DeviceCryptoManager's.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceEnrollmentTest {

    private static EnvironmentConfiguration environment() {
        return new EnvironmentConfiguration("http://127.0.0.1:9", "1.0", "vapp", "", "com.example", false,
                "", "", "", "", "product", "", "", "vapp", null, "", "1.0", "enrol-client", "corr", null);
    }

    @Test
    public void repositoryStopsAtTheServicesHiddenHeaderNames() {
        // The repository, and so the enrolment and authentication, which start at it: its DMS services are BaseServices, whose class
        // initialiser decodes the hidden default header names (README), so no repository is made.
        SessionCallback callback = new SessionCallback() {
            @Override public void onStart(CardRepository repository) { throw new AssertionError(); }
            @Override public void onComplete(CardRepository repository) { throw new AssertionError(); }
            @Override public void onCancel(CardRepository repository) { throw new AssertionError(); }
            @Override public void onError(CardRepository repository, NetworkFailure failure) { throw new AssertionError(); }
            @Override public void onFailure(CardRepository repository, NetworkFailure failure) { throw new AssertionError(); }
            @Override public void onAuthFailure(CardRepository repository, NetworkFailure failure) { throw new AssertionError(); }
        };
        HttpConfiguration http = new HttpConfiguration(true, false, null, false, 5, 5, 5, null, null, null, null, null);
        assertThrows(LinkageError.class, () -> CustomKeyManager.INSTANCE.createKeyManager(environment(), http, callback));
    }

    @Test
    public void registeredDeviceIsPublishedAndANewEnrolmentStopsAtTheCryptoProvider() {
        // A device already registered publishes its identity and keys; a new enrolment stops at the
        // crypto provider, whose class decodes its hidden MAC algorithm name, before any request is built.
        DeviceCryptoManager crypto = new DeviceCryptoManager(environment());
        crypto.storeRegistration("subject-1", "key-1", "public-1", "private-1", "client-1");

        SessionConfig published = StringDecoder.INSTANCE.getCallback();
        assertEquals(new DeviceIdentity("subject-1", "key-1", "client-1"), published.deviceIdentity());
        assertEquals("public-1", published.nonce());
        assertEquals("private-1", published.token());
        assertThrows(LinkageError.class, () -> crypto.createEnrollRequest("request-1", "123456"));
    }

    @Test
    public void sessionBecomesTheCryptoClientAndTheAnswerCheckStopsAtAHiddenSeparator() {
        // The derived session is registered as the crypto client of the configured id, with its token;
        // the server's answer is checked first for its signed header, whose separator is hidden.
        DeviceCryptoManager crypto = new DeviceCryptoManager(environment());
        Token token = new Token("access-1", 300L, TokenSource.DEVICE, 300_000L, 1L);
        crypto.saveSessionData(new CryptoSession(new KeyBundle(new byte[160]), "subject-1", "instance-1", token));
        assertSame(token, CryptoClientRegistry.INSTANCE.getClient("enrol-client").getToken());

        crypto.storeRegistration("subject-1", "key-1", "public-1", "private-1", "client-1");
        DeviceAuthenticationDetails details = new DeviceAuthenticationDetails("instance-1",
                new DmsAuthData("n", "s", "t"), "access-2", 300L);
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> crypto.handleAuthenticationResponse("Bearer header.payload.signature", details));
    }
}
