/*
 * Retrofit interface for payment calls. One posts a payload object to the gateway and returns the
 * raw response body; the others create an order transaction, either from a cart id in the path or
 * from a CreateOrderPayload body.
 */
package com.ralnotec.sdk.network.api;

import com.ralnotec.sdk.model.CreateOrderPayload;
import com.ralnotec.sdk.model.PaymentOrderResponse;
import com.ralnotec.sdk.model.PaymentPayloadObject;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PaymentServiceApi {

    @POST("payment-gateway/v1/mock/gateway/mobile/payload")
    Observable<ResponseBody> sendPaymentPayloadToGateway(@Body PaymentPayloadObject paymentPayloadObject);

    @Deprecated
    @POST("recharge-service/v1/recharge/create-order/{cartId}")
    Observable<PaymentOrderResponse> getOrderTransactionDetails(@Path("cartId") String cartId, @Header("Authorization") String headerAuth);

    /**
     * Overloads the deprecated cart-id call; Retrofit tells the two apart by their parameter
     * types, body versus path.
     */
    @POST("recharge-service/v1/recharge/create-order")
    Observable<PaymentOrderResponse> getOrderTransactionDetails(@Body CreateOrderPayload createOrderPayload, @Header("Authorization") String headerAuth);
}
