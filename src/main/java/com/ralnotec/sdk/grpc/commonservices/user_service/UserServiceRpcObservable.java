/*
 * Exposes the user service's traveller-profile and token RPCs as RxJava Observables. The blocking
 * stub is fetched once from the stub provider in the constructor, and the scheduler is read from
 * the application component. Each method then hands RpcCallUtil.getObservableIOToMain a lambda
 * that makes one blocking call with the caller's argument, so the request object is captured as
 * passed in.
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
import com.torverio.userservices.proto.services.UserServiceGrpc;
import com.google.protobuf.Empty;
import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class UserServiceRpcObservable implements IUserService {

    public final RxSchedulersAbstractBase scheduler;
    public final UserServiceGrpc.UserServiceBlockingStub blockingStub;

    public UserServiceRpcObservable(IUserServiceStubProvider stubProvider) {
        // The stub is taken once here, so replacing the provider's stub later does not affect this
        // instance.
        blockingStub = stubProvider.getUserServiceBlockingStub();
        scheduler = NucleiApplication.getInstance().getComponent().getRxSchedular();
    }

    @Override
    public Observable<TravellerProfileResponse> addOrUpdateTravellerProfile(TravellerProfile
                                                                                    travellerProfile) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.addOrUpdateTravellerProfile(travellerProfile));
    }

    @Override
    public Observable<TravellerProfileResponse> addTravellerIdentity(TravellerIdentityRequest
                                                                             travellerIdentityRequest) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.addTravellerIdentity(travellerIdentityRequest));
    }

    /**
     * Emits only the shared ResponseStatus message rather than a profile response.
     */
    @Override
    public Observable<ResponseStatus> deleteTravellerProfile(DeleteTravellerProfileRequest
                                                                     request) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.deleteTravellerProfile(request));
    }

    /**
     * The Empty argument is passed through as the RPC request unchanged.
     */
    @Override
    public Observable<GetTravellerProfileListResponse> getTravellerProfileList(Empty empty) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.getTravellerProfileList(empty));
    }

    @Override
    public Observable<AccountStatus> sendTokenToServer(TokenData tokenData) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.saveTokenDetails(tokenData));
    }
}
