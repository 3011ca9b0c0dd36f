package com.pelvinex.mobileEnablement.service.utils

import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

/** The value of a successful answer; a failed or empty one throws [ServiceException] with its error. */
fun <T> NetworkResult<T>.getOrThrow(): T = asSuccess.value

/** This answer as a success; a failed or empty one throws [ServiceException] with its error. */
val <T> NetworkResult<T>.asSuccess: NetworkResult.Success<T>
    get() = when (this) {
        is NetworkResult.Success -> this
        is NetworkResult.SuccessEmpty -> throw ServiceException(NetworkError.Unknown)
        is NetworkResult.Failure -> throw ServiceException(error)
    }
