/*
 * Exposes the user-service calls as RxJava Observables: adding, updating, listing and deleting
 * traveller profiles, attaching a traveller identity, and sending a token to the server.
 */
package com.ralnotec.sdk.grpc.commonservices.user_service;

import com.torverio.proto.message.ResponseStatus;
import com.torverio.userservices.proto.messages.AccountStatus;
import com.torverio.userservices.proto.messages.DeleteTravellerProfileRequest;
import com.torverio.userservices.proto.messages.GetTravellerProfileListResponse;
import com.torverio.userservices.proto.messages.TokenData;
import com.torverio.userservices.proto.messages.TravellerIdentityRequest;
import com.torverio.userservices.proto.messages.TravellerProfile;
import com.torverio.userservices.proto.messages.TravellerProfileResponse;
import com.google.protobuf.Empty;
import io.reactivex.Observable;

/**
 * The user-service RPCs (traveller profiles, tokens) as Observables.
 */
public interface IUserService {
    /**
     * One call covers both adding and updating; it and addTravellerIdentity answer with the same
     * TravellerProfileResponse type.
     */
    Observable<TravellerProfileResponse> addOrUpdateTravellerProfile(TravellerProfile travellerProfile);

    Observable<TravellerProfileResponse> addTravellerIdentity(TravellerIdentityRequest travellerIdentityRequest);

    /**
     * Deletion answers only with a ResponseStatus, not with a profile.
     */
    Observable<ResponseStatus> deleteTravellerProfile(DeleteTravellerProfileRequest request);

    /**
     * Takes a protobuf Empty since listing needs no input.
     */
    Observable<GetTravellerProfileListResponse> getTravellerProfileList(Empty empty);

    Observable<AccountStatus> sendTokenToServer(TokenData tokenData);
}
