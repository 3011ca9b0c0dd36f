/*
 * Wraps the common-service call that fetches a payment payload after a payment mode change into an
 * Observable. It uses the blocking stub taken once from the payment provider and the
 * getObservableIOToMain helper.
 */
package com.ralnotec.sdk.grpc.commonservices.payment;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.common.payment.proto.messages.ChangePaymentModeRequest;
import com.common.payment.proto.messages.ChangePaymentModeResponse;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class PaymentServiceRpcObservableImpl implements IPaymentService {

    public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

    public PaymentServiceRpcObservableImpl(IPaymentServiceStubProvider paymentServiceStubProvider) {
        blockingStub = paymentServiceStubProvider.getBlockingStub();
    }

    @Override
    public Observable<ChangePaymentModeResponse> GetPaymentPayloadOnPaymentModeChange(
            ChangePaymentModeRequest request) {
        // The blocking call runs only when the helper invokes the lambda, not when this method
        // returns.
        return RpcCallUtil.getObservableIOToMain(() -> blockingStub.getPaymentPayloadOnPaymentModeChange(request));
    }
}
