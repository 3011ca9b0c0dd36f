package com.calrolin.synapse.grpc

/**
 * Told the outcome of one gRPC call run by GrpcCallExecutor.
 */
interface GrpcCallback<T> {
    fun onResponse(response: T)
    fun onError()
    fun onNoInternet()
}
