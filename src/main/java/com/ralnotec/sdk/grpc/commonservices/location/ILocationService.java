/*
 * Declares the location lookups that callers subscribe to: address autocomplete, reverse
 * geolocation of a position into an address, directions, and place details by place id, each
 * delivered as an Observable of its response message.
 */
package com.ralnotec.sdk.grpc.commonservices.location;

import com.torbetra.commonservice.proto.messages.AutoCompleteRequest;
import com.torbetra.commonservice.proto.messages.AutoCompleteResponse;
import com.torbetra.commonservice.proto.messages.DirectionsRequest;
import com.torbetra.commonservice.proto.messages.DirectionsResponse;
import com.torbetra.commonservice.proto.messages.LocationResponse;
import com.torbetra.commonservice.proto.messages.PlaceIdRequest;
import com.torbetra.commonservice.proto.messages.ReverseGeolocationRequest;

import io.reactivex.Observable;

public interface ILocationService {

  Observable<AutoCompleteResponse> autoCompleteAddress(AutoCompleteRequest request);

  Observable<LocationResponse> getAddress(ReverseGeolocationRequest request);

  Observable<DirectionsResponse> getGoogleMapPathBlocking(DirectionsRequest request);

  /**
   * Returns the same response type as getAddress, so one handler can serve both lookups.
   */
  Observable<LocationResponse> getPlaceDetails(PlaceIdRequest request);
}
