package com.ralnotec.sdk.grpc.commonservices.payment;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;

/**
 * Hands out the blocking stub for the payment RPC.
 */
public interface IPaymentServiceStubProvider {
    CommonServiceGrpc.CommonServiceBlockingStub getBlockingStub();
}
