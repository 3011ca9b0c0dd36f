/*
 * Bridges calls from a host that passes a LuaTable of parameters into the SDK. openNuclei stores
 * the table in a static field, creates a new Wrapper and runs initNuclei, which parses the table
 * with processData. It then either logs out, settles a pending payment, or builds the SDK once and
 * opens a category. The SDK instance, the table and the last payment data are static, so they
 * outlive each Wrapper, while the host Function and the parsed fields belong to the newest
 * instance. Replies reach the host as JSON strings through that Function: payment details from
 * onPaymentInit, and {"error":true} from the failure paths.
 */
package com.example.nucleisdk;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.ralnotec.provider_sdk.provider.interfaces.AuthCallback;
import com.ralnotec.provider_sdk.provider.interfaces.NucleiAnalyticsCallback;
import com.ralnotec.provider_sdk.provider.interfaces.NucleiCallback;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.analytics.NucleiEvent;
import com.ralnotec.sdk.payments.NucleiPaymentCallback;
import com.ralnotec.sdk.payments.data.NucleiAccountSelectionData;
import com.ralnotec.sdk.payments.data.NucleiPayment;
import com.ralnotec.sdk.payments.data.NucleiPaymentInitData;
import com.ralnotec.test.NucleiSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class Wrapper extends KonyApplication implements AuthCallback, NucleiCallback, NucleiPaymentCallback, NucleiAnalyticsCallback {

    /**
     * Built once, on the first opening call, and shared by every later Wrapper, since openNuclei
     * creates a fresh instance each time.
     */
    public static NucleiSDK nucleiSDK;
    /**
     * Parameter table of the latest openNuclei call. processData and onSdkLoginRequest read their
     * keys from it.
     */
    public static Object paramDictGlobal;
    /**
     * Set by onPaymentInit and read on a later opening call to finish or abort that payment. If
     * nothing was stored, those calls throw and the error reply is sent.
     */
    private static NucleiPaymentInitData nucleiPaymentInitData;
    /**
     * Gets "Home" once per non-logout processData call. Position 0 in onNucleiOptionsItemSelected
     * refers to this entry.
     */
    List<String> menuList = new ArrayList<>();
    int countryCode;
    private String token = "";
    private String nucleiWebBaseUrl = "";
    private String nucleiBaseUrl = "";
    private String sdkKey = "";
    private String mobileNumber = "";
    private String nucleiCategory = "";
    private String merchantPayload = "";
    private String providerResponseCode = "";
    /**
     * Empty text becomes "false". initNuclei acts only on "true" or "false", in any letter case.
     */
    private String doSDKLogout = "";
    /**
     * Receives every JSON reply. initNuclei assigns it before processData, so a parsing failure
     * can still reach the host through throwKonyError.
     */
    private Function konyFunctionCallback;

    public static void openNuclei(Object paramDict, Function callback) {
        paramDictGlobal = null; // clear previous data here
        paramDictGlobal = paramDict;
        Context context = KonyApplication.getAppContext();
        // A new instance per call, so its instance fields start at their defaults. Only the static
        // fields carry over between calls.
        Wrapper wrapper = new Wrapper();
        wrapper.initNuclei(context, callback);
    }

    public void clearData() {
        // Resets the token, web base URL, key, country code, response code, mobile number and
        // category before processData fills them again.
        token = "";
        nucleiWebBaseUrl = "";
        sdkKey = "";
        countryCode = 0;
        providerResponseCode = "";
        mobileNumber = "";
        nucleiCategory = "";
    }

    public void processData() {
        // doSDKLogout must be present, or Objects.requireNonNull throws. On a "true" request no
        // other key is read, so the others may be absent.
        Object doSDKLogoutObj = ((LuaTable) paramDictGlobal).map.get("doSDKLogout");
        doSDKLogout = Objects.requireNonNull(doSDKLogoutObj).toString();
        if (TextUtils.isEmpty(doSDKLogout))
            doSDKLogout = "false";

        if (doSDKLogout.equalsIgnoreCase("true")) {

        } else {
            // Each key below must be present: requireNonNull, or the direct toString call, throws
            // NullPointerException for a missing one. initNuclei's catch turns that into the error
            // reply.
            Object tokenObj = ((LuaTable) paramDictGlobal).map.get("authToken");
            token = Objects.requireNonNull(tokenObj).toString();

            Object nucleiWebBaseUrlObj = ((LuaTable) paramDictGlobal).map.get("nucleiWebBaseUrl");
            nucleiWebBaseUrl = Objects.requireNonNull(nucleiWebBaseUrlObj).toString();

            Object nucleiBaseUrlObj = ((LuaTable) paramDictGlobal).map.get("nucleiBaseUrl");
            nucleiBaseUrl = Objects.requireNonNull(nucleiBaseUrlObj).toString();

            Object sdkKeyObj = ((LuaTable) paramDictGlobal).map.get("sdkKey");
            sdkKey = Objects.requireNonNull(sdkKeyObj).toString();

            // The text is parsed as a double and rounded, so "966.0" becomes 966. Non-numeric text
            // throws NumberFormatException.
            countryCode = (int) Math.round(Double.parseDouble((((LuaTable) paramDictGlobal).map.get("countryCode").toString())));

            providerResponseCode = ((LuaTable) paramDictGlobal).map.get("providerResponseCode").toString();

            mobileNumber = ((LuaTable) paramDictGlobal).map.get("mobileNumber").toString();

            nucleiCategory = ((LuaTable) paramDictGlobal).map.get("nucleiCategory").toString();
            merchantPayload = ((LuaTable) paramDictGlobal).map.get("merchantPayload").toString();

            menuList.add("Home");
        }
    }

    public void initNuclei(Context context, Function callback) {
        try {
            // Runs before the callback is stored and the table is parsed, so values from an
            // earlier parse cannot leak into this call.
            clearData();

            konyFunctionCallback = callback;
            processData();

            if (doSDKLogout.equalsIgnoreCase("false")) {

                // A non-empty response code with an existing SDK reports the result of the payment
                // stored by onPaymentInit. This path returns without opening a category.
                if (providerResponseCode != null && !providerResponseCode.isEmpty() && Wrapper.nucleiSDK != null) {

                  // "200" finishes with code 0, "499" aborts, and "500" does nothing. Any other
                  // code, such as "402", finishes with code 1.
                  if (providerResponseCode.equalsIgnoreCase("200")) {
                        //Success Payment
                        Wrapper.nucleiSDK.finishPayment(nucleiPaymentInitData.nucleiPayment, 0);
                    } else if (providerResponseCode.equalsIgnoreCase("499")) {
                        //User Cancelled Payment
                        Wrapper.nucleiSDK.onPaymentAborted(nucleiPaymentInitData.nucleiPayment);
                    } else if (!providerResponseCode.equalsIgnoreCase("500")) {
                        //Fail payment
                        Wrapper.nucleiSDK.finishPayment(nucleiPaymentInitData.nucleiPayment, 1);
                    }
                    return;
                } else if (Wrapper.nucleiSDK == null) {

                    // First call of nuclei sdk
                    if (nucleiBaseUrl.isEmpty()) {
                        // An empty nucleiBaseUrl selects environment 0 and sets only the web URL.
                        // Otherwise environment 1 is used and the base URL is set as well.
                        Wrapper.nucleiSDK = NucleiSDK.bind(context)
                                .setEnvironment(0)
                                .enableLogs(true)
                                .setAnalyticsCallback(this)
                                .setWebSDKBaseUrl(nucleiWebBaseUrl)
                                .setMenuList(menuList)
                                .setKey(sdkKey)
                                .setTheme(R.style.SampleSdkTheme)
                                .init();
                    } else {
                        Wrapper.nucleiSDK = NucleiSDK.bind(context)
                                .setEnvironment(1)
                                .enableLogs(true)
                                .setAnalyticsCallback(this)
                                .setBaseUrl(nucleiBaseUrl)
                                .setWebSDKBaseUrl(nucleiWebBaseUrl)
                                .setMenuList(menuList)
                                .setKey(sdkKey)
                                .setTheme(R.style.SampleSdkTheme)
                                .init();
                    }
                    // Runs only right after the SDK is first built, never on later openings.
                    NucleiApplication.getInstance().logout();
                }
                // Set on every opening call, so the SDK calls back into this Wrapper and its
                // stored Function.
                Wrapper.nucleiSDK.setNucleiCallback(this);
                Wrapper.nucleiSDK.setAuthCallback(this);
                Wrapper.nucleiSDK.setPaymentCallback(this);

                // Runs on both first and later openings, whenever no payment response code was
                // given.
                openNucleiCategory();
            } else {
                // Any doSDKLogout value other than "true" or "false", such as "yes", does nothing.
                if (doSDKLogout.equalsIgnoreCase("true")) {
                    // Without a built, logged-in SDK the logout request is ignored.
                    if (Wrapper.nucleiSDK != null && Wrapper.nucleiSDK.isSDKLoggedIn()) {
                        Wrapper.nucleiSDK.dosdkLogout();
                        Wrapper.nucleiSDK.doSdkExit();
                    }
                }
            }
        } catch (Exception e) {
            // onNucleiSDKExit has an empty body, so the host learns of the failure only through
            // throwKonyError.
            onNucleiSDKExit();
            throwKonyError();
        }
    }

    //Below is the public APIs which can be called to open respective category

    public void openNucleiCategory() {
        // Matching is exact and case-sensitive: "Cabs" misses "cabs" and falls through to
        // startNucleiFlow, as does an empty category. Several keys share a target, and the hotels
        // group passes merchantPayload along.
        switch (nucleiCategory) {
            case "homeservices":
                nucleiSDK.openHomeServices();
                break;
            case "cabs":
                nucleiSDK.openCabs();
                break;
            case "onlinedeals":
                nucleiSDK.openOnlineDeals();
                break;
            case "localdeals":
                nucleiSDK.openLocalDeals();
                break;
            case "events":
            case "experiences":
                nucleiSDK.openEvents();
                break;
            case "openfood":
                nucleiSDK.openFood();
                break;
            case "flights":
                nucleiSDK.openFlights();
                break;
            case "gold":
                nucleiSDK.openGold();
                break;
            case "hotels":
            case "danube":
            case "massarah":
                nucleiSDK.openSynapse(merchantPayload);
                break;
            case "carrental":
                nucleiSDK.openCarRental();
                break;
            case "giftcards":
                nucleiSDK.openGiftCard();
                break;
            case "horoscope":
                nucleiSDK.openHoroscope();
                break;
            case "bus":
                nucleiSDK.openBus();
                break;
            case "creditscore":
                nucleiSDK.openCreditScore();
                break;
            case "gaming":
                // The gaming and fatwallet keys open fixed deeplinks instead of calling a
                // dedicated method.
                nucleiSDK.openDeeplink("torverio://torverio/gamingvouchers");
                break;
            case "fatwallet":
                nucleiSDK.openDeeplink("torverio://torverio/fatwallet");
                break;
            case "donation":
                nucleiSDK.openDonation();
                break;
            case "dthrecharge":
                nucleiSDK.openDthRecharge();
                break;
            case "outstationcabs":
                nucleiSDK.openOutstationCabs();
                break;
            case "billsDTH":
                nucleiSDK.openBillPaymentDTH();
                break;
            case "bills":
                nucleiSDK.openBillPayment();
                break;
            case "customersupport":
                nucleiSDK.openCustomerSupport();
                break;
            case "postpaid":
                nucleiSDK.openPostPaid();
                break;
            case "intrecharge":
                nucleiSDK.openRecharge();
                break;
            default:
                nucleiSDK.startNucleiFlow();
                break;
        }
    }

    ///=================Do not touch below methods================================================================

    public void throwKonyError() {
        // Sends {"error":true} as a string. If the Function is unset or fails, the exception is
        // only printed.
        try {
            JSONObject res = new JSONObject();
            res.put("error", true);
            konyFunctionCallback.execute(new Object[]{res.toString()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNucleiOptionsItemSelected(int position) {
        // menuList.get throws for a position past the end of the list. With only "Home" in it,
        // position 0 is the only valid item, and it exits the SDK.
        Log.d("On Nuclei Item Selected", "Click on Menu:" + menuList.get(position));
        switch (position) {
            case 0:
                nucleiSDK.doSdkExit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAuthenticationError(int code) {
        // Codes 1 to 3 show a long toast. Any other code is ignored.
        switch (code) {
            case 1:
                Toast.makeText(KonyApplication.getAppContext().getApplicationContext(), "Token sent to validate token is invalid.", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(KonyApplication.getAppContext().getApplicationContext(), "Something went wrong. Please contact us.", Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(KonyApplication.getAppContext().getApplicationContext(), "User is alreadylogged in.", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onSdkLoginRequest() {
        // Reads the login values straight from the static table, not from the instance fields,
        // with the same parsing as processData. There is no try here, so a missing key throws out
        // of this callback.
        Object tokenObj = ((LuaTable) paramDictGlobal).map.get("authToken");
        String token = Objects.requireNonNull(tokenObj).toString();
        int countryCode = (int) Math.round(Double.parseDouble((((LuaTable) paramDictGlobal).map.get("countryCode").toString())));
        String mobileNumber = ((LuaTable) paramDictGlobal).map.get("mobileNumber").toString();
        nucleiSDK.validateToken(token, mobileNumber, countryCode);
    }

    @Override
    public void onTrackNucleiEvent(String event, Properties properties) {
        Toast.makeText(KonyApplication.getAppContext().getApplicationContext(), "onTrackNucleiEvent 2  === EventType" + event, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTrackNucleiEvent(String event, Map<NucleiEvent, String> details) {
        // Each entry is only printed to standard output.
        for (Map.Entry<NucleiEvent, String> nucleiEventStringEntry : details.entrySet()) {
            Map.Entry entry = (Map.Entry) nucleiEventStringEntry;
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
    }

    @Override
    public void onPaymentInit(NucleiPaymentInitData data) {
        // The three payload objects are serialised with Gson and parsed back into JSONObjects.
        // Then the provider and the continue flag are added.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("categoryPayload", new JSONObject(new Gson().toJson(data.categoryPayload)));
            jsonObject.put("nucleiPayment", new JSONObject(new Gson().toJson(data.nucleiPayment)));
            jsonObject.put("orderPayload", new JSONObject(new Gson().toJson(data.orderPayload)));
            jsonObject.put("provider", data.provider);
            jsonObject.put("shouldContinueToPaymentFlow", data.shouldContinueToPaymentFlow);

            // payload_data inside nucleiPayment must be a JSON string. Jackson parses it into a
            // Map, and a missing or non-JSON value throws and sends the error reply instead.
            Map payload_data = new ObjectMapper().readValue(jsonObject.getJSONObject("nucleiPayment").getString("payload_data"), Map.class);

            // Only these five keys are copied. org.json's put drops a key whose value is null, so
            // absent keys are left out. amount is the exception: String.valueOf turns 150.5 into
            // "150.5" and a missing value into "null".
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("transactionId", payload_data.get("transactionId"));
            jsonObject1.put("orderUid", payload_data.get("orderUid"));
            jsonObject1.put("amount", String.valueOf(payload_data.get("amount"))); // The amount is passed on as a string.
            jsonObject1.put("paymentMode", payload_data.get("paymentMode"));
            jsonObject1.put("signature", payload_data.get("signature"));

            // Added at the top level of the reply. The full payload_data string stays inside
            // nucleiPayment.
            jsonObject.put("payload_data", jsonObject1);

            // Stored before the reply, so a later opening call with providerResponseCode can
            // finish this payment.
            nucleiPaymentInitData = data;

            konyFunctionCallback.execute(new Object[]{jsonObject.toString()});
            // The SDK is exited only after a successful reply. The catch path sends the error
            // reply without exiting.
            nucleiSDK.doSdkExit();
        } catch (Exception e) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("error", true);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            try {
                konyFunctionCallback.execute(new Object[]{jsonObject.toString()});
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAccountSelectionInit(NucleiAccountSelectionData data) {
    }

    /**
     * If isBankVal is true, the first task whose base activity class has the host prefix is moved
     * to the front. Otherwise, the first task whose top activity class starts with com.ralnotec is
     * moved. A null isBankVal throws inside the try and sends the error reply.
     */
    public void moveTaskToFront(Boolean isBankVal) {
        // getSystemService and getRunningTasks sit outside the try, so failures there propagate to
        // the caller instead of sending the error reply.
        ActivityManager am = (ActivityManager) NucleiApplication.getInstanceContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(Integer.MAX_VALUE);

        try {
            // Tasks are scanned in the order getRunningTasks returns them, and the loop stops at
            // the first match. With no match, nothing moves and no reply is sent.
            for (ActivityManager.RunningTaskInfo runningTaskInfo : taskInfoList) {
                String topActivityPackageName = runningTaskInfo.topActivity.getClassName();
                String baseActivityPackageName = runningTaskInfo.baseActivity.getClassName();
                if (isBankVal) {
                    if (baseActivityPackageName.startsWith("com.BankNorvivoMB")) {
                        am.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        Log.d("KONY APP MOVING FRONT", "Start");
                        return;
                    }
                } else {
                    if (topActivityPackageName.startsWith("com.ralnotec")) {
                        am.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        Log.d("ON APP MOVING FRONT", "Start");
                        return;
                    }
                }
            }
        } catch (Exception e) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("error", true);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

            try {
                konyFunctionCallback.execute(new Object[]{jsonObject.toString()});
                // Unlike throwKonyError, this error path also exits the SDK.
                nucleiSDK.doSdkExit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onHomeOptionClicked() {
    }

    @Override
    public void onNucleiHeartBeat() {

    }

    @Override
    public void onUserLoginRequest(String message) {

    }

    @Override
    public void onAuthenticationSuccess() {

    }

    @Override
    public void onSdkLoggedOut() {

    }

    @Override
    public void onPaymentFinish(NucleiPayment payment, int code) {
    }

    @Override
    public boolean isParentAppLoggedIn() {
        return true; // Always return true
    }

    @Override
    public void onNucleiSDKExit() {

    }

    @Override
    public int getDefaultNotificationIcon() {
        // 0 is Android's null resource id, so no icon resource is named. The same holds for
        // getSmallNotificationIcon.
        return 0;
    }

    @Override
    public int getSmallNotificationIcon() {
        return 0;
    }
}
