package com.ralnotec.sdk.grpc.control_room;

import io.grpc.ManagedChannel;

/**
 * Owns the SDK's one gRPC channel: every stub provider asks it for the channel.
 */
public interface IGrpcControlRoom {
    ManagedChannel getChannel();

    void shutDownChannel();

    void printChannelState();
}
