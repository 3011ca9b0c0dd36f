/*
 * Drives the in-app core's configuration and start-up inside a Robolectric application and pins
 * down how far each start-up path gets. The configure helper builds a Sandbox config with app id
 * "app-1" and a base URL in its otherInfo map, then hands it to the companion, which registers it
 * with the interface factory. Every test calls configure first, so each test reads the shared
 * singletons right after a fresh configuration. The first test reads the settings back through the
 * factory. The others run core creation, the card-session start and the integrity client, assert
 * the exact exception each one throws, and then check that no callback fired and no state moved.
 */
package com.pelvinex.mobileEnablement.inAppCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.pelvinex.mobileEnablement.displayCard.provider.IntegrityResultCallback;
import com.pelvinex.mobileEnablement.displayCard.provider.IntegrityClientFactory;
import com.pelvinex.mobileEnablement.module.inAppCore.ApplicationContextProvider;
import com.pelvinex.mobileEnablement.module.inAppCore.CardSessionInitializer;
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager;
import com.pelvinex.mobileEnablement.module.inAppCore.ResultState;
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration;
import com.pelvinex.mobileFoundation.dataProvider.NetworkError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Configuring the in-app core, and its start through VisaInAppCoreInterfaceFactory. */
@RunWith(RobolectricTestRunner.class)
public class VisaInAppCoreTest {

    /**
     * Collects both callback kinds into one list in arrival order, so a single isEmpty check
     * proves that neither a success nor a failure was reported.
     */
    static class Listener implements VisaInAppCoreListener {
        final List<Object> results = new ArrayList<>();

        @Override
        public void initializationSuccess(VisaInAppCoreInterface core, VICInitResponse response) {
            results.add(response);
        }

        @Override
        public void initializationFailure(VisaInAppCoreInterface core, VICError error) {
            results.add(error);
        }
    }

    /**
     * Uses the Robolectric application as the context and returns it, so tests can compare it by
     * identity with what the configuration hands back.
     */
    static Context configure(String baseUrl) {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> otherInfo = new HashMap<>();
        otherInfo.put("baseUrl", baseUrl);
        VisaInAppCore.Companion.configure(context, new VisaInAppConfig(VisaInAppEnvironment.Sandbox, "app-1", otherInfo));
        return context;
    }

    @Test
    public void configureRegistersTheConfigurationWithTheFactory() {
        Context context = configure("http://127.0.0.1:1/");
        assertTrue(VisaInAppCoreInterfaceFactory.INSTANCE.isVisaInAppSdkConfigInterfaceInitialized());
        VisaInAppConfigInterface config = VisaInAppCoreInterfaceFactory.INSTANCE.getVisaInAppSdkConfigInterface();
        assertEquals("Sandbox", config.getEnvironment());
        assertSame(context, config.getApplicationContext());
        EnvironmentConfiguration env = config.getEnvironmentConfiguration(false);
        // the server's base URL comes only from otherInfo["baseUrl"]
        assertEquals("http://127.0.0.1:1/", env.getBaseUrl());
        // The app id passes through unchanged, the package name comes from the context rather than
        // from the config, and the Sandbox environment turns the sbox flag on.
        assertEquals("app-1", env.getVAppId());
        assertEquals(context.getPackageName(), env.getPackageName());
        assertTrue(env.getSbox());

        // The config object fetched before this call reports the new URL on its next read, so
        // getEnvironmentConfiguration builds its result from the current extra info on each call
        // rather than from what configure received.
        VisaInAppCore.Companion.addExtraOtherInfo(Collections.singletonMap("baseUrl", "http://127.0.0.1:2/"));
        assertEquals("http://127.0.0.1:2/", config.getEnvironmentConfiguration(false).getBaseUrl());
    }

    @Test
    public void creatingTheCoreStopsAtItsHiddenAnalyticsParameterNames() {
        configure("http://127.0.0.1:1/");
        Listener listener = new Listener();
        try {
            // Creation throws before the listener is touched; the message check keeps some other
            // UnsupportedOperationException from passing the test.
            VisaInAppCoreInterfaceFactory.INSTANCE.createCoreInterface(listener);
            fail("the core's analytics parameter names are hidden strings");
        } catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("hidden string"));
        }
        assertTrue(listener.results.isEmpty());
    }

    @Test
    public void theCardSessionStartStopsAtItsHiddenLogMessage() throws Exception {
        Context context = configure("http://127.0.0.1:1/");
        try {
            // Java drives the suspend function by passing runBlocking's continuation straight
            // through, so an exception thrown inside surfaces from runBlocking itself.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> new CardSessionInitializer(context).runSuspend(scope, continuation));
            fail("the start message is a hidden string");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        // no session was read, so the core still waits for the device's registration
        assertSame(ResultState.Loading.INSTANCE, InAppCoreManager.Companion.getStatus());
        assertEquals("", VisaInAppCore.Companion.getCorrelationId());
    }

    @Test
    public void theIntegrityCheckStopsAtTheHiddenHeaderNamesOfItsNonceService() {
        // InAppCoreInitializer.verifyIntegrity makes the client with the core's configuration; the client's nonce
        // service (DisplayCardPostService) is a BaseService, whose set-up decodes hidden header names
        configure("http://127.0.0.1:1/");
        // Records what the callback receives; the final assertion needs it empty because client
        // creation throws before any request could be answered.
        List<Object> answers = new ArrayList<>();
        IntegrityResultCallback callback = new IntegrityResultCallback() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onError(NetworkError error) {
                answers.add(error);
            }
        };
        // LinkageError covers both ExceptionInInitializerError and NoClassDefFoundError, the
        // errors a failing static initializer gives on first use and on later uses, so the test
        // passes whichever one this run meets.
        assertThrows(LinkageError.class, () -> IntegrityClientFactory.INSTANCE.create(ApplicationContextProvider.INSTANCE.getContext(),
                InAppCoreManager.Companion.getEnvironmentConfiguration(), InAppCoreManager.Companion.getHttpConfiguration(),
                callback, Dispatchers.getMain()));
        // no request left, so no answer came
        assertTrue(answers.isEmpty());
    }
}
