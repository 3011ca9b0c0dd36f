/*
 * Supplies an IPaymentService by taking an IPaymentServiceStubProvider from its provider and
 * handing it to RpcModule.providePaymentService. The static create method only wraps the
 * constructor, and the module and stub provider it receives are kept unchanged in final fields.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.grpc.commonservices.payment.IPaymentService;
import com.ralnotec.sdk.grpc.commonservices.payment.IPaymentServiceStubProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RpcModule_ProvidePaymentServiceFactory implements Factory<IPaymentService> {
  public final RpcModule module;

  public final Provider<IPaymentServiceStubProvider> stubProvider;

  public RpcModule_ProvidePaymentServiceFactory(RpcModule module,
      Provider<IPaymentServiceStubProvider> stubProvider) {
    this.module = module;
    this.stubProvider = stubProvider;
  }

  @Override
  public IPaymentService get() {
    // Resolution is lazy and repeated: nothing is fetched until get(), and each get() fetches
    // again.
    return providePaymentService(module, stubProvider.get());
  }

  public static RpcModule_ProvidePaymentServiceFactory create(RpcModule module,
      Provider<IPaymentServiceStubProvider> stubProvider) {
    return new RpcModule_ProvidePaymentServiceFactory(module, stubProvider);
  }

  public static IPaymentService providePaymentService(RpcModule instance,
      IPaymentServiceStubProvider stubProvider) {
    // A null result is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePaymentService(stubProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
