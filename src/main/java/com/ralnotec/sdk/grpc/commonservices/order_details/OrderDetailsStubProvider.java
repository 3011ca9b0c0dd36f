/*
 * Builds a common-service blocking stub on the control room's channel once at construction and
 * returns that single stub to every order-details caller.
 */
package com.ralnotec.sdk.grpc.commonservices.order_details;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import io.grpc.ManagedChannel;

public class OrderDetailsStubProvider implements IOrderDetailsStubProvider {

    public final ManagedChannel channel;
    public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

    public OrderDetailsStubProvider(IGrpcControlRoom grpcControlRoom) {
        channel = grpcControlRoom.getChannel();
        // Has to follow the channel assignment, since createBlockingStub builds the stub from the
        // channel field.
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
