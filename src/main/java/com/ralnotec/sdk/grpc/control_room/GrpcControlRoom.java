/*
 * Owns one lazily built gRPC channel. getChannel returns the cached channel while it is not shut
 * down and otherwise builds a new one through the channel builder factory. Both getChannel and
 * createChannel lock this object, so concurrent callers see one channel build at a time.
 */
package com.ralnotec.sdk.grpc.control_room;

import com.ralnotec.sdk.grpc.GrpcLogger;
import com.ralnotec.sdk.grpc.factory.IChannelBuilderFactory;

import io.grpc.ConnectivityState;
import io.grpc.ManagedChannel;

public class GrpcControlRoom implements IGrpcControlRoom {
    public ManagedChannel channel;
    public final IChannelBuilderFactory channelBuilderFactory;

    public GrpcControlRoom(IChannelBuilderFactory channelBuilderFactory) {
        this.channelBuilderFactory = channelBuilderFactory;
    }

    public final synchronized ManagedChannel createChannel() {
        channel = channelBuilderFactory
                .getChannelBuilder(1)
                .build();
        logMessage("channel created!");
        printChannelState();
        return channel;
    }

    @Override
    public void shutDownChannel() {

    }

    public final boolean isChannelActive() {
        // Copied to a local so the null check and the state read use the same reference, even if
        // the field is reassigned in the meantime.
        ManagedChannel channel = this.channel;
        return channel != null
                && ConnectivityState.SHUTDOWN != channel.getState(false);
    }

    @Override
    public synchronized ManagedChannel getChannel() {
        if (isChannelActive()) {
            return channel;
        }
        channel = createChannel();
        return channel;
    }

    @Override
    public void printChannelState() {
        if (channel != null) {
            logMessage("Channel : " + channel.toString() +
                    " State : " + channel.getState(false));
        } else {
            logMessage("Channel Not initialized");
        }
    }

    public final void logMessage(String message) {
        GrpcLogger.log(this, message);
    }
}
