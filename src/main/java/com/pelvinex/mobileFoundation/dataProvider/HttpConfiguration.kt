/*
 * Holds HTTP client settings in an immutable data class. Every field has a default, so callers
 * name only the settings they change. All three timeouts default to 60 seconds.
 */
package com.pelvinex.mobileFoundation.dataProvider

import com.pelvinex.mobileEnablement.displayCard.offline.OfflineHandler

data class HttpConfiguration(
    val respectSslWarning : Boolean = true,
    val isSSL : Boolean = true,
    val offlineInterceptor: OfflineHandler? = null,
    val enableHttpLogging: Boolean = true,
    val connectTimeoutInSec: Long = 60,
    val readTimeoutInSec: Long = 60,
    val writeTimeoutInSec: Long = 60,
    val responseInterceptor: ResponseInterceptor? = null,
    val customErrorTransformer: ((Endpoint, String?, String) -> Any?)? = null,
    val cacheDir : String? = null,
    val cachePath : String? = null,
    val cacheMaxSize : Long? = null
)
