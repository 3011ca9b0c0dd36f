/*
 * Maps fifteen torverio URI templates to their handlers for deep-link dispatch. A CLASS entry
 * names the activity to open, and a METHOD entry names a class and the name of its method that
 * supplies the intent. The constructor hands the entries to BaseRegistry with a match index that
 * getDefaultMatchIndexString builds at run time from the same list, so the index and the list
 * cannot drift apart.
 */
package com.ralnotec.sdk;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkUri;
import com.airbnb.deeplinkdispatch.Root;
import com.airbnb.deeplinkdispatch.base.Utils;
import com.ralnotec.sdk.base.mytransaction.grpc.TransactionHistoryActivity;
import com.ralnotec.sdk.base.orderdetail.legacy.LegacyOrderDetailsActivity;
import com.ralnotec.sdk.deeplink.CommonDeeplinkProvider;
import com.ralnotec.sdk.deeplink.CoreDeeplinkProvider;
import com.ralnotec.sdk.helpsupport.activity.HelpSupportActivity;
import com.ralnotec.sdk.helpsupport.activity.SupportSectionActivity;
import com.ralnotec.sdk.landing.ui.activity.LandingActivity;
import com.ralnotec.sdk.landing.ui.activity.SdkLogoutActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CommonDeepLinkModuleRegistry extends BaseRegistry {

    /**
     * Each entry's position in this list is the number stored for it in the match index, so
     * entries can be added or reordered here without editing the index by hand.
     */
    private static final List<DeepLinkEntry> entries = Collections.unmodifiableList(Arrays.asList(new DeepLinkEntry("torverio://torverio/common/synapse/merchantWebView/cleartop", DeepLinkEntry.Type.METHOD, CommonDeeplinkProvider.class, "intentToLaunchMerchantScreenWithClearTop"),new DeepLinkEntry("torverio://torverio/common/help/category", DeepLinkEntry.Type.CLASS, SupportSectionActivity.class, null),new DeepLinkEntry("torverio://torverio/common/landing/cleartop", DeepLinkEntry.Type.METHOD, CommonDeeplinkProvider.class, "intentForLandingWithClearTop"),new DeepLinkEntry("torverio://torverio/common/landing/finish", DeepLinkEntry.Type.METHOD, CommonDeeplinkProvider.class, "intentForLandingFinish"),new DeepLinkEntry("torverio://torverio/common/legacy/orderDetails", DeepLinkEntry.Type.CLASS, LegacyOrderDetailsActivity.class, null),new DeepLinkEntry("torverio://torverio/common/synapse/merchantWebView", DeepLinkEntry.Type.METHOD, CommonDeeplinkProvider.class, "intentToLaunchMerchantScreen"),new DeepLinkEntry("torverio://torverio/common/call", DeepLinkEntry.Type.METHOD, CoreDeeplinkProvider.class, "intentForCallPhone"),new DeepLinkEntry("torverio://torverio/common/help", DeepLinkEntry.Type.CLASS, HelpSupportActivity.class, null),new DeepLinkEntry("torverio://torverio/common/landing", DeepLinkEntry.Type.CLASS, LandingActivity.class, null),new DeepLinkEntry("torverio://torverio/common/mwa", DeepLinkEntry.Type.METHOD, CommonDeeplinkProvider.class, "intentForMwa"),new DeepLinkEntry("torverio://torverio/common/orderDetails", DeepLinkEntry.Type.METHOD, CommonDeeplinkProvider.class, "intentForOrderDetails"),new DeepLinkEntry("torverio://torverio/common/web-view", DeepLinkEntry.Type.METHOD, CommonDeeplinkProvider.class, "intentForWebView"),new DeepLinkEntry("torverio://torverio/user/logout", DeepLinkEntry.Type.CLASS, SdkLogoutActivity.class, null),new DeepLinkEntry("torverio://torverio/user/transactions", DeepLinkEntry.Type.CLASS, TransactionHistoryActivity.class, null),new DeepLinkEntry("torverio://torverio/service", DeepLinkEntry.Type.METHOD, CoreDeeplinkProvider.class, "intentForAction")));

    public CommonDeepLinkModuleRegistry() {
        // The index string is rebuilt on every construction, and an empty set is passed as the
        // last BaseRegistry argument.
        super(entries, Utils.readMatchIndexFromStrings(new String[]{getDefaultMatchIndexString()}), new java.util.HashSet<>());
    }

    public static String getDefaultMatchIndexString() {
        // The encoded match index is built from the entries, as the annotation processor builds it.
        Root root = new Root();
        for (int i = 0; i < entries.size(); i++) {
            DeepLinkEntry entry = entries.get(i);
            root.addToTrie(i, DeepLinkUri.parse(entry.getUriTemplate()), entry.getActivityClass().getName(), entry.getMethod());
        }
        // getStrings returns the encoded index in pieces. They are joined here into one string,
        // which the constructor wraps in a one-element array for readMatchIndexFromStrings.
        return String.join("", root.getStrings());
    }
}
