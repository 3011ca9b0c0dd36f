package com.ralnotec.sdk.payments;

import com.ralnotec.sdk.payments.data.NucleiAccountSelectionData;
import com.ralnotec.sdk.payments.data.NucleiPayment;
import com.ralnotec.sdk.payments.data.NucleiPaymentInitData;

/**
 * The host's payment side: the SDK asks it to take a payment or pick an account, and tells it
 * when a payment has finished.
 */
public interface NucleiPaymentCallback {
    void onPaymentInit(NucleiPaymentInitData data);

    void onAccountSelectionInit(NucleiAccountSelectionData data);

    void onPaymentFinish(NucleiPayment payment, int code);
}
