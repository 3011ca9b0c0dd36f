/*
 * Stand-in for the Samsung Pay SDK's card manager. No Samsung Pay app is installed here, so it
 * holds no cards.
 */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

public class CardManager extends SpaySdk {
    public CardManager(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void getAllCards(Bundle filter, GetCardListener listener) {
        listener.onFail(SPAY_NOT_SUPPORTED, new Bundle());
    }

    public void addCard(AddCardInfo info, AddCardListener listener) {
        listener.onFail(SPAY_NOT_SUPPORTED, new Bundle());
    }
}
