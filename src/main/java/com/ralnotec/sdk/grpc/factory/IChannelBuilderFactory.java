package com.ralnotec.sdk.grpc.factory;

import io.grpc.ManagedChannelBuilder;

/**
 * Makes the builder of the SDK's gRPC channel for a channel builder type (1 Android, 2 OkHttp).
 */
public interface IChannelBuilderFactory {
    ManagedChannelBuilder getChannelBuilder(int channelBuilderType);
}
