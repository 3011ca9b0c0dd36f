/*
 * Turns each blocking common-service RPC into an Observable. The stub comes from the provider
 * once, at construction. Each method passes RpcCallUtil a lambda that makes the blocking call only
 * when RpcCallUtil invokes it, so no request is sent while the Observable is being built. The
 * threading and the error delivery are left to the helper. A failed call throws
 * StatusRuntimeException from the stub inside that lambda. Nearly all methods use
 * getObservableIOToMain; only GetThirdPartySdkConfig uses getObservableIOToComputation.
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
import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.common.master.proto.messages.HamburgerMenuResponse;
import com.common.master.proto.messages.ThirdPartySdkConfigResponse;
import com.common.proto.messages.CalendarWithFareRequest;
import com.common.proto.messages.CalendarWithFareResponse;
import com.google.protobuf.Any;
import com.google.protobuf.Empty;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class ICommonRpcObservableImpl implements ICommonService {
    /**
     * Shared by every method; it is read once in the constructor and never replaced.
     */
    public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

    public ICommonRpcObservableImpl(ICommonStubProvider iCommonStubProvider) {
        this.blockingStub = iCommonStubProvider.getCommonServiceBlockingStub();
    }

    @Override
    public Observable<GetGridListResponse> GetGridList(Empty request) {
        // The Empty request is captured by the lambda and sent unchanged on each invocation.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.getGridList(request)
        );
    }

    @Override
    public Observable<HamburgerMenuResponse> GetHamburgerMenu(Empty empty) {
        // Same pattern as GetGridList, but it calls the hamburger-menu RPC.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.getHamburgerMenu(empty)
        );
    }

    @Override
    public Observable<ThirdPartySdkConfigResponse> GetThirdPartySdkConfig(Empty request) {
        // The only method here that uses the computation variant of the helper, so its result is
        // delivered differently from the others.
        return RpcCallUtil.getObservableIOToComputation(
                () -> blockingStub.getThirdPartySdkConfig(request)
        );
    }

    @Override
    public Observable<Any> ListAllBookings(ListBookingRequest request) {
        // The response type is Any, so callers must unpack it into the concrete booking message
        // themselves.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.listAllBookings(request)
        );
    }

    @Override
    public Observable<ListCouponsResponse> ListAllCoupons(ListCouponsRequest request) {
        // Lists coupons for the given request; the request is passed straight through to the stub.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.listAllCoupons(request)
        );
    }

    @Override
    public Observable<ApplyCouponsResponse> applyCoupon(ApplyCouponsRequest request) {
        // Each invocation of the lambda sends a new applyCoupon RPC; results are not cached here.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.applyCoupon(request)
        );
    }

    @Override
    public Observable<ApplyWalletResponse> applyWallet(ApplyWalletRequest applyWalletRequest) {
        // Passes the wallet request through unchanged to the stub's applyWallet call.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.applyWallet(applyWalletRequest)
        );
    }

    @Override
    public Observable<AdMetadataResponse> getAdMetadata(AdMetadataRequest adMetadataRequest) {
        // Passes the ad request through unchanged to the stub's getAdMetadata call.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.getAdMetadata(adMetadataRequest)
        );
    }
    @Override
    public Observable<CalendarWithFareResponse> getFareCalendar(CalendarWithFareRequest calendarWithFareRequest) {
        // Returns the response type from the shared common proto package, not the common-service
        // messages.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.getFareCalendar(calendarWithFareRequest)
        );
    }

    /**
     * @param walletDetailsRequest get wallet details
     */
    @Override
    public Observable<UserWalletResponse> getWalletDetails(UserWalletRequest walletDetailsRequest) {
        // The interface method name differs from the RPC it calls, which is getUserWallet.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.getUserWallet(walletDetailsRequest)
        );
    }

    @Override
    public Observable<RemoveCouponResponse> removeCoupon(RemoveCouponRequest removeCouponRequest) {
        // Passes the remove request through unchanged to the stub's removeCoupon call.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.removeCoupon(removeCouponRequest)
        );
    }

    /**
     * @param unApplyWalletRequest un-apply the wallet applied earlier
     */
    @Override
    public Observable<UnApplyWalletResponse> unApplyWallet(UnApplyWalletRequest unApplyWalletRequest) {
        // Passes the request through unchanged to the stub's unApplyWallet call.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.unApplyWallet(unApplyWalletRequest)
        );
    }

    /**
     * @param updatePaymentModeRequest update payment mode
     */
    @Override
    public Observable<UpdatePaymentModeResponse> updatePaymentMode(UpdatePaymentModeRequest updatePaymentModeRequest) {
        // Passes the request through unchanged to the stub's updatePaymentMode call.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.updatePaymentMode(updatePaymentModeRequest)
        );
    }
    /**
     * @param addOnOperationRequest use an add-on product
     */
    @Override
    public Observable<AddOnOperationResponse> useAddOnProduct(AddOnOperationRequest addOnOperationRequest) {
        // Passes the request through unchanged to the stub's useAddOnProduct call.
        return RpcCallUtil.getObservableIOToMain(
                () -> blockingStub.useAddOnProduct(addOnOperationRequest)
        );
    }
}
