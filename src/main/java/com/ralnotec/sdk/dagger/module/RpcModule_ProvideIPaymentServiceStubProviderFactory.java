/*
 * Wraps RpcModule.provideIPaymentServiceStubProvider as a Factory<IPaymentServiceStubProvider>.
 * get() pulls the IGrpcControlRoom from roomProvider, and the module builds a
 * PaymentServiceStubProvider around it.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.payment.IPaymentServiceStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideIPaymentServiceStubProviderFactory implements Factory<IPaymentServiceStubProvider> {
    public final RpcModule module;
    /**
     * Holding a Provider rather than the room defers resolving the control room until a get()
     * call.
     */
    public final Provider<IGrpcControlRoom> roomProvider;

    public RpcModule_ProvideIPaymentServiceStubProviderFactory(RpcModule module,
                                                               Provider<IGrpcControlRoom> roomProvider) {
        this.module = module;
        this.roomProvider = roomProvider;
    }

    /**
     * A new PaymentServiceStubProvider is built per call, and nothing is cached here. A null from
     * the module becomes a NullPointerException with the message below.
     */
    @Override
    public IPaymentServiceStubProvider get() {
        return Preconditions.checkNotNull(
                module.provideIPaymentServiceStubProvider(roomProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RpcModule_ProvideIPaymentServiceStubProviderFactory create(RpcModule module,
                                                                             Provider<IGrpcControlRoom> roomProvider) {
        return new RpcModule_ProvideIPaymentServiceStubProviderFactory(module, roomProvider);
    }

    /**
     * Takes the control room object directly, under the name roomProvider; the result is
     * null-checked as in get().
     */
    public static IPaymentServiceStubProvider provideIPaymentServiceStubProvider(RpcModule instance,
                                                                                 IGrpcControlRoom roomProvider) {
        return Preconditions.checkNotNull(
                instance.provideIPaymentServiceStubProvider(roomProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
