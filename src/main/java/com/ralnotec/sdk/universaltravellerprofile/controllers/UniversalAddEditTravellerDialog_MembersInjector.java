/*
 * Dagger members injector that fills the presenter field of an add/edit traveller dialog.
 * injectMembers takes a value from the provider on each call and passes it to the static
 * injectPresenter, which can also be called directly.
 */
package com.ralnotec.sdk.universaltravellerprofile.controllers;

import com.ralnotec.sdk.universaltravellerprofile.presenter.TravellerProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UniversalAddEditTravellerDialog_MembersInjector
    implements MembersInjector<UniversalAddEditTravellerDialog> {
  public final Provider<TravellerProfilePresenter> presenterProvider;

  public UniversalAddEditTravellerDialog_MembersInjector(
      Provider<TravellerProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UniversalAddEditTravellerDialog> create(
      Provider<TravellerProfilePresenter> presenterProvider) {
    return new UniversalAddEditTravellerDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UniversalAddEditTravellerDialog instance) {
    // The provider is asked once per injection, so whether dialogs share a presenter depends on
    // how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      UniversalAddEditTravellerDialog instance, TravellerProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
