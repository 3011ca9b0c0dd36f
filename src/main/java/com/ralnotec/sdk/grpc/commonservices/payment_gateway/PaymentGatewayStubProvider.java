/*
 * Builds one blocking stub for the payment gateway service on the control room's channel and
 * returns that same stub from every call to getBlockingStub.
 */
package com.ralnotec.sdk.grpc.commonservices.payment_gateway;

import com.torbetra.proto.services.TorbetraPaymentGatewayServiceGrpc;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import io.grpc.ManagedChannel;

public class PaymentGatewayStubProvider implements IPaymentGatewayStubProvider {

    public final ManagedChannel channel;
    public final TorbetraPaymentGatewayServiceGrpc.TorbetraPaymentGatewayServiceBlockingStub blockingStub;

    public PaymentGatewayStubProvider(IGrpcControlRoom grpcControlRoom) {
        channel = grpcControlRoom.getChannel();
        // createBlockingStub reads the channel field, so the channel must be assigned first. The
        // stub stays bound to this channel even if the control room later creates a new one.
        blockingStub = createBlockingStub();
    }

    public final TorbetraPaymentGatewayServiceGrpc.TorbetraPaymentGatewayServiceBlockingStub createBlockingStub() {
        return TorbetraPaymentGatewayServiceGrpc.newBlockingStub(channel);
    }

    @Override
    public TorbetraPaymentGatewayServiceGrpc.TorbetraPaymentGatewayServiceBlockingStub getBlockingStub() {
        return blockingStub;
    }
}
