/*
 * Exposes the payment gateway's two RPCs as RxJava Observables by wrapping calls on one blocking
 * stub in lambdas handed to RpcCallUtil.getObservableIOToMain. The stub is taken from the stub
 * provider once, in the constructor, and every later call goes through it. The scheduler is read
 * from the application component at the same time.
 */
package com.ralnotec.sdk.grpc.commonservices.payment_gateway;

import com.torbetra.proto.messages.TorbetraPaymentGatewayMessages;
import com.torbetra.proto.services.TorbetraPaymentGatewayServiceGrpc;
import com.ralnotec.rx.RxSchedulersAbstractBase;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class PaymentGatewayRpcObservableImpl implements IPaymentGatewayService {

    public final RxSchedulersAbstractBase scheduler;
    public final TorbetraPaymentGatewayServiceGrpc.TorbetraPaymentGatewayServiceBlockingStub blockingStub;

    public PaymentGatewayRpcObservableImpl(IPaymentGatewayStubProvider stubProvider) {
        this.scheduler = NucleiApplication.getInstance().getComponent().getRxSchedular();
        // The stub is fetched once here, so a stub the provider hands out later is not seen by
        // this object.
        this.blockingStub = stubProvider.getBlockingStub();
    }

    @Override
    public Observable<TorbetraPaymentGatewayMessages.PayloadResponse> Payload(TorbetraPaymentGatewayMessages.PayloadRequest request) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.payload(request));
    }

    @Override
    public Observable<TorbetraPaymentGatewayMessages.PaymentResponse> Payment(TorbetraPaymentGatewayMessages.PaymentRequest request) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.payment(request));
    }
}
