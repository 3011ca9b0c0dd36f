/*
 * Exposes the two payment-gateway calls, payload and payment, as RxJava Observables that each emit
 * the response to one request.
 */
package com.ralnotec.sdk.grpc.commonservices.payment_gateway;

import com.torbetra.proto.messages.TorbetraPaymentGatewayMessages;
import io.reactivex.Observable;

/**
 * The payment-gateway RPCs as Observables.
 */
public interface IPaymentGatewayService {
    Observable<TorbetraPaymentGatewayMessages.PayloadResponse> Payload(TorbetraPaymentGatewayMessages.PayloadRequest request);

    Observable<TorbetraPaymentGatewayMessages.PaymentResponse> Payment(TorbetraPaymentGatewayMessages.PaymentRequest request);
}
