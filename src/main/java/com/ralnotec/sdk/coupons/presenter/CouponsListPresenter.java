/*
 * Loads the coupon list for a cart and applies or removes coupons through ICommonService,
 * reporting outcomes to the attached view. initData stores the cart uid and category id that
 * buildListRequest uses when loadFromServer fetches the list. isNoContent and
 * convertToLocalCouponsData then turn a response into an optional header plus one item per coupon
 * of the first group. applyCoupon, removeCoupon and removeCouponAndApplyNewCoupon subscribe into
 * the inherited compositeDisposable and call the view only through ifViewAttached. The list
 * request and every apply request carry the same client metadata flag.
 */
package com.ralnotec.sdk.coupons.presenter;

import android.text.TextUtils;

import com.torbetra.commonservice.proto.messages.ApplyCouponsRequest;
import com.torbetra.commonservice.proto.messages.ApplyCouponsResponse;
import com.torbetra.commonservice.proto.messages.CouponData;
import com.torbetra.commonservice.proto.messages.ListCouponsRequest;
import com.torbetra.commonservice.proto.messages.ListCouponsResponse;
import com.torbetra.commonservice.proto.messages.RemoveCouponRequest;
import com.torbetra.commonservice.proto.messages.RemoveCouponResponse;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.coupons.contract.CouponsViewPresenterContract;
import com.ralnotec.sdk.coupons.data.BaseCouponItemData;
import com.ralnotec.sdk.coupons.data.CouponItemData;
import com.ralnotec.sdk.coupons.data.CouponsHeaderItemData;
import com.ralnotec.sdk.grpc.commonservices.common.ICommonService;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CouponsListPresenter extends CouponsViewPresenterContract.Presenter {
    public static final String TAG = "CouponsListPresenter";
    public ICommonService commonService;
    /**
     * Set by initData; null or empty leaves the cart uid out of the list request.
     */
    public String cartUid;
    /**
     * Zero leaves the category filter out of the list request.
     */
    public int categoryId;


    /**
     * Prepares the Coupons List Data presentation
     *
     * @param commonService service used to list, apply and remove coupons
     */
    public CouponsListPresenter(ICommonService commonService) {
        this.commonService = commonService;
    }

    /**
     * Uses the values stored by initData; for example, cartUid "" and categoryId 0 give a request
     * holding only the metadata entry.
     */
    public final ListCouponsRequest buildListRequest() {
        ListCouponsRequest.Builder listCouponsRequestBuilder = ListCouponsRequest.newBuilder();
        if(!TextUtils.isEmpty(cartUid)){
            listCouponsRequestBuilder.setCartUid(cartUid);
        }
        if(0 != categoryId){
            listCouponsRequestBuilder.setCategoryId(categoryId);
        }

        // The metadata key comes from a string resource and its value is the literal "true";
        // applyCoupon sends the same pair.
        listCouponsRequestBuilder.putClientMetadata(NucleiApplication.getString(R.string.nu_discount_coupon_key),
                "true");

        return listCouponsRequestBuilder.build();
    }

    @Override
    public void applyCoupon(String cartUidB, final String coupon) {
        ApplyCouponsRequest applyCouponsRequest = ApplyCouponsRequest.newBuilder().setCartUid(cartUidB).
                setCouponCode(coupon)
                .putClientMetadata(NucleiApplication.getString(R.string.nu_discount_coupon_key),
                        "true").
                build();
        compositeDisposable.add(commonService.applyCoupon(applyCouponsRequest).
                subscribe(applyCouponsResponse -> handleApplyResponse(coupon, applyCouponsResponse),
                        throwable -> {
                            // A thrown error gives the generic failure callback; its message is
                            // logged and the exception is reported to Logger.
                            ifViewAttached(CouponsViewPresenterContract.View::onApplyCouponFailed);
                            Logger.log(TAG, throwable.getMessage());
                            Logger.logException(throwable);

                        }));
    }

    /**
     * Three outcomes. A success status with isValid true reports success with the code and the
     * server's display message. A success status with isValid false shows that message as the
     * failure. Any other status gives the generic failure with no message.
     */
    public final void handleApplyResponse(String couponCode, ApplyCouponsResponse applyCouponsResponse) {
        if (RpcCallUtil.isSuccess(applyCouponsResponse.getStatus()) && applyCouponsResponse.getIsValid())
            ifViewAttached(view -> view.onApplyCouponSuccess(couponCode, applyCouponsResponse.getDisplayMessage()));
        else if(RpcCallUtil.isSuccess(applyCouponsResponse.getStatus()) && !applyCouponsResponse.getIsValid())
        {
            ifViewAttached(view -> view.onApplyCouponFailedWithMsg(applyCouponsResponse.getDisplayMessage()));
        }
        else ifViewAttached(CouponsViewPresenterContract.View::onApplyCouponFailed);

    }

    @Override
    public List<BaseCouponItemData> convertToLocalCouponsData(ListCouponsResponse couponsResponse,
                                                              boolean showHeaderTitle) {
        List<BaseCouponItemData> couponItemData = new ArrayList<>();
        if (showHeaderTitle) {
            CouponsHeaderItemData couponsHeaderItemData = new CouponsHeaderItemData();
            couponsHeaderItemData.title = couponsResponse.getCouponGroup(0).getGroupName();
            couponItemData.add(couponsHeaderItemData);
        }
        for (CouponData couponData : couponsResponse.getCouponGroup(0).getCouponDataList()) {
            CouponItemData tastesItem = new CouponItemData();
            tastesItem.setData(couponData);
            couponItemData.add(tastesItem);
        }
        return couponItemData;
    }

    @Override
    public void initData(String cartId, int categoryId) {
        this.cartUid = cartId;
        this.categoryId = categoryId;
    }

    @Override
    public Observable<ListCouponsResponse> loadFromServer() {
        return commonService.ListAllCoupons(buildListRequest());
    }

    @Override
    public void removeCoupon(String uid) {
        final RemoveCouponRequest removeCouponsRequest = RemoveCouponRequest.newBuilder().
                setCartUid(uid).build();
        compositeDisposable.add(commonService.removeCoupon(removeCouponsRequest).
                subscribe(response -> handleRemoveResponse(response), throwable -> {
                    ifViewAttached(CouponsViewPresenterContract.View::onRemoveCouponFailed);
                    Logger.log(TAG, throwable.getMessage());
                    Logger.logException(throwable);

                }));
    }

    public final void handleRemoveResponse(RemoveCouponResponse removeCouponResponse) {
        // On a success status the view gets onRemoveCouponSuccess(true); otherwise it gets
        // onRemoveCouponFailed. The server's response message is logged in both cases.
        if (RpcCallUtil.isSuccess(removeCouponResponse.getStatus()))
        {
            ifViewAttached(view -> view.onRemoveCouponSuccess(true));
            Logger.log(TAG,"handleRemoveCouponResponse Success "+removeCouponResponse.getStatus().getResponseMessage());
        }
        else
        {
            ifViewAttached(CouponsViewPresenterContract.View::onRemoveCouponFailed);
            Logger.log(TAG,"handleRemoveCouponResponse Failed "+removeCouponResponse.getStatus().getResponseMessage());
        }

    }


    @Override
    public boolean isNoContent(ListCouponsResponse listCouponsResponse) {
        return BasicUtils.isNull(listCouponsResponse) ||
                BasicUtils.isNullOrEmpty(listCouponsResponse.getCouponGroupList());
    }

    @Override
    public void removeCouponAndApplyNewCoupon(final String uid, final String couponCode) {
        final RemoveCouponRequest removeCouponsRequest = RemoveCouponRequest.newBuilder().
                setCartUid(uid).build();

        compositeDisposable.add(commonService.removeCoupon(removeCouponsRequest).
                subscribe(response -> {

                    if (RpcCallUtil.isSuccess(response.getStatus())) {
                        ifViewAttached(view -> view.onRemoveCouponSuccess(false));
                        Logger.log(TAG, "handleRemoveCouponResponse Success " + response.getStatus().getResponseMessage());

                        // The nested apply adds its own subscription to compositeDisposable and
                        // reports through the apply callbacks.
                        applyCoupon(uid, couponCode);

                    } else {
                        ifViewAttached(CouponsViewPresenterContract.View::onRemoveCouponFailed);
                        Logger.log(TAG, "handleRemoveCouponResponse Failed " + response.getStatus().getResponseMessage());
                    }

                }, throwable -> {
                    ifViewAttached(CouponsViewPresenterContract.View::onApplyCouponFailed);
                    Logger.log(TAG, throwable.getMessage());
                    Logger.logException(throwable);

                }));
    }
}
