/*
 * Supplies AddOnIntractor by resolving ICommonService from its provider and passing it to
 * MainModule.getAddOnInteractor, which wraps it in a new interactor. The static helper enforces a
 * non-null result. The single interactor shared by every NuAddOnPresenter comes from the
 * @Singleton scope on the module method, not from this class.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.addOn.AddOnIntractor;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetAddOnInteractorFactory implements Factory<AddOnIntractor> {
  public final MainModule module;

  public final Provider<ICommonService> serviceProvider;

  public MainModule_GetAddOnInteractorFactory(MainModule module,
      Provider<ICommonService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AddOnIntractor get() {
    // Resolves the service on every call, so any reuse of the service also depends on its own
    // binding's scope.
    return getAddOnInteractor(module, serviceProvider.get());
  }

  public static MainModule_GetAddOnInteractorFactory create(MainModule module,
      Provider<ICommonService> serviceProvider) {
    return new MainModule_GetAddOnInteractorFactory(module, serviceProvider);
  }

  public static AddOnIntractor getAddOnInteractor(MainModule instance, ICommonService service) {
    return Preconditions.checkNotNull(instance.getAddOnInteractor(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
