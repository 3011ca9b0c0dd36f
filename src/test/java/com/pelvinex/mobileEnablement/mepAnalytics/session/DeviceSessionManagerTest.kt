/*
 * Starts a device session with a real environment and HTTP configuration and a stub credential
 * source, then checks what startSession has done before it throws. The test expects an
 * ExceptionInInitializerError caused by ClassNotFoundException. It then asserts that the
 * configuration objects were already stored, that the credentials were reset once, and that the
 * session never went active.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import com.pelvinex.mobileEnablement.displayCard.config.CardDataSource
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The analytics device session: it holds the configuration and resets the card data, then builds the device's
 * card client, whose services resolve a hidden class; so the session does not start.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceSessionManagerTest {

    /**
     * Every credential has a fixed non-null value; reset only counts its calls, so the test can
     * see that it happened exactly once.
     */
    private class StoredCredentials : CardDataSource {
        var resets = 0
        override val token: String? = "token"
        override val clientId: String? = "client"
        override val keyId: String? = "key"
        override val secret: String? = "secret"
        override fun reset() { resets++ }
        override fun clear() {}
    }

    @Test
    fun sessionStopsAtTheHiddenServiceClass() {
        val environment = EnvironmentConfiguration("http://127.0.0.1:9", cryptoClientId = "analytics")
        val http = HttpConfiguration()
        val credentials = StoredCredentials()
        val started = mutableListOf<String>()
        val controller = object : SessionController {
            override fun onSessionStarted() { started.add("started") }
        }

        val failure = assertThrows(ExceptionInInitializerError::class.java) {
            runBlocking { DeviceSessionManager.startSession(environment, http, credentials, controller) }
        }

        assertTrue(failure.cause is ClassNotFoundException)
        // assertSame shows that SessionDataHolder keeps the very objects passed in, and that they
        // were set before the failing step.
        assertSame(environment, SessionDataHolder.environmentConfiguration)
        assertSame(http, SessionDataHolder.httpConfiguration)
        // A count of one means reset runs before the failure and is not repeated on the error
        // path.
        assertEquals(1, credentials.resets)
        assertFalse(DeviceSessionManager.isActive())
        // The controller's onSessionStarted never ran, which matches isActive being false.
        assertEquals(emptyList<String>(), started)
    }
}
