/*
 * Declares the payment-mode call as an RxJava Observable that emits the response for one
 * ChangePaymentModeRequest once subscribed.
 */
package com.ralnotec.sdk.grpc.commonservices.payment;

import com.common.payment.proto.messages.ChangePaymentModeRequest;
import com.common.payment.proto.messages.ChangePaymentModeResponse;
import io.reactivex.Observable;

/**
 * The payment-mode RPC as an Observable.
 */
public interface IPaymentService {
    Observable<ChangePaymentModeResponse> GetPaymentPayloadOnPaymentModeChange( ChangePaymentModeRequest request);
}
