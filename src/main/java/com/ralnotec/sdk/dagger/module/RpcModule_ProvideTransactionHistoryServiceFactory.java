/*
 * Supplies an ITransactionHistoryService by requesting an ITransactionHistoryStubProvider, the
 * product of RpcModule_ProvideTransactionHistoryStubProviderFactory, and passing it to
 * RpcModule.provideTransactionHistoryService. The chain therefore runs from control room to stub
 * provider to service, and each get() pulls the previous link through the provider it holds.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryService;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvideTransactionHistoryServiceFactory implements Factory<ITransactionHistoryService> {
  public final RpcModule module;

  public final Provider<ITransactionHistoryStubProvider> stubProvider;

  public RpcModule_ProvideTransactionHistoryServiceFactory(RpcModule module,
      Provider<ITransactionHistoryStubProvider> stubProvider) {
    this.module = module;
    this.stubProvider = stubProvider;
  }

  @Override
  public ITransactionHistoryService get() {
    // If the stub provider cannot be produced, its exception propagates from here before the
    // module is called.
    return provideTransactionHistoryService(module, stubProvider.get());
  }

  public static RpcModule_ProvideTransactionHistoryServiceFactory create(RpcModule module,
      Provider<ITransactionHistoryStubProvider> stubProvider) {
    return new RpcModule_ProvideTransactionHistoryServiceFactory(module, stubProvider);
  }

  public static ITransactionHistoryService provideTransactionHistoryService(RpcModule instance,
      ITransactionHistoryStubProvider stubProvider) {
    // A null from the module is reported as NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTransactionHistoryService(stubProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
