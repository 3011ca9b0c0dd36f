/*
 * Stores the partner SDK configuration in the PartnerPermPreferences store and answers questions
 * about it: feature flags, currency settings, category kinds and the web URLs that categories
 * open. setSDKConfigData saves the whole config as JSON under "sdk_config" and also copies
 * selected fields to their own keys, so most flag getters read a single preference while name and
 * category lookups parse the JSON again on each call. Categories are classified by stripping a
 * deeplink down to its first segment and looking that up in categoryTypePayload; numeric ids are
 * first turned into deeplinks through categoryDeeplinkPayload.
 */
package com.ralnotec.sdk.provider;

import android.net.Uri;
import android.text.TextUtils;

import com.torbetra.masterdata.proto.CategoryType;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.PartnerPermPreferences;
import com.ralnotec.sdk.model.SDKConfigData;
import com.ralnotec.sdk.utilities.GsonUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

public final class SDKManager {

    private static final String TAG = "SDKManager";
    private static final String CURRENCY_SYMBOL = "currency-symbol";
    private static final String REDIRECT_TO = "redirect_to";
    private static final String POST_PAYMENT_SCREEN = "post-payment-screen";
    private static final String ORDER_DETAIL_SCREEN_TYPE_DEFAULT_VALUE = "CATEGORY_LANDING";
    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static SDKManager instance;

    /**
     * All state lives in this store, so values survive restarts and every instance reads the same
     * keys.
     */
    private final PartnerPermPreferences partnerPreference;

    private SDKManager() {
        partnerPreference = PartnerPermPreferences.getInstance();
    }

    /**
     * Looks the id up as a string key in categoryDeeplinkPayload and classifies the deeplink found
     * there. An id with no entry yields null, which filterCategoryDeeplink turns into "" before
     * the lookup. Returns TYPE_UNSPECIFIED when no config is stored or either map is absent.
     */
    private CategoryType getCategoryType(int categoryId) {
        // Each getSDKConfigData call parses the stored JSON again.
        if (BasicUtils.isNull(getSDKConfigData()) ||
                BasicUtils.isNull(getSDKConfigData().categoryDeeplinkPayload) ||
                BasicUtils.isNull(getSDKConfigData().categoryTypePayload)) {
            return CategoryType.TYPE_UNSPECIFIED;
        }
        return getCategoryType(
                getSDKConfigData().categoryDeeplinkPayload.get(Integer.toString(categoryId))
        );
    }

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }


    private void setShouldShowBanners(boolean shouldShowBanners) {
        partnerPreference.set("should-show-banners", shouldShowBanners);
    }

    private void setWriteToUsEnabled(boolean isEnabled) {
        partnerPreference.set("should_show_write_to_us", isEnabled);
    }

    /**
     * Two decimals when no value has been stored yet.
     */
    public int getCurrencyDecimals() {
        return partnerPreference.getInt(
                "currency_decimals",
                2
        );
    }

    public String getCurrencySymbol() {
        return partnerPreference.getString(CURRENCY_SYMBOL,"");
    }

    public String getGenericMetadataMap() {
        return partnerPreference.getString("generic_metadata", "");
    }

    /**
     * Returns "" when no config is stored; otherwise the field is read from freshly parsed JSON.
     */
    public String getHamburgerTitle() {
        SDKConfigData sdkConfigData = getSDKConfigData();
        return BasicUtils.isNull(sdkConfigData)
                ?""
                : sdkConfigData.hamburgerTitle;
    }

    public long getHeartbeatTimeout() {
        return partnerPreference.getLong("heartbeat_timeout", 10000L);
    }

    public boolean getIsCouponsEnabled() {
        return partnerPreference.getBoolean("is-coupons-enabled", false);
    }

    public boolean getIsWalletEnabled() {
        return partnerPreference.getBoolean("is-wallet-enabled", false);
    }

    /**
     * Zero when never set. This reads the same key that setNextSdkConfigApiTime writes.
     */
    public long getNextSdkConfigApiTime() {
        return partnerPreference.getLong("last_sdk_config_api_time", 0L);
    }

    public String getOrderDetailBackPressType() {
        return partnerPreference.getString(POST_PAYMENT_SCREEN, ORDER_DETAIL_SCREEN_TYPE_DEFAULT_VALUE);
    }

    /**
     * Null until a key is set; setSDKConfigData tests this with TextUtils.isEmpty.
     */
    public String getPartnerKey() {
        return partnerPreference.getString("partner-key", null);
    }

    public String getPartnerName() {
        SDKConfigData sdkConfigData = getSDKConfigData();
        return BasicUtils.isNull(sdkConfigData)
                ? ""
                :sdkConfigData.partnerAppName;
    }

    public String getPartnerWalletName() {
        SDKConfigData sdkConfigData = getSDKConfigData();
        return BasicUtils.isNull(sdkConfigData)
                ? ""
                :sdkConfigData.partnerWalletName;
    }

    public String getRedirectTo() {
        return partnerPreference.getString(REDIRECT_TO, "");
    }

    /**
     * Null when "sdk_config" is absent or empty. Otherwise Gson builds a new object on every call,
     * so edits to the returned object are not saved unless it is passed back to setSDKConfigData.
     */
    @Nullable
    public SDKConfigData getSDKConfigData() {
        String rawData = getSdkConfigRawData();
        return TextUtils.isEmpty(rawData)
                ? null
                : GsonUtil.getInstance().getGson().fromJson(rawData, SDKConfigData.class);
    }

    public String getSdkConfigRawData() {
        return partnerPreference.getString("sdk_config", null);
    }

    public String getWebUriForCategoryUri(String uri) {
        // Uri.getPath keeps the leading slash ("/orderdetails"), and replaceFirst removes only
        // that one.
        String pagePath = Uri.parse(uri).getPath().replaceFirst("/", "");

        // Only the first comma-separated value under key "1" of the page's version map is used.
        String pathWithVersion = getSDKConfigData().pagePathPayload
                .get(pagePath)
                .replaceFirst(
                        "\\{version\\}",
                        getSDKConfigData().pageVersionPayload
                                .get(pagePath)
                                .get("1")
                                .split(",")[0]
                );

        String pathWithBaseUrl = getSDKConfigData().baseWebUrl + pathWithVersion;
        // Chooses "?" when the URL has no query yet and "&" when it already has one, so the extra
        // parameters join any existing query.
        boolean prefix = Uri.parse(pathWithBaseUrl).getQueryParameterNames().isEmpty();
        return pathWithBaseUrl + (prefix ? "?" : "&") + "menu=" +
                String.join(
                        ",",
                        NucleiApplication
                                .getInstance()
                                .getProviderComponent()
                                .getBaseAppProvider()
                                .getPartnerMenuList()
                ) + "&wallet=" + getInstance().getIsWalletEnabled() +
                "&coupon=" + getInstance().getIsCouponsEnabled();
    }

    /**
     * Adds order id, category id and a redirect deeplink to the category web URL. The redirect is
     * appended exactly as built, with no encoding.
     */
    public String getWebUriWithRedirectUrlForCategoryAndOrderId(String categoryUri, int categoryId, String orderId) {
        String pageRoutePrefix = "torverio://torverio/";
        String alternateRedirectUrl;
        // Because && binds tighter than ||, this reads as (orderdetails URI and NUCLEI_GRID) or
        // PARTNER_GRID. With PARTNER_GRID the redirect is empty for every URI.
        if (categoryUri.equalsIgnoreCase("torverio://torverio/orderdetails") && instance.getOrderDetailBackPressType().equalsIgnoreCase("NUCLEI_GRID") || instance.getOrderDetailBackPressType().equalsIgnoreCase("PARTNER_GRID")) {
            alternateRedirectUrl = "";
        } else {
            alternateRedirectUrl=pageRoutePrefix + (getSDKConfigData().specificRedirectDeeplinkPayload != null && getSDKConfigData().specificRedirectDeeplinkPayload.containsKey(Integer.toString(categoryId)) ?
                    getSDKConfigData().specificRedirectDeeplinkPayload.get(Integer.toString(categoryId)) :
                    getSDKConfigData().categoryDeeplinkPayload.get(Integer.toString(categoryId)));
        }
        return getWebUriForCategoryUri(categoryUri) + "&orderId=" + orderId + "&categoryId=" + categoryId + "&redirectUrl=" + alternateRedirectUrl;
    }

    /**
     * Compares only the first segment, so "bus/search?from=1" counts as "bus".
     */
    public boolean isFlutterNativeCategory(String categoryDeepLink) {
        String filteredDeeplink = filterCategoryDeeplink(categoryDeepLink);
        return Objects.equals(filteredDeeplink, "bus") ||
                Objects.equals(filteredDeeplink, "giftcard") ||
                Objects.equals(filteredDeeplink, "creditscore");
    }

    /**
     * A fixed set of three ids that does not depend on the stored config.
     */
    public boolean isFlutterNativeCategory(int categoryId) {
        return categoryId == 18 || categoryId == 23 || categoryId == 27;
    }

    public boolean isLegacyWebCategory(int categoryId) {
        return getCategoryType(categoryId) == CategoryType.LEGACY_WEB;
    }

    /**
     * Flutter-native deeplinks return false before the config lookup, even when the config marks
     * them NATIVE.
     */
    public boolean isNativeCategory(String categoryDeepLink) {
        if (isFlutterNativeCategory(categoryDeepLink)) {
            return false;
        }
        return getCategoryType(categoryDeepLink) == CategoryType.NATIVE;
    }

    public boolean isPartnerAttributeFetched() {
        return partnerPreference.getBoolean("is_partner_attribute_fetched", false);
    }

    /**
     * True whenever no config has been saved, including before the first setSDKConfigData.
     */
    public boolean isSdkConfigDataEmpty() {
        return TextUtils.isEmpty(getSdkConfigRawData());
    }

    public boolean isWebCategory(int categoryId) {
        return getCategoryType(categoryId) == CategoryType.WEB;
    }


    public void setCurrencyDecimals(int currencyDecimals) {
        partnerPreference.set("currency_decimals", currencyDecimals);
    }

    public void setCurrencySymbol(String currencySymbol) {
        partnerPreference.set(CURRENCY_SYMBOL, currencySymbol);
    }

    /**
     * Stored as JSON text; getGenericMetadataMap returns that text, not a map.
     */
    public void setGenericMetadataMap(Map<String, String> genericMetadata) {
        String metaDataMapString = GsonUtil.getInstance().getGson().toJson(genericMetadata);
        partnerPreference.set("generic_metadata", metaDataMapString);
    }

    public void setHeartbeatTimeout(long heartBeatTimeout) {
        partnerPreference.set("heartbeat_timeout", heartBeatTimeout);
    }

    public void setIsCouponsEnables(boolean isCouponsEnabled) {
        partnerPreference.set("is-coupons-enabled", isCouponsEnabled);
    }

    public void setIsWalletEnabled(boolean isWalletEnabled) {
        partnerPreference.set("is-wallet-enabled", isWalletEnabled);
    }

    public void setNextSdkConfigApiTime(long hitTime) {
        partnerPreference.set("last_sdk_config_api_time", hitTime);
    }

    public void setOrderDetailBackPressType(String orderDetailBackPressType) {
        partnerPreference.set(POST_PAYMENT_SCREEN, orderDetailBackPressType);
    }

    public void setPartnerKey(String partnerKey) {
        partnerPreference.set("partner-key", partnerKey);
    }

    public void setRedirectTo(String redirectTo) {
        partnerPreference.set(REDIRECT_TO, redirectTo);
    }

    /**
     * sdkConfigData must be non-null, since its fields are read directly. The JSON copy feeds
     * getSDKConfigData, and the individual keys feed the flag getters.
     */
    public void setSDKConfigData(SDKConfigData sdkConfigData) {
        String sdkConfigString = GsonUtil.getInstance().getGson().toJson(sdkConfigData);
        partnerPreference.set("sdk_config", sdkConfigString);
        setIsCouponsEnables(sdkConfigData.couponsEnabled);
        setIsWalletEnabled(sdkConfigData.partnerWalletEnabled);
        setCurrencySymbol(sdkConfigData.currencySymbol);
        setOrderDetailBackPressType(sdkConfigData.postPaymentScreen);
        setShouldShowPoweredBy(sdkConfigData.showPoweredBy);
        setShouldShowBanners(sdkConfigData.showBanners);
        setWriteToUsEnabled(sdkConfigData.writeToUsEnabled);
        setCurrencyDecimals(sdkConfigData.currencyDecimals);
        setGenericMetadataMap(sdkConfigData.genericMetadata);
        // A value that fails to parse is logged and replaced by 10000, the same default
        // getHeartbeatTimeout uses.
        long timeout;
        try {
            timeout = Long.valueOf(sdkConfigData.heartbeatTimeout);
        } catch (NumberFormatException nfe) {
            Logger.logException(nfe);
            timeout = 10000L;
        }
        setHeartbeatTimeout(timeout);
        // An existing partner key is kept across later config saves; only an empty or missing one
        // is filled from the config.
        if (TextUtils.isEmpty(getPartnerKey())) {
            setPartnerKey(sdkConfigData.sdkPartnerKey);
        }
    }

    /**
     * Also pushes the flag to the Synapse SDK, but only when it is initialized. Otherwise the
     * value is only stored.
     */
    public void setShouldShowPoweredBy(boolean shouldShowPoweredBy) {
        partnerPreference.set("should-show-powered-by", shouldShowPoweredBy);

        if(NucleiApplication.getInstance().isSynapseInitialized()){
            NucleiApplication.getInstance().getSynapseSdk().setPoweredByNuclei(shouldShowPoweredBy);
        }
    }

    public boolean shouldShowBanners() {
        return partnerPreference.getBoolean("should-show-banners", false);
    }

    /**
     * Defaults to true when unset, unlike banners, which default to false.
     */
    public boolean shouldShowPoweredBy() {
        return partnerPreference.getBoolean("should-show-powered-by", true);
    }

    public boolean shouldShowWriteToUs() {
        return partnerPreference.getBoolean("should_show_write_to_us", true);
    }

    public void updateIsPartnerAttributeFetched(boolean flag) {
        partnerPreference.set("is_partner_attribute_fetched", flag);
    }

    public boolean isLegacyWebCategory(String categoryDeepLink) {
        return getCategoryType(categoryDeepLink) == CategoryType.LEGACY_WEB;
    }

    public boolean isWebCategory(String categoryDeepLink) {
        return getCategoryType(categoryDeepLink) == CategoryType.WEB;
    }

    /**
     * Reduces the URI to its first segment and maps the stored integer through the protobuf
     * forNumber. That returns null for a number with no constant, so none of the is* checks match
     * in that case.
     */
    @SuppressWarnings("NullableProblems")
    private CategoryType getCategoryType(String uri) {
        String categoryDeepLink = filterCategoryDeeplink(uri);
        if (BasicUtils.isNull(getSDKConfigData()) ||
                BasicUtils.isNull(getSDKConfigData().categoryTypePayload) ||
                !getSDKConfigData().categoryTypePayload.containsKey(categoryDeepLink)) {
            return CategoryType.TYPE_UNSPECIFIED;
        }
        return CategoryType.forNumber(
                getSDKConfigData().categoryTypePayload.get(categoryDeepLink)
        );
    }

    /**
     * Cuts everything from the first '/' or '?' to the end. "recharge/mobile?x=1" and
     * "recharge?x=1" both give "recharge", and null gives "".
     */
    @SuppressWarnings("RegExpRedundantEscape")
    private String filterCategoryDeeplink(String categoryDeepLink) {
        if (categoryDeepLink == null) {
            return "";
        }
        String regex = "[/?].*$";
        return categoryDeepLink.replaceAll(regex, "");
    }

}
