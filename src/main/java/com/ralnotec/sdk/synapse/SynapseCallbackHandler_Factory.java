/*
 * Dagger-style factory that builds a SynapseCallbackHandler from a provider of IGrpcControlRoom.
 */
package com.ralnotec.sdk.synapse;

import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynapseCallbackHandler_Factory implements
        Factory<SynapseCallbackHandler> {
    public final Provider<IGrpcControlRoom> controlRoomProvider;

    public SynapseCallbackHandler_Factory(Provider<IGrpcControlRoom> controlRoomProvider) {
        this.controlRoomProvider = controlRoomProvider;
    }

    @Override
    public SynapseCallbackHandler get() {
        // Calls the provider on every get, so each call returns a new handler, and any reuse of
        // the control room depends on the provider.
        return newInstance(controlRoomProvider.get());
    }

    public static SynapseCallbackHandler_Factory create(
            Provider<IGrpcControlRoom> controlRoomProvider) {
        return new SynapseCallbackHandler_Factory(controlRoomProvider);
    }

    /**
     * Skips the provider, so the caller supplies the control room directly.
     */
    public static SynapseCallbackHandler newInstance(IGrpcControlRoom controlRoom) {
        return new SynapseCallbackHandler(controlRoom);
    }
}
