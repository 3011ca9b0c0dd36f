/*
 * Drives a card push-provisioning SDK for a script caller and reports outcomes as one Gson JSON
 * string through VisaSdkWrapper.mCallback. initializeVisaSDK configures the SDK on the main thread
 * and creates the static pushProvisioningInterface, which getSupportedWallets,
 * startCardProvisioning and startSamsungPaySetup use, so initialization has to finish first.
 * Results arrive in the two listener objects, which clear and refill the shared initData map
 * before sending it. Inputs come from VisaSdkWrapper's static fields, chiefly sdkStep, which picks
 * the stage label and the extra keys.
 */
package com.example.visasdkandroid;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.solvavo.android.KonyMain;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfig;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCore;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreApplicationObserver;
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment;
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningRequest;
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus;
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet;
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode;
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest;
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken;
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus;
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletListener;
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletRequest;
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface;
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterfaceFactory;
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class VisaSDKMain {

    /**
     * Last response from supportedWalletSuccess; static, so it is shared by all instances.
     */
    private static VPSupportedWalletResponse walletResponse;
    /**
     * Static, so repeated calls to initializeVisaSDK add the process lifecycle observer only once.
     */
    private static VisaInAppCoreApplicationObserver appObserver;
    /**
     * Null until the block posted by initializeVisaSDK runs. Calls made earlier throw, and each
     * method's catch reports that through returnExceptionToKony.
     */
    public static VisaPushProvisioningInterface pushProvisioningInterface;
    /**
     * Reused for every answer. Each sending path clears it first, so an answer carries only the
     * keys set for it.
     */
    HashMap<String, Object> initData = new HashMap<String, Object>();

    /**
     * Callbacks defined to receive notifications about the process/events of the requests triggered.
     **/
    private final VisaPushProvisioningListener listener = new VisaPushProvisioningListener() {

        // Stage is "1.1", or "2" when VisaSdkWrapper.sdkStep is "2". For example, sdkStep "2"
        // sends {"token":<signed nonce>,"status":"Y","Step":"2","error":""}.
        @Override
        public void initializationSuccess(VisaPushProvisioningInterface pushProvisioningInterface, VPInitResponse response) {

            try {
                /** Whenever the SDK is initialized successfully it receives a signed nonce (response.getSignedNonce()),
                 * which is passed back to Kony.**/
                initData.clear();
                initData.put("token", response.getSignedNonce());
                initData.put("status", "Y");
                initData.put("Step", "1.1");
                if (VisaSdkWrapper.sdkStep != null) {
                    if (VisaSdkWrapper.sdkStep.equals("2")) {
                        initData.put("Step", "2");
                    }
                }
                initData.put("error", "");
                executeCallBack(initData);

            } catch (Exception e) {
                returnExceptionToKony(e.toString(), "N", "2", "initializationSuccess", null, false);
            }


        }

        // Stage chosen as in initializationSuccess. sentObject true makes returnExceptionToKony
        // copy the VPError's description, code, type and correlation ID.
        @Override
        public void initializationFailure(VisaPushProvisioningInterface pushProvisioningInterface, VPError error) {

            // Handle initialization failure here.
            String step = "1.1";
            if (VisaSdkWrapper.sdkStep != null) {
                if (VisaSdkWrapper.sdkStep.equals("2")) {
                    step = "2";
                }
            }
            returnExceptionToKony(error.toString(), "N", step, "initializationFailure", error, true);

        }

        // Only the first token is read; an empty token list throws and is reported as a stage "4"
        // failure.
        @Override
        public void cardProvisioningSuccess(VisaPushProvisioningInterface pushProvisioningInterface, VPCardProvisioningResponse response) {

            // Handle card provisioning success here.
            try {
                initData.clear();
                initData.put("message", response.getTokens().get(0).getProvisionStatus());
                initData.put("status", "Y");
                initData.put("Step", "0.2");
                initData.put("error", "");
                initData.put("isCompleted", "1");
                initData.put("cardType", VisaSdkWrapper.cardType);
                initData.put("cardNum", VisaSdkWrapper.cardNum);
                initData.put("isProvisionStatus", response.getTokens().get(0).getProvisionStatus());
                // A token that still needs identity verification is not complete: isCompleted
                // becomes "0" and isProvisionStatusGoogle is set to ReadyToProvision.
                if (response.getTokens().get(0).getTokenStatus() == VPTokenStatus.GoogleTokenStateNeedsIdentityVerification) {
                    initData.put("isCompleted", "0");
                    initData.put("isProvisionStatusGoogle", VPProvisionStatus.ReadyToProvision);
                }
                executeCallBack(initData);

            } catch (Exception e) {
                returnExceptionToKony(e.toString(), "N", "4", "cardProvisioningSuccess", null, false);
            }
        }

        @Override
        public void cardProvisioningFailure(VisaPushProvisioningInterface pushProvisioningInterface, VPError error) {

            // Handle card provisioning failure here.
            returnExceptionToKony(error.toString(), "N", "4", "cardProvisioningFailure", error, true);
        }

        @Override
        public void supportedWalletSuccess(VisaPushProvisioningInterface pushProvisioningInterface, VPSupportedWalletResponse response) {

            // Handle card supported wallet success here.
            String step = "1";
            try {
                initData.clear();
                walletResponse = response;
                initData.put("status", "Y");
                List<VPSupportedWallet> wallets = response.getWallets();
                // Only non-null wallets with a name and at least one token count, and only the
                // status of their first token. Names "SAMSUNG" and "GOOGLE" in any case fill their
                // own keys; other names add nothing, and a later wallet with the same name
                // overwrites an earlier one.
                if (wallets != null && !wallets.isEmpty()) {
                    for (VPSupportedWallet wallet : wallets) {
                        if (wallet != null) {
                            String walletName = wallet.getName();
                            List<VPToken> tokens = wallet.getTokens();

                            if (walletName != null && tokens != null && !tokens.isEmpty()) {
                                VPProvisionStatus provisionStatus = tokens.get(0).getProvisionStatus();

                                if ("SAMSUNG".equalsIgnoreCase(walletName)) {
                                    initData.put("isProvisionStatus", provisionStatus);
                                } else if ("GOOGLE".equalsIgnoreCase(walletName)) {
                                    // A token needing identity verification is reported as
                                    // ReadyToProvision, and its raw token status is kept under
                                    // isProvisionStatusGoogleNew.
                                    if (tokens.get(0).getTokenStatus() == VPTokenStatus.GoogleTokenStateNeedsIdentityVerification) {
                                        provisionStatus = VPProvisionStatus.ReadyToProvision;
                                        initData.put("isProvisionStatusGoogleNew", tokens.get(0).getTokenStatus());
                                    }
                                    initData.put("isProvisionStatusGoogle", provisionStatus);
                                }
                            }
                        }
                    }
                }

                initData.put("error", "");
                initData.put("response", new Gson().toJson(response));

                // sdkStep "0.1" gives stage "0.2" plus card details, and "3" gives "3" plus a
                // second copy of the response under "wallets". Any other value gives "1". A null
                // sdkStep throws here, and the catch reports stage "1".
                if (VisaSdkWrapper.sdkStep.equals("0.1")) {
                    step = "0.2";
                    initData.put("Step", step);
                    initData.put("cardNum", VisaSdkWrapper.cardNum);
                    initData.put("cardType", VisaSdkWrapper.cardType);
                } else {
                    if (VisaSdkWrapper.sdkStep.equals("3")) {
                        step = "3";
                        initData.put("wallets", new Gson().toJson(response));
                    }
                    initData.put("Step", step);
                }

                executeCallBack(initData);

            } catch (Exception e) {
                returnExceptionToKony(e.toString(), "N",
                        VisaSdkWrapper.sdkStep != null && VisaSdkWrapper.sdkStep.equals("3") ? "3" : "1",
                        "supportedWalletSuccess", null, false);
            }

        }

        @Override
        public void supportedWalletFailure(VisaPushProvisioningInterface pushProvisioningInterface, VPError error) {

            // Handle card supported wallet failure here.
            returnExceptionToKony(error.toString(), "N", "3", "supportedWalletFailure", error, true);

        }
    };

    private VPVerifyWalletListener listenerGoogleVerify = new VPVerifyWalletListener() {
        @Override
        public void verifyWalletSuccess(
                VisaPushProvisioningInterface pushProvisioningInterface, VPVerifyWalletResponse response) {

            // Same shape as a completed cardProvisioningSuccess (stage "0.2", isCompleted "1").
            // Errors use the card-provisioning method names and stage "4", so both routes look
            // alike to the caller.
            try {
                initData.clear();
                initData.put("message", response.getToken().getProvisionStatus());
                initData.put("status", "Y");
                initData.put("Step", "0.2");
                initData.put("error", "");
                initData.put("isCompleted", "1");
                initData.put("cardType", VisaSdkWrapper.cardType);
                initData.put("cardNum", VisaSdkWrapper.cardNum);
                executeCallBack(initData);

            } catch (Exception e) {
                returnExceptionToKony(e.toString(), "N", "4", "cardProvisioningSuccess", null, false);
            }
        }

        @Override
        public void verifyWalletFailure(VisaPushProvisioningInterface pushProvisioningInterface, VPError error) {

            // Handle wallet verification failure here.
            returnExceptionToKony(error.toString(), "N", "4", "cardProvisioningFailure", error, true);
        }
    };

    /**
     * The callback receives one Gson-serialised string. A failure here is only logged: reporting
     * it would go through this same callback.
     */
    void executeCallBack(HashMap<String, Object> data) {
        try {
            Object[] variable = new Object[1];
            variable[0] = new Gson().toJson(data);
            VisaSdkWrapper.mCallback.execute(variable);
        } catch (Exception e) {
            android.util.Log.e("VisaSDKMain", "executeCallBack failed at stage " + VisaSdkWrapper.sdkStep, e);
        }
    }

    /**
     * Returns before initialization ends: configuring, creating the interface and calling
     * initialize all run later on the main thread, and the outcome arrives in the listener.
     */
    public void initializeVisaSDK() {

        try {
            String appID = VisaSdkWrapper.appID;
            String environment = VisaSdkWrapper.environment;

            // Validate parameters
            if (!isValidAppID(appID) || !isValidEnvironment(environment)) {
                // A missing app ID or environment is reported as a stage "2" failure.
                returnExceptionToKony("Invalid app ID or environment", "N", "2", "initializeVisaSDK", null, false);
                return;
            }

            // Create VisaInAppConfig based on environment
            VisaInAppConfig visaInAppConfig;
            // "0" selects Sandbox; any other non-empty value, for example "1", selects Production.
            if (environment.equals("0")) {
                visaInAppConfig = new VisaInAppConfig(VisaInAppEnvironment.Sandbox,
                        appID, null);
            } else {
                visaInAppConfig = new VisaInAppConfig(VisaInAppEnvironment.Production,
                        appID, null);
            }

            // Use the main thread to handle the configuration
            Handler handler = new Handler(Looper.getMainLooper());
            // The block runs on the main thread, where lifecycle observers are added. The catch
            // below covers only the work up to this post; an exception inside the block happens
            // later and does not reach it.
            handler.post(() -> {
                // Register the observer with the Lifecycle owner
                Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
                if (appObserver == null) {
                    appObserver = new VisaInAppCoreApplicationObserver();
                    lifecycle.addObserver(appObserver);
                }

                // Initialize VisaInAppCore on the main thread
                VisaInAppCore.Companion.configure(KonyMain.getAppContext(), visaInAppConfig);

                // Create push provisioning interface
                pushProvisioningInterface = VisaPushProvisioningInterfaceFactory.INSTANCE
                        .createPushProvisioningInterface(listener, null);

                // Initialize SDK to call initializationSuccess and initializationFailure callbacks.
                pushProvisioningInterface.initialize();
            });
        } catch (Exception e) {
            returnExceptionToKony(e.toString(), "N", "2", "initializeVisaSDK", null, false);
        }


    }

    /**
     * If pushProvisioningInterface is still null, this throws and is reported as stage "3".
     * Otherwise the result comes back in supportedWalletSuccess or supportedWalletFailure.
     */
    public void getSupportedWallets(String encryptedPayload) throws JSONException {
        try {
            // Request to get supported wallet
            VPSupportedWalletRequest request = new VPSupportedWalletRequest(encryptedPayload, null);
            pushProvisioningInterface.getSupportedWallets(request);
        } catch (Exception e) {
            returnExceptionToKony(e.toString(), "N", "3", "getSupportedWallets", null, false);
        }


    }

    public void startCardProvisioning() throws JSONException {
        try {

            // "Y" in any case takes the verification route with listenerGoogleVerify, and any
            // other value starts provisioning. A null isVerifyGoogle throws and is reported as
            // stage "4".
            if (VisaSdkWrapper.isVerifyGoogle.equalsIgnoreCase("Y")) {
                VPVerifyWalletRequest request = new VPVerifyWalletRequest(KonyMain.getAppContext(), VPSupportedWalletCode.GooglePayPushProvision);
                pushProvisioningInterface.verifyWallet(request, listenerGoogleVerify);
            } else {

                // valueOf is case-sensitive, so walletCode must match a VPSupportedWalletCode
                // constant name exactly. Otherwise IllegalArgumentException reaches the catch and
                // stage "4" is sent. The same string is also the request's second argument.
                VPCardProvisioningRequest request = new VPCardProvisioningRequest(VPSupportedWalletCode.valueOf(VisaSdkWrapper.walletCode),
                        VisaSdkWrapper.walletCode, null);
                pushProvisioningInterface.startCardProvisioning(KonyMain.getAppContext(), request);
            }
        } catch (Exception e) {
            returnExceptionToKony(e.toString(), "N", "4", "startCardProvisioning", null, false);
        }


    }

    public void startSamsungPaySetup() throws JSONException {
        try {
            pushProvisioningInterface.setupWallet(VPSupportedWalletCode.SamsungPayPushProvision);
        } catch (Exception e) {
            returnExceptionToKony(e.toString(), "N", "4", "startSamsungPaySetup", null, false);
        }
    }

    /**
     * With sentObject true, vpError must be non-null and supplies the error fields, and
     * errorMessage is ignored. Error answers carry the stage under "stage", while success answers
     * use "Step", so a caller reads a different key depending on status.
     */
    public void returnExceptionToKony(String errorMessage, String status, String currentStep, String methodName,
                                      VPError vpError, boolean sentObject) {
        initData.clear();

        if (sentObject) {
            initData.put("error", vpError.getDescription());
            initData.put("errorCode", vpError.getCode());
            initData.put("errorType", vpError.getType());
            initData.put("errorCorrelationId", vpError.getCorrelationId());
        } else {
            initData.put("error", errorMessage);
        }

        initData.put("status", status);
        initData.put("stage", currentStep);
        initData.put("methodName", methodName);
        executeCallBack(initData);
    }

    // Helper method to validate the app ID
    private boolean isValidAppID(String appID) {
        // Only null and "" fail; a blank string such as " " passes.
        if (appID == null || appID.isEmpty()) {
            return false;
        }
        return true;
    }

    // Helper method to validate the environment
    private boolean isValidEnvironment(String environment) {
        // Same rule as isValidAppID. Nothing here checks for "0", so any other non-empty value
        // later selects Production.
        return environment != null && !environment.isEmpty();
    }
}
