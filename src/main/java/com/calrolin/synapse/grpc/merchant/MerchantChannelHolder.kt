/*
 * Holds one gRPC channel taken from the SDK config the first time the object is used; that channel
 * must be set by then.
 */
package com.calrolin.synapse.grpc.merchant

import com.calrolin.synapse.SynapseConfig
import io.grpc.ManagedChannel

object MerchantChannelHolder {
    val channel: ManagedChannel =
        SynapseConfig
            .getInstance()
            .callback.grpcChannel!!
}
