package com.ralnotec.sdk.grpc.commonservices.order_details;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;

/**
 * Hands out the blocking stub for the order-details RPCs.
 */
public interface IOrderDetailsStubProvider {
    CommonServiceGrpc.CommonServiceBlockingStub getBlockingStub();
}
