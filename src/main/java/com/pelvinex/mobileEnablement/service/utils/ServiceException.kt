package com.pelvinex.mobileEnablement.service.utils

import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/** A failed service call, carrying the network error it failed with. */
class ServiceException(private val networkError: NetworkError) : Exception(networkError.toString()) {
    fun error(): NetworkError = networkError
}
