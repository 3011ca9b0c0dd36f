package com.calrolin.synapse.grpc.function

/**
 * The blocking call that GrpcCallExecutor runs when its Observable is subscribed.
 */
fun interface SupplierFunction<T> {
    fun apply(): T & Any
}
