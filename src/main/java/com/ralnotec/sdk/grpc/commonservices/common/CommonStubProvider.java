/*
 * Builds one common-service blocking stub on the control room's channel when constructed, and
 * returns that same stub on every call.
 */
package com.ralnotec.sdk.grpc.commonservices.common;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import io.grpc.ManagedChannel;

public class CommonStubProvider implements ICommonStubProvider {

    public final ManagedChannel channel;
    public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

    public CommonStubProvider(IGrpcControlRoom iGrpcControlRoom) {
        // The channel is read only once, so the stub stays bound to it even if the control room
        // later returns another.
        channel = iGrpcControlRoom.getChannel();
        blockingStub = CommonServiceGrpc.newBlockingStub(channel);
    }

    @Override
    public CommonServiceGrpc.CommonServiceBlockingStub getCommonServiceBlockingStub() {
        return blockingStub;
    }
}
