/*
 * Creates a master-data blocking stub once, from the channel returned by the gRPC control room,
 * and returns that same stub on every getBlockingStub call.
 */
package com.ralnotec.sdk.grpc.commonservices.masterdataservices;

import com.torbetra.masterdata.proto.TorbetraMasterdataServiceGrpc;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import io.grpc.ManagedChannel;

public class MasterdataStubProvider implements IMasterdataStubProvider {

  public final ManagedChannel channel;
  public final TorbetraMasterdataServiceGrpc.TorbetraMasterdataServiceBlockingStub blockingStub;

  public MasterdataStubProvider(IGrpcControlRoom grpcControlRoom) {
    channel = grpcControlRoom.getChannel();
    // Ordered after the channel assignment because createBlockingStub reads the channel field;
    // swapping the two lines would pass null to newBlockingStub.
    blockingStub = createBlockingStub();
  }

  public final TorbetraMasterdataServiceGrpc.TorbetraMasterdataServiceBlockingStub createBlockingStub() {
    return TorbetraMasterdataServiceGrpc.newBlockingStub(channel);
  }

  @Override
  public TorbetraMasterdataServiceGrpc.TorbetraMasterdataServiceBlockingStub getBlockingStub() {
    return blockingStub;
  }
}
