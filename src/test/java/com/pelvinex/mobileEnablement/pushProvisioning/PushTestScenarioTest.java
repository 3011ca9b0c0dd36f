/*
 * Runs provisioning calls with a VPTestScenario through the start helper of
 * PushProvisioningInterfaceTest and asserts the error type each scenario produces. One test runs
 * the same scenario in Sandbox and in Production to show that the scenario replaces the service's
 * answer only in Sandbox. Another maps one scenario per call type to that call's failure callback.
 * A last scenario already fails when the interface is created.
 */
package com.pelvinex.mobileEnablement.pushProvisioning;

import static org.junit.Assert.assertThrows;
import static com.pelvinex.mobileEnablement.pushProvisioning.PushProvisioningInterfaceTest.start;

import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment;
import com.pelvinex.mobileEnablement.pushProvisioning.PushProvisioningInterfaceTest.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In Sandbox a VPTestScenario wraps the app's listener and answers the scenario's result in place of
 * the service's; in Production the scenario is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTestScenarioTest {

    /**
     * Both environments get the same request, so the environment is the only difference between
     * the two halves of the test.
     */
    private static VPCardProvisioningRequest googlePay() {
        return new VPCardProvisioningRequest(VPSupportedWalletCode.GooglePayPushProvision, "Google Pay", null);
    }

    @Test
    public void aSandboxScenarioAnswersInPlaceOfTheService() throws Exception {
        Answers sandbox = new Answers();
        start(VisaInAppEnvironment.Sandbox, sandbox, VPTestScenario.GooglePayProvisioningFailedWithSessionExpired)
                .startCardProvisioning(RuntimeEnvironment.getApplication(), googlePay());
        // SessionExpired comes from the scenario; the ordinary path answers UnknownErrorOccured,
        // as the Production half shows.
        sandbox.await().assertAnswer("cardProvisioningFailure", VPErrorType.SessionExpired);

        Answers production = new Answers();
        start(VisaInAppEnvironment.Production, production, VPTestScenario.GooglePayProvisioningFailedWithSessionExpired)
                .startCardProvisioning(RuntimeEnvironment.getApplication(), googlePay());
        production.await().assertAnswer("cardProvisioningFailure", VPErrorType.UnknownErrorOccured);
    }

    @Test
    public void eachCallGetsItsScenariosAnswer() throws Exception {
        Answers appId = new Answers();
        // Each call gets its own Answers and its own start, since an Answers keeps only one answer
        // and start reconfigures the core with the scenario for that call.
        start(VisaInAppEnvironment.Sandbox, appId, VPTestScenario.EmptyAppId).initialize();
        appId.await().assertAnswer("initializationFailure", VPErrorType.EmptyAppId);

        Answers wallets = new Answers();
        start(VisaInAppEnvironment.Sandbox, wallets, VPTestScenario.GooglePayNotSetupForBin)
                .getSupportedWallets(new VPSupportedWalletRequest("encrypted-card", null));
        // NoWallets arrives on the supported-wallets failure callback, so a scenario's result goes
        // to the callback of the call that was actually made.
        wallets.await().assertAnswer("supportedWalletFailure", VPErrorType.NoWallets);

        Answers details = new Answers();
        start(VisaInAppEnvironment.Sandbox, details, VPTestScenario.GetTokenDetailsFailedWithTLCMTokenNotFound)
                .getTokenDetails(new VPTokenDetailsRequest(VPSupportedWalletCode.GooglePayPushProvision), details);
        details.await().assertAnswer("getTokenDetailsFailure", VPErrorType.TLCMTokenNotFound);
    }

    @Test
    public void aScenarioWithHiddenWalletLabelsCannotBeCreated() {
        // ProvisioningSuccessListener names its wallet with a hidden string when it is made
        assertThrows(UnsupportedOperationException.class, () -> start(VisaInAppEnvironment.Sandbox, new Answers(),
                VPTestScenario.GooglePayCardProvisioningSuccess));
    }
}
