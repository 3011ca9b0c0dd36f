/*
 * Supplies LandingInteractor from two inputs, the ICommonService client and the
 * LandingGridRepositoryImpl, through MainModule.getLandingInteractor. It sits between the landing
 * presenter factory and the database. The repository provider depends on the singleton
 * NucleiRoomDatabase, so the first get() may open the database. A null result from the module
 * throws NullPointerException with the fixed message.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.sdk.db.daowrapper.LandingGridRepositoryImpl;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;
import com.ralnotec.sdk.landing.interfaces.LandingInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_GetLandingInteractorFactory implements Factory<LandingInteractor> {
  public final MainModule module;

  public final Provider<ICommonService> serviceProvider;

  public final Provider<LandingGridRepositoryImpl> landingGridRepositoryImplProvider;

  public MainModule_GetLandingInteractorFactory(MainModule module,
      Provider<ICommonService> serviceProvider,
      Provider<LandingGridRepositoryImpl> landingGridRepositoryImplProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.landingGridRepositoryImplProvider = landingGridRepositoryImplProvider;
  }

  @Override
  public LandingInteractor get() {
    // The service is resolved before the repository; a failure in either binding surfaces here
    // before the interactor is built.
    return getLandingInteractor(module, serviceProvider.get(), landingGridRepositoryImplProvider.get());
  }

  public static MainModule_GetLandingInteractorFactory create(MainModule module,
      Provider<ICommonService> serviceProvider,
      Provider<LandingGridRepositoryImpl> landingGridRepositoryImplProvider) {
    return new MainModule_GetLandingInteractorFactory(module, serviceProvider, landingGridRepositoryImplProvider);
  }

  public static LandingInteractor getLandingInteractor(MainModule instance, ICommonService service,
      LandingGridRepositoryImpl landingGridRepositoryImpl) {
    return Preconditions.checkNotNull(instance.getLandingInteractor(service, landingGridRepositoryImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
