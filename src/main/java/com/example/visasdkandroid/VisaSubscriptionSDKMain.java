/*
 * Drives the subscription SDK in two stages. initializeSubscriptionVisaSDK builds a sandbox or
 * production config from VisaSdkWrapper's statics and, on the main thread, configures the SDK and
 * creates a static interface bound to the listener. getMerchantAndPays then sends a merchant
 * request through that interface. Success and failure both arrive on the listener, or on the error
 * helper for local exceptions. They are turned into a JSON map and passed as a string to
 * VisaSdkWrapper.mCallback.
 */
package com.example.visasdkandroid;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.solvavo.android.KonyMain;
import com.pelvinex.mobileEnablement.cardonfile.model.VCFError;
import com.pelvinex.mobileEnablement.cardonfile.model.VCFInitResponse;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfig;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCore;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment;
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse;
import com.pelvinex.mobileEnablement.visaSubscriptionSDK.VisaShowMerchantsAndPaysRequest;
import com.pelvinex.mobileEnablement.visaSubscriptionSDK.VisaSubscriptionCustomResponse;
import com.pelvinex.mobileEnablement.visaSubscriptionSDK.VisaSubscriptionSDKInterface;
import com.pelvinex.mobileEnablement.visaSubscriptionSDK.VisaSubscriptionSDKInterfaceFactory;
import com.pelvinex.mobileEnablement.visaSubscriptionSDK.VisaSubscriptionSDKListener;

import java.util.HashMap;

import org.json.JSONException;

public class VisaSubscriptionSDKMain {

    private static final String TAG = "VisaSubscriptionSDKMain";
    /**
     * Per-instance map shared by the listener and returnExceptionToKony; each report clears it
     * first.
     */
    HashMap<String, Object> initData = new HashMap<String, Object>();
    /**
     * Static, so a later instance can use an interface created by an earlier one. It stays null
     * until the posted task runs, and a merchant request made before then fails and is reported
     * with stage "3".
     */
    public static VisaSubscriptionSDKInterface visaSubscriptionSDKInterface;
    private static VPSupportedWalletResponse walletResponse;

    public void initializeSubscriptionVisaSDK() {

        try {

            // "0" selects the sandbox, anything else production
            String subscriptionAppID = VisaSdkWrapper.subscriptionAppID;
            String subscriptionEnvironmentId = VisaSdkWrapper.subscriptionEnvironment;

            // If either value is null or empty, nothing is initialized and a stage "2" failure is reported.
            if (isValidAppID(subscriptionAppID) && isValidEnvironment(subscriptionEnvironmentId)) {

                final VisaInAppConfig config;
                if (subscriptionEnvironmentId.equals("0")) {
                    config = new VisaInAppConfig(VisaInAppEnvironment.Sandbox, subscriptionAppID, null);
                } else {
                    config = new VisaInAppConfig(VisaInAppEnvironment.Production, subscriptionAppID, null);
                }

                // Configuration and interface creation run later on the main thread, after this
                // method has returned. The catch below only covers building the config.
                new Handler(Looper.getMainLooper())
                        .post(() -> {
                            VisaInAppCore.Companion.configure(KonyMain.getAppContext(), config);
                            // The listener passed here receives both the initialization and the
                            // merchant results.
                            visaSubscriptionSDKInterface = VisaSubscriptionSDKInterfaceFactory.INSTANCE.createVisaSubscriptionSDKInterface(listener, null);
                            visaSubscriptionSDKInterface.initialize();
                        });

            } else {
                returnExceptionToKony("Invalid app ID or environment", "N", "2", "initializeVisaSDK", null, false);
            }

        } catch (Exception e) {
            returnExceptionToKony(e.toString(), "N", "2", "initializeVisaSDK", null, false);

        }
    }

    public void getMerchantAndPays(String encryptedData, String langKey) throws JSONException {

        try {
            // Exceptions here, such as a null interface, are reported with stage "3" and
            // methodName "getSupportedWallets".
            VisaShowMerchantsAndPaysRequest request = new VisaShowMerchantsAndPaysRequest(encryptedData, langKey);
            visaSubscriptionSDKInterface.showMerchantsAndPays(KonyMain.getActivityContext(),request);
        }  catch (Exception e) {
            returnExceptionToKony(e.toString(), "N", "3", "getSupportedWallets", null, false);
        }
    }

    void executeCallBack(HashMap<String, Object> initData) {
        try {
            // The JSON text is wrapped as the single argument of the callback, for example
            // {"status":"Y","Step":"2","error":"",...}; HashMap gives no key order.
            Object params[] = new Object[]{"" + new Gson().toJson(initData)};
            VisaSdkWrapper.mCallback.execute(params);
        } catch (Exception e) {
            // Only logged: reporting it would go through this same callback.
            android.util.Log.e("VisaSubscriptionSDKMain", "executeCallBack failed at stage " + VisaSdkWrapper.subscriptionSdkStep, e);
        }
    }

    /**
     * Callbacks from the SDK; each one rebuilds initData and reports through the stored callback.
     */
    private final VisaSubscriptionSDKListener listener = new VisaSubscriptionSDKListener() {
        @Override
        public void initializationSuccess(VisaSubscriptionSDKInterface visaSubscriptionSDKInterface, VCFInitResponse response) {


            initData.clear();
            // The signed nonce returned by initialization is passed to the script as "token".
            initData.put("token", response.getSignedNonce());
            initData.put("status", "Y");
            // The value is "2" only when the subscription step was "2", otherwise "1.1".
            initData.put("Step", (VisaSdkWrapper.subscriptionSdkStep != null && VisaSdkWrapper.subscriptionSdkStep.equals("2") ? "2" : "1.1"));
            initData.put("error", "");
            executeCallBack(initData);
        }

        @Override
        public void initializationFailure(VisaSubscriptionSDKInterface visaSubscriptionSDKInterface, VCFError vcfError) {
            returnExceptionToKony(vcfError.toString(), "N", (VisaSdkWrapper.subscriptionSdkStep != null && VisaSdkWrapper.subscriptionSdkStep.equals("2") ? "2" : "1.1"), "initializationFailure", vcfError, true);
        }

        @Override
        public void showMerchantsAndPaysSuccess(VisaSubscriptionSDKInterface visaSubscriptionSDKInterface, VisaSubscriptionCustomResponse visaSubscriptionCustomResponse) {
            initData.clear();
            // The response is serialized to a JSON string and stored as a string value, so the
            // caller must parse the inner JSON a second time.
            initData.put("response", new Gson().toJson(visaSubscriptionCustomResponse));
            initData.put("status", "Y");
            initData.put("Step", "2");
            initData.put("error", "");
            executeCallBack(initData);
        }

        @Override
        public void showMerchantsAndPaysFailure(VisaSubscriptionSDKInterface visaSubscriptionSDKInterface, VCFError vcfError) {
            // Reported with stage "3", the same stage that getMerchantAndPays uses for its own
            // exceptions.
            returnExceptionToKony(vcfError.toString(), "N", "3", "showMerchantsAndPaysFailure", vcfError, true);
        }

    };

    /**
     * With errorType true, the fields come from vcfError, which must be non-null, and e is
     * ignored. With false, only e is used and vcfError may be null.
     */
    public void returnExceptionToKony(String e, String status, String stage, String method, VCFError vcfError, boolean errorType) {
        initData.clear();

        if (errorType) {
            initData.put("error", vcfError.getDescription());
            initData.put("errorCode", vcfError.getCode());
            initData.put("errorType", vcfError.getType());
            initData.put("errorCorrelationId", vcfError.getCorrelationId());

        } else {
            initData.put("error", e);
        }


        initData.put("status", status);
        initData.put("stage", stage);
        initData.put("methodName", method);

        executeCallBack(initData);
    }

    /**
     * Only null and empty are rejected; any other environment value, for example "abc", passes and
     * selects production.
     */
    private boolean isValidAppID(String appID) {
        return appID != null && !appID.isEmpty();
    }

    private boolean isValidEnvironment(String environment) {
        return environment != null && !environment.isEmpty();
    }


}
