/*
 * Declares two order RPCs as Observables, one for an order's metadata and one for its state, each
 * emitting its proto response when subscribed.
 */
package com.ralnotec.sdk.grpc.commonservices.order_details;

import com.torbetra.commonservice.proto.messages.OrderMetadataRequest;
import com.torbetra.commonservice.proto.messages.OrderMetadataResponse;
import com.torbetra.commonservice.proto.messages.OrderStateRequest;
import com.torbetra.commonservice.proto.messages.OrderStateResponse;
import io.reactivex.Observable;

/**
 * The order-details RPCs as Observables.
 */
public interface IOrderDetailsService {
    Observable<OrderMetadataResponse> getOrderMetadata(OrderMetadataRequest getOrderMetadataRequest);

    Observable<OrderStateResponse> getOrderState(OrderStateRequest request);
}
