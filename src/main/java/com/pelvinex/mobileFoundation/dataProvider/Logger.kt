/*
 * Sends messages to OkHttp's default logger, but only while loggingEnabled is true. It starts
 * false.
 */
package com.pelvinex.mobileFoundation.dataProvider

import okhttp3.logging.HttpLoggingInterceptor

object Logger {
    private val logger: HttpLoggingInterceptor.Logger = HttpLoggingInterceptor.Logger.DEFAULT
    /**
     * Internal, so only code in this module can switch logging on.
     */
    internal var loggingEnabled: Boolean = false

     fun log(message: String) {
         if(loggingEnabled){
             logWithDefaultLogger(message)
         }
    }

    private fun logWithDefaultLogger(message: String){
        logger.log(message)
    }
}
