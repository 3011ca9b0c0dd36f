/*
 * Builds one common-service blocking stub on the channel returned by the gRPC control room at
 * construction and hands that same stub to every getBlockingStub caller.
 */
package com.ralnotec.sdk.grpc.commonservices.location;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import io.grpc.ManagedChannel;

public class LocationStubProvider implements ILocationStubProvider {

  public final ManagedChannel channel;
  public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

  public LocationStubProvider(IGrpcControlRoom grpcControlRoom) {
    channel = grpcControlRoom.getChannel();
    // Must run after the channel is assigned, since createBlockingStub reads the channel field.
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
