/*
 * Creates the two blocking stubs for the identity service and its external service once, at
 * construction, and returns those same instances from its getters. Both stubs are built on the
 * single channel fetched from the control room. Unlike the sibling providers, that channel is not
 * kept in a field.
 */
package com.ralnotec.sdk.grpc.commonservices.seemless;

import com.torbetra.proto.services.TorbetraIamExternalServiceGrpc;
import com.torbetra.proto.services.TorbetraIamServiceGrpc;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import io.grpc.ManagedChannel;

public class IamServiceStubProvider implements IIamStubProvider {

    public final TorbetraIamServiceGrpc.TorbetraIamServiceBlockingStub blockingStub;
    public final TorbetraIamExternalServiceGrpc.TorbetraIamExternalServiceBlockingStub externalBlockingStub;

    public IamServiceStubProvider(IGrpcControlRoom grpcControlRoom) {
        // Fetching the channel once and passing it to both factory methods keeps both stubs on the
        // same channel, even if the control room would hand out a different one on a second call.
        ManagedChannel channel = grpcControlRoom.getChannel();
        blockingStub = createBlockingStub(channel);
        externalBlockingStub = createExternalBlockingStub(channel);
    }

    public final TorbetraIamServiceGrpc.TorbetraIamServiceBlockingStub createBlockingStub(ManagedChannel channel) {
        return TorbetraIamServiceGrpc.newBlockingStub(channel);
    }

    public final TorbetraIamExternalServiceGrpc.TorbetraIamExternalServiceBlockingStub createExternalBlockingStub(ManagedChannel channel) {
        return TorbetraIamExternalServiceGrpc.newBlockingStub(channel);
    }

    @Override
    public TorbetraIamServiceGrpc.TorbetraIamServiceBlockingStub getBlockingStub() {
        return blockingStub;
    }

    @Override
    public TorbetraIamExternalServiceGrpc.TorbetraIamExternalServiceBlockingStub getExternalBlockingStub() {
        return externalBlockingStub;
    }
}
