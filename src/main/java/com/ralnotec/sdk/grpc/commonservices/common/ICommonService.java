/*
 * Declares one method per common-service RPC, each taking its proto request message and emitting
 * the matching proto response type. The grid, hamburger menu and third-party SDK config calls need
 * no input and take protobuf Empty. Nothing is sent until the Observable is subscribed, so the
 * caller chooses the scheduler; because the call blocks, it belongs on a background thread.
 */
package com.ralnotec.sdk.grpc.commonservices.common;

import com.torbetra.commonservice.proto.messages.AdMetadataRequest;
import com.torbetra.commonservice.proto.messages.AdMetadataResponse;
import com.torbetra.commonservice.proto.messages.AddOnOperationRequest;
import com.torbetra.commonservice.proto.messages.AddOnOperationResponse;
import com.torbetra.commonservice.proto.messages.ApplyCouponsRequest;
import com.torbetra.commonservice.proto.messages.ApplyCouponsResponse;
import com.torbetra.commonservice.proto.messages.ApplyWalletRequest;
import com.torbetra.commonservice.proto.messages.ApplyWalletResponse;
import com.torbetra.commonservice.proto.messages.GetGridListResponse;
import com.torbetra.commonservice.proto.messages.ListBookingRequest;
import com.torbetra.commonservice.proto.messages.ListCouponsRequest;
import com.torbetra.commonservice.proto.messages.ListCouponsResponse;
import com.torbetra.commonservice.proto.messages.RemoveCouponRequest;
import com.torbetra.commonservice.proto.messages.RemoveCouponResponse;
import com.torbetra.commonservice.proto.messages.UnApplyWalletRequest;
import com.torbetra.commonservice.proto.messages.UnApplyWalletResponse;
import com.torbetra.commonservice.proto.messages.UpdatePaymentModeRequest;
import com.torbetra.commonservice.proto.messages.UpdatePaymentModeResponse;
import com.torbetra.commonservice.proto.messages.UserWalletRequest;
import com.torbetra.commonservice.proto.messages.UserWalletResponse;
import com.common.master.proto.messages.HamburgerMenuResponse;
import com.common.master.proto.messages.ThirdPartySdkConfigResponse;
import com.common.proto.messages.CalendarWithFareRequest;
import com.common.proto.messages.CalendarWithFareResponse;
import com.google.protobuf.Any;
import com.google.protobuf.Empty;
import io.reactivex.Observable;

/**
 * The common service's RPCs, each as an Observable that makes one blocking call when subscribed.
 */
public interface ICommonService {
    /**
     * Empty carries no fields; Empty.getDefaultInstance() serves as the request.
     */
    Observable<GetGridListResponse> GetGridList(Empty request);

    Observable<HamburgerMenuResponse> GetHamburgerMenu(Empty empty);

    Observable<ThirdPartySdkConfigResponse> GetThirdPartySdkConfig(Empty request);

    /**
     * Emits a protobuf Any, not a typed response: the subscriber must unpack it to the concrete
     * message, and Any.unpack throws InvalidProtocolBufferException when the packed type differs.
     */
    Observable<Any> ListAllBookings(ListBookingRequest request);

    Observable<ListCouponsResponse> ListAllCoupons(ListCouponsRequest request);

    Observable<ApplyCouponsResponse> applyCoupon(ApplyCouponsRequest request);

    Observable<ApplyWalletResponse> applyWallet(ApplyWalletRequest applyWalletRequest);

    Observable<AdMetadataResponse> getAdMetadata(AdMetadataRequest adMetadataRequest);

    Observable<CalendarWithFareResponse> getFareCalendar(CalendarWithFareRequest calendarWithFareRequest);

    Observable<UserWalletResponse> getWalletDetails(UserWalletRequest walletDetailsRequest);

    Observable<RemoveCouponResponse> removeCoupon(RemoveCouponRequest removeCouponRequest);

    Observable<UnApplyWalletResponse> unApplyWallet(UnApplyWalletRequest unApplyWalletRequest);

    Observable<UpdatePaymentModeResponse> updatePaymentMode(UpdatePaymentModeRequest updatePaymentModeRequest);

    Observable<AddOnOperationResponse> useAddOnProduct(AddOnOperationRequest addOnOperationRequest);
}
