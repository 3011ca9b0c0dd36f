package com.pelvinex.mobileEnablement.displayCard.af

import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/** Receives the outcome of an integrity request (IntegrityClientFactory). */
interface ResultCallback2 {
    fun onSuccess()

    fun onError(error: NetworkError)
}
