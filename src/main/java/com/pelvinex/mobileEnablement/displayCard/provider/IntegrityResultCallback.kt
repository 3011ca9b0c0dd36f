package com.pelvinex.mobileEnablement.displayCard.provider

import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/** Receives the outcome of an integrity request (IntegrityClientFactory). */
interface IntegrityResultCallback {
    fun onSuccess()

    fun onError(error: NetworkError)
}
