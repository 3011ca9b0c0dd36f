/*
 * Sets the presenter's injected userService field in one of two ways: through injectMembers, which
 * asks the provider for a value each time, or through the static injectUserServiceApi when the
 * caller already holds a service.
 */
package com.ralnotec.sdk.universaltravellerprofile.presenter;

import com.ralnotec.sdk.grpc.commonservices.user_service.IUserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TravellerProfilePresenter_MembersInjector
    implements MembersInjector<TravellerProfilePresenter> {
  public final Provider<IUserService> userServiceProvider;

  public TravellerProfilePresenter_MembersInjector(Provider<IUserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<TravellerProfilePresenter> create(
      Provider<IUserService> userServiceProvider) {
    return new TravellerProfilePresenter_MembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(TravellerProfilePresenter instance) {
    injectUserServiceApi(instance, userServiceProvider.get());
  }

  /**
   * Writes the public field directly, so the presenter needs no setter for the service.
   */
  public static void injectUserServiceApi(
      TravellerProfilePresenter instance, IUserService userService) {
    instance.userService = userService;
  }
}
