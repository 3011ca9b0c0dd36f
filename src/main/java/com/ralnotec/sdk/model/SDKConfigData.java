/*
 * Holds the SDK's partner configuration as public fields and fills them from a PartnerSdkResponse
 * through setData. The matching $$Parcelable class copies the same fields into and out of Android
 * parcels. Several values come from the response's nested deep-link handler payload rather than
 * from its top level.
 */
package com.ralnotec.sdk.model;

import com.torbetra.masterdata.proto.PartnerSdkResponse;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class  SDKConfigData {

    public String sdkPartnerKey;
    public String partnerAppName;
    public String partnerLogoUrl;
    public boolean couponsEnabled;
    public boolean partnerWalletEnabled;
    public String partnerWalletName;
    public String loginType;
    public long apiCacheTime;
    public long countryDataCacheTimeMillis;
    public String postPaymentScreen;
    public int currencyDecimals;
    public String currencySymbol;
    public String hamburgerTitle;
    public boolean showPoweredBy;
    public String heartbeatTimeout;
    public Map<String, String> categoryDeeplinkPayload;
    public Map<String, String> specificRedirectDeeplinkPayload;
    public Map<String, String> encryptedPayloadMap;
    public boolean showBanners;
    public boolean writeToUsEnabled;
    public String baseWebUrl;
    /**
     * These four maps start empty and non-null. setData adds into pagePathPayload,
     * pageVersionPayload and categoryTypePayload with put rather than replacing them, so keys from
     * an earlier setData call remain unless overwritten. genericMetadata, by contrast, is replaced
     * outright.
     */
    public Map<String, String> pagePathPayload = new HashMap<>();
    public Map<String, Map<String, String>> pageVersionPayload = new HashMap<>();
    public Map<String, Integer> categoryTypePayload = new HashMap<>();
    public Map<String, String> genericMetadata = new HashMap<>();

    public void setData(PartnerSdkResponse response) {
        this.sdkPartnerKey = response.getSdkPartnerKey();
        this.partnerAppName = response.getPartnerAppName();
        this.partnerLogoUrl = response.getPartnerLogoUrl();
        this.couponsEnabled = response.getCouponsEnabled();
        this.partnerWalletEnabled = response.getPartnerWalletEnabled();
        this.partnerWalletName = response.getPartnerWalletName();
        this.loginType = response.getLoginType();
        // Long.parseLong throws NumberFormatException when the API cache time is empty or not a
        // decimal number. The countries cache time on the next line takes 0 whenever
        // BasicUtils.isNullOrEmpty returns true. Example: "" gives 0 and "3600000" gives 3600000.
        this.apiCacheTime = Long.parseLong(response.getApiCacheTime());
        this.countryDataCacheTimeMillis = BasicUtils.isNullOrEmpty(response.getCountriesCacheTime()) ? 0 : Long.parseLong(response.getCountriesCacheTime());
        this.postPaymentScreen = response.getPostPaymentScreen();
        this.currencySymbol = response.getCurrencySymbol();
        this.hamburgerTitle = response.getHamburgerTitle();
        this.showPoweredBy = response.getShowPoweredBy();
        this.heartbeatTimeout = response.getHeartbeatTimeout();
        this.showBanners = response.getShowAds();
        this.encryptedPayloadMap = response.getEncryptedPayloadGcmMap();
        this.writeToUsEnabled = response.getWriteToUsEnabled();
        this.baseWebUrl = response.getDlHandlerPayload().getDlWebUrlPayload().getBase();
        this.categoryDeeplinkPayload = response.getDlHandlerPayload().getCategoryDlPayloadMap();
        this.specificRedirectDeeplinkPayload = response.getDlHandlerPayload().getSpRedirectDlPayloadMap();
        // Each page entry is split across two maps under the same key: its path goes to
        // pagePathPayload and its versions map to pageVersionPayload.
        for (String key : response.getDlHandlerPayload().getDlWebUrlPayload().getPagePathPayloadMap().keySet()) {
            this.pagePathPayload.put(key, response.getDlHandlerPayload().getDlWebUrlPayload().getPagePathPayloadMap().get(key).getPath());
            this.pageVersionPayload.put(key, response.getDlHandlerPayload().getDlWebUrlPayload().getPagePathPayloadMap().get(key).getVersionsMap());
        }
        for (String key : response.getDlHandlerPayload().getCategoryTypePayloadMap().keySet()) {
            // Only the value returned by getNumber is stored, so categoryTypePayload holds plain
            // Integers rather than the payload objects.
            this.categoryTypePayload.put(key, response.getDlHandlerPayload().getCategoryTypePayloadMap().get(key).getNumber());
        }
        this.currencyDecimals = response.getCurrencyDecimals();
        this.genericMetadata = response.getGenericMetadataMap();

    }
}
