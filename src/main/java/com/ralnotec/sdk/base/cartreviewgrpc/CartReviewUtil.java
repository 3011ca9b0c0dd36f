package com.ralnotec.sdk.base.cartreviewgrpc;

import com.ralnotec.sdk.payments.data.NucleiPayment;
import com.ralnotec.sdk.payments.data.NucleiPaymentInitData;
import com.ralnotec.sdk.utilities.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an order's payment payload (as the order service gives it) into the data the host's
 * payment provider starts a payment with.
 */
public final class CartReviewUtil {

    private CartReviewUtil() {
    }

    /**
     * payload holds the payment fields under NucleiPayment's JSON names (amount, orderUid,
     * currencyType, paymentMode, signature, ...); the whole payload also travels as the payment's
     * extra payload and as the category's metadata.
     */
    public static NucleiPaymentInitData getPaymentInitData(Map<String, String> payload, int categoryId, String orderId) {
        Map<String, String> fields = payload == null ? new HashMap<>() : payload;
        String json = GsonUtil.getInstance().getGson().toJson(fields);
        NucleiPayment payment = GsonUtil.getInstance().fromJson(json, NucleiPayment.class);
        if (payment.orderId == null) {
            payment.orderId = orderId;
        }
        payment.categoryId = categoryId;
        payment.extraPayload = json;

        NucleiPaymentInitData initData = new NucleiPaymentInitData();
        initData.nucleiPayment = payment;
        initData.categoryPayload = new NucleiPaymentInitData.CategoryPayload();
        initData.categoryPayload.categoryId = categoryId;
        initData.categoryPayload.categoryDetails = new HashMap<>(fields);
        initData.orderPayload = new NucleiPaymentInitData.OrderPayload();
        initData.orderPayload.transactionId = orderId;
        return initData;
    }
}
