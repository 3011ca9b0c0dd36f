/*
 * Forwards calls from the script layer to the SDK helper classes. Each public method takes a
 * LuaTable of parameters and a callback, copies the entries it needs into static fields, then
 * creates a helper and calls it. VisaSubscriptionSDKMain reads the subscription fields and
 * mCallback back from here and reports results through that callback. All state is static and
 * shared, so each call overwrites the values and callback left by the previous one. Subscription
 * step "2" also reads walletData, which only initializeVisaSdk assigns.
 */
package com.example.visasdkandroid;

import com.google.gson.Gson;
import com.solvavo.android.KonyApplication;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;

public class VisaSdkWrapper extends KonyApplication {

    /**
     * Static so the helper classes can read them without being passed values; each holds whatever
     * the most recent call stored.
     */
    static String cardType, cardNum, subscriptionEncryptedData, subscriptionSdkStep, subscriptionEnvironment, subscriptionAppID, langKey, subscriptionCardNum, subscriptionCardType;
    static String environment, appID, isVerifyGoogle, encryptedData, sdkStep, walletCode, walletIndex;
    /**
     * Replaced at the start of every call to either method, so late results from an earlier call
     * go to the newest callback.
     */
    static Function mCallback;

    /**
     * Reused error map, cleared before each report so keys from an earlier failure don't leak into
     * the next JSON.
     */
    static HashMap<String, Object> walletInitData = new HashMap<String, Object>();
    /**
     * LuaTable taken from "wallet" (step "4") or "payloadArray" (step "0.1"); it is kept after the
     * call and read again by subscription step "2".
     */
    static Object walletData;

    /**
     * Runs the Visa SDK call selected by the "Step" entry of paramsJson.
     */
    public static void initializeVisaSdk(Object paramsJson, Function callBack) {

        // Declared outside the try so the catch can report the stage; it stays null when the
        // "Step" lookup itself fails.
        String step = null;
        try {

            // Stored before anything that can throw, so the catch below always has this call's
            // callback.
            mCallback = callBack;
            String method = "initializeVisaSdk";
            System.out.println(method + " method : ");

            // A missing "Step" throws NullPointerException, which is answered below like the
            // other failures.
            sdkStep = step = Objects.requireNonNull(((LuaTable) paramsJson).map.get("Step")).toString();
            System.out.println(method + " method sdkStep: " + sdkStep);


            VisaSDKMain mVisaSDK = new VisaSDKMain();
            // Example: Step "2" does the same as "1" and initializes with env and appId, while
            // "1.2" behaves like "3". An unknown value such as "5" falls to default and nothing is
            // reported back.
            switch (sdkStep) {

                case "1":
                case "2":
                    // Both keys are required; a missing one throws NullPointerException and the
                    // catch reports it with stage "1" or "2".
                    environment = Objects.requireNonNull(((LuaTable) paramsJson).map.get("env")).toString();
                    appID = Objects.requireNonNull(((LuaTable) paramsJson).map.get("appId")).toString();
                    mVisaSDK.initializeVisaSDK();
                    break;
                case "3":
                case "1.2":

                    encryptedData = Objects.requireNonNull(((LuaTable) paramsJson).map.get("signedPayload")).toString();

                    // cardType and cardNum are optional here and become "" when absent. Any other
                    // value is turned into text through string concatenation.
                    try {
                        cardType = ((LuaTable) paramsJson).map.get("cardType") != null ? "" + ((LuaTable) paramsJson).map.get("cardType") : "";
                        cardNum = ((LuaTable) paramsJson).map.get("cardNum") != null ? "" + ((LuaTable) paramsJson).map.get("cardNum") : "";
                    }  catch (Exception e) {
                    }
                    mVisaSDK.getSupportedWallets(encryptedData);
                    break;

                case "4":
                    // The "wallet" entry must itself be a LuaTable holding "code". Otherwise the
                    // cast or requireNonNull throws, and the failure is reported with stage "4".
                    walletData = Objects.requireNonNull(((LuaTable) paramsJson).map.get("wallet"));
                    walletCode = Objects.requireNonNull(((LuaTable) walletData).map.get("code")).toString();

                    // Optional flag, stored as text and set to "" when absent.
                    isVerifyGoogle = (((LuaTable) paramsJson).map.get("isVerifyGoogle") != null ? "" + ((LuaTable) paramsJson).map.get("isVerifyGoogle") : "");
                    mVisaSDK.startCardProvisioning();
                    break;


                case "3.5":
                    // Reads nothing from paramsJson.
                    mVisaSDK.startSamsungPaySetup();
                    break;

                case "0.1":
                    // Unlike step "3", card type, number and signed payload are all required, and
                    // they are read from the nested "payloadArray" table instead of the top level.
                    walletData = Objects.requireNonNull(((LuaTable) paramsJson).map.get("payloadArray"));
                    cardType = Objects.requireNonNull(((LuaTable) walletData).map.get("cardType")).toString();
                    cardNum = Objects.requireNonNull(((LuaTable) walletData).map.get("cardNum")).toString();
                    encryptedData = Objects.requireNonNull(((LuaTable) walletData).map.get("signedPayload")).toString();
                    mVisaSDK.getSupportedWallets(encryptedData);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {

            // Example: a call with no "Step" sends a JSON object with error
            // "java.lang.NullPointerException", status "N" and methodName "initializeVisaSdk".
            try {
                walletInitData.clear();
                walletInitData.put("error", e.toString());
                walletInitData.put("status", "N");
                walletInitData.put("stage", step);
                walletInitData.put("methodName", "initializeVisaSdk");
                Object params[] = new Object[]{"" + new Gson().toJson(walletInitData)};
                mCallback.execute(params);
            } catch (Exception ex) {
                // Any failure while calling the callback is rethrown unchecked to the caller.
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Unlike initializeVisaSdk, failures found here are only printed; the callback is stored but
     * never called from this method. Results and SDK errors come back only through
     * VisaSubscriptionSDKMain.
     */
    public static void initializeVisaSubsSdk(Object paramsJson, Function callBack) {
        try {
            mCallback = callBack;
            System.out.println("initializeVisaSubscriptionManager method : ");

            // Returns without calling the callback.
            if (paramsJson == null ) {
                System.out.println("Error: paramsJson is null or empty.");
                return;
            }


            // A missing "Step" throws NullPointerException into the catch below; an empty value is
            // handled just after.
            subscriptionSdkStep = Objects.requireNonNull(((LuaTable) paramsJson).map.get("Step")).toString();

            if (subscriptionSdkStep.isEmpty()) {
                System.out.println("Error: 'Step' is missing or empty.");
                return;
            }

            System.out.println("initializeVisaSubscriptionManager method sdkStep: " + subscriptionSdkStep);

            VisaSubscriptionSDKMain mVisaSubscriptionSDK = new VisaSubscriptionSDKMain();

            // Steps "3" and "4" only print a message and start no SDK work.
            switch (subscriptionSdkStep) {

                case "1":

                    // A missing appId or env throws and is only logged by the outer catch.
                    subscriptionAppID = Objects.requireNonNull(((LuaTable) paramsJson).map.get("appId")).toString();
                    subscriptionEnvironment = Objects.requireNonNull(((LuaTable) paramsJson).map.get("env")).toString();


                    if (subscriptionEnvironment.isEmpty() || subscriptionAppID.isEmpty()) {
                        System.out.println("Error: Missing required parameters for Step 1.");
                        return;
                }

                    mVisaSubscriptionSDK.initializeSubscriptionVisaSDK();

                    break;

                case "2":
                    subscriptionEncryptedData = Objects.requireNonNull(((LuaTable) paramsJson).map.get("signedPayload")).toString();
                    // Fixed language key passed to the merchant request.
                    langKey = "en";

                    if (subscriptionEncryptedData.isEmpty() || langKey.isEmpty()) {
                        System.out.println("Error: Missing required parameters for Step 2.");
                        return;
                    }

                    // Card details come from the walletData table set by an earlier
                    // initializeVisaSdk step "4" or "0.1". If that lookup fails, the message is
                    // printed, the previous values are kept, and the request still goes ahead.
                    try{
                        subscriptionCardType = Objects.requireNonNull(((LuaTable) walletData).map.get("cardType")).toString();
                        subscriptionCardNum = Objects.requireNonNull(((LuaTable) walletData).map.get("cardNum")).toString();
                    }catch(Exception e){
                        System.out.println("Error: Crashed by cardType and cardNum try catch block for Step 2.");
                    }

                    // Relies on the static SDK interface created by an earlier step "1".
                    mVisaSubscriptionSDK.getMerchantAndPays(subscriptionEncryptedData, langKey);
                break;
                case "3":
                    System.out.println("Step 3 logic here.");
                    break;
                case "4":
                    System.out.println("Step 4 logic here.");
                    break;
                default:
                    System.out.println("Error: Invalid Step value.");
                    break;
            }

        } catch (Exception e) {
            try {
                // Only logged; the callback is not told.
                System.out.println("Exception in initializeVisaSubscriptionManager: " + e.getMessage());
                e.printStackTrace();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    }
}
