/*
 * Checks that each backend service client fails as soon as it is built, by expecting a
 * LinkageError from its factory or constructor. environment() and http() supply the same fixed
 * configuration to every test, which builds fresh copies of it.
 */
package com.pelvinex.mobileEnablement.displayCard;

import static org.junit.Assert.assertThrows;

import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationResponse;
import com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationContract;
import com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationView;
import com.pelvinex.mobileEnablement.displayCard.factory.AuthorizationFactory;
import com.pelvinex.mobileEnablement.displayCard.remote.DataPostService;
import com.pelvinex.mobileEnablement.displayCard.request.DisplayCardPostService;
import com.pelvinex.mobileEnablement.displayCard.request.IntegrityVerifier;
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration;
import com.pelvinex.mobileEnablement.validatePayloadService.orchestrator.ValidatePayloadOrchestratorFactory;
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration;
import com.pelvinex.mobileFoundation.dataProvider.NetworkError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * App authorisation, payload validation, integrity nonce and verification, and the
 * analytics upload:
 * each service is a BaseService, whose class initialiser decodes the hidden default header names
 * (README), so each call stops when its service is made, before any request leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServicesTest {

    /**
     * Most fields are empty strings or null. The only URL is a loopback address, so nothing here
     * points at a real backend.
     */
    private static EnvironmentConfiguration environment() {
        return new EnvironmentConfiguration("http://127.0.0.1:9", "1.0", "vapp", "", "com.example", false,
                "", "", "", "", "product", "", "", "vapp", null, "", "1.0", "client", "corr", null);
    }

    /**
     * Each call builds a new HttpConfiguration, so no test can alter the one another test gets.
     */
    private static HttpConfiguration http() {
        return new HttpConfiguration(true, false, null, false, 5, 5, 5, null, null, null, null, null);
    }

    @Test
    public void authorizationStopsAtTheHiddenHeaderNames() {
        // Every callback does nothing, since the factory is expected to throw before any of them
        // could be called.
        AuthorizationView view = new AuthorizationView() {
            @Override
            public void onAuthorizationSuccess(AuthorizationContract contract, AuthorizationResponse response) { }

            @Override
            public void onAuthorizationFailure(AuthorizationContract contract, NetworkError error) { }

            @Override
            public void onSuccess(AuthorizationContract contract, AuthorizationResponse response) { }

            @Override
            public void onFailure(AuthorizationContract contract, NetworkError error) { }
        };
        // assertThrows also matches subclasses. The first failing class initialiser throws
        // ExceptionInInitializerError, and any later use of that class in the same JVM throws
        // NoClassDefFoundError; both are LinkageErrors, so the tests pass in any order.
        assertThrows(LinkageError.class, () -> AuthorizationFactory.INSTANCE.create(environment(), http(), view));
    }

    @Test
    public void integrityNonceAndVerificationStopAtTheHiddenHeaderNames() {
        // Both constructors are checked in one test. The second still throws LinkageError even
        // when the first has already failed the shared base class initialiser.
        assertThrows(LinkageError.class, () -> new DisplayCardPostService(environment(), http()));
        assertThrows(LinkageError.class, () -> new IntegrityVerifier(environment(), http()));
    }

    @Test
    public void analyticsUploadStopsAtTheHiddenHeaderNames() {
        // Same expectation for the analytics upload client, with the same configuration.
        assertThrows(LinkageError.class, () -> new DataPostService(environment(), http()));
    }

    @Test
    public void payloadValidationStopsAtTheHiddenHeaderNames() {
        // Here the failure must come from inside the orchestrator factory, where the service is
        // made.
        assertThrows(LinkageError.class, () -> ValidatePayloadOrchestratorFactory.INSTANCE
                .createValidatePayloadOrchestrator(environment(), http()));
    }
}
