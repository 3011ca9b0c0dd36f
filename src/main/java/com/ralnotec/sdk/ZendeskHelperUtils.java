/*
 * Fetches third-party SDK credentials on an IO thread, then on the main thread sets up the Zendesk
 * core and Support SDKs and emits true on a shared subject. configureZendesk reads the URL, app id
 * and OAuth client from the response payload. It calls Zendesk init only when all three are
 * non-empty; otherwise it marks partner credentials for reload. In both cases it then sets an
 * anonymous identity, initializes Support and emits. isZenDeskInitialised reports readiness by
 * checking the Support provider chain.
 */
package com.ralnotec.sdk;

import android.content.Context;

import com.common.master.proto.messages.SdkKeys;
import com.common.master.proto.messages.ThirdPartySdkConfigResponse;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;
import com.ralnotec.sdk.utilities.ThirdPartyCredentialManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.Support;

public class ZendeskHelperUtils {

   /**
    * A PublishSubject replays nothing, so only subscribers already attached when configureZendesk
    * runs see the true value.
    */
   public static PublishSubject<Boolean> zenDeskInitalizer = PublishSubject.create();

    public static void initZendesk(Context context) {
        // The credential call runs on Schedulers.io() and the result is delivered on the main
        // thread. An error is only logged, so configureZendesk is never reached and nothing is
        // emitted.
        SdkUpdateHandler.getThirdPartySdkCredentials().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configResponse -> configureZendesk(context, configResponse), Logger::logException);
    }

    public static boolean isZenDeskInitialised() {
        // Both levels must be non-null: a provider without a help center provider still counts as
        // not initialised.
        return Support.INSTANCE.provider() != null && Support.INSTANCE.provider().helpCenterProvider() != null;
    }

    public static void configureZendesk(Context context, ThirdPartySdkConfigResponse configResponse) {
        String zendeskUrl = "", zendeskAppId = "", zendeskOauthClient = "";
        // With a null response all three values stay empty, so the emptiness check below also
        // takes the missing-credentials branch.
        if (configResponse != null) {
            zendeskUrl = configResponse.getPayloadOrDefault(SdkKeys.ZENDESK_URL.name(), "");
            zendeskAppId = configResponse.getPayloadOrDefault(SdkKeys.ZENDESK_APP_ID.name(), "");
            zendeskOauthClient = configResponse.getPayloadOrDefault(SdkKeys.ZENDESK_OAUTH_CLIENT.name(), "");
        } else {
            handleMissingCredentials();
        }
        Logger.log("ZendeskHelperUtils zendeskUrl="+zendeskUrl+" zendeskAppId="+zendeskAppId+" zendeskOauthClient="+zendeskOauthClient);
        // One empty value is enough to skip Zendesk init: for example, a URL and app id with an
        // empty OAuth client only set the reload flag.
        if (zendeskUrl.isEmpty() || zendeskAppId.isEmpty() || zendeskOauthClient.isEmpty()) {
            handleMissingCredentials();
        } else {
            Zendesk.INSTANCE.init(context, zendeskUrl, zendeskAppId, zendeskOauthClient);
        }
        AnonymousIdentity identity = new AnonymousIdentity();
        Zendesk.INSTANCE.setIdentity(identity);
        Support.INSTANCE.init(Zendesk.INSTANCE);
        zenDeskInitalizer.onNext(true);
    }

    public static void handleMissingCredentials() {
        // Asks the credential manager to fetch partner credentials again, so a later run can
        // succeed.
        ThirdPartyCredentialManager.getInstance().updateShouldReloadPartnerCredentialFlag(true);
        Logger.log("Could't find ZenDesk credentials");
    }

}
