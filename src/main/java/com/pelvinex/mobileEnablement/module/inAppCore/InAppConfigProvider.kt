/*
 * Answers the in-app core's configuration queries by reading InAppCoreManager on every access.
 * Each getter therefore reflects the current app config, HTTP settings and correlation id rather
 * than a snapshot.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * The [VisaInAppConfigInterface] that VisaInAppCore.configure registers: the configured app's
 * environment, ids and HTTP settings. The server's base URL is the "baseUrl" entry of the
 * configuration's otherInfo (the built-in URLs are hidden strings and stay hidden).
 */
object InAppConfigProvider : VisaInAppConfigInterface {

    const val BASE_URL_KEY = "baseUrl"

    override val httpConfiguration: HttpConfiguration
        get() = InAppCoreManager.getHttpConfig()

    override val applicationContext: Context
        get() = ApplicationContextProvider.context

    override val environment: String
        get() = InAppCoreManager.getAppConfig().environment

    override fun getEnvironmentConfiguration(needVdcaEnvConfig: Boolean): EnvironmentConfiguration {
        val config = InAppCoreManager.getAppConfig()
        // needVdcaEnvConfig does not change the result. The app id fills both id fields, and sbox
        // is true only when the environment string equals the Sandbox constant's name.
        return EnvironmentConfiguration(
            baseUrl = config.otherInfo?.get(BASE_URL_KEY)?.toString() ?: "",
            vAppId = config.appId,
            externalAppId = config.appId,
            packageName = applicationContext.packageName,
            sbox = config.environment == VisaInAppEnvironment.Sandbox.name,
            correlationId = correlationId
        )
    }

    /**
     * ANDROID_ID read from secure settings, or an empty string when the lookup returns null.
     */
    override val deviceId: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override val correlationId: String
        get() = InAppCoreManager.correlationId

    override fun clearAppConfig() {
        InAppCoreManager.clear()
    }

    /**
     * Clears only the session id, as the session timer's timeout does, and leaves the rest of the
     * app config in place, unlike clearAppConfig.
     */
    override fun clearSessionData() {
        InAppCoreManager.setSessionId("")
    }
}
