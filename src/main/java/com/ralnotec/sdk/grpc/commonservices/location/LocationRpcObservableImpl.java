/*
 * Adapts the common-service blocking stub to ILocationService by wrapping each blocking call in a
 * lambda handed to an RpcCallUtil helper, which turns it into an Observable. The stub is taken
 * once from the provider at construction and reused by all four methods.
 */
package com.ralnotec.sdk.grpc.commonservices.location;

import com.torbetra.commonservice.proto.messages.AutoCompleteRequest;
import com.torbetra.commonservice.proto.messages.AutoCompleteResponse;
import com.torbetra.commonservice.proto.messages.DirectionsRequest;
import com.torbetra.commonservice.proto.messages.DirectionsResponse;
import com.torbetra.commonservice.proto.messages.LocationResponse;
import com.torbetra.commonservice.proto.messages.PlaceIdRequest;
import com.torbetra.commonservice.proto.messages.ReverseGeolocationRequest;
import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class LocationRpcObservableImpl implements ILocationService {

  /**
   * Read from the application component when the instance is created, so that component must
   * already exist by then.
   */
  public final RxSchedulersAbstractBase rxScheduler = NucleiApplication.getInstance().getComponent().getRxSchedular();
  public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

  public LocationRpcObservableImpl(ILocationStubProvider stubProvider) {
    this.blockingStub = stubProvider.getBlockingStub();
  }

  @Override
  public Observable<AutoCompleteResponse> autoCompleteAddress(AutoCompleteRequest request) {
    // The lambda defers the blocking call: nothing is sent when this method returns, only when the
    // helper invokes the supplier.
    return RpcCallUtil.getObservableIOToMain(() -> blockingStub.autoCompleteAddress(request));
  }

  @Override
  public Observable<LocationResponse> getAddress(ReverseGeolocationRequest request) {
    return RpcCallUtil.getObservableIOToMain(() -> blockingStub.getAddress(request));
  }

  @Override
  public Observable<DirectionsResponse> getGoogleMapPathBlocking(DirectionsRequest request) {
    // Uses getObservableNoScheduler instead of the helper the other three methods use, so
    // threading changes for directions must be made here separately.
    return RpcCallUtil.getObservableNoScheduler(() -> blockingStub.getDirections(request));
  }

  @Override
  public Observable<LocationResponse> getPlaceDetails(PlaceIdRequest request) {
    return RpcCallUtil.getObservableIOToMain(() -> blockingStub.getPlaceDetails(request));
  }
}
