/*
 * Supplies TravellerProfilePresenter instances for Dagger. get() creates one through the empty
 * constructor, then sets its userService through the members injector, taking a fresh value from
 * the provider on each call.
 */
package com.ralnotec.sdk.universaltravellerprofile.presenter;

import com.ralnotec.sdk.grpc.commonservices.user_service.IUserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TravellerProfilePresenter_Factory implements Factory<TravellerProfilePresenter> {
  public final Provider<IUserService> userServiceProvider;

  public TravellerProfilePresenter_Factory(Provider<IUserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public TravellerProfilePresenter get() {
    TravellerProfilePresenter instance = newInstance();
    TravellerProfilePresenter_MembersInjector.injectUserServiceApi(instance, userServiceProvider.get());
    return instance;
  }

  public static TravellerProfilePresenter_Factory create(
      Provider<IUserService> userServiceProvider) {
    return new TravellerProfilePresenter_Factory(userServiceProvider);
  }

  /**
   * Returns a presenter whose userService is not yet set.
   */
  public static TravellerProfilePresenter newInstance() {
    return new TravellerProfilePresenter();
  }
}
