package com.ralnotec.sdk.provider.base.interfaces;

import android.util.Pair;

import com.ralnotec.sdk.payments.NucleiPaymentCallback;
import com.ralnotec.sdk.payments.data.NucleiPayment;
import com.ralnotec.sdk.payments.data.NucleiPaymentInitData;

import io.reactivex.Observable;

/**
 * The host's payments: the SDK starts a payment through it and tells it how the payment ended.
 */
public interface IPaymentsProvider {

    /** Starts a payment on the host's side. */
    interface PaymentInterface {
        void startPayment(NucleiPaymentInitData paymentInitData);
    }

    NucleiPaymentCallback getNucleiPaymentCallback();

    /** A payment starts by handing its data to the host's payment callback. */
    default PaymentInterface providePaymentInterface() {
        return paymentInitData -> getNucleiPaymentCallback().onPaymentInit(paymentInitData);
    }

    Observable<Pair<NucleiPayment, String>> changePaymentMode(NucleiPayment successPayment, String newPaymentMode);

    void finishPayment(NucleiPayment payment);

    void onPaymentAborted(NucleiPayment payment);
}
