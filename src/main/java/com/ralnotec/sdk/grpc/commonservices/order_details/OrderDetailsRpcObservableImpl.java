/*
 * Exposes order metadata and order state lookups as Observables. Each method wraps a call on a
 * common-service blocking stub in a lambda handed to RpcCallUtil.getObservableIOToMain, and the
 * stub is taken once from the order-details provider.
 */
package com.ralnotec.sdk.grpc.commonservices.order_details;

import com.torbetra.commonservice.proto.messages.OrderMetadataRequest;
import com.torbetra.commonservice.proto.messages.OrderMetadataResponse;
import com.torbetra.commonservice.proto.messages.OrderStateRequest;
import com.torbetra.commonservice.proto.messages.OrderStateResponse;
import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class OrderDetailsRpcObservableImpl implements IOrderDetailsService {

    public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

    public OrderDetailsRpcObservableImpl(IOrderDetailsStubProvider orderDetailsStubProvider) {
        blockingStub = orderDetailsStubProvider.getBlockingStub();
    }

    @Override
    public Observable<OrderMetadataResponse> getOrderMetadata(OrderMetadataRequest getOrderMetadataRequest) {
        // The lambda captures the request and defers the blocking call until the helper invokes
        // it, so returning the Observable sends nothing by itself.
        return RpcCallUtil.getObservableIOToMain(() -> blockingStub.getOrderMetadata(getOrderMetadataRequest));
    }

    @Override
    public Observable<OrderStateResponse> getOrderState(OrderStateRequest request) {
       return RpcCallUtil.getObservableIOToMain(() -> blockingStub.getOrderState(request));
    }
}
