/*
 * Hands out one DataProvider per HttpConfiguration, built the first time that configuration is
 * requested and reused afterwards. On a miss, an OkHttpClient is chosen from the configuration and
 * wrapped with its response interceptor and error transformer.
 */
package com.pelvinex.mobileFoundation.dataProvider

import com.pelvinex.mobileEnablement.displayCard.network.HttpClientFactory
import com.pelvinex.mobileEnablement.displayCard.network.HttpDataProvider
import okhttp3.OkHttpClient

object DataProviderFactory {

    /**
     * Lookups rely on HttpConfiguration's equals and hashCode, so equal configurations share one
     * provider.
     */
    private val dataProviderCache = mutableMapOf<HttpConfiguration, DataProvider>()

    fun getDataProvider(config: HttpConfiguration): DataProvider {
        val instance = dataProviderCache[config]?.run {
            this
        } ?: run {
            val okHttpClient = config.httpProvider()
            val httpDataProvider = HttpDataProvider(okHttpClient,config.responseInterceptor, config.customErrorTransformer)
            dataProviderCache[config] = httpDataProvider
            httpDataProvider
        }

        return instance
    }

    // Picks the client variant from the configuration: offline interceptor first, then SSL warning handling.
    private fun HttpConfiguration.httpProvider(): OkHttpClient = when {
        this.offlineInterceptor != null -> {
            HttpClientFactory.newLoggingClient(this)
        }

        this.respectSslWarning -> {
            HttpClientFactory.newClient(this)
        }

        else -> HttpClientFactory.createDefaultClient(this)
    }
}
