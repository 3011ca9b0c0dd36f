/*
 * Hands out one shared data source per crypto client id and wraps it in a presenter for callers.
 * createKeyManager calls createDeviceKeyCache, which looks up env.cryptoClientId in a cache held
 * by this singleton. Only on a miss does it build a DeviceEnrollmentManager from the environment,
 * the HTTP configuration and several services. Later calls with the same client id reuse that
 * first instance, even when a different HttpConfiguration is passed.
 */
package com.pelvinex.mobileEnablement.displayCard.service

import com.pelvinex.mobileEnablement.displayCard.deviceAuth.CryptoAuthService
import com.pelvinex.mobileEnablement.displayCard.deviceAuth.DeviceAuthenticationService
import com.pelvinex.mobileEnablement.displayCard.deviceAuth.DeviceEnrollService
import com.pelvinex.mobileEnablement.displayCard.device.SessionConfig
import com.pelvinex.mobileEnablement.displayCard.enrollment.CardPresenter
import com.pelvinex.mobileEnablement.displayCard.enrollment.DeviceCryptoManager
import com.pelvinex.mobileEnablement.displayCard.enrollment.DeviceEnrollmentManager
import com.pelvinex.mobileEnablement.dms.security.CryptoSession
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * Delegates KeyedCache to a private cache, so the singleton itself can be used wherever a
 * KeyedCache is expected.
 */
object CustomKeyManager: KeyedCache<String, CardDataSource> {
    private val cache = createCache<String, CardDataSource>()
    override fun getOrCompute(
        key: String,
        function: (String) -> CardDataSource
    ): CardDataSource {
        return cache.getOrCompute(key, function)
    }

    fun createKeyManager(
        env: EnvironmentConfiguration,
        config: HttpConfiguration,
        callback: SessionCallback
    ): CardRepository {
        val deviceEnrollment = createDeviceKeyCache(env, config)
        // Each call returns a new CardPresenter bound to the given callback, while the data source
        // underneath may be shared with earlier presenters.
        return CardPresenter(deviceEnrollment, callback)
    }
    fun createDeviceKeyCache(
        env: EnvironmentConfiguration,
        config: HttpConfiguration,
    ): CardDataSource {
        val cacheKey = env.cryptoClientId
        // The lambda runs only on a cache miss, so env and config affect the result only on the
        // first call for a given cryptoClientId.
        return getOrCompute(cacheKey){
            // The last argument is always null because createCustomKeyManager returns null.
            DeviceEnrollmentManager(
                env,
                DeviceCryptoManager(env),
                DeviceEnrollService(env, config),
                DeviceAuthenticationService(env, config),
                CryptoAuthService(env, config),
                createCustomKeyManager()
            )
        }

    }

    // No custom key manager is configured
    fun createCustomKeyManager(): KeyManagerPair? {
        return null
    }
    /**
     * Pairs a session config with a crypto session; toString prints them under custom-prefixed
     * labels.
     */
    data class KeyManagerPair(
        val deviceIdentifierClient: SessionConfig,
        val sessionKeyManager: CryptoSession
    ) {
        override fun toString(): String =
            "CustomKeyManager(customDeviceIdentifierClient=" + deviceIdentifierClient +
                ", customSessionKeyManager=" + sessionKeyManager + ")"
    }
}
