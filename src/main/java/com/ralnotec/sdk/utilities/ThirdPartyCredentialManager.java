/*
 * Reads the CleverTap account id and token out of the generic metadata JSON held by SDKManager,
 * and keeps a partner-level preference flag saying whether those credentials still have to be
 * reloaded. Every read parses that JSON again, so each value reflects whatever metadata SDKManager
 * holds at the time of the call. updateCleverTapCred is where the flag is decided: it is cleared
 * and the callback runs when both values are present, and it is set otherwise, so callers can
 * check shouldReloadPartnerCredential later and try again.
 */
package com.ralnotec.sdk.utilities;

import com.google.gson.reflect.TypeToken;
import com.ralnotec.sdk.PartnerPermPreferences;
import com.ralnotec.sdk.provider.SDKManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;

/**
 * Credentials of third-party SDKs (CleverTap) that come with the partner's attributes, i.e. the
 * generic metadata of the SDK config.
 */
public final class ThirdPartyCredentialManager {

    /**
     * Keys looked up in the metadata map; they have to match the attribute names in the partner's
     * metadata.
     */
    private static final String CLEVERTAP_ACCOUNT_ID = "CLEVERTAP_ACCOUNT_ID";
    private static final String CLEVERTAP_ACCOUNT_TOKEN = "CLEVERTAP_ACCOUNT_TOKEN";
    private static final String KEY_RELOAD_PARTNER_CREDENTIAL = "should_reload_partner_credential";

    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot each build
     * an instance.
     */
    private static ThirdPartyCredentialManager instance;

    public static synchronized ThirdPartyCredentialManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyCredentialManager();
        }
        return instance;
    }

    private ThirdPartyCredentialManager() {
    }

    /** "" when the partner has none. */
    public Single<String> getCleverTapAccountId() {
        // fromCallable puts off the JSON parse until subscription, so it runs on whatever
        // scheduler the subscriber chooses.
        return Single.fromCallable(() -> credential(CLEVERTAP_ACCOUNT_ID));
    }

    /** "" when the partner has none. */
    public Single<String> getCleverTapAccountToken() {
        return Single.fromCallable(() -> credential(CLEVERTAP_ACCOUNT_TOKEN));
    }

    /**
     * Runs onUpdated once the partner's attributes hold both CleverTap credentials.
     */
    public void updateCleverTapCred(Runnable onUpdated) {
        // Both values must be non-empty; a partner with only one of them counts as missing, so the
        // flag is set and onUpdated is not run.
        if (!credential(CLEVERTAP_ACCOUNT_ID).isEmpty() && !credential(CLEVERTAP_ACCOUNT_TOKEN).isEmpty()) {
            updateShouldReloadPartnerCredentialFlag(false);
            onUpdated.run();
        } else {
            updateShouldReloadPartnerCredentialFlag(true);
        }
    }

    public boolean shouldReloadPartnerCredential() {
        // Stored in PartnerPermPreferences, not in NucleiPreferences; reads false when the flag
        // was never written.
        return PartnerPermPreferences.getInstance().getBoolean(KEY_RELOAD_PARTNER_CREDENTIAL, false);
    }

    public void updateShouldReloadPartnerCredentialFlag(boolean shouldReload) {
        PartnerPermPreferences.getInstance().set(KEY_RELOAD_PARTNER_CREDENTIAL, shouldReload);
    }

    /**
     * Null or empty metadata gives "", and so does a key that is absent or mapped to null, so
     * callers only ever test isEmpty.
     */
    private String credential(String key) {
        String json = SDKManager.getInstance().getGenericMetadataMap();
        if (json == null || json.isEmpty()) {
            return "";
        }
        Map<String, String> metadata = GsonUtil.getInstance().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        String value = metadata == null ? null : metadata.get(key);
        return value == null ? "" : value;
    }
}
