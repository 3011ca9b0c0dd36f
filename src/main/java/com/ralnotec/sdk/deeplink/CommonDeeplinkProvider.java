package com.ralnotec.sdk.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnotec.sdk.NuWebViewActivity;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.landing.ui.activity.LandingActivity;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.web.MwaActivity;

/**
 * Builds the intents of the SDK deeplinks that need more than a screen class: the merchant mini-app,
 * the landing screen on top of the task, the marketplace web pages and the plain web view. Each
 * method takes the link's parameters as extras (the whole link under "deep_link_uri").
 */
public final class CommonDeeplinkProvider {

    private static final String DEEP_LINK_URI = "deep_link_uri";

    private CommonDeeplinkProvider() {
    }

    public static Intent intentToLaunchMerchantScreen(Context context, Bundle extras) {
        return NucleiApplication.getInstance().getSynapseSdk().getSynapseIntent(context, extras, false);
    }

    public static Intent intentToLaunchMerchantScreenWithClearTop(Context context, Bundle extras) {
        return NucleiApplication.getInstance().getSynapseSdk().getSynapseIntent(context, extras, true);
    }

    public static Intent intentForLandingWithClearTop(Context context, Bundle extras) {
        return new Intent(context, LandingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /** Brings the landing screen to the top and tells it to close. */
    public static Intent intentForLandingFinish(Context context, Bundle extras) {
        return intentForLandingWithClearTop(context, extras).putExtra(LandingActivity.PARAM_SHOULD_FINISH, true);
    }

    /** A marketplace web page: the link's path names the page of the SDK config. */
    public static Intent intentForMwa(Context context, Bundle extras) {
        String categoryUri = extras.getString(DEEP_LINK_URI);
        return new Intent(context, MwaActivity.class)
                .putExtra("webUri", SDKManager.getInstance().getWebUriForCategoryUri(categoryUri))
                .putExtra("categoryUri", categoryUri);
    }

    /** The order details page of a category's web app (extras categoryId and orderId). */
    public static Intent intentForOrderDetails(Context context, Bundle extras) {
        String categoryUri = extras.getString(DEEP_LINK_URI);
        int categoryId = Integer.parseInt(extras.getString("categoryId", "0"));
        String webUri = SDKManager.getInstance()
                .getWebUriWithRedirectUrlForCategoryAndOrderId(categoryUri, categoryId, extras.getString("orderId"));
        return new Intent(context, MwaActivity.class)
                .putExtra("webUri", webUri)
                .putExtra("categoryUri", categoryUri);
    }

    /** A plain web page (extras url and title). */
    public static Intent intentForWebView(Context context, Bundle extras) {
        return new Intent(context, NuWebViewActivity.class)
                .putExtra("webviewurl", extras.getString("url"))
                .putExtra("title", extras.getString("title", ""));
    }
}
