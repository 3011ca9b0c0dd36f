package com.ralnotec.sdk.coupons.contract;

import com.ralnotec.archbase.base.MvpLceIdView;
import com.ralnotec.archbase.base.MvpLcePresenter;
import com.ralnotec.sdk.coupons.data.BaseCouponItemData;
import com.torbetra.commonservice.proto.messages.ListCouponsResponse;

import java.util.List;

/**
 * The coupon list and the coupon box of checkout: the list is loaded as LCE content; applying
 * and removing a coupon report back to the view.
 */
public interface CouponsViewPresenterContract {

    interface View extends MvpLceIdView<ListCouponsResponse> {
        void onApplyCouponSuccess(String couponCode, String description);

        void onApplyCouponFailed();

        void onApplyCouponFailedWithMsg(String message);

        void onRemoveCouponSuccess(boolean isRemoved);

        void onRemoveCouponFailed();
    }

    abstract class Presenter extends MvpLcePresenter<View, ListCouponsResponse> {
        public abstract void initData(String cartId, int categoryId);

        public abstract void applyCoupon(String cartUid, String couponCode);

        public abstract void removeCoupon(String cartUid);

        public abstract void removeCouponAndApplyNewCoupon(String cartUid, String couponCode);

        public abstract List<BaseCouponItemData> convertToLocalCouponsData(ListCouponsResponse couponsResponse,
                                                                           boolean showHeaderTitle);
    }
}
