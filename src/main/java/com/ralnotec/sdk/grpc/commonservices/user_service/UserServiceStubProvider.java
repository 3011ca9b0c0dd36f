/*
 * Builds one blocking user-service stub on the control room's channel when constructed and returns
 * it from getUserServiceBlockingStub.
 */
package com.ralnotec.sdk.grpc.commonservices.user_service;

import com.torverio.userservices.proto.services.UserServiceGrpc;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import io.grpc.ManagedChannel;

public class UserServiceStubProvider implements IUserServiceStubProvider {
    public final ManagedChannel channel;
    /**
     * Not final, unlike the channel, so code with access to this public field can swap the stub
     * that the getter returns.
     */
    public UserServiceGrpc.UserServiceBlockingStub blockingStub;

    public UserServiceStubProvider(IGrpcControlRoom grpcControlRoom) {
        channel = grpcControlRoom.getChannel();
        blockingStub = createBlockingStub();
    }

    public final UserServiceGrpc.UserServiceBlockingStub createBlockingStub() {
        return UserServiceGrpc.newBlockingStub(channel);
    }

    @Override
    public UserServiceGrpc.UserServiceBlockingStub getUserServiceBlockingStub() {
        return blockingStub;
    }
}
