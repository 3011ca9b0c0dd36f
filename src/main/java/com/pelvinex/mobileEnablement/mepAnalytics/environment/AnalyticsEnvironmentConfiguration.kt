package com.pelvinex.mobileEnablement.mepAnalytics.environment

import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration

/**
 * What an analytics environment value resolves to: the analytics server and the credentials
 * of the organisation unit that reports to it.
 */
data class AnalyticsEnvironmentConfiguration(
    val environmentValue: String,
    val baseUrl: String,
    val proxyUrl: String,
    val vaultApiKey: String,
    val vaultProxyKey: String,
    val orgUnit: String,
    val apiKey: String
)

/**
 * Turns an analytics environment into the [EnvironmentConfiguration] the SDK's services are built with.
 */
object EnvironmentConfigurationAdapter {
    fun adapt(configuration: AnalyticsEnvironmentConfiguration): EnvironmentConfiguration =
        EnvironmentConfiguration(baseUrl = configuration.baseUrl)
}
