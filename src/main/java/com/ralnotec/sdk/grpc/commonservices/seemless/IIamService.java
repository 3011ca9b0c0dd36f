package com.ralnotec.sdk.grpc.commonservices.seemless;

import com.torbetra.proto.messages.TorbetraIamMessages;
import com.torverio.proto.message.Empty;
import io.reactivex.Observable;

/**
 * The IAM RPCs (user details, seamless login, FCM token) as Observables.
 */
public interface IIamService {
    Observable<TorbetraIamMessages.UserDetailsResponse> GetUserDetails(TorbetraIamMessages.UserDetailsRequest request);

    Observable<TorbetraIamMessages.SeamlessResponse> SeamlessLogin(TorbetraIamMessages.SeamlessRequest request);

    Observable<Empty> updateFcmToken();
}
