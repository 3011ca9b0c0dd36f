package com.pelvinex.mobileEnablement.validatePayloadService.data

import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/**
 * Result of the validate payload call: the server's answer, an empty answer or the network error.
 */
sealed class ValidatePayloadState<out T> {

    data class Success<T>(val success: T) : ValidatePayloadState<T>()

    object Empty : ValidatePayloadState<Nothing>()

    data class Failed(val error: NetworkError) : ValidatePayloadState<Nothing>()

    companion object {
        fun <T> success(value: T): ValidatePayloadState<T> = Success(value)

        fun empty(): ValidatePayloadState<Nothing> = Empty

        fun failed(error: NetworkError): ValidatePayloadState<Nothing> = Failed(error)
    }
}
