/*
 * Gathers device, app, SDK-flag and user values into string maps, which a web layer uses as
 * request headers, config and theme data. It also forwards two calls from that layer, payment
 * start and partner menu clicks, to providers reached through the NucleiApplication singleton. The
 * class keeps no state of its own. Everything is read on each call from the NucleiApplication,
 * UserManager, SDKManager and NucleiPreferences singletons. getRequestHeaderMap relies on
 * getUserDetails, and both getAdditionalHeaders and onPartnerMenuOptionClicked read the same list
 * from getPartnerMenuOptions.
 */
package com.ralnotec.sdk.web.helper;

import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.payments.data.NucleiPaymentInitData;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserDetails;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.GsonUtil;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.ViewUtils;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebCoreMethodHandler {

    /**
     * Nothing is cached here, so each call returns the base URL the application singleton holds at
     * that moment.
     */
    public static String getHostName() {
        return NucleiApplication.getInstance().getPartnerWebSDKBaseUrl();
    }

    /**
     * Builds every device, app and flag header first and only then checks for a user. When
     * UserManager has no user details, the built map is dropped and an empty one is returned, so
     * callers must read an empty map as "no user" rather than as a partial header set.
     */
    public static Map<String, String> getRequestHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + UserManager.getInstance().getAuthToken());
        headerMap.put("X-DEVICE-ID", AndroidUtilities.getDeviceId());
        headerMap.put("X-DEVICE-TYPE", "1");
        headerMap.put("X-MOBILE-VERSION", AndroidUtilities.getDeviceName());
        headerMap.put("X-OS-VERSION", String.valueOf(Build.VERSION.SDK_INT));
        headerMap.put("X-APP-VERSION", "8.0.3");
        headerMap.put("X-PARTNER-APP-VERSION", AndroidUtilities.getAppVersionName(NucleiApplication.getInstanceContext()));
        headerMap.put("X-APP-VERSION-CODE", "1");
        headerMap.put("X_DENSITY", AndroidUtilities.getDensityName(NucleiApplication.getInstanceContext()));
        // Only the language part of the locale is sent, e.g. "en" for en_IN; getConfigMap sends
        // language and country together.
        headerMap.put("LOCALE", NucleiApplication.getInstanceContext().getResources().getConfiguration().locale.getLanguage());

        // The key is added only for a non-empty stored token, so a device with no token sends no
        // fcm-token key at all, not an empty value.
        String fcmToken = NucleiPreferences.getInstance().getString("fcm-token", "");
        if (!BasicUtils.isNullOrEmpty(fcmToken)) {
            headerMap.put("fcm-token", fcmToken);
        }

        headerMap.put("device_type", "1");
        headerMap.put("app_version", "8.0.3");
        // String.valueOf turns each boolean flag into "true" or "false", since the map holds
        // strings only.
        headerMap.put("isDebug", String.valueOf(NucleiApplication.getInstance().isDebuggable));
        headerMap.put("showPoweredBy", String.valueOf(SDKManager.getInstance().shouldShowPoweredBy()));
        headerMap.put("isWalletEnabled", String.valueOf(SDKManager.getInstance().getIsWalletEnabled()));
        headerMap.put("isCouponsEnabled", String.valueOf(SDKManager.getInstance().getIsCouponsEnabled()));

        if (UserManager.getInstance().hasUserDetails()) {
            // The user keys from getUserDetails differ from every key set above, so putAll adds
            // them without overwriting any device header.
            headerMap.putAll(getUserDetails());

            String partnerKey = SDKManager.getInstance().getPartnerKey();
            if (!TextUtils.isEmpty(partnerKey)) {
                headerMap.put("partner_key", partnerKey);
            }
        } else {
            return new HashMap<>();
        }

        return headerMap;
    }

    /**
     * Uses the same device, app and flag headers as getRequestHeaderMap, but has no Authorization
     * header, no user fields and no user check. partner_key is added whenever it is non-empty, and
     * webViewVersion and the menu list are added as well.
     */
    public static Map<String, String> getAdditionalHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-DEVICE-ID", AndroidUtilities.getDeviceId());
        headerMap.put("X-DEVICE-TYPE", "1");
        headerMap.put("X-MOBILE-VERSION", AndroidUtilities.getDeviceName());
        headerMap.put("X-OS-VERSION", String.valueOf(Build.VERSION.SDK_INT));
        headerMap.put("X-APP-VERSION", "8.0.3");
        headerMap.put("X-PARTNER-APP-VERSION", AndroidUtilities.getAppVersionName(NucleiApplication.getInstanceContext()));
        headerMap.put("X-APP-VERSION-CODE", "1");
        headerMap.put("X_DENSITY", AndroidUtilities.getDensityName(NucleiApplication.getInstanceContext()));
        headerMap.put("LOCALE", NucleiApplication.getInstanceContext().getResources().getConfiguration().locale.getLanguage());
        String fcmToken = NucleiPreferences.getInstance().getString("fcm-token", "");
        if (!BasicUtils.isNullOrEmpty(fcmToken)) {
            headerMap.put("fcm-token", fcmToken);
        }
        headerMap.put("device_type", "1");
        headerMap.put("app_version", "8.0.3");
        headerMap.put("isDebug", String.valueOf(NucleiApplication.getInstance().isDebuggable));
        headerMap.put("showPoweredBy", String.valueOf(SDKManager.getInstance().shouldShowPoweredBy()));
        headerMap.put("isWalletEnabled", String.valueOf(SDKManager.getInstance().getIsWalletEnabled()));
        headerMap.put("isCouponsEnabled", String.valueOf(SDKManager.getInstance().getIsCouponsEnabled()));
        String partnerKey = SDKManager.getInstance().getPartnerKey();
        if (!TextUtils.isEmpty(partnerKey)) {
            headerMap.put("partner_key", partnerKey);
        }
        headerMap.put("webViewVersion", "1");
        // Menu titles are joined with commas, e.g. ["Home", "Help"] gives "Home,Help", and an
        // empty list gives "".
        headerMap.put("menu", String.join(",", getPartnerMenuOptions()));

        return headerMap;
    }

    /**
     * Each UserDetails field passes through String.valueOf, so a null field becomes the text
     * "null" instead of being left out. getRequestHeaderMap calls this only after hasUserDetails
     * is true.
     */
    public static Map<String, String> getUserDetails() {
        UserDetails userDetails = UserManager.getInstance().getUserDetails();
        Map<String, String> userDetailsMap = new HashMap<>();
        userDetailsMap.put("user_id", String.valueOf(userDetails.userId));
        userDetailsMap.put("user_uid", String.valueOf(userDetails.userUid));
        userDetailsMap.put("mobile", String.valueOf(userDetails.mobileNumber));
        userDetailsMap.put("email", String.valueOf(userDetails.emailId));
        userDetailsMap.put("country_code", String.valueOf(userDetails.countryCode));
        userDetailsMap.put("partner_id", String.valueOf(userDetails.partnerId));
        userDetailsMap.put("last_auth_date", String.valueOf(userDetails.lastAuthData));
        userDetailsMap.put("cif", String.valueOf(userDetails.cif));
        userDetailsMap.put("analytics_id", String.valueOf(userDetails.analyticsId));
        return userDetailsMap;
    }

    public static Map<String, String> getConfigMap() {
        // The map is raw so generic_metadata can hold the object returned by getGenericMetadataMap
        // next to the string entries. Callers of the Map<String, String> result should not assume
        // every value is a String.
        Map configMap = new HashMap<>();
        // Joins language and country with an underscore, e.g. language "en" and country "IN" give
        // "en_IN".
        configMap.put("locale_country", NucleiApplication.getInstanceContext().getResources().getConfiguration().locale.getLanguage()
            + "_" + NucleiApplication.getInstanceContext().getResources().getConfiguration().locale.getCountry());
        configMap.put("currency_decimals", String.valueOf(SDKManager.getInstance().getCurrencyDecimals()));
        configMap.put("generic_metadata", SDKManager.getInstance().getGenericMetadataMap());
        configMap.put("baseWebUrl", SDKManager.getInstance().getSDKConfigData().baseWebUrl);

        // Each payload object is written as a JSON string with the shared Gson, so nested
        // structures reach the web side as text it must parse.
        configMap.put("pagePathPayload", GsonUtil.getInstance().getGson().toJson(SDKManager.getInstance().getSDKConfigData().pagePathPayload));
        configMap.put("pageVersionPayload", GsonUtil.getInstance().getGson().toJson(SDKManager.getInstance().getSDKConfigData().pageVersionPayload));
        configMap.put("categoryTypePayload", GsonUtil.getInstance().getGson().toJson(SDKManager.getInstance().getSDKConfigData().categoryTypePayload));
        configMap.put("categoryDeeplinkPayload", GsonUtil.getInstance().getGson().toJson(SDKManager.getInstance().getSDKConfigData().categoryDeeplinkPayload));
        configMap.put("specificRedirectDeeplinkPayload", GsonUtil.getInstance().getGson().toJson(SDKManager.getInstance().getSDKConfigData().specificRedirectDeeplinkPayload));

        return configMap;
    }

    /**
     * Gson turns the JSON text into NucleiPaymentInitData, which the payment interface from the
     * provider component then receives. Malformed JSON makes Gson throw before startPayment is
     * reached.
     */
    public static void handleProceedToPay(String data) {
        Logger.log("nuclei method handler", "in handleProceedToPay: " + data);
        Gson gson = new Gson();
        NucleiPaymentInitData paymentInitData = gson.fromJson(data, NucleiPaymentInitData.class);

        NucleiApplication.getInstance().getProviderComponent()
            .getPaymentProvider()
            .providePaymentInterface()
            .startPayment(paymentInitData);
    }

    public static boolean isTestInternal() {
        return NucleiApplication.getInstance().isTestInternal();
    }

    //provides the partner menu options
    public static List<String> getPartnerMenuOptions() {
        // This list's order sets menu positions. onPartnerMenuOptionClicked indexes into it, and
        // getAdditionalHeaders joins it in the same order.
        return NucleiApplication.getInstance().getProviderComponent().getBaseAppProvider().getPartnerMenuList();
    }


    /**
     * handler method for a partner menu option click
     * @param title , menu selected title
     *
     */

    public static void onPartnerMenuOptionClicked(String title) {
        //position is index of present in list + 1
        int position = getPartnerMenuOptions().indexOf(title) + 1;
        // For an unknown title, indexOf gives -1, so position is 0 and the method throws before
        // the activity stack is touched. With duplicate titles, the first match wins.
        if (position > 0) {
            //clearing app back stack
            ModuleActivityContextStack.getInstance().finishAndPopAll();
            // The provider gets a 1-based position, e.g. the third title in the list gives 3.
            NucleiApplication.getInstance().getProviderComponent().getMenuProvider().onOptionsItemSelected(position);
        } else {
            throw new  RuntimeException("Invalid PartnerMenu Option clicked ! . Position must be greater than 0");
        }
    }

    /**
     * Resolves 21 attributes against the SDK theme and turns them into a string map for the web
     * layer. Slots are positional: colors[i] belongs to the i-th attribute in the array, so
     * reordering that array means changing the loop bound and every index below.
     */
    public static Map<String, String> getThemeData()
    {
        Map<String, String> themeDataMap = new HashMap<>();
        // Wrapping the application context with getThemeId makes the attributes resolve against
        // that theme, not the context's own.
        ContextThemeWrapper contextThemeWrapper =
            new ContextThemeWrapper(NucleiApplication.getInstanceContext(), NucleiApplication.getInstance().getThemeId());

        TypedArray typedArray = contextThemeWrapper.getTheme().obtainStyledAttributes(new int[] {
            R.attr.colorPrimary,
            R.attr.colorPrimaryDark,
            R.attr.colorAccent,
            R.attr.colorAccent50,
            R.attr.colorAccent85,
            R.attr.colorToolbarBg,
            R.attr.colorToolbarInfo,
            R.attr.colorContainer,
            R.attr.tabTextColor,
            R.attr.tabIndicatorColor,
            R.attr.menuBackGroundColor,
            R.attr.menuTextColor,
            R.attr.buttonTextColor,
            R.attr.buttonShadowColor,
            R.attr.appBackgroundColor,
            R.attr.loaderColor,
            R.attr.buttonCornerRadius,
            R.attr.fontFamilyLabel,
            R.attr.isNeu,
            R.attr.isMat,
            R.attr.loaderStyle,
        });

        // Slots 0 to 15 hold colors, 16 the corner radius, 17 the font family, 18 and 19 the two
        // booleans, and 20 the loader style ordinal.
        final String[] colors = new String[21];
        for (int i = 0; i < 16; i++)
        {
            // toHexString prints the ARGB int with no '#' and no padding: 0xFFFF0000 gives
            // "ffff0000". An unresolved attribute falls back to 0 and gives "0", which the checks
            // below treat as unset.
            colors[i] = Integer.toHexString(typedArray.getColor(i, 0x000000));
        }
        // A missing radius reads as 0 and becomes "0.0".
        colors[16] = String.valueOf(typedArray.getFloat(16, 0));
        // TypedArray.getString returns null when the attribute is not defined, so fontFamily may
        // be sent as null.
        colors[17] = typedArray.getString(17);
        colors[18] = String.valueOf(typedArray.getBoolean(18, false));
        colors[19] = String.valueOf(typedArray.getBoolean(19, false));
        // Recycling comes after the last read from typedArray. colors[20] is filled afterwards
        // from ViewUtils, not from the array.
        typedArray.recycle();
        colors[20] = String.valueOf(ViewUtils.getLoaderStyle(NucleiApplication.getInstanceContext()).ordinal());

        themeDataMap.put("primaryColor", colors[0]);
        themeDataMap.put("primaryColorDark", colors[1]);

        themeDataMap.put("accentColor", colors[2]);
        themeDataMap.put("buttonDisabledColor", colors[3]);
        themeDataMap.put("buttonEnabledColor", colors[4]);
        themeDataMap.put("appBarBackgroundColor", colors[5]);
        themeDataMap.put("appBarElementsColor", colors[6]);
        themeDataMap.put("containerBackgroundColor", colors[7]);
        themeDataMap.put("tabBarTextColor", colors[8]);
        themeDataMap.put("tabUnderlineColor", colors[9]);
        themeDataMap.put("threeDotMenuBackgroundColor", colors[10]);
        themeDataMap.put("threeDotMenuTextColor", colors[11]);

        // The button text and shadow keys are added only when their attribute resolved to a
        // non-zero color. Otherwise the key is left out of the map.
        if(!colors[12].equalsIgnoreCase("0"))
        {
            themeDataMap.put("buttonTextColor", colors[12]);
        }
        if(!colors[13].equalsIgnoreCase("0"))
        {
            themeDataMap.put("buttonShadowColor", colors[13]);
        }
        // An unset radius reads "0.0" and parses to 0, so the key is omitted; a radius of "8.0" is
        // sent as it is.
        if(Double.parseDouble(colors[16]) != 0)
        {
            themeDataMap.put("buttonCornerRadius", colors[16]);
        }
        // loaderColor always has a value: it falls back to the primary color string when its own
        // attribute is unset.
        if (colors[15].equals("0"))
        {
            themeDataMap.put("loaderColor", colors[0]);
        } else {
            themeDataMap.put("loaderColor", colors[15]);
        }

        // fontFamily, isNeu and isMat depend on appBackgroundColor being set, not on their own
        // values. Without a background color, all four keys are absent.
        if(!colors[14].equalsIgnoreCase("0"))
        {
            themeDataMap.put("appBackgroundColor", colors[14]);
            themeDataMap.put("fontFamily", colors[17]);
            themeDataMap.put("isNeu", colors[18]);
            themeDataMap.put("isMat", colors[19]);
        }

        // loaderStyle is always present, as the ordinal of the enum ViewUtils returns, e.g. "0"
        // for its first constant.
        themeDataMap.put("loaderStyle", colors[20]);
        return themeDataMap;
    }
}
