/*
 * Wraps identity-service RPCs as RxJava Observables, using two blocking stubs taken from the stub
 * provider at construction: one for the main identity service and one for its external service.
 * Each method hands RpcCallUtil a lambda that makes the blocking call with the given request.
 */
package com.ralnotec.sdk.grpc.commonservices.seemless;

import com.torbetra.proto.messages.TorbetraIamMessages;
import com.torbetra.proto.services.TorbetraIamExternalServiceGrpc;
import com.torbetra.proto.services.TorbetraIamServiceGrpc;
import com.torverio.proto.message.Empty;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class IamServiceRpcObservableImpl implements IIamService {

    public final TorbetraIamServiceGrpc.TorbetraIamServiceBlockingStub blockingStub;
    public final TorbetraIamExternalServiceGrpc.TorbetraIamExternalServiceBlockingStub externalBlockingStub;

    public IamServiceRpcObservableImpl(IIamStubProvider stubProvider) {
        this.blockingStub = stubProvider.getBlockingStub();
        this.externalBlockingStub = stubProvider.getExternalBlockingStub();
    }

    @Override
    public Observable<TorbetraIamMessages.UserDetailsResponse> GetUserDetails(TorbetraIamMessages.UserDetailsRequest request) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.getUserDetails(request));
    }

    @Override
    public Observable<TorbetraIamMessages.SeamlessResponse> SeamlessLogin(TorbetraIamMessages.SeamlessRequest request) {
        // Uses the IO-to-computation variant of RpcCallUtil, unlike the other two methods here.
        return RpcCallUtil.getObservableIOToComputation(() ->
                blockingStub.seamlessLogin(request));
    }

    @Override
    public Observable<Empty> updateFcmToken() {
        return RpcCallUtil.getObservableIOToMain(() ->
                externalBlockingStub.updateFcmToken(com.google.protobuf.Empty.getDefaultInstance()));
    }
}
