/*
 * Abstract payments provider built on ProviderBase; subclasses must supply the payment callback
 * and handle finishing and aborted payments.
 */
package com.ralnotec.payments;

import android.util.Pair;

import com.ralnotec.sdk.payments.NucleiPaymentCallback;
import com.ralnotec.sdk.payments.data.NucleiPayment;
import com.ralnotec.sdk.provider.base.ProviderBase;
import com.ralnotec.sdk.provider.base.interfaces.IPaymentsProvider;

import io.reactivex.Observable;

public abstract class PaymentsProviderBase extends ProviderBase implements IPaymentsProvider {

    @Override
    public abstract NucleiPaymentCallback getNucleiPaymentCallback();

    @Override
    public Observable<Pair<NucleiPayment, String>> changePaymentMode(NucleiPayment successPayment, String newPaymentMode) {
        // Subclasses that do not override this get null from changePaymentMode, not an Observable.
        return null;
    }

    @Override
    public abstract void finishPayment(NucleiPayment payment);

    @Override
    public abstract void onPaymentAborted(NucleiPayment payment);
}
