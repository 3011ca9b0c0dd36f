/*
 * Shows one order's details in a single text view built in code. onCreate fetches the details from
 * the transaction history service, taken from the application's component and wrapped by
 * RxApiUtil.build, and writes the reply's type URL into the text. A failure is only logged under
 * TAG. The subscription lives in disposables, which onDestroy clears before the activity goes
 * away.
 */
package com.ralnotec.sdk.base.orderdetail.legacy;

import android.os.Bundle;
import android.widget.TextView;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.base.BaseActivity;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.RxApiUtil;
import com.torbetra.commonservice.proto.messages.OrderMetadataRequest;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Details of an order of a legacy category (the torverio://torverio/common/legacy/orderDetails
 * link), as the transaction history service returns them.
 */
public class LegacyOrderDetailsActivity extends BaseActivity {

    public static final String TAG = "LegacyOrderDetails";
    public final CompositeDisposable disposables = new CompositeDisposable();
    public TextView detailsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailsView = new TextView(this);
        setContentView(detailsView);
        // The request is built with no fields set.
        disposables.add(RxApiUtil.build(NucleiApplication.getInstance().getComponent().getTransactionHistoryService()
                .getLegacyOrderDetails(OrderMetadataRequest.newBuilder().build()))
                .subscribe(details -> detailsView.setText(details.getTypeUrl()),
                        throwable -> Logger.logException(TAG, throwable)));
    }

    @Override
    public void onDestroy() {
        // Clearing before super.onDestroy disposes a pending request, so its reply can't write
        // into the text view of a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
