/*
 * Runs each push provisioning call through a freshly configured core and a factory-made interface,
 * then waits for the first answer on a shared listener object. Answers implements all four
 * listener interfaces and keeps only the first callback name with its error and response. A
 * one-count latch releases await, which keeps the main looper moving while it waits. start
 * reconfigures the core on every call, and keepCard stores a card in FeatureModuleBridge before
 * the calls that start from one. Each test asserts the callback name and error type; some also
 * check the stored payload or that no activity was started.
 */
package com.pelvinex.mobileEnablement.pushProvisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfig;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCore;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment;
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The push provisioning calls as the wrapper (VisaSDKMain) starts them: the in-app core is configured,
 * VisaPushProvisioningInterfaceFactory creates the interface and each call answers on its listener. The services'
 * header names and the screen extras on the way are hidden strings (README), so each call ends on
 * its error path; a call's own rule answers where it comes before them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushProvisioningInterfaceTest {

    /** Keeps the first answer of any of the SDK's listeners. */
    static class Answers implements VisaPushProvisioningListener, VPVerifyWalletListener, VPTokenDetailsListener,
            VPUpdateTokenStatusListener {
        /**
         * The count is one: the first answer opens await, and later countDowns on a latch already
         * at zero have no effect.
         */
        private final CountDownLatch answered = new CountDownLatch(1);
        String call;
        VPError error;
        VPCardProvisioningResponse provisioned;

        /**
         * synchronized because answers can come from the provisioning thread while the test thread
         * reads the fields; only the first call's name, error and response are kept, and later
         * answers are ignored.
         */
        private synchronized void answer(String name, VPError vpError, VPCardProvisioningResponse response) {
            if (call == null) {
                call = name;
                error = vpError;
                provisioned = response;
            }
            answered.countDown();
        }

        @Override public void initializationSuccess(VisaPushProvisioningInterface i, VPInitResponse r) { answer("initializationSuccess", null, null); }
        @Override public void initializationFailure(VisaPushProvisioningInterface i, VPError e) { answer("initializationFailure", e, null); }
        @Override public void supportedWalletSuccess(VisaPushProvisioningInterface i, VPSupportedWalletResponse r) { answer("supportedWalletSuccess", null, null); }
        @Override public void supportedWalletFailure(VisaPushProvisioningInterface i, VPError e) { answer("supportedWalletFailure", e, null); }
        @Override public void cardProvisioningSuccess(VisaPushProvisioningInterface i, VPCardProvisioningResponse r) { answer("cardProvisioningSuccess", null, r); }
        @Override public void cardProvisioningFailure(VisaPushProvisioningInterface i, VPError e) { answer("cardProvisioningFailure", e, null); }
        @Override public void verifyWalletSuccess(VisaPushProvisioningInterface i, VPVerifyWalletResponse r) { answer("verifyWalletSuccess", null, null); }
        @Override public void verifyWalletFailure(VisaPushProvisioningInterface i, VPError e) { answer("verifyWalletFailure", e, null); }
        @Override public void getTokenDetailsSuccess(VisaPushProvisioningInterface i, VPTokenDetailsResponse r) { answer("getTokenDetailsSuccess", null, null); }
        @Override public void getTokenDetailsFailure(VisaPushProvisioningInterface i, VPError e) { answer("getTokenDetailsFailure", e, null); }
        @Override public void updateTokenStatusSuccess(VisaPushProvisioningInterface i) { answer("updateTokenStatusSuccess", null, null); }
        @Override public void updateTokenStatusFailure(VisaPushProvisioningInterface i, VPError e) { answer("updateTokenStatusFailure", e, null); }

        /** Runs the main looper until the SDK answered (its tasks run on the provisioning thread). */
        Answers await() throws InterruptedException {
            // Each 10 ms wait that times out idles the main looper, so callbacks posted to the
            // main thread get to run; after 20 000 ms without an answer the test fails.
            long end = System.currentTimeMillis() + 20_000;
            while (!answered.await(10, TimeUnit.MILLISECONDS)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("no answer from push provisioning");
                }
            }
            return this;
        }

        /** Asserts the first answer: the listener method and the error type (null: no error). */
        void assertAnswer(String expectedCall, VPErrorType expectedType) {
            assertEquals(expectedCall, call);
            assertEquals(expectedType, error == null ? null : error.getType());
        }
    }

    static VisaPushProvisioningInterface start(VisaInAppEnvironment environment, Answers answers, VPTestScenario scenario) {
        // Passes app id "app-1" and null otherInfo. Configuring again on each start lets every
        // test, and every call within a test, begin from the given environment; the scenario goes
        // to the factory unchanged, and the tests in this class pass null.
        VisaInAppCore.Companion.configure(RuntimeEnvironment.getApplication(), new VisaInAppConfig(environment, "app-1", null));
        return VisaPushProvisioningInterfaceFactory.INSTANCE.createPushProvisioningInterface(answers, scenario);
    }

    /** The card that a supported-wallets call keeps for the calls after it. */
    private static void keepCard() {
        FeatureModuleBridge.INSTANCE.storeCardDetails(new ProvisioningModels.ProvisionPayload(
                ProvisioningModels.CardBrand.VISA, "1234", "encrypted-card"));
    }

    @Test
    public void initializeAnswersInitializationFailure() throws Exception {
        Answers answers = new Answers();
        start(VisaInAppEnvironment.Sandbox, answers, null).initialize();
        // the in-app core's answer goes through ErrorReportTask, whose analytics names are hidden strings
        answers.await().assertAnswer("initializationFailure", VPErrorType.UnknownErrorOccured);
    }

    @Test
    public void supportedWalletsKeepThePayloadAndStopAtTheValidationServicesHiddenHeaderNames() throws Exception {
        Answers answers = new Answers();
        start(VisaInAppEnvironment.Sandbox, answers, null)
                .getSupportedWallets(new VPSupportedWalletRequest("encrypted-wallets-card", null));
        // The call still ends on UnknownErrorOccured, and the assertion below shows the request's
        // payload was stored anyway.
        answers.await().assertAnswer("supportedWalletFailure", VPErrorType.UnknownErrorOccured);
        // kept for the token lifecycle calls that follow
        assertEquals("encrypted-wallets-card", FeatureModuleBridge.INSTANCE.encPayload());
    }

    @Test
    public void onlyGooglePayTokensCanBeVerified() throws Exception {
        Answers answers = new Answers();
        // The same Answers object is both the interface's listener and verifyWallet's own
        // listener; the answer carries a specific error type rather than UnknownErrorOccured
        // because the wallet code itself is refused.
        start(VisaInAppEnvironment.Sandbox, answers, null).verifyWallet(
                new VPVerifyWalletRequest(RuntimeEnvironment.getApplication(), VPSupportedWalletCode.SamsungPayPushProvision), answers);
        answers.await().assertAnswer("verifyWalletFailure", VPErrorType.VerificationNotAllowed);
    }

    @Test
    public void cardProvisioningStopsBeforeTheWalletScreenAtItsHiddenExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        keepCard();
        Answers answers = new Answers();
        start(VisaInAppEnvironment.Sandbox, answers, null).startCardProvisioning(app,
                new VPCardProvisioningRequest(VPSupportedWalletCode.GooglePayPushProvision, "Google Pay", null));
        answers.await().assertAnswer("cardProvisioningFailure", VPErrorType.UnknownErrorOccured);
        // No activity was started, so the failure ends the call before any screen opens.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void setupWalletOpensNoScreenAndTellsTheListenerNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        keepCard();
        Answers answers = new Answers();
        VisaPushProvisioningInterface provisioning = start(VisaInAppEnvironment.Sandbox, answers, null);
        // setupWallet takes no listener of its own, but the interface was made with answers, so
        // any answer it gave would be the first one kept.
        provisioning.setupWallet(VPSupportedWalletCode.SamsungPayPushProvision);
        // the tasks run one after the other on the provisioning thread: this answer comes after the set-up ended
        provisioning.verifyWallet(new VPVerifyWalletRequest(app, VPSupportedWalletCode.SamsungPayPushProvision), answers);
        // The first kept answer is verifyWallet's, which shows that setupWallet put no answer on
        // the shared listener; the next check shows that it started no activity either.
        answers.await().assertAnswer("verifyWalletFailure", VPErrorType.VerificationNotAllowed);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tokenLifecycleCallsStopAtTheServicesHiddenHeaderNames() throws Exception {
        // Each call gets its own Answers object, because an Answers keeps only its first answer
        // and its latch opens once.
        Answers details = new Answers();
        start(VisaInAppEnvironment.Sandbox, details, null)
                .getTokenDetails(new VPTokenDetailsRequest(VPSupportedWalletCode.GooglePayPushProvision), details);
        details.await().assertAnswer("getTokenDetailsFailure", VPErrorType.UnknownErrorOccured);
        Answers update = new Answers();
        start(VisaInAppEnvironment.Sandbox, update, null)
                .updateTokenStatus(new VPUpdateTokenStatusRequest(VPSupportedWalletCode.GooglePayPushProvision, 1, 1), update);
        update.await().assertAnswer("updateTokenStatusFailure", VPErrorType.UnknownErrorOccured);
    }
}
