/*
 * Creates one common-service blocking stub on the control room's channel at construction and hands
 * out that same instance to every caller.
 */
package com.ralnotec.sdk.grpc.commonservices.help_support;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import io.grpc.ManagedChannel;

public class HelpSupportStubProvider implements IHelpSupportStubProvider{
    public final ManagedChannel channel;
    public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

    public HelpSupportStubProvider(IGrpcControlRoom iGrpcControlRoom) {
        channel = iGrpcControlRoom.getChannel();
        // createBlockingStub reads the channel field, so the channel must be assigned first.
        // Swapping these two lines would pass a null channel.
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
