package com.ralnotec.sdk.helpsupport.writetous;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.google.protobuf.Empty;

/**
 * The write-to-us screen: told how raising the support ticket ended.
 */
public interface SupportWriteToUsContract {

    interface View extends MvpView {
        void onRaiseComplaintResponse(Empty empty);

        void onRaiseTicketError(Throwable error);
    }
}
