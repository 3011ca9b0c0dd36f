package com.pelvinex.mobileEnablement.displayCard.provider

import android.content.Context
import com.pelvinex.mobileEnablement.displayCard.af.ResultCallback2
import com.pelvinex.mobileEnablement.displayCard.model.IntegrityRequest
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Makes the client that asks Google Play Integrity for a token and hands the outcome to the callback.
 * Play Integrity is a Google Play service that this build does not have (Google's repository only):
 * every request ends in the callback's error.
 */
object IntegrityClientFactory {

    fun create(
        context: Context,
        environmentConfig: EnvironmentConfiguration,
        httpConfig: HttpConfiguration,
        callback: ResultCallback2,
        dispatcher: CoroutineDispatcher
    ): IntegrityClient = IntegrityClient(callback)

    class IntegrityClient(private val callback: ResultCallback2) {
        fun requestToken(request: IntegrityRequest) {
            callback.onError(NetworkError.CustomError(null, "Play Integrity is not available for " + request.packageName))
        }
    }
}
