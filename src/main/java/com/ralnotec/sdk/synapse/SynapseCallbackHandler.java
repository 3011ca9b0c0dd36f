/*
 * Bridges callbacks from the synapse interface library to the host SDK: each override forwards to
 * a singleton such as NucleiApplication, UserManager, DeepLinkHandler or NucleiPreferences, or to
 * the injected control room for the gRPC channel. The only per-instance state is that control
 * room, supplied through the injected constructor. getUserDetails copies the SDK's user record
 * field by field into the interface's own UserDetails type. startPayment saves the polling
 * settings before it builds the payment data and hands it to the payment provider.
 */
package com.ralnotec.sdk.synapse;

import android.content.Context;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.analytics.NucleiAnalyticsTracker;
import com.ralnotec.sdk.base.cartreviewgrpc.CartReviewUtil;
import com.ralnotec.sdk.base.mytransaction.grpc.TransactionHistoryActivity;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.grpc.control_room.IGrpcControlRoom;
import com.ralnotec.sdk.payments.data.NucleiPaymentInitData;
import com.ralnotec.sdk.user.UserManager;
import com.calrolin.synapse_interface.ISynapseCallback;
import com.calrolin.synapse_interface.models.UserDetails;

import io.grpc.ManagedChannel;

import java.util.Map;

import javax.inject.Inject;

public class SynapseCallbackHandler extends ISynapseCallback {

    /**
     * Source of the shared gRPC channel; getGrpcChannel asks it on each call rather than caching
     * the channel.
     */
    public IGrpcControlRoom controlRoom;

    @Inject
    public SynapseCallbackHandler(IGrpcControlRoom controlRoom) {
        this.controlRoom = controlRoom;
    }

    @Override
    public void doLogout() {
        NucleiApplication.getInstance().logout();
    }

    @Override
    public void onLoginDone(String userId) {
    }

    @Override
    public ManagedChannel getGrpcChannel() {
        return controlRoom.getChannel();
    }

    @Override
    public UserDetails getUserDetails() {
        // Written with its full package name because the imported UserDetails is the interface's
        // model, and the two classes share a simple name.
        com.ralnotec.sdk.user.UserDetails nucleiUserDetails =
                UserManager.getInstance().getUserDetails();
        assert nucleiUserDetails != null;
        // Arguments are positional and must follow the interface UserDetails constructor order, so
        // swapping two arguments of the same type would still compile but mix up the fields.
        return new UserDetails(nucleiUserDetails.userId, nucleiUserDetails.userUid,
                nucleiUserDetails.mobileNumber, nucleiUserDetails.emailId,
                nucleiUserDetails.countryCode, nucleiUserDetails.partnerId,
                nucleiUserDetails.lastAuthData, nucleiUserDetails.cif,
                nucleiUserDetails.analyticsId);
    }

    @Override
    public void handleDeeplink(String deeplink) {
        DeepLinkHandler.openDeeplink(deeplink);
    }

    @Override
    public void handleNucleiHeartbeat() {
        NucleiAnalyticsTracker.sendNucleiHeartBeat();
    }

    @Override
    public boolean isPartnerLoggedIn() {
        return NucleiApplication.getInstance().getProviderComponent().getBaseAppProvider()
                .isParentAppLoggedIn();
    }

    @Override
    public boolean isUserLoggedIn() {
        return UserManager.getInstance().isUserLoggedIn();
    }

    @Override
    public void openHelpSection() {
        String url = "torverio://torverio/common/help/category?category_id=29";
        DeepLinkHandler.openDeeplink(url);

    }

    @Override
    public void openMyTransaction(Context context) {
        TransactionHistoryActivity.start(context, 29,
                "synapse", true);
    }

    @Override
    public void partnerMenuItemClick(int itemId) {
        NucleiApplication.getInstance().getProviderComponent().getMenuProvider().onOptionsItemSelected(itemId);

    }

    @Override
    public void setMerchantUrlInCache(String payload) {
        NucleiPreferences.getInstance().set("cached_merchant_payload", payload);

    }

    @Override
    public void startPayment(Map<String, String> formattedItems, String paymentOffersDetailsString, Map<String, String> pollingDetails) {

        // The polling values are stored as the raw strings taken from pollingDetails, before the
        // payment starts; a null pollingDetails map throws NullPointerException here before
        // anything is stored.
        NucleiPreferences.getInstance().set("polling_count", pollingDetails.get("pollingCount"));
        NucleiPreferences.getInstance().set("polling_interval", pollingDetails.get("pollingInterval"));
        // The second argument, 29, is the same literal that openMyTransaction passes to
        // TransactionHistoryActivity.start.
        NucleiPaymentInitData paymentInitData = CartReviewUtil.getPaymentInitData(formattedItems,
                29, paymentOffersDetailsString);
        NucleiApplication.getInstance().getProviderComponent().getPaymentProvider()
                .providePaymentInterface().startPayment(paymentInitData);
    }
}
