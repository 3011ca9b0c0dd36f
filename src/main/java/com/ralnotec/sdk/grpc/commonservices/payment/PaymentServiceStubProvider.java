/*
 * Creates one common-service blocking stub from the control room's channel at construction and
 * hands that same stub to every payment service caller.
 */
package com.ralnotec.sdk.grpc.commonservices.payment;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import io.grpc.ManagedChannel;

public class PaymentServiceStubProvider implements IPaymentServiceStubProvider{


    public final ManagedChannel channel;
    public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

    public PaymentServiceStubProvider(IGrpcControlRoom grpcControlRoom) {
        channel = grpcControlRoom.getChannel();
        // Depends on the channel field already being set, because createBlockingStub reads it to
        // build the stub.
        blockingStub = createBlockingStub();
    }

    public final CommonServiceGrpc.CommonServiceBlockingStub createBlockingStub() {
        return CommonServiceGrpc.newBlockingStub(channel);
    }

    @Override
    public CommonServiceGrpc.CommonServiceBlockingStub getBlockingStub() {
        return blockingStub;
    }
}
