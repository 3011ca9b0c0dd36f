/*
 * The four states of an operation, where only Wrapped carries data, namely a NetworkFailure.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import com.pelvinex.mobileEnablement.displayCard.service.NetworkFailure

sealed class ResultState {
    object Loading : ResultState()
    class Wrapped(val session: NetworkFailure) : ResultState()
    object Cancelled : ResultState()
    object Done : ResultState()
}
