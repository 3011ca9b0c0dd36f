/*
 * Supplies the blocking gRPC stub through which the payment-gateway calls are made.
 */
package com.ralnotec.sdk.grpc.commonservices.payment_gateway;

import com.torbetra.proto.services.TorbetraPaymentGatewayServiceGrpc;

/**
 * Hands out the payment-gateway blocking stub.
 */
public interface IPaymentGatewayStubProvider {
    TorbetraPaymentGatewayServiceGrpc.TorbetraPaymentGatewayServiceBlockingStub getBlockingStub();
}
