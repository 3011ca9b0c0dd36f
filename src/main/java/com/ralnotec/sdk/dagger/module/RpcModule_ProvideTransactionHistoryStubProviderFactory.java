/*
 * Supplies an ITransactionHistoryStubProvider by passing
 * RpcModule.provideTransactionHistoryStubProvider the IGrpcControlRoom that its provider returns.
 * It is the first link for the transaction-history service, whose factory asks for this type. The
 * module and room provider are set once in the constructor and, being final, never reassigned.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryStubProvider;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideTransactionHistoryStubProviderFactory implements Factory<ITransactionHistoryStubProvider> {
  public final RpcModule module;

  public final Provider<IGrpcControlRoom> roomProvider;

  public RpcModule_ProvideTransactionHistoryStubProviderFactory(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    this.module = module;
    this.roomProvider = roomProvider;
  }

  @Override
  public ITransactionHistoryStubProvider get() {
    // Arguments are evaluated left to right, so the room is fetched before the module method runs.
    return provideTransactionHistoryStubProvider(module, roomProvider.get());
  }

  public static RpcModule_ProvideTransactionHistoryStubProviderFactory create(RpcModule module,
      Provider<IGrpcControlRoom> roomProvider) {
    return new RpcModule_ProvideTransactionHistoryStubProviderFactory(module, roomProvider);
  }

  public static ITransactionHistoryStubProvider provideTransactionHistoryStubProvider(RpcModule instance,
      IGrpcControlRoom room) {
    // A null from the module method throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTransactionHistoryStubProvider(room), "Cannot return null from a non-@Nullable @Provides method");
  }
}
